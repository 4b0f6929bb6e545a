/*
 * Wraps an inflated LinearLayout and holds typed references to its four child views, so callers
 * need no lookups by id. The static bind method is the only way to get an instance. It searches
 * the root for each required child in a fixed order. On the first child it cannot find, it turns
 * that numeric id into its resource name and throws. The caller inflates the layout and passes its
 * root in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Binding for a LinearLayout root. rootLayout and rootView refer to the same view, so it can be
 * reached through either the field or getRoot.
 */
public final class AlternateProductsBinding {
  @NonNull
  public final TextView alternateProductsButton;

  @NonNull
  public final LinearLayout alternateProductsButtonLayout;

  @NonNull
  public final ImageView idpWarningIcon;

  @NonNull
  public final TextView idpWarningMessage;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Private, so instances come only from bind after every child has been found. Each non-null
   * field therefore refers to a view that exists in the bound tree.
   */
  private AlternateProductsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alternateProductsButton,
      @NonNull LinearLayout alternateProductsButtonLayout, @NonNull ImageView idpWarningIcon,
      @NonNull TextView idpWarningMessage, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.alternateProductsButton = alternateProductsButton;
    this.alternateProductsButtonLayout = alternateProductsButtonLayout;
    this.idpWarningIcon = idpWarningIcon;
    this.idpWarningMessage = idpWarningMessage;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * If every child is found but the root is not a LinearLayout, the cast below throws
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static AlternateProductsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.alternate_products_btn;
      TextView alternateProductsButton = ViewBindings.findChildViewById(rootView, id);
      if (alternateProductsButton == null) {
        break missingId;
      }

      id = R.id.alternate_products_btn_layout;
      LinearLayout alternateProductsButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (alternateProductsButtonLayout == null) {
        break missingId;
      }

      id = R.id.idp_warning_icon;
      ImageView idpWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (idpWarningIcon == null) {
        break missingId;
      }

      id = R.id.idp_warning_message;
      TextView idpWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (idpWarningMessage == null) {
        break missingId;
      }

      LinearLayout rootLayout = (LinearLayout) rootView;

      return new AlternateProductsBinding((LinearLayout) rootView, alternateProductsButton,
          alternateProductsButtonLayout, idpWarningIcon, idpWarningMessage, rootLayout);
    }
    // getResourceName gives the full package:type/name form, so a miss on alternate_products_btn
    // reports that name rather than a bare integer. id still holds the value set just before the
    // failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
