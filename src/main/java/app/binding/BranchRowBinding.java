/*
 * Wraps an already-inflated branch row, whose root is a RelativeLayout, in typed references to its
 * address, name, distance, directions and set-as-my-branch views. bind is the only entry point and
 * looks up each child by id in a fixed order. It stops at the first absent view, so later views
 * are not checked once an earlier one fails. The returned object only holds the references it was
 * given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class BranchRowBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressTextView;

  /**
   * Not a child view: bind fills this with the root itself, so container and getRoot() are the
   * same object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView getDirections;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout nameDistance;

  @NonNull
  public final View nameDistanceSeparator;

  @NonNull
  public final TextView setAsMyBranch;

  private BranchRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView addressTextView,
      @NonNull RelativeLayout container, @NonNull TextView distance,
      @NonNull ImageView getDirections, @NonNull TextView name,
      @NonNull RelativeLayout nameDistance, @NonNull View nameDistanceSeparator,
      @NonNull TextView setAsMyBranch) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.container = container;
    this.distance = distance;
    this.getDirections = getDirections;
    this.name = name;
    this.nameDistance = nameDistance;
    this.nameDistanceSeparator = nameDistanceSeparator;
    this.setAsMyBranch = setAsMyBranch;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BranchRowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single error exit: every lookup writes its id first, and break jumps
    // past the return to the throw, carrying the failing id.
    missingId: {
      id = R.id.address_text_view;
      TextView addressTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      // Taken directly from the root, so it needs no null check or id update.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.distance;
      TextView distance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.get_directions;
      ImageView getDirections = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (getDirections == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_distance;
      RelativeLayout nameDistance = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (nameDistance == null) {
        break missingId;
      }

      id = R.id.name_distance_separator;
      // Kept as a plain View, so any view type at this id is accepted.
      View nameDistanceSeparator = ViewBindings.findChildViewById(rootView, id);
      if (nameDistanceSeparator == null) {
        break missingId;
      }

      id = R.id.set_as_my_branch;
      TextView setAsMyBranch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (setAsMyBranch == null) {
        break missingId;
      }

      return new BranchRowBinding((RelativeLayout) rootView, addressTextView, container, distance,
          getDirections, name, nameDistance, nameDistanceSeparator, setAsMyBranch);
    }
    // For example, if the name lookup fails, id still holds R.id.name and the message ends in
    // ":id/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
