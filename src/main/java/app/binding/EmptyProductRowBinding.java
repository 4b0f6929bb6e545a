/*
 * Wraps the empty product row layout, which exposes no child views, so binding only keeps the
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

public final class EmptyProductRowBinding {
  @NonNull
  private final View rootView;

  private EmptyProductRowBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_product_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The parent must be non-null when attachToParent is true, because addView is called on it.
    return bind(root);
  }

  @NonNull
  public static EmptyProductRowBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so this explicit check is the only validation the
    // row gets.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyProductRowBinding(rootView);
  }
}
