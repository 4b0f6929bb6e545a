/*
 * Binds three child views of a layout that the caller has already inflated: two text views and a
 * material switch under a ConstraintLayout root. No inflate method exists here, so callers inflate
 * the layout themselves and pass its root to bind. bind checks each id in order and throws naming
 * the first one that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melraren.mobile.android.R;

public final class HighlightDiffBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView highlightDiffText;

  @NonNull
  public final TextView qtyProductsAdded;

  @NonNull
  public final SwitchMaterial selectHighlightDiffSwitch;

  private HighlightDiffBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView highlightDiffText, @NonNull TextView qtyProductsAdded,
      @NonNull SwitchMaterial selectHighlightDiffSwitch) {
    this.rootView = rootView;
    this.highlightDiffText = highlightDiffText;
    this.qtyProductsAdded = qtyProductsAdded;
    this.selectHighlightDiffSwitch = selectHighlightDiffSwitch;
  }

  /**
   * Looks up highlight_diff_text, then qty_products_added, then select_highlight_diff_switch. A
   * missing later id is reported only once all earlier ones are found.
   */
  @NonNull
  public static HighlightDiffBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.highlight_diff_text;
      TextView highlightDiffText = ViewBindings.findChildViewById(rootView, id);
      if (highlightDiffText == null) {
        break missingId;
      }

      id = R.id.qty_products_added;
      TextView qtyProductsAdded = ViewBindings.findChildViewById(rootView, id);
      if (qtyProductsAdded == null) {
        break missingId;
      }

      id = R.id.select_highlight_diff_switch;
      SwitchMaterial selectHighlightDiffSwitch = ViewBindings.findChildViewById(rootView, id);
      if (selectHighlightDiffSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // three children were found.
      return new HighlightDiffBinding((ConstraintLayout) rootView, highlightDiffText,
          qtyProductsAdded, selectHighlightDiffSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
