/*
 * Inflates one search_history_row layout and binds its separator view and its text view. inflate
 * passes the new root to bind, which throws a NullPointerException naming whichever id it fails to
 * find first, checking separator before text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;
import androidx.viewbinding.ViewBindings;

public final class SearchHistoryRowBinding {
  private final LinearLayout rootView;

  public final View separator;

  public final TextView text;

  private SearchHistoryRowBinding(LinearLayout rootView, View separator,
      TextView text) {
    this.rootView = rootView;
    this.separator = separator;
    this.text = text;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Only this three-argument form exists; when attachToParent is true, parent must be non-null
   * because the root is added with addView.
   */
  public static SearchHistoryRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false defers attachment, so bind receives the row's own root instead of the parent.
    View root = inflater.inflate(R.layout.search_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchHistoryRowBinding bind(View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // id is updated before each lookup, so a break leaves it on the missing child.
    missingId: {
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The row's text view must carry that id, and the error message will name it.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and runs only after both children are found.
      return new SearchHistoryRowBinding((LinearLayout) rootView, separator, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
