/*
 * Binds the offline-scan bottom sheet, whose root LinearLayout contains one included product-row
 * layout. inflate creates the tree from the sheet's layout. bind finds the include and wraps it in
 * its own OfflineProductRowBinding, which this binding exposes as offlineProducts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class OfflineScanBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OfflineProductRowBinding offlineProducts;

  private OfflineScanBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull OfflineProductRowBinding offlineProducts) {
    this.rootView = rootView;
    this.offlineProducts = offlineProducts;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineScanBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineScanBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false, so the inflater returns the inflated layout root rather
    // than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.ks_offline_scan_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineScanBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.offline_products;
      View offlineProducts = ViewBindings.findChildViewById(rootView, id);
      if (offlineProducts == null) {
        break missingId;
      }
      // The nested binding is built only after the included view is found, so a missing include
      // reports offline_products.
      OfflineProductRowBinding binding_offlineProducts = OfflineProductRowBinding.bind(offlineProducts);


      return new OfflineScanBottomSheetBinding((LinearLayout) rootView, binding_offlineProducts);
    }
    // Reached only by a break, when id still holds offline_products.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
