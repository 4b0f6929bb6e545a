/*
 * Gives typed access to the folder list screen: a create-folder TextView, the RecyclerView of
 * folders and an empty-state LinearLayout, all resolved beneath a LinearLayout root. The
 * constructor is private and there is no inflate, so bind on an existing view is the only way to
 * get an instance.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ListsFoldersBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from id activity_create_folder_button, so the field name and the id differ; search the
   * layout by the id when changing it.
   */
  @NonNull
  public final TextView noFoldersCreateButton;

  @NonNull
  public final RecyclerView activityListsFoldersRecyclerView;

  @NonNull
  public final LinearLayout activityListsNoFoldersView;

  private ListsFoldersBinding(@NonNull LinearLayout rootView, @NonNull TextView noFoldersCreateButton,
      @NonNull RecyclerView activityListsFoldersRecyclerView, @NonNull LinearLayout activityListsNoFoldersView) {
    this.rootView = rootView;
    this.noFoldersCreateButton = noFoldersCreateButton;
    this.activityListsFoldersRecyclerView = activityListsFoldersRecyclerView;
    this.activityListsNoFoldersView = activityListsNoFoldersView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListsFoldersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Checked first: if this id and activity_lists_no_folders_view are both absent, the error
      // names activity_create_folder_button.
      id = R.id.activity_create_folder_button;
      TextView noFoldersCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (noFoldersCreateButton == null) {
        break missingId;
      }

      id = R.id.activity_lists_folders_recycler_view;
      RecyclerView activityListsFoldersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityListsFoldersRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_lists_no_folders_view;
      LinearLayout activityListsNoFoldersView = ViewBindings.findChildViewById(rootView, id);
      if (activityListsNoFoldersView == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a wrong root type.
      return new ListsFoldersBinding((LinearLayout) rootView, noFoldersCreateButton,
          activityListsFoldersRecyclerView, activityListsNoFoldersView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
