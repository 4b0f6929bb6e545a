/*
 * Binds one row inflated from R.layout.oms_order_action_history_row to fields for its text views,
 * one field per id. inflate builds the row and passes its root to bind, which resolves each id in
 * order and either returns the binding or throws naming the first missing id. Row adapters can
 * call inflate when creating a row and keep the returned object to fill text later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * The TextView fields pair values with labels, such as actionBy with actionByLabel, and each is
 * bound by its own id.
 */
public final class OmsOrderActionHistoryRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView actionBy;

  @NonNull
  public final TextView actionByLabel;

  @NonNull
  public final TextView actionComments;

  @NonNull
  public final TextView actionCommentsLabel;

  @NonNull
  public final TextView actionDate;

  @NonNull
  public final TextView actionLabel;

  @NonNull
  public final TextView actionTo;

  @NonNull
  public final TextView actionToLabel;

  /**
   * Private, so bind is the only caller; all nine view parameters are TextViews, so a reordered
   * argument compiles yet binds the wrong fields.
   */
  private OmsOrderActionHistoryRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView action, @NonNull TextView actionBy, @NonNull TextView actionByLabel,
      @NonNull TextView actionComments, @NonNull TextView actionCommentsLabel,
      @NonNull TextView actionDate, @NonNull TextView actionLabel, @NonNull TextView actionTo,
      @NonNull TextView actionToLabel) {
    this.rootView = rootView;
    this.action = action;
    this.actionBy = actionBy;
    this.actionByLabel = actionByLabel;
    this.actionComments = actionComments;
    this.actionCommentsLabel = actionCommentsLabel;
    this.actionDate = actionDate;
    this.actionLabel = actionLabel;
    this.actionTo = actionTo;
    this.actionToLabel = actionToLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here; parent must be non-null when attachToParent is true,
   * since addView is called on it.
   */
  @NonNull
  public static OmsOrderActionHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the row root that bind expects rather than
    // the parent.
    View root = inflater.inflate(R.layout.oms_order_action_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OmsOrderActionHistoryRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves the id of the first missing view for
    // the message below.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.action_by;
      TextView actionBy = ViewBindings.findChildViewById(rootView, id);
      if (actionBy == null) {
        break missingId;
      }

      id = R.id.action_by_label;
      TextView actionByLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionByLabel == null) {
        break missingId;
      }

      id = R.id.action_comments;
      TextView actionComments = ViewBindings.findChildViewById(rootView, id);
      if (actionComments == null) {
        break missingId;
      }

      id = R.id.action_comments_label;
      TextView actionCommentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionCommentsLabel == null) {
        break missingId;
      }

      id = R.id.action_date;
      TextView actionDate = ViewBindings.findChildViewById(rootView, id);
      if (actionDate == null) {
        break missingId;
      }

      id = R.id.action_label;
      TextView actionLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionLabel == null) {
        break missingId;
      }

      id = R.id.action_to;
      TextView actionTo = ViewBindings.findChildViewById(rootView, id);
      if (actionTo == null) {
        break missingId;
      }

      id = R.id.action_to_label;
      TextView actionToLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionToLabel == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every id was found, so a root of another type
      // throws ClassCastException here.
      return new OmsOrderActionHistoryRowBinding((ConstraintLayout) rootView, action, actionBy,
          actionByLabel, actionComments, actionCommentsLabel, actionDate, actionLabel, actionTo,
          actionToLabel);
    }
    // Looks up the resource name of the remembered id; for example, a row missing action_date
    // would stop there after action_comments_label passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
