/*
 * Binds one row of a lists screen, resolving its favorite icon and the text views for name, owner
 * and status, product count, update date, location and beacon. inflate creates the row and passes
 * it to bind, which looks up seven children in order and treats the root itself as the content
 * layout. The first absent child ends binding with an exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;
import androidx.viewbinding.ViewBindings;

public final class ListsActivityRowBinding {
  private final LinearLayout root;

  public final TextView beaconTextView;

  public final ImageView favorite;

  public final TextView listName;

  /**
   * Not a separate child: it holds the same LinearLayout as root.
   */
  public final LinearLayout contentLayout;

  public final TextView locationTextView;

  public final TextView ownerAndListStatus;

  public final TextView productCount;

  public final TextView updatedDate;

  private ListsActivityRowBinding(LinearLayout root, TextView beaconTextView, ImageView favorite,
      TextView listName, LinearLayout contentLayout, TextView locationTextView,
      TextView ownerAndListStatus, TextView productCount, TextView updatedDate) {
    this.root = root;
    this.beaconTextView = beaconTextView;
    this.favorite = favorite;
    this.listName = listName;
    this.contentLayout = contentLayout;
    this.locationTextView = locationTextView;
    this.ownerAndListStatus = ownerAndListStatus;
    this.productCount = productCount;
    this.updatedDate = updatedDate;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Children are checked in declaration order, with contentLayout filled in between the list name
   * and location lookups.
   */
  public static ListsActivityRowBinding bind(View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = R.id.beacon_text_view;
      TextView beaconTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (beaconTextView == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageView favorite = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.list_name;
      TextView listName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listName == null) {
        break missingId;
      }

      // No lookup, so this step cannot fail on a missing id; a root that is not a LinearLayout
      // throws ClassCastException here, after the first three lookups.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.location_text_view;
      TextView locationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.owner_and_list_status;
      TextView ownerAndListStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ownerAndListStatus == null) {
        break missingId;
      }

      id = R.id.product_count;
      TextView productCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.updated_date;
      TextView updatedDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updatedDate == null) {
        break missingId;
      }

      // root and contentLayout receive the same rootView reference.
      return new ListsActivityRowBinding((LinearLayout) rootView, beaconTextView, favorite,
          listName, contentLayout, locationTextView, ownerAndListStatus, productCount, updatedDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passing a null parent works only with attachToParent false; otherwise addView throws a
   * NullPointerException.
   */
  public static ListsActivityRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.lists_activity_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
