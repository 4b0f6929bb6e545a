/*
 * Gives typed access to the add-shipping-label-info screen layout: a RelativeLayout root, its
 * labelsView LinearLayout and the toolbar included in it. Both inflate overloads inflate
 * R.layout.activity_add_shipping_label_info and pass the result to bind, which can also wrap a
 * view inflated elsewhere. bind finds each child by id and throws before construction if one is
 * absent, so no field of a built instance is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class AddShippingLabelInfoBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout labelsView;

  /**
   * A nested binding, not a raw view: bind finds the view under R.id.toolbar and hands it to
   * ToolbarPersistedSearchBinding.bind to wrap.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private AddShippingLabelInfoBinding(@NonNull RelativeLayout root, @NonNull LinearLayout labelsView,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.root = root;
    this.labelsView = labelsView;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddShippingLabelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddShippingLabelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout attributes become layout params; attaching is
    // done by hand so the returned view is this root, and attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_add_shipping_label_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddShippingLabelInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.labels_view;
      LinearLayout labelsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (labelsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      return new AddShippingLabelInfoBinding((RelativeLayout) rootView, labelsView, binding_toolbar
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
