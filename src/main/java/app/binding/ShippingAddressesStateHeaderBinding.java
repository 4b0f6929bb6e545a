/*
 * Binds the single text view of a header row whose root is a LinearLayout, either by inflating the
 * row from its layout or by wrapping a view that is already inflated.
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

public final class ShippingAddressesStateHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stateHeaderText;

  private ShippingAddressesStateHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stateHeaderText) {
    this.rootView = rootView;
    this.stateHeaderText = stateHeaderText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingAddressesStateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so parent only shapes the layout parameters;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.shipping_addresses_state_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingAddressesStateHeaderBinding bind(@NonNull View rootView) {
    // A null result means no view with shipping_addresses_state_header_txt exists under the root,
    // and this is reported by resource name instead of being left to fail later.
    TextView stateHeaderText = ViewBindings.findChildViewById(rootView,
        R.id.shipping_addresses_state_header_txt);
    if (stateHeaderText == null) {
      throw new NullPointerException("Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(R.id.shipping_addresses_state_header_txt)));
    }

    return new ShippingAddressesStateHeaderBinding((LinearLayout) rootView, stateHeaderText);
  }
}
