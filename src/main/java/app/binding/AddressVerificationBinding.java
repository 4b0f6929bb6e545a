/*
 * Binds the address verification screen to typed fields: text views, three linear layouts and a
 * nested binding for the included toolbar. inflate builds the view tree from
 * activity_address_verification and hands its root to bind. bind checks nine ids in a fixed order
 * and returns only when all are present. The toolbar is resolved in two steps, first as a plain
 * view and then through ToolbarPersistedSearchBinding.bind, so its inner views are checked by that
 * class.
 */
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

public final class AddressVerificationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout delaysBanner;

  @NonNull
  public final TextView notRecognizedText;

  @NonNull
  public final TextView suggestionText;

  @NonNull
  public final TextView verificationText;

  @NonNull
  public final TextView verificationWarningText;

  @NonNull
  public final TextView noSuggestionsText;

  @NonNull
  public final LinearLayout inputAddress;

  @NonNull
  public final LinearLayout suggestedAddresses;

  /**
   * Nested binding for the included toolbar, built from the view with id toolbar rather than
   * holding that view directly.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private AddressVerificationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout delaysBanner,
      @NonNull TextView notRecognizedText,
      @NonNull TextView suggestionText,
      @NonNull TextView verificationText,
      @NonNull TextView verificationWarningText,
      @NonNull TextView noSuggestionsText,
      @NonNull LinearLayout inputAddress, @NonNull LinearLayout suggestedAddresses,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.delaysBanner = delaysBanner;
    this.notRecognizedText = notRecognizedText;
    this.suggestionText = suggestionText;
    this.verificationText = verificationText;
    this.verificationWarningText = verificationWarningText;
    this.noSuggestionsText = noSuggestionsText;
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
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent is used only to produce layout
    // params. The optional attach happens separately below, so bind receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_address_verification, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressVerificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_may_lead_to_delays_banner;
      LinearLayout delaysBanner = ViewBindings.findChildViewById(rootView, id);
      if (delaysBanner == null) {
        break missingId;
      }

      id = R.id.address_not_recognized_address_text;
      TextView notRecognizedText = ViewBindings.findChildViewById(rootView, id);
      if (notRecognizedText == null) {
        break missingId;
      }

      id = R.id.address_suggestion_text;
      TextView suggestionText = ViewBindings.findChildViewById(rootView, id);
      if (suggestionText == null) {
        break missingId;
      }

      id = R.id.address_verification_text;
      TextView verificationText = ViewBindings.findChildViewById(rootView, id);
      if (verificationText == null) {
        break missingId;
      }

      id = R.id.address_verification_warning_text;
      TextView verificationWarningText = ViewBindings.findChildViewById(rootView, id);
      if (verificationWarningText == null) {
        break missingId;
      }

      id = R.id.address_verification_with_no_suggestions_text;
      TextView noSuggestionsText = ViewBindings.findChildViewById(rootView, id);
      if (noSuggestionsText == null) {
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

      id = R.id.toolbar;
      // The toolbar id must exist before it is wrapped, and a missing toolbar is reported like any
      // other missing view. Any failure inside the nested bind is not caught here and propagates
      // from that call unchanged.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      return new AddressVerificationBinding((RelativeLayout) rootView,
          delaysBanner, notRecognizedText, suggestionText,
          verificationText, verificationWarningText,
          noSuggestionsText, inputAddress, suggestedAddresses,
          binding_toolbar);
    }
    // id holds the first lookup that failed. For instance, a missing input_address leaves id at
    // R.id.input_address even though two more ids follow it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
