/*
 * Binds the lorlador_cart_all_summary_row layout to typed fields: a divider plus seven TextViews.
 * inflate creates the row and passes its root to bind. bind looks up each child by id in a fixed
 * order and hands the results to the private constructor. If any lookup returns null, bind throws
 * and no instance is created. The fields named lorlaDorSummary* are filled from ids named
 * keep_stock_summary_*, so a renamed id in the layout means changing the lookup here, not the
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * View binding for the lorlador_cart_all_summary_row layout.
 */
public final class LorlaDorSummaryRowBinding {
  /**
   * Root of the row. getRoot returns it and bind casts to it, so lorlador_cart_all_summary_row
   * must start with a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The divider is typed only as View, so any view class under R.id.divider passes the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView lorlaDorSummaryProgramsLabel;

  @NonNull
  public final TextView lorlaDorSummaryProgramsText;

  @NonNull
  public final TextView lorlaDorSummaryTitle;

  @NonNull
  public final TextView lorlaDorSummaryTotalProductsLabel;

  @NonNull
  public final TextView lorlaDorSummaryTotalProductsText;

  @NonNull
  public final TextView lorlaDorSummaryTotalSubtotalLabel;

  @NonNull
  public final TextView lorlaDorSummaryTotalSubtotalText;

  /**
   * Only bind calls this constructor, once all eight children are found. It stores the arguments
   * without checks.
   */
  private LorlaDorSummaryRowBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView lorlaDorSummaryProgramsLabel,
      @NonNull TextView lorlaDorSummaryProgramsText, @NonNull TextView lorlaDorSummaryTitle,
      @NonNull TextView lorlaDorSummaryTotalProductsLabel,
      @NonNull TextView lorlaDorSummaryTotalProductsText,
      @NonNull TextView lorlaDorSummaryTotalSubtotalLabel,
      @NonNull TextView lorlaDorSummaryTotalSubtotalText) {
    this.rootView = rootView;
    this.divider = divider;
    this.lorlaDorSummaryProgramsLabel = lorlaDorSummaryProgramsLabel;
    this.lorlaDorSummaryProgramsText = lorlaDorSummaryProgramsText;
    this.lorlaDorSummaryTitle = lorlaDorSummaryTitle;
    this.lorlaDorSummaryTotalProductsLabel = lorlaDorSummaryTotalProductsLabel;
    this.lorlaDorSummaryTotalProductsText = lorlaDorSummaryTotalProductsText;
    this.lorlaDorSummaryTotalSubtotalLabel = lorlaDorSummaryTotalSubtotalLabel;
    this.lorlaDorSummaryTotalSubtotalText = lorlaDorSummaryTotalSubtotalText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LorlaDorSummaryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the row's own root, which bind then casts
    // to RelativeLayout. With true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.lorlador_cart_all_summary_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays attached to it.
    return bind(root);
  }

  @NonNull
  public static LorlaDorSummaryRowBinding bind(@NonNull View rootView) {
    // id of the last looked-up view, reported if that view is missing
    int id;
    // Each step sets id first, so a null result breaks past the return and the throw below names
    // the first absent id. Example: with keep_stock_summary_title absent, divider and both
    // programs views are found, and id becomes R.id.keep_stock_summary_title. The lookup returns
    // null, and the message names that id.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The field and the id use different stems. Only the id has to match the layout.
      id = R.id.keep_stock_summary_programs_label;
      TextView lorlaDorSummaryProgramsLabel = ViewBindings.findChildViewById(rootView, id);
      if (lorlaDorSummaryProgramsLabel == null) {
        break missingId;
      }

      id = R.id.keep_stock_summary_programs_text;
      TextView lorlaDorSummaryProgramsText = ViewBindings.findChildViewById(rootView, id);
      if (lorlaDorSummaryProgramsText == null) {
        break missingId;
      }

      id = R.id.keep_stock_summary_title;
      TextView lorlaDorSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (lorlaDorSummaryTitle == null) {
        break missingId;
      }

      id = R.id.keep_stock_summary_total_products_label;
      TextView lorlaDorSummaryTotalProductsLabel = ViewBindings.findChildViewById(rootView, id);
      if (lorlaDorSummaryTotalProductsLabel == null) {
        break missingId;
      }

      id = R.id.keep_stock_summary_total_products_text;
      TextView lorlaDorSummaryTotalProductsText = ViewBindings.findChildViewById(rootView, id);
      if (lorlaDorSummaryTotalProductsText == null) {
        break missingId;
      }

      id = R.id.keep_stock_summary_total_subtotal_label;
      TextView lorlaDorSummaryTotalSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (lorlaDorSummaryTotalSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.keep_stock_summary_total_subtotal_text;
      TextView lorlaDorSummaryTotalSubtotalText = ViewBindings.findChildViewById(rootView, id);
      if (lorlaDorSummaryTotalSubtotalText == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeeded. The root cast is checked last, so a wrong root
      // type is reported only for an otherwise complete row.
      return new LorlaDorSummaryRowBinding((RelativeLayout) rootView, divider,
          lorlaDorSummaryProgramsLabel, lorlaDorSummaryProgramsText, lorlaDorSummaryTitle,
          lorlaDorSummaryTotalProductsLabel, lorlaDorSummaryTotalProductsText,
          lorlaDorSummaryTotalSubtotalLabel, lorlaDorSummaryTotalSubtotalText);
    }
    // Reached only by a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
