/*
 * Resolves the four children of a ConstraintLayout-rooted warning banner into final fields: an
 * icon, a text and two plain views. Only bind is provided, so the caller inflates the layout and
 * passes its root. bind checks the children in a fixed order and throws NullPointerException
 * naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class NoProductsWarningBinding {
  /**
   * bind casts the incoming view to ConstraintLayout, so the banner layout must be rooted in one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView noProductsWarningIcon;

  @NonNull
  public final TextView noProductsWarningText;

  /**
   * warningBannerBkgrd and warningBannerHighlight are typed only as View, so any view class passes
   * their lookups.
   */
  @NonNull
  public final View warningBannerBkgrd;

  @NonNull
  public final View warningBannerHighlight;

  private NoProductsWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView noProductsWarningIcon, @NonNull TextView noProductsWarningText,
      @NonNull View warningBannerBkgrd, @NonNull View warningBannerHighlight) {
    this.rootView = rootView;
    this.noProductsWarningIcon = noProductsWarningIcon;
    this.noProductsWarningText = noProductsWarningText;
    this.warningBannerBkgrd = warningBannerBkgrd;
    this.warningBannerHighlight = warningBannerHighlight;
  }

  @NonNull
  public static NoProductsWarningBinding bind(@NonNull View rootView) {
    // id of the last looked-up view, reported if that view is missing
    int id;
    // Each step sets id before its lookup. A null result breaks out past the return, so the throw
    // below reports that id.
    missingId: {
      id = R.id.no_products_warning_icon;
      ImageView noProductsWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (noProductsWarningIcon == null) {
        break missingId;
      }

      id = R.id.no_products_warning_text;
      TextView noProductsWarningText = ViewBindings.findChildViewById(rootView, id);
      if (noProductsWarningText == null) {
        break missingId;
      }

      id = R.id.warning_banner_bkgrd;
      View warningBannerBkgrd = ViewBindings.findChildViewById(rootView, id);
      if (warningBannerBkgrd == null) {
        break missingId;
      }

      id = R.id.warning_banner_highlight;
      View warningBannerHighlight = ViewBindings.findChildViewById(rootView, id);
      if (warningBannerHighlight == null) {
        break missingId;
      }

      // Reached only when all four children were found. The cast then requires a ConstraintLayout
      // root.
      return new NoProductsWarningBinding((ConstraintLayout) rootView, noProductsWarningIcon,
          noProductsWarningText, warningBannerBkgrd, warningBannerHighlight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
