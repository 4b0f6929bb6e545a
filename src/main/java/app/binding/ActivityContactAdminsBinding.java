/*
 * Wraps the activity_contact_admins layout in a typed holder for its root RelativeLayout, a
 * RecyclerView and a nested toolbar binding. Both inflate overloads end in bind. bind looks up
 * each required child by id and throws a NullPointerException naming the first one it cannot find,
 * so every instance it returns holds non-null views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ActivityContactAdminsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contactAdmins;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private ActivityContactAdminsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contactAdmins, @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.contactAdmins = contactAdmins;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactAdminsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactAdminsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root instead of
    // parent. A non-null parent then only supplies layout params, and attaching is done on the
    // next line.
    View root = inflater.inflate(R.layout.activity_contact_admins, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactAdminsBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.contact_admins;
      RecyclerView contactAdmins = ViewBindings.findChildViewById(rootView, id);
      if (contactAdmins == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails with
      // a ClassCastException here.
      return new ActivityContactAdminsBinding((RelativeLayout) rootView, contactAdmins,
          binding_toolbar);
    }
    // id still holds the last lookup tried. For example, if contact_admins is found but toolbar is
    // not, the message names the toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
