/*
 * Binds the curbside screen layout. inflate builds the view tree from the layout resource. bind
 * collects the spot image, the welcome text, the header text and the toolbar, which it wraps in
 * its own nested binding. The resulting object holds final references to these views, and any
 * missing required view makes bind throw a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class CurbsideBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView spotImage;

  @NonNull
  public final TextView welcomeText;

  /**
   * Looked up under R.id.textView3, not an id carrying the header name, so renaming that id in the
   * layout must be matched in bind.
   */
  @NonNull
  public final TextView headerText;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private CurbsideBinding(@NonNull LinearLayout rootView, @NonNull ImageView spotImage,
      @NonNull TextView welcomeText, @NonNull TextView headerText,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.spotImage = spotImage;
    this.welcomeText = welcomeText;
    this.headerText = headerText;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurbsideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurbsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand after inflation,
    // and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_curbside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurbsideBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.curbside_spot_image;
      ImageView spotImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (spotImage == null) {
        break missingId;
      }

      id = R.id.curbside_welcome_text;
      TextView welcomeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only reached after the toolbar view is found, so the nested bind never receives null. It
      // runs its own checks on the toolbar's children.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The root is cast to LinearLayout and serves as the holder's root.
      return new CurbsideBinding((LinearLayout) rootView, spotImage, welcomeText, headerText,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
