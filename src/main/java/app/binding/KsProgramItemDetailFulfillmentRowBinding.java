/*
 * Binds a two-text fulfillment row layout to its label and value views. inflate builds the row and
 * calls bind. bind requires both children and throws, naming the missing id, if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class KsProgramItemDetailFulfillmentRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fulfillmentLabel;

  @NonNull
  public final TextView fulfillmentValue;

  /**
   * The constructor is private; only bind creates instances, after both lookups have succeeded.
   */
  private KsProgramItemDetailFulfillmentRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fulfillmentLabel, @NonNull TextView fulfillmentValue) {
    this.rootView = rootView;
    this.fulfillmentLabel = fulfillmentLabel;
    this.fulfillmentValue = fulfillmentValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KsProgramItemDetailFulfillmentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate exists. The parent supplies layout params, and attaching is
    // done below so that bind gets the row itself. Passing true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.ks_program_item_detail_fulfillment_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KsProgramItemDetailFulfillmentRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      // The label is looked up before the value. If both are missing, the error names
      // fulfillment_label.
      id = R.id.fulfillment_label;
      TextView fulfillmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (fulfillmentLabel == null) {
        break missingId;
      }

      id = R.id.fulfillment_value;
      TextView fulfillmentValue = ViewBindings.findChildViewById(rootView, id);
      if (fulfillmentValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new KsProgramItemDetailFulfillmentRowBinding((LinearLayout) rootView, fulfillmentLabel,
          fulfillmentValue);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
