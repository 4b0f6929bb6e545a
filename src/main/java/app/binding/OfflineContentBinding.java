/*
 * Wraps a LinearLayout whose one required child, offline_content, is the root of an included
 * layout handed to NoConnectionBinding. bind finds that child, builds the nested binding and
 * stores it. If the child is missing, bind throws NullPointerException naming offline_content.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OfflineContentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoConnectionBinding offlineContent;

  private OfflineContentBinding(@NonNull LinearLayout rootView,
      @NonNull NoConnectionBinding offlineContent) {
    this.rootView = rootView;
    this.offlineContent = offlineContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineContentBinding bind(@NonNull View rootView) {
    // id of the last looked-up view, reported if that view is missing
    int id;
    missingId: {
      id = R.id.offline_content;
      View offlineContent = ViewBindings.findChildViewById(rootView, id);
      if (offlineContent == null) {
        break missingId;
      }
      // Child views inside the included layout are resolved by the nested bind, not here.
      NoConnectionBinding binding_offlineContent = NoConnectionBinding.bind(offlineContent);

      return new OfflineContentBinding((LinearLayout) rootView, binding_offlineContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
