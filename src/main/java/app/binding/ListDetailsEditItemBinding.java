/*
 * Inflates the edit-item layout for list details, or binds an existing tree, and gives typed
 * access to its product container and included toolbar. Both inflate overloads end in bind. bind
 * finds the container and then the toolbar by id, wraps the toolbar in a ToolbarBinding, and
 * throws NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ListDetailsEditItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listDetailsEditProductView;

  /**
   * Nested binding built from the toolbar view, not a plain view reference.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  private ListDetailsEditItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listDetailsEditProductView, @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.listDetailsEditProductView = listDetailsEditProductView;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDetailsEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no layout params are built for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDetailsEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root that bind needs. The parent is
    // still passed so it can shape the root's layout params.
    View root = inflater.inflate(R.layout.activity_list_details_v2_edit_item, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDetailsEditItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id below.
    int id;
    missingId: {
      id = R.id.list_details_v2_edit_product_view;
      // findChildViewById searches only below the root, and a wrong view type fails this cast.
      LinearLayout listDetailsEditProductView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listDetailsEditProductView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      // Both lookups succeeded here. The root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ListDetailsEditItemBinding((LinearLayout) rootView, listDetailsEditProductView,
          toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
