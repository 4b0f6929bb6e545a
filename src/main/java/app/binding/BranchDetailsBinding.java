/*
 * Binds the branch_details card layout to typed fields. bind casts the root to CardView, looks up
 * ten required descendants by ID in a fixed order, turns the header view into a nested
 * BranchRowBinding, and hands everything to the private constructor. inflate only inflates the
 * layout and then delegates to bind, so every path checks the same views. The first ID that cannot
 * be found is reported by resource name in a NullPointerException, and no instance is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class BranchDetailsBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same CardView object as rootView, because bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final CardView rootCardAlias;

  @NonNull
  public final LinearLayout detailsContainer;

  /**
   * Holds the binding built over the view found under branch_details_container_header, not that
   * view itself.
   */
  @NonNull
  public final BranchRowBinding detailsHeaderBinding;

  @NonNull
  public final ImageView call;

  @NonNull
  public final RelativeLayout callContainer;

  @NonNull
  public final LinearLayout curbsidePickupAvailable;

  @NonNull
  public final TextView faxText;

  @NonNull
  public final LinearLayout faxContainer;

  @NonNull
  public final TextView hours;

  @NonNull
  public final LinearLayout hoursContainer;

  @NonNull
  public final TextView phoneText;

  private BranchDetailsBinding(@NonNull CardView rootView, @NonNull CardView rootCardAlias,
      @NonNull LinearLayout detailsContainer, @NonNull BranchRowBinding detailsHeaderBinding,
      @NonNull ImageView callIcon, @NonNull RelativeLayout callContainer,
      @NonNull LinearLayout curbsidePickupAvailable, @NonNull TextView faxText,
      @NonNull LinearLayout faxContainer, @NonNull TextView hoursText,
      @NonNull LinearLayout hoursContainer, @NonNull TextView phoneText) {
    this.rootView = rootView;
    this.rootCardAlias = rootCardAlias;
    this.detailsContainer = detailsContainer;
    this.detailsHeaderBinding = detailsHeaderBinding;
    // Some fields take differently named arguments: call is filled from callIcon, which bind finds
    // under R.id.call, and hours is filled from hoursText.
    this.call = callIcon;
    this.callContainer = callContainer;
    this.curbsidePickupAvailable = curbsidePickupAvailable;
    this.faxText = faxText;
    this.faxContainer = faxContainer;
    this.hours = hoursText;
    this.hoursContainer = hoursContainer;
    this.phoneText = phoneText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BranchDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes parent only for layout params and attaches by hand afterwards, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.branch_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BranchDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException instead of the missing-ID exception.
      CardView rootCard = (CardView) rootView;

      id = R.id.branch_details_container;
      // findChildViewById returns null when no descendant has the ID. The declared type of the
      // assignment casts the result, so a view of another class with that ID throws
      // ClassCastException here.
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.branch_details_container_header;
      View detailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeader == null) {
        break missingId;
      }
      // The nested bind runs as soon as the header is found, so any exception from
      // BranchRowBinding.bind surfaces before the remaining IDs are checked.
      BranchRowBinding detailsHeaderBinding = BranchRowBinding.bind(detailsHeader);

      id = R.id.call;
      ImageView callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.call_container;
      RelativeLayout callContainer = ViewBindings.findChildViewById(rootView, id);
      if (callContainer == null) {
        break missingId;
      }

      id = R.id.curbside_pickup_available;
      LinearLayout curbsidePickupAvailable = ViewBindings.findChildViewById(rootView, id);
      if (curbsidePickupAvailable == null) {
        break missingId;
      }

      id = R.id.fax;
      TextView faxText = ViewBindings.findChildViewById(rootView, id);
      if (faxText == null) {
        break missingId;
      }

      id = R.id.fax_container;
      LinearLayout faxContainer = ViewBindings.findChildViewById(rootView, id);
      if (faxContainer == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hoursText = ViewBindings.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      id = R.id.hours_container;
      LinearLayout hoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (hoursContainer == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      return new BranchDetailsBinding((CardView) rootView, rootCard, detailsContainer,
          detailsHeaderBinding, callIcon, callContainer, curbsidePickupAvailable, faxText,
          faxContainer, hoursText, hoursContainer, phoneText);
    }
    // Reached only through a break. getResourceName turns the stored numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
