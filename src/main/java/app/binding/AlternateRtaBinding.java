/*
 * Holds typed references to the views of the activity_alternate_rta layout. inflate creates the
 * layout and passes its root to bind. bind looks up each required child by ID, wraps the toolbar
 * child in its own ToolbarPersistedSearchBinding, and returns an instance whose fields all point
 * into that one view tree. A missing child stops bind with a NullPointerException naming the first
 * absent ID, so a caller gets either a complete binding or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class AlternateRtaBinding {
  private final RelativeLayout rootView;

  public final LinearLayout header;

  public final ImageButton currentLocationButton;

  public final RecyclerView availabilityListing;

  public final EditText zipCodeInput;

  public final TextView zipError;

  /**
   * The raw toolbar view found in bind is not stored here; only the binding built from it is kept.
   */
  public final ToolbarPersistedSearchBinding toolbar;

  private AlternateRtaBinding(RelativeLayout rootView, LinearLayout header,
      ImageButton currentLocationButton, RecyclerView availabilityListing, EditText zipCodeInput,
      TextView zipError, ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.header = header;
    this.currentLocationButton = currentLocationButton;
    this.availabilityListing = availabilityListing;
    this.zipCodeInput = zipCodeInput;
    this.zipError = zipError;
    this.toolbar = toolbar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AlternateRtaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AlternateRtaBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, but it still receives parent so the root's layout params
    // can be built from it; attaching is done by hand below. Passing attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_alternate_rta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AlternateRtaBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break jumps past the return with id still set to the ID just tried. For example, if the
    // header is found but availability_current_location is not, the message names
    // availability_current_location and the later IDs are never looked up.
    missingId: {
      id = R.id.alternate_rta_header;
      LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.availability_current_location;
      ImageButton currentLocationButton =
          (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (currentLocationButton == null) {
        break missingId;
      }

      id = R.id.availability_listing;
      RecyclerView availabilityListing = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (availabilityListing == null) {
        break missingId;
      }

      id = R.id.availability_zip_code;
      EditText zipCodeInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (zipCodeInput == null) {
        break missingId;
      }

      id = R.id.availability_zip_error;
      TextView zipError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zipError == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding toolbarBinding = ToolbarPersistedSearchBinding.bind(toolbar);

      // The RelativeLayout cast runs only after every lookup succeeds, so a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new AlternateRtaBinding((RelativeLayout) rootView, header, currentLocationButton,
          availabilityListing, zipCodeInput, zipError, toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
