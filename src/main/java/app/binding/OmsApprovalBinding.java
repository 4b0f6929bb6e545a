package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Binding for a layout whose root is a LinearLayout. Every field is a required child of that root
 * and is never null once bind returns.
 */
public final class OmsApprovalBinding {
  @NonNull
  public final TextView approvalLimit;

  @NonNull
  public final TextView approvalName;

  @NonNull
  public final TextView ccRecipientsLabel;

  @NonNull
  public final TextView ccRecipientsName;

  @NonNull
  public final TextView currentApproverAndRecipientsTitle;

  @NonNull
  public final LinearLayout currentApproverView;

  @NonNull
  private final LinearLayout rootView;

  private OmsApprovalBinding(@NonNull LinearLayout rootView, @NonNull TextView approvalLimit,
      @NonNull TextView approvalName, @NonNull TextView ccRecipientsLabel,
      @NonNull TextView ccRecipientsName, @NonNull TextView currentApproverAndRecipientsTitle,
      @NonNull LinearLayout currentApproverView) {
    this.rootView = rootView;
    this.approvalLimit = approvalLimit;
    this.approvalName = approvalName;
    this.ccRecipientsLabel = ccRecipientsLabel;
    this.ccRecipientsName = ccRecipientsName;
    this.currentApproverAndRecipientsTitle = currentApproverAndRecipientsTitle;
    this.currentApproverView = currentApproverView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Lookups run in field order, so when several ids are missing only the first in this sequence is
   * named. A root that is not a LinearLayout throws ClassCastException, but only after all six
   * lookups succeed.
   */
  @NonNull
  public static OmsApprovalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.oms_approval_limit;
      TextView approvalLimit = ViewBindings.findChildViewById(rootView, id);
      if (approvalLimit == null) {
        break missingId;
      }

      id = R.id.oms_approval_name;
      TextView approvalName = ViewBindings.findChildViewById(rootView, id);
      if (approvalName == null) {
        break missingId;
      }

      id = R.id.oms_cc_recipients_label;
      TextView ccRecipientsLabel = ViewBindings.findChildViewById(rootView, id);
      if (ccRecipientsLabel == null) {
        break missingId;
      }

      id = R.id.oms_cc_recipients_name;
      TextView ccRecipientsName = ViewBindings.findChildViewById(rootView, id);
      if (ccRecipientsName == null) {
        break missingId;
      }

      id = R.id.oms_current_approver_and_recipients_title;
      TextView currentApproverAndRecipientsTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentApproverAndRecipientsTitle == null) {
        break missingId;
      }

      id = R.id.oms_current_approver_view;
      LinearLayout currentApproverView = ViewBindings.findChildViewById(rootView, id);
      if (currentApproverView == null) {
        break missingId;
      }

      return new OmsApprovalBinding((LinearLayout) rootView, approvalLimit, approvalName,
          ccRecipientsLabel, ccRecipientsName, currentApproverAndRecipientsTitle,
          currentApproverView);
    }
    // Turns the numeric id into its resource name so the message names the layout id rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
