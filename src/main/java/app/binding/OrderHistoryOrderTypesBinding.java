/*
 * Gives typed access to the activity_order_history_order_types layout: one recycler view plus the
 * LinearLayout root. inflate builds the tree detached, adds it to a parent if asked, and hands it
 * to bind. bind finds the recycler view by id or throws naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OrderHistoryOrderTypesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView activityOrderHistoryOrderTypesRecyclerView;

  /**
   * container is not looked up by id. It is the root view itself, so container and getRoot()
   * return the same object.
   */
  @NonNull
  public final LinearLayout container;

  private OrderHistoryOrderTypesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView activityOrderHistoryOrderTypesRecyclerView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.activityOrderHistoryOrderTypesRecyclerView = activityOrderHistoryOrderTypesRecyclerView;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHistoryOrderTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderHistoryOrderTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and adds the view by hand, so a null parent is allowed
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_order_history_order_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHistoryOrderTypesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.activity_order_history_order_types_recycler_view;
      RecyclerView activityOrderHistoryOrderTypesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityOrderHistoryOrderTypesRecyclerView == null) {
        break missingId;
      }

      // Only one id is searched. The container comes from casting the root, which throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      return new OrderHistoryOrderTypesBinding((LinearLayout) rootView,
          activityOrderHistoryOrderTypesRecyclerView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
