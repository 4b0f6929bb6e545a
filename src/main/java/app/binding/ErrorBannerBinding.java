/*
 * Binds an already inflated error banner layout whose ConstraintLayout root holds a background
 * view, a highlight view, an error text, an icon and a Group. bind finds each of the five children
 * by id in a fixed order and builds the object only once all of them are present. The first
 * missing child ends the method with a NullPointerException naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ErrorBannerBinding {
  private final ConstraintLayout rootView;

  public final View errorBannerBkgrd;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so changing the
   * Group's visibility acts on several children at once.
   */
  public final Group errorBannerGroup;

  public final View errorBannerHighlight;

  public final TextView isRequiredErrorText;

  public final ImageView noProductsErrorIcon;

  private ErrorBannerBinding(ConstraintLayout rootView, View errorBannerBkgrd,
      Group errorBannerGroup, View errorBannerHighlight,
      TextView isRequiredErrorText, ImageView noProductsErrorIcon) {
    this.rootView = rootView;
    this.errorBannerBkgrd = errorBannerBkgrd;
    this.errorBannerGroup = errorBannerGroup;
    this.errorBannerHighlight = errorBannerHighlight;
    this.isRequiredErrorText = isRequiredErrorText;
    this.noProductsErrorIcon = noProductsErrorIcon;
  }

  public static ErrorBannerBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The order of these five lookups decides which id is reported when several views are
      // absent: only the first one reached is named.
      id = R.id.error_banner_bkgrd;
      View errorBannerBkgrd = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerBkgrd == null) {
        break missingId;
      }

      id = R.id.error_banner_group;
      Group errorBannerGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerGroup == null) {
        break missingId;
      }

      id = R.id.error_banner_highlight;
      View errorBannerHighlight = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerHighlight == null) {
        break missingId;
      }

      id = R.id.is_required_error_text;
      TextView isRequiredErrorText = ViewBindings.findChildViewById(rootView, id);
      if (isRequiredErrorText == null) {
        break missingId;
      }

      id = R.id.no_products_error_icon;
      ImageView noProductsErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (noProductsErrorIcon == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout. A different root type fails here with
      // ClassCastException, after every child was found.
      return new ErrorBannerBinding((ConstraintLayout) rootView, errorBannerBkgrd,
          errorBannerGroup, errorBannerHighlight, isRequiredErrorText, noProductsErrorIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
