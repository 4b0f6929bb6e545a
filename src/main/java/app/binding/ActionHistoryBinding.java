/*
 * Holds typed references to the four text views of an action history layout, found once so callers
 * can skip repeated id lookups. bind is the only way to build an instance: it checks each required
 * id in turn and either returns a complete binding or throws, so every field of a returned object
 * is non-null.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ActionHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView showFewerActions;

  @NonNull
  public final TextView showAllActions;

  @NonNull
  public final TextView orderActionsText;

  @NonNull
  public final TextView orderActionsTitle;

  private ActionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView showFewerActions, @NonNull TextView showAllActions,
      @NonNull TextView orderActionsText, @NonNull TextView orderActionsTitle) {
    this.rootView = rootView;
    this.showFewerActions = showFewerActions;
    this.showAllActions = showAllActions;
    this.orderActionsText = orderActionsText;
    this.orderActionsTitle = orderActionsTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionHistoryBinding bind(
      @NonNull View rootView) {
    // Holds the id being looked up. When a lookup fails, the break leaves it set to that id, so
    // the exception below names the first missing view rather than the last one in the list.
    int id;
    missingId: {
      id = R.id.action_history_show_less;
      TextView showFewerActions = ViewBindings.findChildViewById(rootView, id);
      if (showFewerActions == null) {
        break missingId;
      }

      id = R.id.action_history_show_more;
      TextView showAllActions = ViewBindings.findChildViewById(rootView, id);
      if (showAllActions == null) {
        break missingId;
      }

      id = R.id.oms_order_actions;
      TextView orderActionsText = ViewBindings.findChildViewById(rootView, id);
      if (orderActionsText == null) {
        break missingId;
      }

      id = R.id.oms_order_actions_history_title;
      TextView orderActionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderActionsTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all four children have been found.
      return new ActionHistoryBinding((LinearLayout) rootView, showFewerActions,
          showAllActions, orderActionsText, orderActionsTitle);
    }
    // For example, if both show views exist but oms_order_actions does not, id still holds
    // R.id.oms_order_actions and the message ends with its full resource name, such as
    // "...:id/oms_order_actions".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
