/*
 * Wraps an inflated folder-editing layout rooted at a LinearLayout and exposes its children as
 * final fields: a delete TextView, a name input and its layout, a container, and a nested toolbar
 * binding. Both inflate overloads end in bind. bind looks up each required child by ID in a fixed
 * order and either builds the binding or throws, naming the first ID it could not find. Callers
 * read views from the fields and put getRoot() on screen. None of the fields change after
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class CreateNewFolderBinding {
  /**
   * Kept private so the root is reached only through getRoot(), whose return type matches the cast
   * done in bind.
   */
  private final LinearLayout rootView;

  public final TextView deleteFolderButton;

  public final LinearLayout editFolderView;

  public final TextInputEditText folderName;

  public final TextInputLayout folderNameLayout;

  /**
   * Holds a nested binding built from the included toolbar view, not the raw view itself.
   */
  public final ToolbarPersistedSearchBinding toolbar;

  private CreateNewFolderBinding(LinearLayout rootView, TextView deleteFolderButton,
      LinearLayout editFolderView, TextInputEditText folderName, TextInputLayout folderNameLayout,
      ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.deleteFolderButton = deleteFolderButton;
    this.editFolderView = editFolderView;
    this.folderName = folderName;
    this.folderNameLayout = folderNameLayout;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CreateNewFolderBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path while id still holds the ID
    // that failed. For example, if delete_folder_button is found but edit_folder_view is not, the
    // message names edit_folder_view.
    missingId: {
      id = R.id.delete_folder_button;
      TextView deleteFolderButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteFolderButton == null) {
        break missingId;
      }

      id = R.id.edit_folder_view;
      LinearLayout editFolderView = ViewBindings.findChildViewById(rootView, id);
      if (editFolderView == null) {
        break missingId;
      }

      id = R.id.folder_name;
      TextInputEditText folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.folder_name_layout;
      TextInputLayout folderNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (folderNameLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      return new CreateNewFolderBinding((LinearLayout) rootView, deleteFolderButton, editFolderView,
          folderName, folderNameLayout, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CreateNewFolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CreateNewFolderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_new_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
