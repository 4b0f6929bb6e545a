/*
 * Binds the ks_bin_location_cell layout. inflate creates the LinearLayout root, and bind finds
 * four required descendants: two TextViews, a plain View and an ImageView, which it stores in
 * final fields along with the root. Both entry points end in bind, which throws a
 * NullPointerException naming the first ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class KsBinLocationCellBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView binLocation;

  @NonNull
  public final TextView binLocationLabel;

  /**
   * Declared as a plain View, so a view of any class under bin_location_spaces is accepted without
   * a cast failure.
   */
  @NonNull
  public final View binLocationSpaces;

  @NonNull
  public final ImageView editBinLocation;

  private KsBinLocationCellBinding(@NonNull LinearLayout rootView, @NonNull TextView binLocation,
      @NonNull TextView binLocationLabel, @NonNull View binLocationSpaces,
      @NonNull ImageView editBinLocation) {
    this.rootView = rootView;
    this.binLocation = binLocation;
    this.binLocationLabel = binLocationLabel;
    this.binLocationSpaces = binLocationSpaces;
    this.editBinLocation = editBinLocation;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KsBinLocationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, which needs a non-null parent when
    // attachToParent is true; with false, parent only supplies layout params.
    View root = inflater.inflate(R.layout.ks_bin_location_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KsBinLocationCellBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run in the order bin_location, bin_location_lbl, bin_location_spaces,
    // edit_bin_location, and id is overwritten each time. So if the last two are absent, the
    // message names bin_location_spaces, the first of them reached.
    missingId: {
      id = R.id.bin_location;
      TextView binLocation = ViewBindings.findChildViewById(rootView, id);
      if (binLocation == null) {
        break missingId;
      }

      id = R.id.bin_location_lbl;
      TextView binLocationLabel = ViewBindings.findChildViewById(rootView, id);
      if (binLocationLabel == null) {
        break missingId;
      }

      id = R.id.bin_location_spaces;
      View binLocationSpaces = ViewBindings.findChildViewById(rootView, id);
      if (binLocationSpaces == null) {
        break missingId;
      }

      id = R.id.edit_bin_location;
      ImageView editBinLocation = ViewBindings.findChildViewById(rootView, id);
      if (editBinLocation == null) {
        break missingId;
      }

      return new KsBinLocationCellBinding((LinearLayout) rootView, binLocation, binLocationLabel,
          binLocationSpaces, editBinLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
