/*
 * Wraps the activity_default_pick_up_branch layout in one object that holds typed references to
 * sixteen of its descendants, one of them wrapped in a ToolbarBinding. Both inflate overloads end
 * in bind. bind finds each child by id under the root and stops at the first one that is absent;
 * otherwise it passes them all to the private constructor in a single call. Instances come only
 * from these static factories, and their fields never change afterwards, so callers read views
 * straight from the fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class DefaultPickupBranchBinding {
  /**
   * Kept private and exposed through getRoot; it is the very view handed to bind, cast to
   * LinearLayout, not a copy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView changeButton;

  @NonNull
  public final LinearLayout activityDefaultPickupBranchChangeLayout;

  @NonNull
  public final TextView curbsidePickupAvailable;

  @NonNull
  public final ScrollView detailsView;

  @NonNull
  public final TextView direction;

  @NonNull
  public final TextView fax;

  @NonNull
  public final LinearLayout faxLayout;

  @NonNull
  public final LinearLayout activityHasDefaultPickupBranchLayout;

  @NonNull
  public final LinearLayout activityHasNoDefaultPickupBranchLayout;

  @NonNull
  public final TextView hasNoDefaultText;

  @NonNull
  public final TextView hours;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView selectDefaultBranch;

  /**
   * Holds the binding that ToolbarBinding.bind built from the view under R.id.toolbar, not that
   * view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Arguments are positional and ordered differently from the fields; many share the type TextView
   * or LinearLayout, so a swapped argument in bind still compiles and silently wires the wrong
   * view to a field.
   */
  private DefaultPickupBranchBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView changeButton, @NonNull LinearLayout changeLayout,
      @NonNull TextView curbsidePickupAvailable, @NonNull ScrollView detailsView,
      @NonNull TextView direction, @NonNull TextView fax, @NonNull LinearLayout faxLayout,
      @NonNull TextView hours, @NonNull TextView name, @NonNull TextView phone,
      @NonNull LinearLayout hasDefaultLayout, @NonNull LinearLayout hasNoDefaultLayout,
      @NonNull TextView hasNoDefaultText, @NonNull TextView selectDefaultBranch,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.address = address;
    this.changeButton = changeButton;
    this.activityDefaultPickupBranchChangeLayout = changeLayout;
    this.curbsidePickupAvailable = curbsidePickupAvailable;
    this.detailsView = detailsView;
    this.direction = direction;
    this.fax = fax;
    this.faxLayout = faxLayout;
    this.hours = hours;
    this.name = name;
    this.phone = phone;
    this.activityHasDefaultPickupBranchLayout = hasDefaultLayout;
    this.activityHasNoDefaultPickupBranchLayout = hasNoDefaultLayout;
    this.hasNoDefaultText = hasNoDefaultText;
    this.selectDefaultBranch = selectDefaultBranch;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultPickupBranchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultPickupBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, because inflating with attach set would
    // return the parent rather than the layout root; parent is still used here to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_default_pick_up_branch, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException; the
    // nullable parent is only valid with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultPickupBranchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block with its id.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the failed id;
    // when all sixteen lookups succeed the block returns, and the lines after it never run.
    missingId: {
      id = R.id.activity_default_pickup_branch_address;
      // The generic result is cast at this assignment, so a view with this id but another widget
      // class throws ClassCastException here instead of giving the missing-view message.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.activity_default_pickup_branch_change;
      TextView changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.activity_default_pickup_branch_change_layout;
      LinearLayout changeLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeLayout == null) {
        break missingId;
      }

      id = R.id.activity_default_pickup_branch_curbside_pickup_available;
      TextView curbsidePickupAvailable = ViewBindings.findChildViewById(rootView, id);
      if (curbsidePickupAvailable == null) {
        break missingId;
      }

      id = R.id.activity_default_pickup_branch_details_view;
      ScrollView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.activity_default_pickup_branch_direction;
      TextView direction = ViewBindings.findChildViewById(rootView, id);
      if (direction == null) {
        break missingId;
      }

      id = R.id.activity_default_pickup_branch_fax;
      TextView fax = ViewBindings.findChildViewById(rootView, id);
      if (fax == null) {
        break missingId;
      }

      id = R.id.activity_default_pickup_branch_fax_layout;
      LinearLayout faxLayout = ViewBindings.findChildViewById(rootView, id);
      if (faxLayout == null) {
        break missingId;
      }

      id = R.id.activity_default_pickup_branch_hours;
      TextView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.activity_default_pickup_branch_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.activity_default_pickup_branch_phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.activity_has_default_pickup_branch_layout;
      LinearLayout hasDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (hasDefaultLayout == null) {
        break missingId;
      }

      id = R.id.activity_has_no_default_pickup_branch_layout;
      LinearLayout hasNoDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (hasNoDefaultLayout == null) {
        break missingId;
      }

      id = R.id.activity_has_no_default_pickup_branch_text;
      TextView hasNoDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (hasNoDefaultText == null) {
        break missingId;
      }

      id = R.id.activity_select_a_default_branch;
      TextView selectDefaultBranch = ViewBindings.findChildViewById(rootView, id);
      if (selectDefaultBranch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View and bound separately; an error inside
      // ToolbarBinding.bind propagates from that call with its own message.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast of rootView happens only here, so a root that is not a LinearLayout passes every
      // lookup and then throws ClassCastException.
      return new DefaultPickupBranchBinding((LinearLayout) rootView, address, changeButton,
          changeLayout, curbsidePickupAvailable, detailsView, direction, fax, faxLayout, hours,
          name, phone, hasDefaultLayout, hasNoDefaultLayout, hasNoDefaultText, selectDefaultBranch,
          binding_toolbar);
    }
    // Example: if the fax view is absent, the block breaks with id equal to
    // R.id.activity_default_pickup_branch_fax, and getResourceName turns it into a name such as
    // <package>:id/activity_default_pickup_branch_fax for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return true on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
