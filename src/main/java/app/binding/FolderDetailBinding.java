/*
 * Binds the folder-detail layout: two create-list buttons, a LinearLayout panel, the lists
 * RecyclerView, a NestedScrollView and an included toolbar. inflate creates the tree and passes
 * its root to bind, which checks each view in a fixed order and stops at the first one absent. The
 * fields are final and set once, so a binding always refers to one view tree; binding another tree
 * means calling bind again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class FolderDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createListButton;

  @NonNull
  public final TextView folderDetailCreateListButton;

  @NonNull
  public final LinearLayout noListsView;

  @NonNull
  public final RecyclerView listsRecyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private FolderDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView createListButton,
      @NonNull TextView folderDetailCreateListButton, @NonNull LinearLayout noListsView,
      @NonNull RecyclerView listsRecyclerView, @NonNull NestedScrollView scrollView,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.createListButton = createListButton;
    this.folderDetailCreateListButton = folderDetailCreateListButton;
    this.noListsView = noListsView;
    this.listsRecyclerView = listsRecyclerView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_folder_detail, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderDetailBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the missing view. For example, if
    // both buttons exist but the panel does not, the message names
    // activity_folder_detail_no_lists_view.
    int id;
    missingId: {
      id = R.id.activity_create_list_button;
      TextView createListButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (createListButton == null) {
        break missingId;
      }

      // Two separate TextView IDs are required here, and bind throws if either is absent.
      id = R.id.activity_folder_detail_create_list_button;
      TextView folderDetailCreateListButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (folderDetailCreateListButton == null) {
        break missingId;
      }

      id = R.id.activity_folder_detail_no_lists_view;
      LinearLayout noListsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noListsView == null) {
        break missingId;
      }

      id = R.id.activity_folder_detail_recycler_view;
      RecyclerView listsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listsRecyclerView == null) {
        break missingId;
      }

      id = R.id.folder_detail_scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built only after the toolbar view is found; any exception from the nested bind propagates
      // unchanged rather than through this method's message.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new FolderDetailBinding((LinearLayout) rootView, createListButton,
          folderDetailCreateListButton, noListsView, listsRecyclerView, scrollView,
          binding_toolbar);
    }
    // getResourceName turns the numeric ID back into its resource name, and the thrown
    // NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
