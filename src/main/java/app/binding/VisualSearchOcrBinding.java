/*
 * Holds the views of the visual search OCR screen found under an already inflated RelativeLayout
 * root: close and torch icons, four border views, an offline message container and the viewfinder
 * text. bind is the only factory; it resolves the eight ids in a fixed order, casting where a
 * specific widget type is expected, and either returns a complete binding or throws with the
 * resource name of the first missing id. getRoot returns the view that was passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * No inflate method is offered, so the root comes from an inflation done elsewhere.
 */
public final class VisualSearchOcrBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView visualSearchOcrClose;

    @NonNull
    public final ImageView visualSearchOcrTorch;

    /**
     * The four border fields are plain Views, so any view type under those ids is accepted.
     */
    @NonNull
    public final View borderBottom;

    @NonNull
    public final View borderLeft;

    @NonNull
    public final View borderRight;

    @NonNull
    public final View borderTop;

    @NonNull
    public final LinearLayout offlineMessage;

    @NonNull
    public final TextView viewfinderText;

    private VisualSearchOcrBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView visualSearchOcrClose, @NonNull ImageView visualSearchOcrTorch,
            @NonNull View borderBottom, @NonNull View borderLeft, @NonNull View borderRight,
            @NonNull View borderTop, @NonNull LinearLayout offlineMessage,
            @NonNull TextView viewfinderText) {
        this.rootView = rootView;
        this.visualSearchOcrClose = visualSearchOcrClose;
        this.visualSearchOcrTorch = visualSearchOcrTorch;
        this.borderBottom = borderBottom;
        this.borderLeft = borderLeft;
        this.borderRight = borderRight;
        this.borderTop = borderTop;
        this.offlineMessage = offlineMessage;
        this.viewfinderText = viewfinderText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VisualSearchOcrBinding bind(@NonNull View rootView) {
        int id;
        // Checks run close, torch, bottom, left, right, top, offline message, text; e.g. with left
        // and top both absent, only left is reported.
        missingId: {
            id = R.id.visual_search_ocr_close;
            ImageView visualSearchOcrClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (visualSearchOcrClose == null) {
                break missingId;
            }

            id = R.id.visual_search_ocr_torch;
            ImageView visualSearchOcrTorch = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (visualSearchOcrTorch == null) {
                break missingId;
            }

            // No cast for the border views, so only a missing id, not a type mismatch, can stop
            // bind here.
            id = R.id.visual_search_ocr_viewfinder_overlay_border_bottom;
            View borderBottom = ViewBindings.findChildViewById(rootView, id);
            if (borderBottom == null) {
                break missingId;
            }

            id = R.id.visual_search_ocr_viewfinder_overlay_border_left;
            View borderLeft = ViewBindings.findChildViewById(rootView, id);
            if (borderLeft == null) {
                break missingId;
            }

            id = R.id.visual_search_ocr_viewfinder_overlay_border_right;
            View borderRight = ViewBindings.findChildViewById(rootView, id);
            if (borderRight == null) {
                break missingId;
            }

            id = R.id.visual_search_ocr_viewfinder_overlay_border_top;
            View borderTop = ViewBindings.findChildViewById(rootView, id);
            if (borderTop == null) {
                break missingId;
            }

            id = R.id.visual_search_ocr_viewfinder_overlay_offline_message;
            LinearLayout offlineMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (offlineMessage == null) {
                break missingId;
            }

            id = R.id.visual_search_ocr_viewfinder_overlay_viewfinder_text;
            TextView viewfinderText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (viewfinderText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; a different root type throws ClassCastException
            // here, after all children were found.
            return new VisualSearchOcrBinding((RelativeLayout) rootView, visualSearchOcrClose,
                    visualSearchOcrTorch, borderBottom, borderLeft, borderRight, borderTop,
                    offlineMessage, viewfinderText);
        }
        // The message joins a fixed prefix with the resource name of the id left over from the
        // failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
