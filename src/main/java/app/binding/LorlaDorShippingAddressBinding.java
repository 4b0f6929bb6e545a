/*
 * Binds the lorlador shipping address layout. inflate builds the tree from
 * activity_lorlador_shipping_address and passes it to bind. bind looks up sixteen child views and
 * then the toolbar by ID in a fixed order, and returns them in one immutable object. Field names
 * follow the layout IDs, while the constructor takes shorter parameter names that it assigns one
 * for one in the same order. If any view is missing, bind stops at the first absent ID and throws
 * a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the lorlador shipping address form views. Address 1, address 2, city, state and zip code
 * each have a value view, an error container and a label. The program text and the toolbar are
 * also required.
 */
public final class LorlaDorShippingAddressBinding {
  /**
   * Root taken from the view handed to bind. Every other field is a descendant of it, because each
   * lookup searches below this view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the first address line is an AutoCompleteTextView; address 2, city and zip code are
   * EditText. bind casts each lookup to these exact types, so changing a widget type in the layout
   * means changing the field and its cast together.
   */
  @NonNull
  public final AutoCompleteTextView activityLorladorShippingAddress1;

  @NonNull
  public final LinearLayout activityLorladorShippingAddress1ErrorContainer;

  @NonNull
  public final TextView activityLorladorShippingAddress1Label;

  @NonNull
  public final EditText activityLorladorShippingAddress2;

  @NonNull
  public final LinearLayout activityLorladorShippingAddress2ErrorContainer;

  @NonNull
  public final TextView activityLorladorShippingAddress2Label;

  @NonNull
  public final EditText activityLorladorShippingAddressCity;

  @NonNull
  public final LinearLayout activityLorladorShippingAddressCityErrorContainer;

  @NonNull
  public final TextView activityLorladorShippingAddressCityLabel;

  @NonNull
  public final TextView programText;

  /**
   * The state value is a plain TextView, not an EditText like the other value views, which matches
   * its cast in bind.
   */
  @NonNull
  public final TextView activityLorladorShippingAddressState;

  /**
   * The state error container and state label drop the activity_lorlador_shipping_address prefix
   * from their field names, although bind finds them by the prefixed IDs.
   */
  @NonNull
  public final LinearLayout stateErrorContainer;

  @NonNull
  public final TextView stateLabel;

  @NonNull
  public final EditText activityLorladorShippingAddressZipcode;

  @NonNull
  public final LinearLayout activityLorladorShippingAddressZipcodeErrorContainer;

  @NonNull
  public final TextView activityLorladorShippingAddressZipcodeLabel;

  /**
   * Binding built by bind from the view found under the R.id.toolbar ID, rather than the raw
   * toolbar view.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  /**
   * Eighteen arguments in the same order as the fields. bind passes them by position, so
   * reordering one side without the other would still compile and silently swap same-typed views
   * such as the TextView labels or LinearLayout error containers.
   */
  private LorlaDorShippingAddressBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView address1Input,
      @NonNull LinearLayout address1ErrorContainer, @NonNull TextView address1Label,
      @NonNull EditText address2Input, @NonNull LinearLayout address2ErrorContainer,
      @NonNull TextView address2Label, @NonNull EditText cityInput,
      @NonNull LinearLayout cityErrorContainer, @NonNull TextView cityLabel,
      @NonNull TextView programText, @NonNull TextView stateText,
      @NonNull LinearLayout stateErrorContainer, @NonNull TextView stateLabel,
      @NonNull EditText zipcodeInput, @NonNull LinearLayout zipcodeErrorContainer,
      @NonNull TextView zipcodeLabel, @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.activityLorladorShippingAddress1 = address1Input;
    this.activityLorladorShippingAddress1ErrorContainer = address1ErrorContainer;
    this.activityLorladorShippingAddress1Label = address1Label;
    this.activityLorladorShippingAddress2 = address2Input;
    this.activityLorladorShippingAddress2ErrorContainer = address2ErrorContainer;
    this.activityLorladorShippingAddress2Label = address2Label;
    this.activityLorladorShippingAddressCity = cityInput;
    this.activityLorladorShippingAddressCityErrorContainer = cityErrorContainer;
    this.activityLorladorShippingAddressCityLabel = cityLabel;
    this.programText = programText;
    this.activityLorladorShippingAddressState = stateText;
    this.stateErrorContainer = stateErrorContainer;
    this.stateLabel = stateLabel;
    this.activityLorladorShippingAddressZipcode = zipcodeInput;
    this.activityLorladorShippingAddressZipcodeErrorContainer = zipcodeErrorContainer;
    this.activityLorladorShippingAddressZipcodeLabel = zipcodeLabel;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LorlaDorShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LorlaDorShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root itself, which bind needs. When
    // attachToParent is true, attaching happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_lorlador_shipping_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LorlaDorShippingAddressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.activity_lorlador_shipping_address_1;
      // The null check does not cover the type. A view with this ID but another class throws
      // ClassCastException here instead of reaching the missing-view message.
      AutoCompleteTextView address1Input = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (address1Input == null) {
        break missingId;
      }

      id = R.id.activity_lorlador_shipping_address_1_error_container;
      LinearLayout address1ErrorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (address1ErrorContainer == null) {
        break missingId;
      }

      id = R.id.activity_lorlador_shipping_address_1_label;
      TextView address1Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (address1Label == null) {
        break missingId;
      }

      id = R.id.activity_lorlador_shipping_address_2;
      EditText address2Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (address2Input == null) {
        break missingId;
      }

      id = R.id.activity_lorlador_shipping_address_2_error_container;
      LinearLayout address2ErrorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (address2ErrorContainer == null) {
        break missingId;
      }

      id = R.id.activity_lorlador_shipping_address_2_label;
      TextView address2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (address2Label == null) {
        break missingId;
      }

      id = R.id.activity_lorlador_shipping_address_city;
      EditText cityInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.activity_lorlador_shipping_address_city_error_container;
      LinearLayout cityErrorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cityErrorContainer == null) {
        break missingId;
      }

      id = R.id.activity_lorlador_shipping_address_city_label;
      TextView cityLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cityLabel == null) {
        break missingId;
      }

      // Program text is a single view with no error container or label, unlike the five address
      // fields around it.
      id = R.id.activity_lorlador_shipping_address_program;
      TextView programText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (programText == null) {
        break missingId;
      }

      id = R.id.activity_lorlador_shipping_address_state;
      TextView stateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.activity_lorlador_shipping_address_state_error_container;
      LinearLayout stateErrorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateErrorContainer == null) {
        break missingId;
      }

      id = R.id.activity_lorlador_shipping_address_state_label;
      TextView stateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stateLabel == null) {
        break missingId;
      }

      id = R.id.activity_lorlador_shipping_address_zipcode;
      EditText zipcodeInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (zipcodeInput == null) {
        break missingId;
      }

      id = R.id.activity_lorlador_shipping_address_zipcode_error_container;
      LinearLayout zipcodeErrorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (zipcodeErrorContainer == null) {
        break missingId;
      }

      id = R.id.activity_lorlador_shipping_address_zipcode_label;
      TextView zipcodeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zipcodeLabel == null) {
        break missingId;
      }

      // The toolbar is looked up last, so its absence is reported only after all sixteen form
      // views have been found.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is created before the constructor runs, so if it throws, bind ends
      // without returning this object.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // Reached only when every lookup succeeded. The root cast to LinearLayout throws if the
      // layout's root is another type.
      return new LorlaDorShippingAddressBinding((LinearLayout) rootView, address1Input,
          address1ErrorContainer, address1Label, address2Input, address2ErrorContainer,
          address2Label, cityInput, cityErrorContainer, cityLabel, programText, stateText,
          stateErrorContainer, stateLabel, zipcodeInput, zipcodeErrorContainer, zipcodeLabel,
          binding_toolbar);
    }
    // id holds the first ID not found, so the message names one view only, for example
    // "<package>:id/activity_lorlador_shipping_address_city_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
