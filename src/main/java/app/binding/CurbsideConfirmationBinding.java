/*
 * Gives typed access to the views of the curbside confirmation screen, including a nested toolbar
 * binding. inflate builds the layout from activity_curbside_confirmation and passes its root to
 * bind. bind looks up eleven children in a fixed order and stops at the first one that is absent.
 * Only when all eleven are found does it call the private constructor. A missing child is reported
 * by resource name in a NullPointerException, so a layout edit that drops or renames an id fails
 * at bind time rather than when a field is used.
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

public final class CurbsideConfirmationBinding {
  @NonNull
  public final TextView branchLocation;

  @NonNull
  public final TextView branchLocationAddress;

  @NonNull
  public final LinearLayout curbsideSuccessHeaderView;

  @NonNull
  public final TextView ccMessage;

  @NonNull
  public final TextView numberOrderItems;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderNumberLabel;

  @NonNull
  public final ImageView orderImage;

  @NonNull
  public final TextView orderNumberTxt;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout myOrderProductImageView;

  /**
   * Not a view but a second binding built over the child with id toolbar; the toolbar's own views
   * are reached through this object.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private CurbsideConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout curbsideSuccessHeaderView, @NonNull TextView branchLocation,
      @NonNull TextView branchLocationAddress, @NonNull TextView ccMessage,
      @NonNull LinearLayout myOrderProductImageView, @NonNull TextView numberOrderItems,
      @NonNull ImageView orderImage, @NonNull TextView orderNumber,
      @NonNull TextView orderNumberLabel, @NonNull TextView orderNumberTxt,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.curbsideSuccessHeaderView = curbsideSuccessHeaderView;
    this.branchLocation = branchLocation;
    this.branchLocationAddress = branchLocationAddress;
    this.ccMessage = ccMessage;
    this.myOrderProductImageView = myOrderProductImageView;
    this.numberOrderItems = numberOrderItems;
    this.orderImage = orderImage;
    this.orderNumber = orderNumber;
    this.orderNumberLabel = orderNumberLabel;
    this.orderNumberTxt = orderNumberTxt;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root is neither attached nor given layout params generated by
   * a container.
   */
  @NonNull
  public static CurbsideConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurbsideConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater build layout
    // params for the root, while the attach itself is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_curbside_confirmation, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException, so the
    // caller must supply a parent whenever it asks for attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurbsideConfirmationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity_curbside_success_header_view;
      LinearLayout curbsideSuccessHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (curbsideSuccessHeaderView == null) {
        break missingId;
      }

      id = R.id.branch_location;
      TextView branchLocation = ViewBindings.findChildViewById(rootView, id);
      if (branchLocation == null) {
        break missingId;
      }

      id = R.id.branch_location_address;
      TextView branchLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (branchLocationAddress == null) {
        break missingId;
      }

      id = R.id.cc_message;
      TextView ccMessage = ViewBindings.findChildViewById(rootView, id);
      if (ccMessage == null) {
        break missingId;
      }

      id = R.id.my_order_product_image_view;
      LinearLayout myOrderProductImageView = ViewBindings.findChildViewById(rootView, id);
      if (myOrderProductImageView == null) {
        break missingId;
      }

      id = R.id.number_order_items;
      TextView numberOrderItems = ViewBindings.findChildViewById(rootView, id);
      if (numberOrderItems == null) {
        break missingId;
      }

      id = R.id.order_image;
      ImageView orderImage = ViewBindings.findChildViewById(rootView, id);
      if (orderImage == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_number_label;
      TextView orderNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberLabel == null) {
        break missingId;
      }

      id = R.id.order_number_txt;
      TextView orderNumberTxt = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View and handed to the nested binding's bind, which receives this child
      // as its root rather than the whole screen.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here, so it reaches the caller instead of
      // the missing-id message below.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // Reached only when all eleven lookups succeed. The root cast throws ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new CurbsideConfirmationBinding((LinearLayout) rootView, curbsideSuccessHeaderView,
          branchLocation, branchLocationAddress, ccMessage, myOrderProductImageView,
          numberOrderItems, orderImage, orderNumber, orderNumberLabel, orderNumberTxt,
          binding_toolbar);
    }
    // For example, if branch_location is absent, id was last set to R.id.branch_location, so the
    // message ends with its full resource name and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
