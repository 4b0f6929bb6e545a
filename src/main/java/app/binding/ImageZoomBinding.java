/*
 * Binds the image zoom layout: a thumbnail RecyclerView, a MelrarenViewPager and a nested toolbar
 * binding under a LinearLayout root. inflate builds the view tree from activity_image_zoom and
 * hands it to bind. bind resolves each child by ID in order and throws if any is absent, so a
 * returned binding has every looked-up view non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.MelrarenViewPager;

public final class ImageZoomBinding {
  private final LinearLayout rootView;

  public final RecyclerView imageZoomThumbnailRecyclerView;

  public final MelrarenViewPager imageZoomViewpager;

  public final ToolbarPersistedSearchBinding toolbar;

  private ImageZoomBinding(LinearLayout rootView, RecyclerView imageZoomThumbnailRecyclerView,
      MelrarenViewPager imageZoomViewpager, ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.imageZoomThumbnailRecyclerView = imageZoomThumbnailRecyclerView;
    this.imageZoomViewpager = imageZoomViewpager;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImageZoomBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image_zoom_thumbnail_recycler_view;
      RecyclerView imageZoomThumbnailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomThumbnailRecyclerView == null) {
        break missingId;
      }

      id = R.id.image_zoom_viewpager;
      // The declared type decides the cast, so the view under this ID has to be a
      // MelrarenViewPager. A plain ViewPager there would fail on this assignment.
      MelrarenViewPager imageZoomViewpager = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomViewpager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ImageZoomBinding((LinearLayout) rootView, imageZoomThumbnailRecyclerView,
          imageZoomViewpager, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ImageZoomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImageZoomBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent while still returning the layout's own root, which bind needs. Attaching is then done
    // by hand.
    View root = inflater.inflate(R.layout.activity_image_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
