/*
 * Binds a LinearLayout root that must contain one child LinearLayout with id ro_cart_labels_view,
 * and throws with that id's resource name if the child is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class RoCartLabelsBinding {
  private final LinearLayout rootView;

  public final LinearLayout roCartLabelsView;

  private RoCartLabelsBinding(LinearLayout rootView, LinearLayout roCartLabelsView) {
    this.rootView = rootView;
    this.roCartLabelsView = roCartLabelsView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RoCartLabelsBinding bind(View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    // The child is searched for only below the root, so a root that itself carries
    // ro_cart_labels_view does not satisfy the lookup.
    missingId: {
      id = R.id.ro_cart_labels_view;
      LinearLayout roCartLabelsView = ViewBindings.findChildViewById(rootView, id);
      if (roCartLabelsView == null) {
        break missingId;
      }

      // The root cast runs only after the child is found, so a root of the wrong type throws
      // ClassCastException here rather than the missing-view exception.
      return new RoCartLabelsBinding((LinearLayout) rootView, roCartLabelsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
