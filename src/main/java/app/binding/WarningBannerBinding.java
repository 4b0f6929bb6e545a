/*
 * Wraps the warning banner layout's root LinearLayout, created by inflate or by bind on an
 * existing view. Every path ends in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

/**
 * Binds the warning banner; only its root is referenced.
 */
public final class WarningBannerBinding {
  @NonNull
  private final LinearLayout rootView;

  private WarningBannerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The banner is added by hand so that the banner, not the parent, becomes the binding's root.
    View root = inflater.inflate(R.layout.warning_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningBannerBinding bind(@NonNull View rootView) {
    // A null view fails fast with a named exception. A root that is not a LinearLayout throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new WarningBannerBinding((LinearLayout) rootView);
  }
}
