package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binds an approval status block. It has no inflate method, so callers pass a view whose root is a
 * LinearLayout holding all seven IDs.
 */
public final class ApprovalStatusBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView showLess;

  @NonNull
  public final TextView showMore;

  @NonNull
  public final TextView approver;

  @NonNull
  public final LinearLayout approverView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView ccRecipients;

  @NonNull
  public final TextView ccRecipientsTitle;

  private ApprovalStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView showLess,
      @NonNull TextView showMore, @NonNull TextView approver, @NonNull LinearLayout approverView,
      @NonNull TextView title, @NonNull TextView ccRecipients,
      @NonNull TextView ccRecipientsTitle) {
    this.rootView = rootView;
    this.showLess = showLess;
    this.showMore = showMore;
    this.approver = approver;
    this.approverView = approverView;
    this.title = title;
    this.ccRecipients = ccRecipients;
    this.ccRecipientsTitle = ccRecipientsTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovalStatusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in this order; the first missing view ends the search and is the only one named
    // in the error.
    missingId: {
      id = R.id.approval_status_show_less;
      TextView showLess = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showLess == null) {
        break missingId;
      }

      id = R.id.approval_status_show_more;
      TextView showMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = R.id.oms_approval_status_approver;
      TextView approver = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (approver == null) {
        break missingId;
      }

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
      TextView ccRecipients = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ccRecipients == null) {
        break missingId;
      }

      id = R.id.oms_cc_recipients_title;
      TextView ccRecipientsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ccRecipientsTitle == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a wrong root type throws
      // ClassCastException, not the missing-view error.
      return new ApprovalStatusBinding((LinearLayout) rootView, showLess, showMore, approver,
          approverView, title, ccRecipients, ccRecipientsTitle);
    }
    // Reached only through a break; id is the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
