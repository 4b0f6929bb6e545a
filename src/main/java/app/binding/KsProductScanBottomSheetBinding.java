/*
 * Builds the binding for a bottom sheet dialog layout rooted in a LinearLayout: inflate creates
 * the view tree, and bind finds a product row view and a program TextView. The product row is an
 * included layout, so its view goes through ProductRowBinding2.bind and the binding keeps that
 * nested binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class KsProductScanBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProductRowBinding2 productView;

  @NonNull
  public final TextView programTextView;

  private KsProductScanBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ProductRowBinding2 productView, @NonNull TextView programTextView) {
    this.rootView = rootView;
    this.productView = productView;
    this.programTextView = programTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KsProductScanBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KsProductScanBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the sheet's own root for bind, and addView
    // attaches it only when asked; a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.ks_product_scan_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KsProductScanBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ks_product_view;
      View productView = ViewBindings.findChildViewById(rootView, id);
      if (productView == null) {
        break missingId;
      }
      // The nested binding is built before the program TextView is looked up, so a failure inside
      // ProductRowBinding2.bind propagates before the TextView check runs.
      ProductRowBinding2 binding_productView = ProductRowBinding2.bind(productView);

      id = R.id.ks_program_textview;
      TextView programTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (programTextView == null) {
        break missingId;
      }

      return new KsProductScanBottomSheetBinding((LinearLayout) rootView, binding_productView,
          programTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
