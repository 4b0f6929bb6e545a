/*
 * Binds the lists screen, whose LinearLayout root is made of five included sections: a folders
 * view, a lists view, an offline layout, a header toolbar and an offline banner. Each field is
 * itself a binding. bind first finds each section's root by id and then hands it to that section's
 * own bind, one section at a time in field order. Because each nested bind runs right after its
 * view is found, a fault inside an earlier section surfaces before later ids are even checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ListsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the view with id activity_lists_folders_view; the ids in bind differ
   * from these field names.
   */
  @NonNull
  public final ListsFoldersBinding listsFoldersView;

  @NonNull
  public final ActivityListsBinding listsListsView;

  @NonNull
  public final NoConnectionBinding offlineLayout;

  @NonNull
  public final ListsToolbarBinding listsHeader;

  @NonNull
  public final OfflineHeaderBinding listsOfflineBanner;

  private ListsBinding(@NonNull LinearLayout rootView,
      @NonNull ListsFoldersBinding listsFoldersView,
      @NonNull ActivityListsBinding listsListsView,
      @NonNull NoConnectionBinding offlineLayout,
      @NonNull ListsToolbarBinding listsHeader,
      @NonNull OfflineHeaderBinding listsOfflineBanner) {
    this.rootView = rootView;
    this.listsFoldersView = listsFoldersView;
    this.listsListsView = listsListsView;
    this.offlineLayout = offlineLayout;
    this.listsHeader = listsHeader;
    this.listsOfflineBanner = listsOfflineBanner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is forced to false so the parent only supplies layout params. The addView below then
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      id = R.id.activity_lists_folders_view;
      // Held as a plain View because only its existence is checked here; the nested bind below
      // resolves what lies inside it.
      View listsFoldersView = ViewBindings.findChildViewById(rootView, id);
      if (listsFoldersView == null) {
        break missingId;
      }
      // The nested bind sits outside the null check, so any exception it throws passes straight up
      // without this method's missing-id message.
      ListsFoldersBinding binding_activityListsFoldersView = ListsFoldersBinding.bind(listsFoldersView);

      id = R.id.activity_lists_lists_view;
      View listsListsView = ViewBindings.findChildViewById(rootView, id);
      if (listsListsView == null) {
        break missingId;
      }
      ActivityListsBinding binding_activityListsListsView = ActivityListsBinding.bind(listsListsView);

      id = R.id.activity_offline_layout;
      View offlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineLayout == null) {
        break missingId;
      }
      NoConnectionBinding binding_activityOfflineLayout = NoConnectionBinding.bind(offlineLayout);

      id = R.id.lists_header;
      View listsHeader = ViewBindings.findChildViewById(rootView, id);
      if (listsHeader == null) {
        break missingId;
      }
      ListsToolbarBinding binding_listsHeader = ListsToolbarBinding.bind(listsHeader);

      id = R.id.lists_offline_banner;
      View listsOfflineBanner = ViewBindings.findChildViewById(rootView, id);
      if (listsOfflineBanner == null) {
        break missingId;
      }
      OfflineHeaderBinding binding_listsOfflineBanner = OfflineHeaderBinding.bind(listsOfflineBanner);

      // The root is cast only after all five sections are bound, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new ListsBinding((LinearLayout) rootView, binding_activityListsFoldersView,
          binding_activityListsListsView, binding_activityOfflineLayout, binding_listsHeader,
          binding_listsOfflineBanner);
    }
    // Names the first section root that was missing. Failures inside a section come from that
    // section's own bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
