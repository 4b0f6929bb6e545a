/*
 * Binds the checkout settings layout, a LinearLayout root holding one RecyclerView, to typed
 * fields. Both inflate overloads inflate the layout and end in bind. A caller holding an already
 * inflated root can call bind directly. bind finds the RecyclerView by id and returns the binding,
 * or throws a NullPointerException naming the id when the view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class CheckoutSettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so every instance comes from bind, after the child has been found and cast.
   */
  private CheckoutSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent as false, so it uses parent only to build layout
    // parameters. Attaching happens by hand below, and needs a non-null parent whenever it is
    // requested.
    View root = inflater.inflate(R.layout.activity_checkout_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the return and falls through
    // to the exception with id still set.
    missingId: {
      id = R.id.activity_checkout_settings_recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast expects the layout's top element to be a LinearLayout; any other type throws
      // a ClassCastException here.
      return new CheckoutSettingsBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
