/*
 * Holds direct references to the views of the curbside start screen, so callers can read and fill
 * the car, contact and parking fields without repeated lookups. inflate(inflater) passes a null
 * parent to the three-argument inflate, which inflates the layout and calls bind. bind finds 26
 * required views under the root in a fixed order and stops at the first one that is absent. The
 * toolbar is found as a plain view and handed to ToolbarPersistedSearchBinding.bind, which checks
 * its children. All fields are final and set once in the private constructor, so a binding never
 * changes after bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class CurbsideStartBinding {
  private final LinearLayout rootView;

  /**
   * Found under activity_curbside_error_header_view and assigned as a LinearLayout, so the layout
   * must declare that type or the assignment in bind throws a ClassCastException.
   */
  public final LinearLayout errorHeaderView;

  public final ScrollView startView;

  public final TextView branchLocation;

  public final TextView branchLocationAddress;

  /**
   * Each text field comes as a pair: the TextInputEditText holds the typed value and the matching
   * TextInputLayout wraps it and shows its hint or error. Field names drop the my_ prefix of their
   * IDs; for example, carColorInput comes from my_car_color_input.
   */
  public final TextInputEditText carColorInput;

  public final TextInputLayout carColorLayout;

  public final TextInputEditText carMakeModelInput;

  public final TextInputLayout carMakeModelLayout;

  public final TextView contactInformation;

  public final TextInputEditText nameInput;

  public final TextInputLayout nameLayout;

  /**
   * Bound from my_order_product_image_view; it is a LinearLayout container, not an image, and the
   * only ImageView here is orderImage.
   */
  public final LinearLayout orderProductImageView;

  public final TextView parkingInformation;

  public final TextInputEditText parkingSpotInput;

  public final TextInputLayout parkingSpotLayout;

  public final TextInputEditText phoneNumberInput;

  public final TextInputLayout phoneNumberLayout;

  /**
   * noParkingSpot and parkingSpot are bound one by one, next to parkingOrNoParkingGroup, so either
   * button can be read or checked directly without going through the group.
   */
  public final RadioButton noParkingSpot;

  /**
   * Bound from number_order_items, so the field name and the ID differ in word order.
   */
  public final TextView numberOfItems;

  public final ImageView orderImage;

  public final TextView orderNumber;

  public final TextView orderNumberLabel;

  public final RadioGroup parkingOrNoParkingGroup;

  public final RadioButton parkingSpot;

  /**
   * Bound from pickup_a_different_order.
   */
  public final TextView pickupDifferentOrder;

  /**
   * A nested binding, not a raw view: by the time this object exists, its own bind has already
   * checked the toolbar's children.
   */
  public final ToolbarPersistedSearchBinding toolbar;

  /**
   * Takes the views by position, in the same order bind passes them. Many parameters share a type
   * (TextView, TextInputEditText, TextInputLayout), so swapping two of them would still compile
   * and would silently wire a field to the wrong view.
   */
  private CurbsideStartBinding(LinearLayout rootView, LinearLayout errorHeaderView,
      ScrollView startView, TextView branchLocation, TextView branchLocationAddress,
      TextInputEditText carColorInput, TextInputLayout carColorLayout,
      TextInputEditText carMakeModelInput, TextInputLayout carMakeModelLayout,
      TextView contactInformation, TextInputEditText nameInput, TextInputLayout nameLayout,
      LinearLayout orderProductImageView, TextView parkingInformation,
      TextInputEditText parkingSpotInput, TextInputLayout parkingSpotLayout,
      TextInputEditText phoneNumberInput, TextInputLayout phoneNumberLayout,
      RadioButton noParkingSpot, TextView numberOfItems, ImageView orderImage, TextView orderNumber,
      TextView orderNumberLabel, RadioGroup parkingOrNoParkingGroup, RadioButton parkingSpot,
      TextView pickupDifferentOrder, ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.errorHeaderView = errorHeaderView;
    this.startView = startView;
    this.branchLocation = branchLocation;
    this.branchLocationAddress = branchLocationAddress;
    this.carColorInput = carColorInput;
    this.carColorLayout = carColorLayout;
    this.carMakeModelInput = carMakeModelInput;
    this.carMakeModelLayout = carMakeModelLayout;
    this.contactInformation = contactInformation;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.orderProductImageView = orderProductImageView;
    this.parkingInformation = parkingInformation;
    this.parkingSpotInput = parkingSpotInput;
    this.parkingSpotLayout = parkingSpotLayout;
    this.phoneNumberInput = phoneNumberInput;
    this.phoneNumberLayout = phoneNumberLayout;
    this.noParkingSpot = noParkingSpot;
    this.numberOfItems = numberOfItems;
    this.orderImage = orderImage;
    this.orderNumber = orderNumber;
    this.orderNumberLabel = orderNumberLabel;
    this.parkingOrNoParkingGroup = parkingOrNoParkingGroup;
    this.parkingSpot = parkingSpot;
    this.pickupDifferentOrder = pickupDifferentOrder;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no container: with a null parent and attachToParent false, the root gets no
   * layout parameters from a parent until it is added somewhere.
   */
  public static CurbsideStartBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CurbsideStartBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached, so the returned view is the layout's own root rather than the
    // parent, which is what bind needs; a given parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.activity_curbside_start, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CurbsideStartBinding bind(View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // Each step stores the ID in id before the lookup, so on a break id holds the ID that was
      // not found. For example, if my_name_input is absent, the nine lookups before it succeed and
      // the exception names my_name_input.
      id = R.id.activity_curbside_error_header_view;
      LinearLayout errorHeaderView = ViewBindings.findChildViewById(view, id);
      if (errorHeaderView == null) {
        break missingId;
      }

      id = R.id.activity_curbside_start_view;
      ScrollView startView = ViewBindings.findChildViewById(view, id);
      if (startView == null) {
        break missingId;
      }

      id = R.id.branch_location;
      TextView branchLocation = ViewBindings.findChildViewById(view, id);
      if (branchLocation == null) {
        break missingId;
      }

      id = R.id.branch_location_address;
      TextView branchLocationAddress = ViewBindings.findChildViewById(view, id);
      if (branchLocationAddress == null) {
        break missingId;
      }

      id = R.id.my_car_color_input;
      TextInputEditText carColorInput = ViewBindings.findChildViewById(view, id);
      if (carColorInput == null) {
        break missingId;
      }

      id = R.id.my_car_color_layout;
      TextInputLayout carColorLayout = ViewBindings.findChildViewById(view, id);
      if (carColorLayout == null) {
        break missingId;
      }

      id = R.id.my_car_make_model_input;
      TextInputEditText carMakeModelInput = ViewBindings.findChildViewById(view, id);
      if (carMakeModelInput == null) {
        break missingId;
      }

      id = R.id.my_car_make_model_layout;
      TextInputLayout carMakeModelLayout = ViewBindings.findChildViewById(view, id);
      if (carMakeModelLayout == null) {
        break missingId;
      }

      id = R.id.my_contact_information;
      TextView contactInformation = ViewBindings.findChildViewById(view, id);
      if (contactInformation == null) {
        break missingId;
      }

      id = R.id.my_name_input;
      TextInputEditText nameInput = ViewBindings.findChildViewById(view, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.my_name_layout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(view, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.my_order_product_image_view;
      LinearLayout orderProductImageView = ViewBindings.findChildViewById(view, id);
      if (orderProductImageView == null) {
        break missingId;
      }

      id = R.id.my_parking_information;
      TextView parkingInformation = ViewBindings.findChildViewById(view, id);
      if (parkingInformation == null) {
        break missingId;
      }

      id = R.id.my_parking_spot_input;
      TextInputEditText parkingSpotInput = ViewBindings.findChildViewById(view, id);
      if (parkingSpotInput == null) {
        break missingId;
      }

      id = R.id.my_parking_spot_layout;
      TextInputLayout parkingSpotLayout = ViewBindings.findChildViewById(view, id);
      if (parkingSpotLayout == null) {
        break missingId;
      }

      id = R.id.my_phone_number_input;
      TextInputEditText phoneNumberInput = ViewBindings.findChildViewById(view, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.my_phone_number_layout;
      TextInputLayout phoneNumberLayout = ViewBindings.findChildViewById(view, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.no_parking_spot;
      RadioButton noParkingSpot = ViewBindings.findChildViewById(view, id);
      if (noParkingSpot == null) {
        break missingId;
      }

      id = R.id.number_order_items;
      TextView numberOfItems = ViewBindings.findChildViewById(view, id);
      if (numberOfItems == null) {
        break missingId;
      }

      id = R.id.order_image;
      ImageView orderImage = ViewBindings.findChildViewById(view, id);
      if (orderImage == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(view, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_number_label;
      TextView orderNumberLabel = ViewBindings.findChildViewById(view, id);
      if (orderNumberLabel == null) {
        break missingId;
      }

      id = R.id.parking_or_no_parking_group;
      RadioGroup parkingOrNoParkingGroup = ViewBindings.findChildViewById(view, id);
      if (parkingOrNoParkingGroup == null) {
        break missingId;
      }

      id = R.id.parking_spot;
      RadioButton parkingSpot = ViewBindings.findChildViewById(view, id);
      if (parkingSpot == null) {
        break missingId;
      }

      id = R.id.pickup_a_different_order;
      TextView pickupDifferentOrder = ViewBindings.findChildViewById(view, id);
      if (pickupDifferentOrder == null) {
        break missingId;
      }

      // Looked up last. The toolbar root goes to ToolbarPersistedSearchBinding.bind, and any
      // missing-view exception from that call reaches the caller unchanged.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The root is cast to LinearLayout, so the layout's top element must be one; the argument
      // order must match the constructor exactly.
      return new CurbsideStartBinding((LinearLayout) view, errorHeaderView, startView, branchLocation, branchLocationAddress, carColorInput, carColorLayout, carMakeModelInput, carMakeModelLayout, contactInformation, nameInput, nameLayout, orderProductImageView, parkingInformation, parkingSpotInput, parkingSpotLayout, phoneNumberInput, phoneNumberLayout, noParkingSpot, numberOfItems, orderImage, orderNumber, orderNumberLabel, parkingOrNoParkingGroup, parkingSpot, pickupDifferentOrder, binding_toolbar);
    }
    // Reached only through a break; getResourceName turns the int ID into its full resource name
    // for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
