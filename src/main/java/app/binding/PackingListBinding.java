/*
 * Wraps an inflated packing list section with a LinearLayout root and gives a reference to its
 * single text view. bind is the only entry point.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class PackingListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView packingListText;

  private PackingListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView packingListText) {
    this.rootView = rootView;
    this.packingListText = packingListText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so any absent-view exception names this id.
      id = R.id.osdr_order_detail_shipping_label_packing_list_text;
      TextView packingListText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (packingListText == null) {
        break missingId;
      }

      // The root is cast only after the text view is found.
      return new PackingListBinding((LinearLayout) rootView, packingListText
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
