/*
 * Wraps a LinearLayout root with no child lookups. bind only rejects null and casts, throwing
 * ClassCastException for any other root type.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class SingleViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SingleViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleViewBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SingleViewBinding((LinearLayout) rootView);
  }
}
