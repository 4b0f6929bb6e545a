package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Binds an already inflated spending-limit view. No inflate method exists here, so the caller
 * supplies the root, which must be a LinearLayout.
 */
public final class SpendingLimitBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar greenProgress;

  @NonNull
  public final ProgressBar redProgress;

  @NonNull
  public final TextView remainingOverAmount;

  @NonNull
  public final TextView remainingOverAmountV2;

  @NonNull
  public final TextView remainingOverText;

  @NonNull
  public final TextView remainingOverTextV2;

  @NonNull
  public final TextView spendingLimitText;

  @NonNull
  public final TextView spendingLimitTitle;

  @NonNull
  public final TextView spendingLimitTitleV2;

  @NonNull
  public final TextView spentAmountTextV2;

  @NonNull
  public final TextView spentAmountV2;

  private SpendingLimitBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar greenProgress,
      @NonNull ProgressBar redProgress, @NonNull TextView remainingOverAmount,
      @NonNull TextView remainingOverAmountV2, @NonNull TextView remainingOverText,
      @NonNull TextView remainingOverTextV2, @NonNull TextView spendingLimitText,
      @NonNull TextView spendingLimitTitle, @NonNull TextView spendingLimitTitleV2,
      @NonNull TextView spentAmountTextV2, @NonNull TextView spentAmountV2) {
    this.rootView = rootView;
    this.greenProgress = greenProgress;
    this.redProgress = redProgress;
    this.remainingOverAmount = remainingOverAmount;
    this.remainingOverAmountV2 = remainingOverAmountV2;
    this.remainingOverText = remainingOverText;
    this.remainingOverTextV2 = remainingOverTextV2;
    this.spendingLimitText = spendingLimitText;
    this.spendingLimitTitle = spendingLimitTitle;
    this.spendingLimitTitleV2 = spendingLimitTitleV2;
    this.spentAmountTextV2 = spentAmountTextV2;
    this.spentAmountV2 = spentAmountV2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Both the original and the V2 views are required. A layout carrying only one set fails with the
   * first missing ID in the order below. Green is checked first, spent_amount_V2 last.
   */
  @NonNull
  public static SpendingLimitBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.spending_limit_green_progress;
      ProgressBar greenProgress = ViewBindings.findChildViewById(rootView, id);
      if (greenProgress == null) {
        break missingId;
      }

      id = R.id.spending_limit_red_progress;
      ProgressBar redProgress = ViewBindings.findChildViewById(rootView, id);
      if (redProgress == null) {
        break missingId;
      }

      id = R.id.spending_limit_remaining_over_amount;
      TextView remainingOverAmount = ViewBindings.findChildViewById(rootView, id);
      if (remainingOverAmount == null) {
        break missingId;
      }

      id = R.id.spending_limit_remaining_over_amount_V2;
      TextView remainingOverAmountV2 = ViewBindings.findChildViewById(rootView, id);
      if (remainingOverAmountV2 == null) {
        break missingId;
      }

      id = R.id.spending_limit_remaining_over_text;
      TextView remainingOverText = ViewBindings.findChildViewById(rootView, id);
      if (remainingOverText == null) {
        break missingId;
      }

      id = R.id.spending_limit_remaining_over_text_V2;
      TextView remainingOverTextV2 = ViewBindings.findChildViewById(rootView, id);
      if (remainingOverTextV2 == null) {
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
      TextView spendingLimitTitleV2 = ViewBindings.findChildViewById(rootView, id);
      if (spendingLimitTitleV2 == null) {
        break missingId;
      }

      id = R.id.spent_amount_text_V2;
      TextView spentAmountTextV2 = ViewBindings.findChildViewById(rootView, id);
      if (spentAmountTextV2 == null) {
        break missingId;
      }

      id = R.id.spent_amount_V2;
      TextView spentAmountV2 = ViewBindings.findChildViewById(rootView, id);
      if (spentAmountV2 == null) {
        break missingId;
      }

      // The cast comes after all lookups. A wrong root type therefore shows up as
      // ClassCastException only when every ID was found.
      return new SpendingLimitBinding((LinearLayout) rootView, greenProgress, redProgress,
          remainingOverAmount, remainingOverAmountV2, remainingOverText, remainingOverTextV2,
          spendingLimitText, spendingLimitTitle, spendingLimitTitleV2, spentAmountTextV2,
          spentAmountV2);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
