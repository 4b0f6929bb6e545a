/*
 * Binds a compare-lookup search layout by locating thirteen required child views under a
 * ConstraintLayout root and exposing them as public final fields. bind is the only way to build
 * one: it looks the views up in a fixed order and either constructs the binding or throws an
 * exception naming the first missing view. The fields never change after construction, so a
 * different view tree needs a new call to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class SearchBinding {
  /**
   * Root of the bound layout; bind casts the view it receives to ConstraintLayout to fill this.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView addToCompareButton;

  @NonNull public final View addToCompareButtonBottomPadding;

  @NonNull public final ConstraintLayout compareLookUpComponentTitleLayout;

  @NonNull public final TextView compareLookUpComponentTitleText;

  @NonNull public final TextInputEditText enterItemEditText;

  @NonNull public final TextInputLayout enterItemEditTextLayout;

  @NonNull public final LinearLayout exeededMaxItemsWarning;

  /**
   * Filled from the view with id expand_search_arrow, so the field name and resource name differ.
   */
  @NonNull public final ImageView compareLookUpArrow;

  @NonNull public final View separatorLine;

  @NonNull public final LinearLayout skuErrorWarning;

  @NonNull public final LinearLayout textInputLayout;

  @NonNull public final LinearLayout warningMessageLayout;

  /**
   * Filled from the view with id warning_text, not an id named after this field.
   */
  @NonNull public final TextView skuErrorMessage;

  private SearchBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView addToCompareButton,
      @NonNull View addToCompareButtonBottomPadding,
      @NonNull ConstraintLayout compareLookUpComponentTitleLayout,
      @NonNull TextView compareLookUpComponentTitleText,
      @NonNull TextInputEditText enterItemEditText,
      @NonNull TextInputLayout enterItemEditTextLayout,
      @NonNull LinearLayout exeededMaxItemsWarning,
      @NonNull ImageView compareLookUpArrow,
      @NonNull View separatorLine,
      @NonNull LinearLayout skuErrorWarning,
      @NonNull LinearLayout textInputLayout,
      @NonNull LinearLayout warningMessageLayout,
      @NonNull TextView skuErrorMessage) {
    this.rootView = rootView;
    this.addToCompareButton = addToCompareButton;
    this.addToCompareButtonBottomPadding = addToCompareButtonBottomPadding;
    this.compareLookUpComponentTitleLayout = compareLookUpComponentTitleLayout;
    this.compareLookUpComponentTitleText = compareLookUpComponentTitleText;
    this.enterItemEditText = enterItemEditText;
    this.enterItemEditTextLayout = enterItemEditTextLayout;
    this.exeededMaxItemsWarning = exeededMaxItemsWarning;
    this.compareLookUpArrow = compareLookUpArrow;
    this.separatorLine = separatorLine;
    this.skuErrorWarning = skuErrorWarning;
    this.textInputLayout = textInputLayout;
    this.warningMessageLayout = warningMessageLayout;
    this.skuErrorMessage = skuErrorMessage;
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and can be reported below.
    int id;
    // Each lookup assigns id before searching and leaves the block at the first null result;
    // reaching the end means every required view was found. For example, if the first four views
    // exist but enter_item_edit_text does not, id is left at R.id.enter_item_edit_text and the
    // thrown message names that resource.
    missingId: {
      // Lookups run in a fixed order, so only the first missing view is reported even when several
      // are absent.
      id = R.id.add_to_compare_button;
      // findChildViewById returns the match cast to the variable's type, so a view of another
      // class under this id fails with ClassCastException rather than giving null.
      TextView addToCompareButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCompareButton == null) {
        break missingId;
      }

      id = R.id.add_to_compare_button_bottom_padding;
      View addToCompareButtonBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (addToCompareButtonBottomPadding == null) {
        break missingId;
      }

      id = R.id.compare_look_up_component_title_layout;
      ConstraintLayout compareLookUpComponentTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (compareLookUpComponentTitleLayout == null) {
        break missingId;
      }

      id = R.id.compare_look_up_component_title_text;
      TextView compareLookUpComponentTitleText = ViewBindings.findChildViewById(rootView, id);
      if (compareLookUpComponentTitleText == null) {
        break missingId;
      }

      id = R.id.enter_item_edit_text;
      TextInputEditText enterItemEditText = ViewBindings.findChildViewById(rootView, id);
      if (enterItemEditText == null) {
        break missingId;
      }

      id = R.id.enter_item_edit_text_layout;
      TextInputLayout enterItemEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterItemEditTextLayout == null) {
        break missingId;
      }

      id = R.id.exeeded_max_items_warning;
      LinearLayout exeededMaxItemsWarning = ViewBindings.findChildViewById(rootView, id);
      if (exeededMaxItemsWarning == null) {
        break missingId;
      }

      id = R.id.expand_search_arrow;
      ImageView compareLookUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (compareLookUpArrow == null) {
        break missingId;
      }

      id = R.id.separator_line;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.sku_error_warning;
      LinearLayout skuErrorWarning = ViewBindings.findChildViewById(rootView, id);
      if (skuErrorWarning == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      LinearLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.warning_message_layout;
      LinearLayout warningMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningMessageLayout == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView skuErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (skuErrorMessage == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root cast throws ClassCastException if
      // the view passed to bind is not a ConstraintLayout.
      return new SearchBinding((ConstraintLayout) rootView, addToCompareButton,
          addToCompareButtonBottomPadding, compareLookUpComponentTitleLayout,
          compareLookUpComponentTitleText, enterItemEditText, enterItemEditTextLayout,
          exeededMaxItemsWarning, compareLookUpArrow, separatorLine, skuErrorWarning,
          textInputLayout, warningMessageLayout, skuErrorMessage);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is bound on this path; callers get an exception instead of a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
