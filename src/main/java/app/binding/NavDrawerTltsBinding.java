/*
 * Binds a layout with an ImageView and a TextView, either by inflating R.layout.nav_drawer_tlts_id
 * into a parent or by binding an existing tree; bind looks up both ids and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class NavDrawerTltsBinding {
  private final LinearLayout rootView;

  public final ImageView clipboard;

  public final TextView text;

  private NavDrawerTltsBinding(LinearLayout rootView, ImageView clipboard, TextView text) {
    this.rootView = rootView;
    this.clipboard = clipboard;
    this.text = text;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate exists, so parent-less inflation passes null with
   * attachToParent false; parent must be non-null when attachToParent is true.
   */
  public static NavDrawerTltsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_drawer_tlts_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NavDrawerTltsBinding bind(View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tlts_id_clipboard;
      ImageView clipboard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clipboard == null) {
        break missingId;
      }

      id = R.id.tlts_id_text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root that is not a LinearLayout throws
      // ClassCastException only when both children exist.
      return new NavDrawerTltsBinding((LinearLayout) rootView, clipboard, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
