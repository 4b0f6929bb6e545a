/*
 * Wraps the access-photos layout. inflate builds the view tree and hands its root to bind, which
 * looks up the button and the included toolbar by ID and fails fast when either is absent. Callers
 * keep the returned instance and reach the views through its fields instead of repeated lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class AccessPhotosBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accessPhotosButton;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private AccessPhotosBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accessPhotosButton, @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.accessPhotosButton = accessPhotosButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, then adds the root by hand below. Passing
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_access_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessPhotosBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup. Breaking out therefore leaves the first
    // missing view's ID for the error message.
    missingId: {
      id = R.id.activity_access_photos_button;
      TextView accessPhotosButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accessPhotosButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so its own binding is built from the found view and may
      // throw for its inner views.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      return new AccessPhotosBinding((RelativeLayout) rootView, accessPhotosButton,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
