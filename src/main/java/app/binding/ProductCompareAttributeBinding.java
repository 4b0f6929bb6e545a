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
 * Binding for one attribute value cell. valueContainer and getRoot() return the same ConstraintLayout.
 */
public final class ProductCompareAttributeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ConstraintLayout valueContainer;

  private ProductCompareAttributeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView valueText, @NonNull ConstraintLayout valueContainer) {
    this.rootView = rootView;
    this.valueText = valueText;
    this.valueContainer = valueContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates unattached, then adds the root to parent only when attachToParent is true.
   * parent must be non-null then.
   */
  @NonNull
  public static ProductCompareAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_compare_attribute_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCompareAttributeBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.product_compare_attribute_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // valueContainer is the root cast, not a lookup, so it is never reported missing. A root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout valueContainer = (ConstraintLayout) rootView;

      return new ProductCompareAttributeBinding((ConstraintLayout) rootView, valueText,
          valueContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
