/*
 * Gives typed access to a folder list row. inflate builds lists_folders_row, and bind resolves its
 * name and count TextViews by id, failing with the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Binding for lists_folders_row. folderRow is the root LinearLayout itself, not a child view.
 */
public final class FolderRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final LinearLayout folderRow;

  @NonNull
  public final TextView listCount;

  private FolderRowBinding(@NonNull LinearLayout rootView, @NonNull TextView folderName,
      @NonNull LinearLayout container, @NonNull TextView listCount) {
    this.rootView = rootView;
    this.folderName = folderName;
    this.folderRow = container;
    this.listCount = listCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument form exists; with attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.lists_folders_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      // Taken by cast rather than by lookup because findChildViewById never matches the root
      // itself, so folderRow and rootView hold the same object. A non-LinearLayout root throws
      // ClassCastException here, before list_count is looked up.
      LinearLayout container = (LinearLayout) rootView;

      // If folder_name is present but list_count is missing, the message names list_count, because
      // id was reassigned just before this lookup.
      id = R.id.list_count;
      TextView listCount = ViewBindings.findChildViewById(rootView, id);
      if (listCount == null) {
        break missingId;
      }

      return new FolderRowBinding((LinearLayout) rootView, folderName, container, listCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
