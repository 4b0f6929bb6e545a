/*
 * Binds one admin_row layout: a LinearLayout root holding three TextViews for an admin's email,
 * name and phone. Callers either inflate a row, optionally into a parent, or bind a view inflated
 * elsewhere. Both paths end in bind, which looks the three views up in a fixed order and throws on
 * the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class AdminRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adminEmail;

  @NonNull
  public final TextView adminName;

  @NonNull
  public final TextView adminPhone;

  /**
   * The parameter order is email, name, phone and must match the call in bind.
   */
  private AdminRowBinding(@NonNull LinearLayout rootView, @NonNull TextView adminEmailText,
      @NonNull TextView adminNameText, @NonNull TextView adminPhoneText) {
    this.rootView = rootView;
    this.adminEmail = adminEmailText;
    this.adminName = adminNameText;
    this.adminPhone = adminPhoneText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists; pass null and false to get a detached row.
   */
  @NonNull
  public static AdminRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.admin_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdminRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Order matters for the error. If admin_email and admin_phone are both absent, the message
      // names admin_email, because id is only overwritten after a lookup succeeds.
      id = R.id.admin_email;
      // The cast throws ClassCastException if the view with this id is not a TextView.
      TextView adminEmailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adminEmailText == null) {
        break missingId;
      }

      id = R.id.admin_name;
      TextView adminNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adminNameText == null) {
        break missingId;
      }

      id = R.id.admin_phone;
      TextView adminPhoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adminPhoneText == null) {
        break missingId;
      }

      return new AdminRowBinding((LinearLayout) rootView, adminEmailText, adminNameText,
          adminPhoneText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
