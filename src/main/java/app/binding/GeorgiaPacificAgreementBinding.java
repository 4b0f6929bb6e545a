/*
 * Turns the agreement text layout into typed view references. inflate() creates the tree detached,
 * optionally adds it to a parent and hands it to bind(). bind() finds the agreement text and the
 * included toolbar, wraps the toolbar in a ToolbarBinding, and throws with the name of the first
 * id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Holds the views of the agreement text layout.
 */
public final class GeorgiaPacificAgreementBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreementText;

  /**
   * Not a separate child: bind() fills it with the root view, so it is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ToolbarBinding toolbar;

  private GeorgiaPacificAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreementText, @NonNull LinearLayout container,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.agreementText = agreementText;
    this.container = container;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeorgiaPacificAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeorgiaPacificAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind() gets the layout root. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_georgia_pacific_agreement_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeorgiaPacificAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_georgia_pacific_agreement_text;
      TextView agreementText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      // There is no lookup and no missing-id check here: the cast root doubles as container.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new GeorgiaPacificAgreementBinding((LinearLayout) rootView, agreementText, container,
          binding_toolbar);
    }
    // id holds the lookup that failed, either the agreement text or the toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
