/*
 * Binds a LinearLayout that holds one item-count TextView, failing with the view's resource name
 * when it is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;
import androidx.viewbinding.ViewBindings;

public final class ItemCountBinding {
  private final LinearLayout root;

  public final TextView itemCount;

  private ItemCountBinding(LinearLayout root, TextView itemCount) {
    this.root = root;
    this.itemCount = itemCount;
  }

  /**
   * A single lookup: it returns the binding when the child exists and otherwise throws the
   * missing-view exception.
   */
  public static ItemCountBinding bind(View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = R.id.item_count;
      TextView itemCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      return new ItemCountBinding((LinearLayout) rootView, itemCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
