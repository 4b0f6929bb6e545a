/*
 * Inflates the updated_cross_category_view layout, whose root is a NestedScrollView, and binds
 * three required children. The children are a LinearLayout, a RecyclerView and a second
 * LinearLayout. bind checks each id in turn. It returns a holder only when all three are present;
 * otherwise it throws a NullPointerException that names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class UpdatedCrossCategoryViewBinding {
  /**
   * Unlike most holders here, the root is a NestedScrollView, so bind fails with
   * ClassCastException if given a tree with any other root type.
   */
  private final NestedScrollView rootView;

  public final LinearLayout crossCategoryViewLayout;

  public final RecyclerView customCtlgCrossCategoryRecyclerView;

  public final LinearLayout customCtlgGroupHeaderMessages;

  /**
   * Parameter names differ from the field names they fill; the assignments below map
   * crossCategoryRecyclerView and groupHeaderMessages onto the customCtlg fields.
   */
  private UpdatedCrossCategoryViewBinding(NestedScrollView rootView,
      LinearLayout crossCategoryViewLayout,
      RecyclerView crossCategoryRecyclerView,
      LinearLayout groupHeaderMessages) {
    this.rootView = rootView;
    this.crossCategoryViewLayout = crossCategoryViewLayout;
    this.customCtlgCrossCategoryRecyclerView = crossCategoryRecyclerView;
    this.customCtlgGroupHeaderMessages = groupHeaderMessages;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static UpdatedCrossCategoryViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; attachment depends on attachToParent
    // below, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.updated_cross_category_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child must match its variable's type as well as its id, or the lookup throws
   * ClassCastException.
   */
  public static UpdatedCrossCategoryViewBinding bind(View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // If the recycler view and the header messages were both missing, the message would name
    // custom_ctlg_cross_category_recycler_view, the earlier of the two.
    missingId: {
      id = R.id.cross_category_view_layout;
      LinearLayout crossCategoryViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (crossCategoryViewLayout == null) {
        break missingId;
      }

      id = R.id.custom_ctlg_cross_category_recycler_view;
      RecyclerView crossCategoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (crossCategoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.custom_ctlg_group_header_messages;
      LinearLayout groupHeaderMessages = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderMessages == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the NestedScrollView cast is the last step.
      return new UpdatedCrossCategoryViewBinding((NestedScrollView) rootView,
          crossCategoryViewLayout, crossCategoryRecyclerView, groupHeaderMessages);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
