// Stand-in for firebase-ml-vision's FirebaseVisionObjectDetectorOptions, which the registry does not serve.
package com.google.firebase.ml.vision.objects;

public final class FirebaseVisionObjectDetectorOptions {
    public static final int STREAM_MODE = 1;
    public static final int SINGLE_IMAGE_MODE = 2;

    /**
     * Never read here: the detector in this stub returns no objects whatever these settings hold.
     */
    private final int detectorMode;
    private final boolean multipleObjects;

    private FirebaseVisionObjectDetectorOptions(int detectorMode, boolean multipleObjects) {
        this.detectorMode = detectorMode;
        this.multipleObjects = multipleObjects;
    }

    public static final class Builder {
        private int detectorMode = STREAM_MODE;
        private boolean multipleObjects;

        public Builder setDetectorMode(int detectorMode) {
            this.detectorMode = detectorMode;
            return this;
        }

        public Builder enableMultipleObjects() {
            multipleObjects = true;
            return this;
        }

        public FirebaseVisionObjectDetectorOptions build() {
            return new FirebaseVisionObjectDetectorOptions(detectorMode, multipleObjects);
        }
    }
}
