/*
 * Binds the pending-order-types screen, a LinearLayout root holding one RecyclerView. Either
 * inflate overload builds the layout and then calls bind, which finds the list by id and throws a
 * NullPointerException naming that id if it is absent.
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

public final class PendingOrderTypesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView pendingOrderTypesRecyclerView;

  private PendingOrderTypesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView pendingOrderTypesRecyclerView) {
    this.rootView = rootView;
    this.pendingOrderTypesRecyclerView = pendingOrderTypesRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingOrderTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent-derived layout params;
    // it is attached later, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingOrderTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pending_order_types, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingOrderTypesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_pending_order_types_recycler_view;
      RecyclerView pendingOrderTypesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrderTypesRecyclerView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a LinearLayout or this throws
      // ClassCastException.
      return new PendingOrderTypesBinding((LinearLayout) rootView, pendingOrderTypesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
