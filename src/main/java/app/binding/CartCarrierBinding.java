/*
 * Holds typed references to seven views found under a LinearLayout root, built from a view tree
 * the caller has already inflated. The static bind method looks up each descendant by resource id
 * in a fixed order and checks it for null. When all seven are found, it passes them with the root
 * to the private constructor, so each public field is set once and is never null. If a lookup
 * fails, the method stops at that view and throws a NullPointerException naming its resource.
 * Callers read the fields directly and reach the root through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class CartCarrierBinding {
  /**
   * The root passed to bind, kept private and returned by getRoot; it is the view whose
   * descendants were searched, not one of the looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText accountNumberInput;

  @NonNull
  public final TextInputLayout accountNumberLayout;

  @NonNull
  public final LinearLayout billMeView;

  @NonNull
  public final TextView exportOptionsLocked;

  @NonNull
  public final TextView exportOptionsTitle;

  @NonNull
  public final FrameLayout spinner;

  @NonNull
  public final TextView text;

  private CartCarrierBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText accountNumberInput,
      @NonNull TextInputLayout accountNumberLayout, @NonNull LinearLayout billMeView,
      @NonNull TextView exportOptionsLocked, @NonNull TextView exportOptionsTitle,
      @NonNull FrameLayout spinner, @NonNull TextView text) {
    this.rootView = rootView;
    this.accountNumberInput = accountNumberInput;
    this.accountNumberLayout = accountNumberLayout;
    this.billMeView = billMeView;
    this.exportOptionsLocked = exportOptionsLocked;
    this.exportOptionsTitle = exportOptionsTitle;
    this.spinner = spinner;
    this.text = text;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates nothing; the caller must supply a tree whose root is a LinearLayout and which holds
   * every id below with the matching view class.
   */
  @NonNull
  public static CartCarrierBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below and skips the
    // constructor, so a partly bound object is never created.
    missingId: {
      id = R.id.cart_carrier_account_number;
      // The cast throws ClassCastException if the view carrying this id is of another class,
      // before any null check applies.
      TextInputEditText accountNumberInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (accountNumberInput == null) {
        break missingId;
      }

      id = R.id.cart_carrier_account_number_layout;
      TextInputLayout accountNumberLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLayout == null) {
        break missingId;
      }

      id = R.id.cart_carrier_bill_me_view;
      LinearLayout billMeView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (billMeView == null) {
        break missingId;
      }

      id = R.id.cart_carrier_export_options_locked;
      TextView exportOptionsLocked = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exportOptionsLocked == null) {
        break missingId;
      }

      id = R.id.cart_carrier_export_options_title;
      TextView exportOptionsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exportOptionsTitle == null) {
        break missingId;
      }

      id = R.id.cart_carrier_spinner;
      FrameLayout spinner = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.cart_carrier_text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups succeed, so a root of
      // another type fails with ClassCastException rather than the missing-view message.
      return new CartCarrierBinding((LinearLayout) rootView, accountNumberInput,
          accountNumberLayout, billMeView, exportOptionsLocked, exportOptionsTitle, spinner, text);
    }
    // id still holds the last id tried, which is the first one that failed: with both account
    // number views present but the bill-me view absent, the message names
    // cart_carrier_bill_me_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
