// Stand-in for firebase-ml-vision's FirebaseVisionText, which the registry does not serve.
package com.google.firebase.ml.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseVisionText {
    private final List<TextBlock> textBlocks;

    public FirebaseVisionText(List<TextBlock> textBlocks) {
        this.textBlocks = Collections.unmodifiableList(new ArrayList<>(textBlocks));
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static final class TextBlock {
        private final String text;
        private final Rect boundingBox;

        public TextBlock(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() {
            return text;
        }

        /** May be null when the block has no known position. */
        public Rect getBoundingBox() {
            return boundingBox;
        }
    }
}
