/*
 * Binds the row layout ks_program_row_v2 to typed fields for its address, name and type text, a
 * divider view and the row root. inflate builds the row and calls bind, which checks four child
 * ids in order and throws on the first one that is missing.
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

public final class ProgramRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout row;

  /**
   * Filled from the constructor's separator argument, found by id ks_program_row_divider. It is
   * typed as a plain View, so any view class at that id is accepted.
   */
  @NonNull
  public final View ksProgramRowDivider;

  /**
   * Filled from the constructor's title argument, which is the view with id ks_program_row_name.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView type;

  private ProgramRowBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull LinearLayout row, @NonNull View separator, @NonNull TextView title,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.address = address;
    this.row = row;
    this.ksProgramRowDivider = separator;
    this.name = title;
    this.type = type;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ks_program_row_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramRowBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ks_program_row_address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // The row is the root itself, so it needs no id lookup; it and rootView end up as the same
      // object.
      LinearLayout row = (LinearLayout) rootView;

      id = R.id.ks_program_row_divider;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.ks_program_row_name;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ks_program_type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Argument order must match the constructor, where separator and title are stored in
      // ksProgramRowDivider and name.
      return new ProgramRowBinding((LinearLayout) rootView, address, row, separator, title, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
