/*
 * Binds the loading_list_row layout, a RelativeLayout root containing one required DotProgressBar.
 * The root is also exposed as rootLayout, the same object that getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;

public final class LoadingListRowBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final DotProgressBar progressBar;

  private LoadingListRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull DotProgressBar progressBar) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingListRowBinding bind(@NonNull View rootView) {
    // The cast happens before the lookup, so a root of another type throws ClassCastException
    // before the progress bar is checked.
    RelativeLayout rootLayout = (RelativeLayout) rootView;

    // Holds the ID of a missing view so it can be reported by name.
    int id;
    // Here id is set only in the failure branch. Java's definite-assignment rules accept the later
    // read of id because the code after the block is reached only through that break, and id is
    // set just before it.
    missingId: {
      DotProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        id = R.id.progress_bar;
        break missingId;
      }

      return new LoadingListRowBinding((RelativeLayout) rootView, rootLayout, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
