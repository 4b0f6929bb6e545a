/*
 * Binds the crop layout's overlay, progress bar and image views after inflating them straight into
 * a parent the caller supplies. Unlike the other holders here, it stores that parent as root and
 * offers neither getRoot nor a parent-less inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.imagecropper.CropOverlayView;

import androidx.viewbinding.ViewBindings;

public final class CropImageViewBinding {
    public final CropOverlayView cropOverlayView;
    public final ProgressBar cropProgressBar;
    private final View root;
    public final ImageView imageViewImage;

    private CropImageViewBinding(View rootView, CropOverlayView cropOverlayView, ProgressBar cropProgressBar, ImageView imageViewImage) {
        this.root = rootView;
        this.cropOverlayView = cropOverlayView;
        this.cropProgressBar = cropProgressBar;
        this.imageViewImage = imageViewImage;
    }

    /**
     * Rejects a null parent up front with an exception whose message is just "parent". The
     * two-argument inflate attaches the inflated views to parent, so bind then searches parent's
     * children, and the returned binding's root is parent rather than a new view.
     */
    public static CropImageViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.crop_image_view, parent);
        return bind(parent);
    }

    public static CropImageViewBinding bind(View rootView) {
        // Lookups run in order: overlay, then progress bar, then image. The first one missing
        // leaves its id in id for the exception message; for example, a missing progress bar
        // reports CropProgressBar.
        int id = R.id.CropOverlayView;
        CropOverlayView cropOverlayView = (CropOverlayView) ViewBindings.findChildViewById(rootView, R.id.CropOverlayView);
        if (cropOverlayView != null) {
            id = R.id.CropProgressBar;
            ProgressBar cropProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.CropProgressBar);
            if (cropProgressBar != null) {
                id = R.id.ImageView_image;
                ImageView imageViewImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ImageView_image);
                if (imageViewImage != null) {
                    return new CropImageViewBinding(rootView, cropOverlayView, cropProgressBar, imageViewImage);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
