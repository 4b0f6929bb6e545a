// Stand-in for firebase-ml-vision's on-device object detector, which the registry does not serve: with no detection model it finds no object in any image.
package com.google.firebase.ml.vision.objects;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class FirebaseVisionObjectDetector implements Closeable {
    private final FirebaseVisionObjectDetectorOptions options;
    private boolean closed;

    public FirebaseVisionObjectDetector(FirebaseVisionObjectDetectorOptions options) {
        this.options = options;
    }

    public Task<List<FirebaseVisionObject>> processImage(FirebaseVisionImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("detector is closed"));
        }
        return Tasks.forResult(Collections.<FirebaseVisionObject>emptyList());
    }

    @Override
    public void close() throws IOException {
        closed = true;
    }
}
