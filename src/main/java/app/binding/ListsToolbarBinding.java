/*
 * Binds the lists toolbar layout by looking up its buttons, sort controls and tab toggle group by
 * id under a LinearLayout root, and holds them as final fields. bind checks each required child in
 * a fixed order inside a labeled block. The first lookup that returns null breaks out to code that
 * turns the recorded id into a resource name and throws. When every lookup succeeds, the
 * constructor receives all views at once, so a built binding never holds a null field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ListsToolbarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityListsCreateFolderButton;

  @NonNull
  public final TextView createListButton;

  @NonNull
  public final LinearLayout activityListsSortAdd;

  @NonNull
  public final TextView sortButton;

  @NonNull
  public final LinearLayout toggle;

  @NonNull
  public final MaterialButton foldersTab;

  @NonNull
  public final MaterialButton listsTab;

  @NonNull
  public final MaterialButtonToggleGroup listsToggleGroupBtn;

  private ListsToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createFolderButton, @NonNull TextView createListButton,
      @NonNull LinearLayout sortAdd, @NonNull TextView sortButton,
      @NonNull LinearLayout toggle, @NonNull MaterialButton foldersTab,
      @NonNull MaterialButton listsTab,
      @NonNull MaterialButtonToggleGroup listsToggleGroupBtn) {
    this.rootView = rootView;
    this.activityListsCreateFolderButton = createFolderButton;
    this.createListButton = createListButton;
    this.activityListsSortAdd = sortAdd;
    this.sortButton = sortButton;
    this.toggle = toggle;
    this.foldersTab = foldersTab;
    this.listsTab = listsTab;
    this.listsToggleGroupBtn = listsToggleGroupBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListsToolbarBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each break jumps past the return to the throw below, so only a complete set of views reaches
    // the constructor. The order of the blocks decides which missing id is reported: with both
    // sort views absent, the sort_add id is named because it is checked first.
    missingId: {
      id = R.id.activity_lists_create_folder_button;
      TextView createFolderButton = ViewBindings.findChildViewById(rootView, id);
      if (createFolderButton == null) {
        break missingId;
      }

      id = R.id.activity_lists_create_list_button;
      TextView createListButton = ViewBindings.findChildViewById(rootView, id);
      if (createListButton == null) {
        break missingId;
      }

      id = R.id.activity_lists_sort_add;
      LinearLayout sortAdd = ViewBindings.findChildViewById(rootView, id);
      if (sortAdd == null) {
        break missingId;
      }

      id = R.id.activity_lists_sort_button;
      TextView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.folders_toggle_btn;
      MaterialButton foldersTab = ViewBindings.findChildViewById(rootView, id);
      if (foldersTab == null) {
        break missingId;
      }

      // toggle is the root itself, not a lookup, so it can never be reported missing. A root that
      // is not a LinearLayout throws ClassCastException here, after the first five lookups have
      // passed.
      LinearLayout toggle = (LinearLayout) rootView;

      id = R.id.lists_toggle_btn;
      MaterialButton listsTab = ViewBindings.findChildViewById(rootView, id);
      if (listsTab == null) {
        break missingId;
      }

      id = R.id.lists_toggle_group_btn;
      MaterialButtonToggleGroup listsToggleGroupBtn = ViewBindings.findChildViewById(rootView, id);
      if (listsToggleGroupBtn == null) {
        break missingId;
      }

      return new ListsToolbarBinding((LinearLayout) rootView, createFolderButton, createListButton,
          sortAdd, sortButton, toggle, foldersTab, listsTab, listsToggleGroupBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
