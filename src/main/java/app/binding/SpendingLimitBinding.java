/*
 * Binds a LinearLayout holding two ProgressBars and nine TextViews to typed fields, given a view
 * the caller has already inflated, since the class offers bind but no inflate. bind looks up each
 * of the eleven IDs in turn and stores the results in final fields. Several field names do not
 * follow their IDs, so the lookup lines in bind show which view each field holds. The first
 * missing ID is reported in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class SpendingLimitBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Two separate ProgressBars are bound, one under spending_limit_green_progress and one under
   * spending_limit_red_progress, and both must exist.
   */
  @NonNull
  public final ProgressBar spendingLimitGreenProgress;

  @NonNull
  public final ProgressBar spendingLimitRedProgress;

  @NonNull
  public final TextView remainingOverAmount;

  /**
   * Holds the view under spending_limit_remaining_over_amount_V2, not
   * spending_limit_remaining_over_amount, which goes to remainingOverAmount.
   */
  @NonNull
  public final TextView remainingAmount;

  @NonNull
  public final TextView remainingOverText;

  /**
   * Holds the view under spending_limit_remaining_over_text_V2.
   */
  @NonNull
  public final TextView remainingLabel;

  @NonNull
  public final TextView spendingLimitText;

  @NonNull
  public final TextView spendingLimitTitle;

  /**
   * Holds the view under spending_limit_title_V2, while spendingLimitTitle holds the one under
   * spending_limit_title.
   */
  @NonNull
  public final TextView limitDescription;

  @NonNull
  public final TextView spentAmountTextV2;

  /**
   * Holds the view under spent_amount_V2, while spentAmountTextV2 holds the one under
   * spent_amount_text_V2.
   */
  @NonNull
  public final TextView amountSpent;

  private SpendingLimitBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar spendingLimitGreenProgress,
      @NonNull ProgressBar spendingLimitRedProgress, @NonNull TextView remainingOverAmount,
      @NonNull TextView remainingAmount, @NonNull TextView remainingOverText,
      @NonNull TextView remainingLabel, @NonNull TextView spendingLimitText,
      @NonNull TextView spendingLimitTitle, @NonNull TextView limitDescription,
      @NonNull TextView spentAmountTextV2, @NonNull TextView amountSpent) {
    this.rootView = rootView;
    this.spendingLimitGreenProgress = spendingLimitGreenProgress;
    this.spendingLimitRedProgress = spendingLimitRedProgress;
    this.remainingOverAmount = remainingOverAmount;
    this.remainingAmount = remainingAmount;
    this.remainingOverText = remainingOverText;
    this.remainingLabel = remainingLabel;
    this.spendingLimitText = spendingLimitText;
    this.spendingLimitTitle = spendingLimitTitle;
    this.limitDescription = limitDescription;
    this.spentAmountTextV2 = spentAmountTextV2;
    this.amountSpent = amountSpent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpendingLimitBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up so a missing one can be reported by name.
    int id;
    // IDs are checked in the same order the fields are passed to the constructor. If
    // spending_limit_title_V2 is the first absent one, eight lookups succeed and the ninth breaks
    // with id holding that ID.
    missingId: {
      id = R.id.spending_limit_green_progress;
      ProgressBar spendingLimitGreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (spendingLimitGreenProgress == null) {
        break missingId;
      }

      id = R.id.spending_limit_red_progress;
      ProgressBar spendingLimitRedProgress = ViewBindings.findChildViewById(rootView, id);
      if (spendingLimitRedProgress == null) {
        break missingId;
      }

      id = R.id.spending_limit_remaining_over_amount;
      TextView remainingOverAmount = ViewBindings.findChildViewById(rootView, id);
      if (remainingOverAmount == null) {
        break missingId;
      }

      id = R.id.spending_limit_remaining_over_amount_V2;
      TextView remainingAmount = ViewBindings.findChildViewById(rootView, id);
      if (remainingAmount == null) {
        break missingId;
      }

      id = R.id.spending_limit_remaining_over_text;
      TextView remainingOverText = ViewBindings.findChildViewById(rootView, id);
      if (remainingOverText == null) {
        break missingId;
      }

      id = R.id.spending_limit_remaining_over_text_V2;
      TextView remainingLabel = ViewBindings.findChildViewById(rootView, id);
      if (remainingLabel == null) {
        break missingId;
      }

      id = R.id.spending_limit_text;
      TextView spendingLimitText = ViewBindings.findChildViewById(rootView, id);
      if (spendingLimitText == null) {
        break missingId;
      }

      id = R.id.spending_limit_title;
      TextView spendingLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (spendingLimitTitle == null) {
        break missingId;
      }

      id = R.id.spending_limit_title_V2;
      TextView limitDescription = ViewBindings.findChildViewById(rootView, id);
      if (limitDescription == null) {
        break missingId;
      }

      id = R.id.spent_amount_text_V2;
      TextView spentAmountTextV2 = ViewBindings.findChildViewById(rootView, id);
      if (spentAmountTextV2 == null) {
        break missingId;
      }

      id = R.id.spent_amount_V2;
      TextView amountSpent = ViewBindings.findChildViewById(rootView, id);
      if (amountSpent == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException at this point.
      return new SpendingLimitBinding((LinearLayout) rootView, spendingLimitGreenProgress, spendingLimitRedProgress,
          remainingOverAmount, remainingAmount, remainingOverText, remainingLabel,
          spendingLimitText, spendingLimitTitle, limitDescription, spentAmountTextV2,
          amountSpent);
    }
    // Uses the id left by the failed lookup; getResourceName returns the full resource name of
    // that ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
