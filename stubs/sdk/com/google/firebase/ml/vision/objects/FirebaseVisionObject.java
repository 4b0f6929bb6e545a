// Stand-in for firebase-ml-vision's FirebaseVisionObject (one detected object), which the registry does not serve.
package com.google.firebase.ml.vision.objects;

import android.graphics.Rect;

public final class FirebaseVisionObject {
    private final Rect boundingBox;

    public FirebaseVisionObject(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
