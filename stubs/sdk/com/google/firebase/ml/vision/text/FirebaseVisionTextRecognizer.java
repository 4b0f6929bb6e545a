// Stand-in for firebase-ml-vision's on-device text recognizer, which the registry does not serve: with no recognition model it finds no text in any image.
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.Collections;

public final class FirebaseVisionTextRecognizer {
    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.forResult(new FirebaseVisionText(Collections.<FirebaseVisionText.TextBlock>emptyList()));
    }
}
