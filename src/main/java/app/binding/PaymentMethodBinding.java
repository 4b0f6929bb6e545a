/*
 * Binds a LinearLayout screen holding a list, an included header and an included toolbar. inflate
 * builds the view from the activity_payment_method layout and delegates to bind. bind finds the
 * three IDs in order, wraps the header in PaymentMethodInfoBinding and the toolbar in
 * ToolbarPersistedSearchBinding, and throws a NullPointerException naming the first ID not found.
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

public final class PaymentMethodBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView paymentMethodRecyclerView;

  /**
   * Built from the view with ID payment_method_header_view, not from an ID named header.
   */
  @NonNull
  public final PaymentMethodInfoBinding header;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private PaymentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView paymentMethodRecyclerView,
      @NonNull PaymentMethodInfoBinding header,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.paymentMethodRecyclerView = paymentMethodRecyclerView;
    this.header = header;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_payment_method_recycler_view;
      RecyclerView paymentMethodRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodRecyclerView == null) {
        break missingId;
      }

      id = R.id.payment_method_header_view;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Wrapped as soon as its null check passes, before the toolbar is looked up, so a failure
      // inside this wrapping comes before any toolbar check.
      PaymentMethodInfoBinding binding_paymentMethodHeaderView = PaymentMethodInfoBinding.bind(header);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // Reached only with all three views found; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new PaymentMethodBinding((LinearLayout) rootView, paymentMethodRecyclerView,
          binding_paymentMethodHeaderView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
