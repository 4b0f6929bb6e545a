/*
 * Inflates or binds a layout made of one Chip and keeps that chip for callers; the one-argument
 * inflate delegates with no parent and no attaching, and both inflate paths end in bind.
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
 * Binding for a layout whose root is a single Chip; rootView and chipWithoutBorderView always refer to the same
 * object.
 */
public final class ChipWithoutBorderBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip chipWithoutBorderView;

  private ChipWithoutBorderBinding(@NonNull Chip rootView, @NonNull Chip chipWithoutBorderView) {
    this.rootView = rootView;
    this.chipWithoutBorderView = chipWithoutBorderView;
  }

  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipWithoutBorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipWithoutBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated Chip, not parent, is returned; when attachToParent is
    // true the chip is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chip_without_border, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipWithoutBorderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException.
    Chip chipWithoutBorderView = (Chip) rootView;

    return new ChipWithoutBorderBinding((Chip) rootView, chipWithoutBorderView);
  }
}
