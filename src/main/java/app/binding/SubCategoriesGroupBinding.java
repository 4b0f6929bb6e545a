/*
 * Binds a group layout made of a LinearLayout root, an inner LinearLayout, a title TextView and a
 * RecyclerView to typed fields. Both inflate paths end in bind, which requires all three children
 * and throws a NullPointerException naming the first id it cannot find. The RecyclerView is only
 * exposed; this class sets neither its adapter nor its layout manager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class SubCategoriesGroupBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by id beneath the root, separate from rootView even though both share a
   * type.
   */
  @NonNull
  public final LinearLayout subCategoriesGroupLayout;

  @NonNull
  public final TextView subCategoriesGroupTitle;

  @NonNull
  public final RecyclerView subCategoriesRecyclerView;

  /**
   * Private, so every instance comes from bind after all three children were found.
   */
  private SubCategoriesGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout subCategoriesGroupLayout, @NonNull TextView subCategoriesGroupTitle,
      @NonNull RecyclerView subCategoriesRecyclerView) {
    this.rootView = rootView;
    this.subCategoriesGroupLayout = subCategoriesGroupLayout;
    this.subCategoriesGroupTitle = subCategoriesGroupTitle;
    this.subCategoriesRecyclerView = subCategoriesRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubCategoriesGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubCategoriesGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here; attaching happens by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_l0_sub_categories_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubCategoriesGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the exception
    // with id still set.
    missingId: {
      id = R.id.sub_categories_group_layout;
      LinearLayout subCategoriesGroupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subCategoriesGroupLayout == null) {
        break missingId;
      }

      id = R.id.sub_categories_group_title;
      TextView subCategoriesGroupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subCategoriesGroupTitle == null) {
        break missingId;
      }

      // This lookup runs last, so a missing RecyclerView is reported only when the layout and the
      // title were both found.
      id = R.id.sub_categories_recycler_view;
      RecyclerView subCategoriesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (subCategoriesRecyclerView == null) {
        break missingId;
      }

      // The root cast expects the layout's top element to be a LinearLayout.
      return new SubCategoriesGroupBinding((LinearLayout) rootView, subCategoriesGroupLayout,
          subCategoriesGroupTitle, subCategoriesRecyclerView);
    }
    // getResourceName gives the id's package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
