/*
 * Binds the shipping address detail screen to typed views. These cover address and company lines,
 * nickname and country, freight-forwarder and liftgate labels, a set-as-default switch and its
 * row, a learn-more link, a scroll view, and two included layouts bound through their own binding
 * classes. inflate builds the layout and passes the root to bind, which looks up each child by id
 * in a fixed order. The first missing child ends binding with a NullPointerException naming its
 * id; otherwise a fully populated instance is returned.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melraren.mobile.android.R;

/**
 * Every public field points into the same view tree as getRoot, and detailLayout is that root
 * itself rather than a child.
 */
public final class ShippingAddressDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial setAsDefaultSwitch;

  @NonNull
  public final LinearLayout setAsDefaultLayout;

  @NonNull
  public final TextView shippingAddressDetailAddressOne;

  @NonNull
  public final TextView shippingAddressDetailAddressTwo;

  @NonNull
  public final TextView shippingAddressDetailCityStateZip;

  @NonNull
  public final TextView shippingAddressDetailCompanyBold;

  @NonNull
  public final TextView shippingAddressDetailCompanyOne;

  @NonNull
  public final TextView shippingAddressDetailCompanyTwo;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView shippingAddressDetailCountry;

  @NonNull
  public final TextView freightForwarderLabel;

  /**
   * A nested binding, not a View: the included header layout is found by id and then bound with
   * ShippingAddressDetailBinding2.bind.
   */
  @NonNull
  public final ShippingAddressDetailBinding2 header;

  @NonNull
  public final TextView learnMoreAddressButton;

  @NonNull
  public final LinearLayout learnMoreLayout;

  @NonNull
  public final TextView liftgateLabel;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The same binding type BinLocationScreenBinding uses for its toolbar, found under the same
   * toolbar id.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  /**
   * Takes nineteen arguments in the order bind passes them; many are TextViews, so swapping two at
   * the call site still compiles but points fields at the wrong views.
   */
  private ShippingAddressDetailBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial setAsDefaultSwitch, @NonNull LinearLayout setAsDefaultLayout,
      @NonNull TextView shippingAddressDetailAddressOne,
      @NonNull TextView shippingAddressDetailAddressTwo,
      @NonNull TextView shippingAddressDetailCityStateZip,
      @NonNull TextView shippingAddressDetailCompanyBold,
      @NonNull TextView shippingAddressDetailCompanyOne,
      @NonNull TextView shippingAddressDetailCompanyTwo, @NonNull LinearLayout detailLayout,
      @NonNull TextView shippingAddressDetailCountry,
      @NonNull TextView freightForwarderLabel,
      @NonNull ShippingAddressDetailBinding2 header, @NonNull TextView learnMoreAddressButton,
      @NonNull LinearLayout learnMoreLayout, @NonNull TextView liftgateLabel,
      @NonNull TextView nickname, @NonNull ScrollView scrollView,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.setAsDefaultSwitch = setAsDefaultSwitch;
    this.setAsDefaultLayout = setAsDefaultLayout;
    this.shippingAddressDetailAddressOne = shippingAddressDetailAddressOne;
    this.shippingAddressDetailAddressTwo = shippingAddressDetailAddressTwo;
    this.shippingAddressDetailCityStateZip = shippingAddressDetailCityStateZip;
    this.shippingAddressDetailCompanyBold = shippingAddressDetailCompanyBold;
    this.shippingAddressDetailCompanyOne = shippingAddressDetailCompanyOne;
    this.shippingAddressDetailCompanyTwo = shippingAddressDetailCompanyTwo;
    this.detailLayout = detailLayout;
    this.shippingAddressDetailCountry = shippingAddressDetailCountry;
    this.freightForwarderLabel = freightForwarderLabel;
    this.header = header;
    this.learnMoreAddressButton = learnMoreAddressButton;
    this.learnMoreLayout = learnMoreLayout;
    this.liftgateLabel = liftgateLabel;
    this.nickname = nickname;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and gets no layout params from a container.
   */
  @NonNull
  public static ShippingAddressDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingAddressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build matching layout params; false keeps it from
    // attaching, which is done by hand below.
    View root = inflater.inflate(R.layout.activity_shipping_address_detail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingAddressDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      // The switch is looked up first, so when several ids are missing the error names the
      // earliest one in this sequence, for example set_as_default before set_as_default_layout.
      id = R.id.set_as_default;
      SwitchMaterial setAsDefaultSwitch = ViewBindings.findChildViewById(rootView, id);
      if (setAsDefaultSwitch == null) {
        break missingId;
      }

      id = R.id.set_as_default_layout;
      LinearLayout setAsDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (setAsDefaultLayout == null) {
        break missingId;
      }

      id = R.id.shipping_address_detail_address_one;
      TextView shippingAddressDetailAddressOne = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressDetailAddressOne == null) {
        break missingId;
      }

      id = R.id.shipping_address_detail_address_two;
      TextView shippingAddressDetailAddressTwo = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressDetailAddressTwo == null) {
        break missingId;
      }

      id = R.id.shipping_address_detail_city_state_zip;
      TextView shippingAddressDetailCityStateZip = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressDetailCityStateZip == null) {
        break missingId;
      }

      id = R.id.shipping_address_detail_company_bold;
      TextView shippingAddressDetailCompanyBold = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressDetailCompanyBold == null) {
        break missingId;
      }

      id = R.id.shipping_address_detail_company_one;
      TextView shippingAddressDetailCompanyOne = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressDetailCompanyOne == null) {
        break missingId;
      }

      id = R.id.shipping_address_detail_company_two;
      TextView shippingAddressDetailCompanyTwo = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressDetailCompanyTwo == null) {
        break missingId;
      }

      // Takes the root instead of looking up an id, so no break can happen here; a root that is
      // not a LinearLayout throws ClassCastException before the country lookup.
      LinearLayout detailLayout = (LinearLayout) rootView;

      id = R.id.shipping_address_detail_country;
      TextView shippingAddressDetailCountry = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressDetailCountry == null) {
        break missingId;
      }

      id = R.id.shipping_address_detail_freight_forwarder_text;
      TextView freightForwarderLabel = ViewBindings.findChildViewById(rootView, id);
      if (freightForwarderLabel == null) {
        break missingId;
      }

      id = R.id.shipping_address_detail_header;
      // Found as a plain View because its typed children are resolved by the header's own binding
      // class on the next line.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ShippingAddressDetailBinding2 binding_header = ShippingAddressDetailBinding2.bind(header);

      id = R.id.shipping_address_detail_learn_more_address_btn;
      TextView learnMoreAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreAddressButton == null) {
        break missingId;
      }

      id = R.id.shipping_address_detail_learn_more_view;
      LinearLayout learnMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreLayout == null) {
        break missingId;
      }

      id = R.id.shipping_address_detail_lift_gate_text;
      TextView liftgateLabel = ViewBindings.findChildViewById(rootView, id);
      if (liftgateLabel == null) {
        break missingId;
      }

      id = R.id.shipping_address_detail_nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.shipping_address_detail_view;
      // The scroll view is a child found by id; the root stays the outer LinearLayout.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is the last of the seventeen lookups, so its binding is created only after
      // every other child was found.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The root is cast to LinearLayout a second time for rootView; it and detailLayout are the
      // same object.
      return new ShippingAddressDetailBinding((LinearLayout) rootView, setAsDefaultSwitch, setAsDefaultLayout, shippingAddressDetailAddressOne, shippingAddressDetailAddressTwo, shippingAddressDetailCityStateZip, shippingAddressDetailCompanyBold, shippingAddressDetailCompanyOne, shippingAddressDetailCompanyTwo, detailLayout, shippingAddressDetailCountry, freightForwarderLabel, binding_header, learnMoreAddressButton, learnMoreLayout, liftgateLabel, nickname, scrollView, binding_toolbar);
    }
    // Reachable only through a break, so id holds the id that was just looked up and returned
    // null, resolved to its resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
