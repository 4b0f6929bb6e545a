package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * All three views must be present at bind time. A view that is hidden or gone is still found by
 * id, so visibility does not affect binding.
 */
public final class ListsFoldersBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createFolderButton;

  @NonNull
  public final RecyclerView foldersRecyclerView;

  @NonNull
  public final LinearLayout noFoldersView;

  private ListsFoldersBinding(@NonNull LinearLayout rootView, @NonNull TextView createFolderButton,
      @NonNull RecyclerView foldersRecyclerView, @NonNull LinearLayout noFoldersView) {
    this.rootView = rootView;
    this.createFolderButton = createFolderButton;
    this.foldersRecyclerView = foldersRecyclerView;
    this.noFoldersView = noFoldersView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListsFoldersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The lookup order decides which id is named when several are missing: the button first, then
    // the recycler view, then the empty view.
    missingId: {
      id = R.id.activity_create_folder_button;
      TextView createFolderButton = ViewBindings.findChildViewById(rootView, id);
      if (createFolderButton == null) {
        break missingId;
      }

      id = R.id.activity_lists_folders_recycler_view;
      RecyclerView foldersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (foldersRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_lists_no_folders_view;
      LinearLayout noFoldersView = ViewBindings.findChildViewById(rootView, id);
      if (noFoldersView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three lookups
      // pass.
      return new ListsFoldersBinding((LinearLayout) rootView, createFolderButton,
          foldersRecyclerView, noFoldersView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
