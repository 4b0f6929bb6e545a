/*
 * Inflates the ocr_item_scan_bottom_sheet_dialog layout and binds its one required child, the view
 * with id ocr_item_scan_product_view. That child is wrapped in a ProductRowBinding2, and only the
 * wrapper is kept. If the child is missing, bind throws a NullPointerException naming the id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melraren.mobile.android.R;
import androidx.viewbinding.ViewBindings;

public final class OcrItemScanBottomSheetDialogBinding {
  private final LinearLayout rootView;

  /**
   * Holds the nested binding, not a view; the id it comes from is ocr_item_scan_product_view.
   */
  public final ProductRowBinding2 scanProductBinding;

  private OcrItemScanBottomSheetDialogBinding(LinearLayout rootView,
      ProductRowBinding2 scanProductBinding) {
    this.rootView = rootView;
    this.scanProductBinding = scanProductBinding;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static OcrItemScanBottomSheetDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OcrItemScanBottomSheetDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; attachToParent decides that below and
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.ocr_item_scan_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OcrItemScanBottomSheetDialogBinding bind(View rootView) {
    // Breaking out of the block reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.ocr_item_scan_product_view;
      View scanProductView = ViewBindings.findChildViewById(rootView, id);
      if (scanProductView == null) {
        break missingId;
      }
      // The row's own lookups happen inside ProductRowBinding2.bind; whatever that throws
      // propagates out of this method unchanged.
      ProductRowBinding2 binding_scanProductView = ProductRowBinding2.bind(scanProductView);

      // The root is cast to LinearLayout only here, after the child has been found.
      return new OcrItemScanBottomSheetDialogBinding((LinearLayout) rootView,
          binding_scanProductView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
