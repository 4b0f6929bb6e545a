/*
 * Wraps an inflated LinearLayout that holds approval details: a limit, the current approver, a CC
 * recipient label and names, a title, and a container view. bind finds the six children in a fixed
 * order and throws naming the first absent id. Otherwise it builds the object. The caller inflates
 * the layout itself.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OmsApprovalBinding {
  @NonNull
  public final TextView omsApprovalLimit;

  /**
   * Filled from the view with id oms_approval_name, not from an id that matches this field's name.
   */
  @NonNull
  public final TextView omsCurrentApprover;

  @NonNull
  public final TextView omsCcRecipientsLabel;

  @NonNull
  public final TextView omsCcRecipientsName;

  @NonNull
  public final TextView currentApproverAndRecipientsTitle;

  @NonNull
  public final LinearLayout currentApproverView;

  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so instances come only from bind and each field refers to a child that was found in
   * the bound tree.
   */
  private OmsApprovalBinding(@NonNull LinearLayout rootView, @NonNull TextView omsApprovalLimit,
      @NonNull TextView omsCurrentApprover, @NonNull TextView omsCcRecipientsLabel,
      @NonNull TextView omsCcRecipientsName, @NonNull TextView currentApproverAndRecipientsTitle,
      @NonNull LinearLayout currentApproverView) {
    this.rootView = rootView;
    this.omsApprovalLimit = omsApprovalLimit;
    this.omsCurrentApprover = omsCurrentApprover;
    this.omsCcRecipientsLabel = omsCcRecipientsLabel;
    this.omsCcRecipientsName = omsCcRecipientsName;
    this.currentApproverAndRecipientsTitle = currentApproverAndRecipientsTitle;
    this.currentApproverView = currentApproverView;
  }

  /**
   * Returns the same object as getRoot; the two methods are interchangeable.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws ClassCastException if all six children are found but the root itself is not a
   * LinearLayout.
   */
  @NonNull
  public static OmsApprovalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.oms_approval_limit;
      TextView omsApprovalLimit = ViewBindings.findChildViewById(rootView, id);
      if (omsApprovalLimit == null) {
        break missingId;
      }

      id = R.id.oms_approval_name;
      TextView omsCurrentApprover = ViewBindings.findChildViewById(rootView, id);
      if (omsCurrentApprover == null) {
        break missingId;
      }

      id = R.id.oms_cc_recipients_label;
      TextView omsCcRecipientsLabel = ViewBindings.findChildViewById(rootView, id);
      if (omsCcRecipientsLabel == null) {
        break missingId;
      }

      id = R.id.oms_cc_recipients_name;
      TextView omsCcRecipientsName = ViewBindings.findChildViewById(rootView, id);
      if (omsCcRecipientsName == null) {
        break missingId;
      }

      id = R.id.oms_current_approver_and_recipients_title;
      TextView currentApproverAndRecipientsTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentApproverAndRecipientsTitle == null) {
        break missingId;
      }

      // currentApproverView is typed as LinearLayout, so the child with this id must be one, or
      // the assignment from the generic lookup throws ClassCastException.
      id = R.id.oms_current_approver_view;
      LinearLayout currentApproverView = ViewBindings.findChildViewById(rootView, id);
      if (currentApproverView == null) {
        break missingId;
      }

      return new OmsApprovalBinding((LinearLayout) rootView, omsApprovalLimit, omsCurrentApprover,
          omsCcRecipientsLabel, omsCcRecipientsName, currentApproverAndRecipientsTitle,
          currentApproverView);
    }
    // id holds the last value assigned before the break. For example, with oms_cc_recipients_label
    // absent, the first two lookups pass and the message names oms_cc_recipients_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
