/*
 * Turns the change payment method layout into typed view references. inflate() builds the tree
 * detached, optionally adds it to a parent and hands the root to bind(). bind() finds the website
 * link text, the payment method list and the included toolbar by id, and wraps the toolbar in a
 * ToolbarBinding before it builds the holder. It stops at the first missing view and throws with
 * that view's resource name, so a constructed instance never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Holds the views of the change payment method layout.
 */
public final class ChangePaymentMethodBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addNewPaymentMethodVisitWebsite;

  @NonNull
  public final ListView paymentMethods;

  @NonNull
  public final ToolbarBinding toolbar;

  private ChangePaymentMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addNewPaymentMethodVisitWebsite,
      @NonNull ListView paymentMethods, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.addNewPaymentMethodVisitWebsite = addNewPaymentMethodVisitWebsite;
    this.paymentMethods = paymentMethods;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so the layout root, not the parent, is returned and
    // handed to bind(). A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_new_payment_method_visit_melraren_website;
      TextView addNewPaymentMethodVisitWebsite = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addNewPaymentMethodVisitWebsite == null) {
        break missingId;
      }

      id = R.id.payment_methods;
      // Cast to ListView; if the view with this id is some other type, bind() fails with
      // ClassCastException instead of reporting the view as missing.
      ListView paymentMethods = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethods == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root must be a RelativeLayout for this cast to succeed.
      return new ChangePaymentMethodBinding((RelativeLayout) rootView,
          addNewPaymentMethodVisitWebsite, paymentMethods, binding_toolbar);
    }
    // id holds whichever of the three lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
