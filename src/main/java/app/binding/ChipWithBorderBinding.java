/*
 * Binds a layout made of a single Material Chip: inflate builds it and can add it to a parent,
 * while bind casts the root to Chip directly with no id lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;
import com.melraren.mobile.android.R;

/**
 * The layout's root is the chip itself, so chipWithBorderView and getRoot return the same object.
 */
public final class ChipWithBorderBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip chipWithBorderView;

  private ChipWithBorderBinding(@NonNull Chip rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chipWithBorderView = chip;
  }

  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipWithBorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipWithBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chip_with_border, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipWithBorderBinding bind(@NonNull View rootView) {
    // Explicit check despite @NonNull, which is not enforced at run time; casting null would
    // succeed and leave the binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a Chip.
    Chip chip = (Chip) rootView;
    return new ChipWithBorderBinding((Chip) rootView, chip);
  }
}
