/*
 * Holds typed references to the four required children of an add-to-list row: a button text, a
 * warning icon, a warning title and a warning message. There is no inflate here, so the caller
 * supplies an already built view tree. bind checks each id in turn and throws on the first one
 * that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class AddToListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addToListButton;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final TextView warningMessage;

  @NonNull
  public final TextView warningTitle;

  private AddToListBinding(@NonNull LinearLayout rootView, @NonNull TextView addToListButton,
      @NonNull ImageView warningIcon, @NonNull TextView warningMessage,
      @NonNull TextView warningTitle) {
    this.rootView = rootView;
    this.addToListButton = addToListButton;
    this.warningIcon = warningIcon;
    this.warningMessage = warningMessage;
    this.warningTitle = warningTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddToListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so only one missing id is reported
      // even when several are absent.
      id = R.id.add_to_list_btn;
      TextView addToListButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addToListButton == null) {
        break missingId;
      }

      id = R.id.idp_warning_icon;
      ImageView warningIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R.id.refrigerant_warning_message;
      TextView warningMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      id = R.id.refrigerant_warning_title;
      TextView warningTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException
      // rather than the missing-view error.
      return new AddToListBinding((LinearLayout) rootView, addToListButton, warningIcon,
          warningMessage, warningTitle);
    }
    // getResourceName turns the failing int id into its resource name for the message. It throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
