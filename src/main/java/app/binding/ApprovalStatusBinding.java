/*
 * Wraps an already inflated approval-status view and exposes seven required children. These are
 * the approver name and its container, a title, the CC recipient text and label, and a pair of
 * show-all and show-fewer toggles. bind is the only way in: it resolves each id from the root in a
 * fixed order and returns a holder with final fields. If it cannot find an id, it throws a
 * NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ApprovalStatusBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under approval_status_show_less, while the field uses the word fewer, and its partner
   * under show_more uses all. Match these by id when editing the layout.
   */
  @NonNull
  public final TextView showFewerRecipients;

  @NonNull
  public final TextView showAllRecipients;

  @NonNull
  public final TextView approverName;

  /**
   * A LinearLayout holding the approver row. bind casts it, so changing its type in the layout
   * makes binding fail with ClassCastException.
   */
  @NonNull
  public final LinearLayout approverView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView ccRecipientsText;

  @NonNull
  public final TextView ccRecipientLabel;

  private ApprovalStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView showFewerRecipients,
      @NonNull TextView showAllRecipients, @NonNull TextView approverName, @NonNull LinearLayout approverView,
      @NonNull TextView title, @NonNull TextView ccRecipientsText,
      @NonNull TextView ccRecipientLabel) {
    this.rootView = rootView;
    this.showFewerRecipients = showFewerRecipients;
    this.showAllRecipients = showAllRecipients;
    this.approverName = approverName;
    this.approverView = approverView;
    this.title = title;
    this.ccRecipientsText = ccRecipientsText;
    this.ccRecipientLabel = ccRecipientLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovalStatusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so the error path after the block reports the
      // id that was being searched when the break happened.
      id = R.id.approval_status_show_less;
      TextView showFewerRecipients = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showFewerRecipients == null) {
        break missingId;
      }

      id = R.id.approval_status_show_more;
      TextView showAllRecipients = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showAllRecipients == null) {
        break missingId;
      }

      id = R.id.oms_approval_status_approver;
      TextView approverName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (approverName == null) {
        break missingId;
      }

      // Example: if oms_approval_status_approver_view is missing, the first three lookups succeed,
      // id is set here, and findChildViewById returns null. The break then leaves the block with
      // this id.
      id = R.id.oms_approval_status_approver_view;
      LinearLayout approverView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (approverView == null) {
        break missingId;
      }

      id = R.id.oms_approval_status_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.oms_cc_recipients;
      TextView ccRecipientsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ccRecipientsText == null) {
        break missingId;
      }

      id = R.id.oms_cc_recipients_title;
      TextView ccRecipientLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ccRecipientLabel == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views, which is what lets every
      // field be marked NonNull.
      return new ApprovalStatusBinding((LinearLayout) rootView, showFewerRecipients, showAllRecipients, approverName,
          approverView, title, ccRecipientsText, ccRecipientLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
