/*
 * Binds an already inflated cart approver view tree. bind looks up four required children by ID in
 * a fixed order and, if all are present, casts the root to LinearLayout and stores it with them.
 * No inflate method exists here, so the caller must supply a root built from the matching layout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class CartApproverBinding {
  private final LinearLayout rootView;

  public final LinearLayout approverView;

  public final FrameLayout purchaserSpinner;

  public final TextInputEditText purchaserNotes;

  public final TextInputLayout purchaserNotesLayout;

  private CartApproverBinding(LinearLayout rootView, LinearLayout approverView,
      FrameLayout purchaserSpinner, TextInputEditText purchaserNotes,
      TextInputLayout purchaserNotesLayout) {
    this.rootView = rootView;
    this.approverView = approverView;
    this.purchaserSpinner = purchaserSpinner;
    this.purchaserNotes = purchaserNotes;
    this.purchaserNotesLayout = purchaserNotesLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CartApproverBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Breaking out leaves id at the failing lookup. getResourceName then turns that int into the
    // full package:type/entry name used in the exception message.
    missingId: {
      id = R.id.cart_approver_multiple_purchasers_view;
      LinearLayout approverView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (approverView == null) {
        break missingId;
      }

      id = R.id.cart_purchaser_spinner;
      FrameLayout purchaserSpinner = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaserSpinner == null) {
        break missingId;
      }

      id = R.id.purchaser_notes;
      TextInputEditText purchaserNotes =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (purchaserNotes == null) {
        break missingId;
      }

      id = R.id.purchaser_notes_layout;
      TextInputLayout purchaserNotesLayout =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaserNotesLayout == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only here, after all four lookups, so a root of the wrong
      // type fails with ClassCastException rather than the missing-view message.
      return new CartApproverBinding((LinearLayout) rootView, approverView, purchaserSpinner,
          purchaserNotes, purchaserNotesLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
