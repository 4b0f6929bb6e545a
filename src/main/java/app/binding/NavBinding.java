/*
 * Binds the navigation shell: a content FrameLayout, an offline screen, the drawer with its scroll
 * view, and the nav toolbar. bind checks five IDs in order and wraps the offline screen and the
 * toolbar in their own bindings. It then looks up header with no check, so only those five views
 * are required.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.navigation.NavigationDrawerScrollView;

public final class NavBinding {
  private final LinearLayout rootView;

  public final FrameLayout content;

  public final NoConnectionBinding offlineScreen;

  public final DrawerLayout drawerLayout;

  public final NavigationDrawerScrollView drawerScrollView;

  public final MelrarenToolbarNavBinding navToolbar;

  /**
   * The same object as the root returned by getRoot; bind casts the root view twice to fill both
   * fields.
   */
  public final LinearLayout navRoot;

  /** Optional: null when the shell holds no view with the header ID. */
  public final View header;

  private NavBinding(LinearLayout rootView, FrameLayout content, NoConnectionBinding offlineScreen,
      DrawerLayout drawerLayout, NavigationDrawerScrollView drawerScrollView,
      MelrarenToolbarNavBinding navToolbar, LinearLayout navRoot, View header) {
    this.rootView = rootView;
    this.content = content;
    this.offlineScreen = offlineScreen;
    this.drawerLayout = drawerLayout;
    this.drawerScrollView = drawerScrollView;
    this.navToolbar = navToolbar;
    this.navRoot = navRoot;
    this.header = header;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NavBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent
      ) {
    View root = inflater.inflate(R.layout.activity_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NavBinding bind(View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      id = R.id.activity_content;
      FrameLayout content = ViewBindings.findChildViewById(view, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.activity_nav_offline_screen;
      View offlineScreen = ViewBindings.findChildViewById(view, id);
      if (offlineScreen == null) {
        break missingId;
      }
      // Bound before the drawer is looked up, so an error inside the offline screen's own layout
      // surfaces before a missing drawer_layout would.
      NoConnectionBinding binding_offlineScreen = NoConnectionBinding.bind(offlineScreen);

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(view, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.drawer_scroll_view;
      // The variable's type sets the cast, so drawer_scroll_view must be a
      // NavigationDrawerScrollView in the layout, or a ClassCastException is thrown here.
      NavigationDrawerScrollView drawerScrollView = ViewBindings.findChildViewById(view, id);
      if (drawerScrollView == null) {
        break missingId;
      }

      id = R.id.nav_toolbar;
      View navToolbar = ViewBindings.findChildViewById(view, id);
      if (navToolbar == null) {
        break missingId;
      }
      MelrarenToolbarNavBinding binding_navToolbar = MelrarenToolbarNavBinding.bind(navToolbar);

      LinearLayout navRoot = (LinearLayout) view;

      // The header lookup sits outside the chain of breaks, so it never sets id and can never
      // raise the exception below.
      return new NavBinding((LinearLayout) view, content, binding_offlineScreen, drawerLayout, drawerScrollView, binding_navToolbar, navRoot,
          ViewBindings.findChildViewById(view, R.id.header));
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
