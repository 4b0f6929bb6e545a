/*
 * Holds typed references to a navigation drawer header item: a FrameLayout root with one required
 * TextView. inflate creates the layout and calls bind. bind throws naming the id when the text
 * view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class NavDrawerTopItemBinding {
  private final FrameLayout rootView;

  public final TextView navDrawerTopItemTextView;

  private NavDrawerTopItemBinding(FrameLayout rootView, TextView navDrawerTopItemTextView) {
    this.rootView = rootView;
    this.navDrawerTopItemTextView = navDrawerTopItemTextView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static NavDrawerTopItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.nav_drawer_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NavDrawerTopItemBinding bind(View rootView) {
    // With a single child to find, a plain if replaces the labeled block, and the id is already
    // known when the error is raised.
    int id = R.id.navDrawerTopItemTextView;
    TextView navDrawerTopItemTextView = ViewBindings.findChildViewById(rootView, id);
    if (navDrawerTopItemTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new NavDrawerTopItemBinding((FrameLayout) rootView, navDrawerTopItemTextView);
  }
}
