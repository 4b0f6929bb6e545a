/*
 * Holds the views of a filter dialog: a cancel icon, a progress overlay, a RecyclerView list,
 * reset and show-products text buttons, and a ConstraintLayout container. inflate builds the
 * dialog layout and passes its root to bind. bind looks each view up by ID in a fixed order and
 * either returns a complete binding or throws. Every field is final, so a built binding never
 * changes which views it points to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class KsFilterDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final RelativeLayout ksProgramItemDetailsFilterProgressView;

  @NonNull
  public final RecyclerView ksProgramItemDetailsFilterRecyclerView;

  @NonNull
  public final TextView ksProgramItemDetailsFilterResetBtn;

  @NonNull
  public final TextView ksProgramItemDetailsFilterShowProductsBtn;

  @NonNull
  public final ConstraintLayout filterView;

  /**
   * Parameter names are short forms that map in order onto the ksProgramItemDetailsFilter-prefixed
   * fields, with filterView last.
   */
  private KsFilterDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelButton,
      @NonNull RelativeLayout progressView, @NonNull RecyclerView recyclerView,
      @NonNull TextView resetButton, @NonNull TextView showProductsButton,
      @NonNull ConstraintLayout filterView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.ksProgramItemDetailsFilterProgressView = progressView;
    this.ksProgramItemDetailsFilterRecyclerView = recyclerView;
    this.ksProgramItemDetailsFilterResetBtn = resetButton;
    this.ksProgramItemDetailsFilterShowProductsBtn = showProductsButton;
    this.filterView = filterView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   * Inflating against the parent first still gives the root layout parameters when it is not
   * attached.
   */
  @NonNull
  public static KsFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ks_program_item_details_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KsFilterDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which names it in the exception.
    int id;
    // Lookup order decides which ID appears in the exception. With both the RecyclerView and the
    // reset button missing, the RecyclerView's ID is reported, because the block exits at its null
    // check before the button is sought.
    missingId: {
      id = R.id.ks_program_item_details_filter_cancel_btn;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ks_program_item_details_filter_progress_view;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.ks_program_item_details_filter_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ks_program_item_details_filter_reset_btn;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.ks_program_item_details_filter_show_products_btn;
      TextView showProductsButton = ViewBindings.findChildViewById(rootView, id);
      if (showProductsButton == null) {
        break missingId;
      }

      id = R.id.ks_program_item_details_filter_view;
      ConstraintLayout filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      // The root, not filterView, is the LinearLayout; filterView is a ConstraintLayout child
      // found by its own ID.
      return new KsFilterDialogBinding((LinearLayout) rootView, cancelButton, progressView,
          recyclerView, resetButton, showProductsButton, filterView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
