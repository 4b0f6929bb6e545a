/*
 * Binds the icon, message text and alternates text of a quantity warning layout that has already
 * been inflated. Only bind is offered: it checks the three ids in order and throws a
 * NullPointerException naming the first that is absent. The root is cast to LinearLayout only
 * after all three are found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;
import androidx.viewbinding.ViewBindings;

public final class QuantityWarningBinding {
  private final LinearLayout rootView;

  public final ImageView quantityWarningIcon;

  public final TextView quantityWarningText;

  public final TextView quantityWarningViewAlternates;

  /**
   * Private; only bind builds an instance, and only once all three views are non-null.
   */
  private QuantityWarningBinding(LinearLayout rootView,
      ImageView quantityWarningIcon, TextView quantityWarningText,
      TextView quantityWarningViewAlternates) {
    this.rootView = rootView;
    this.quantityWarningIcon = quantityWarningIcon;
    this.quantityWarningText = quantityWarningText;
    this.quantityWarningViewAlternates = quantityWarningViewAlternates;
  }

  /**
   * Takes an existing root; each child must also be of its declared class, or its lookup throws
   * ClassCastException.
   */
  public static QuantityWarningBinding bind(View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // If quantity_warning_icon and quantity_warning_text were both missing, the message would name
    // quantity_warning_icon, because it is checked first.
    missingId: {
      id = R.id.quantity_warning_icon;
      ImageView quantityWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (quantityWarningIcon == null) {
        break missingId;
      }

      id = R.id.quantity_warning_text;
      TextView quantityWarningText = ViewBindings.findChildViewById(rootView, id);
      if (quantityWarningText == null) {
        break missingId;
      }

      id = R.id.quantity_warning_view_alternates;
      TextView quantityWarningViewAlternates = ViewBindings.findChildViewById(rootView, id);
      if (quantityWarningViewAlternates == null) {
        break missingId;
      }

      return new QuantityWarningBinding((LinearLayout) rootView, quantityWarningIcon,
          quantityWarningText, quantityWarningViewAlternates);
    }
    // Maps the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
