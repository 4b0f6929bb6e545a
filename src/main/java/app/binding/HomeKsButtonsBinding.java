/*
 * Binds a LinearLayout root that the caller has already inflated to its two required LinearLayout
 * descendants; only bind is offered, so the caller must supply the view. The first missing ID is
 * named in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class HomeKsButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout barcodeScannerButton;

  @NonNull
  public final LinearLayout ksItemsButton;

  private HomeKsButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout barcodeScannerButton, @NonNull LinearLayout ksItemsButton) {
    this.rootView = rootView;
    this.barcodeScannerButton = barcodeScannerButton;
    this.ksItemsButton = ksItemsButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeKsButtonsBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up so a missing one can be reported by name.
    int id;
    // id is updated before each lookup, so if home_ks_buttons_ks_items alone is absent, the
    // message names that ID rather than the barcode scanner ID.
    missingId: {
      id = R.id.home_ks_buttons_barcode_scanner;
      LinearLayout barcodeScannerButton = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScannerButton == null) {
        break missingId;
      }

      id = R.id.home_ks_buttons_ks_items;
      LinearLayout ksItemsButton = ViewBindings.findChildViewById(rootView, id);
      if (ksItemsButton == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a root that is not a LinearLayout passes the
      // ID checks and then throws ClassCastException.
      return new HomeKsButtonsBinding((LinearLayout) rootView, barcodeScannerButton, ksItemsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
