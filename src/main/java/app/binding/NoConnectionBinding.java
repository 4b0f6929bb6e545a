/*
 * Binds the no-connection layout, exposing its single image view. Only bind exists, so callers
 * supply an already inflated root. If the image id cannot be found, bind throws an exception
 * naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class NoConnectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageNoConnection;

  private NoConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageNoConnection) {
    this.rootView = rootView;
    this.imageNoConnection = imageNoConnection;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoConnectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The only lookup is the image, so any failure that reaches the throw names that id.
    missingId: {
      id = R.id.imageNoConnection;
      ImageView imageNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (imageNoConnection == null) {
        break missingId;
      }

      // The supplied root must be a LinearLayout; another view type fails this cast even though
      // the image was found.
      return new NoConnectionBinding((LinearLayout) rootView, imageNoConnection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
