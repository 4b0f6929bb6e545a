package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Typed handles to the address verification screen. Instances are built only through bind, which
 * checks that every view exists.
 */
public final class AddressVerificationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addressMayLeadToDelaysBanner;

  @NonNull
  public final TextView addressNotRecognizedAddressText;

  @NonNull
  public final TextView addressSuggestionText;

  @NonNull
  public final TextView addressVerificationText;

  @NonNull
  public final TextView addressVerificationWarningText;

  @NonNull
  public final TextView addressVerificationWithNoSuggestionsText;

  @NonNull
  public final LinearLayout inputAddress;

  @NonNull
  public final LinearLayout suggestedAddresses;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private AddressVerificationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressMayLeadToDelaysBanner,
      @NonNull TextView addressNotRecognizedAddressText,
      @NonNull TextView addressSuggestionText,
      @NonNull TextView addressVerificationText,
      @NonNull TextView addressVerificationWarningText,
      @NonNull TextView addressVerificationWithNoSuggestionsText,
      @NonNull LinearLayout inputAddress, @NonNull LinearLayout suggestedAddresses,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.addressMayLeadToDelaysBanner = addressMayLeadToDelaysBanner;
    this.addressNotRecognizedAddressText = addressNotRecognizedAddressText;
    this.addressSuggestionText = addressSuggestionText;
    this.addressVerificationText = addressVerificationText;
    this.addressVerificationWarningText = addressVerificationWarningText;
    this.addressVerificationWithNoSuggestionsText = addressVerificationWithNoSuggestionsText;
    this.inputAddress = inputAddress;
    this.suggestedAddresses = suggestedAddresses;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so bind runs on the same root either way. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_address_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressVerificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first missing view. id always holds the id of
    // the last lookup tried, which is the one reported.
    missingId: {
      id = R.id.address_may_lead_to_delays_banner;
      LinearLayout addressMayLeadToDelaysBanner = ViewBindings.findChildViewById(rootView, id);
      if (addressMayLeadToDelaysBanner == null) {
        break missingId;
      }

      id = R.id.address_not_recognized_address_text;
      TextView addressNotRecognizedAddressText = ViewBindings.findChildViewById(rootView, id);
      if (addressNotRecognizedAddressText == null) {
        break missingId;
      }

      id = R.id.address_suggestion_text;
      TextView addressSuggestionText = ViewBindings.findChildViewById(rootView, id);
      if (addressSuggestionText == null) {
        break missingId;
      }

      id = R.id.address_verification_text;
      TextView addressVerificationText = ViewBindings.findChildViewById(rootView, id);
      if (addressVerificationText == null) {
        break missingId;
      }

      id = R.id.address_verification_warning_text;
      TextView addressVerificationWarningText = ViewBindings.findChildViewById(rootView, id);
      if (addressVerificationWarningText == null) {
        break missingId;
      }

      id = R.id.address_verification_with_no_suggestions_text;
      TextView addressVerificationWithNoSuggestionsText = ViewBindings.findChildViewById(rootView, id);
      if (addressVerificationWithNoSuggestionsText == null) {
        break missingId;
      }

      id = R.id.input_address;
      LinearLayout inputAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputAddress == null) {
        break missingId;
      }

      id = R.id.suggested_addresses;
      LinearLayout suggestedAddresses = ViewBindings.findChildViewById(rootView, id);
      if (suggestedAddresses == null) {
        break missingId;
      }

      // The toolbar is found as a plain View and handed to ToolbarPersistedSearchBinding, which
      // binds its inner views. Only its presence is checked here.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The root must be a RelativeLayout. Any other type throws ClassCastException, and only
      // after all lookups have succeeded.
      return new AddressVerificationBinding((RelativeLayout) rootView,
          addressMayLeadToDelaysBanner, addressNotRecognizedAddressText, addressSuggestionText,
          addressVerificationText, addressVerificationWarningText,
          addressVerificationWithNoSuggestionsText, inputAddress, suggestedAddresses,
          binding_toolbar);
    }
    // Reached only by a break. getResourceName gives the full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
