/*
 * Binds the activity_no_results layout: a LinearLayout root holding a feedback text, a title and
 * an included toolbar. bind checks the three ids in order and wraps the toolbar view in its own
 * nested binding before building the instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class NoResultsBinding {
  private final LinearLayout rootView;

  public final TextView sendFeedback;

  public final TextView title;

  /**
   * Holds the nested binding for the included toolbar, not the raw view, so the toolbar's children
   * are reached through this object.
   */
  public final ToolbarPersistedSearchBinding toolbar;

  private NoResultsBinding(LinearLayout rootView, TextView sendFeedback, TextView title,
      ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.sendFeedback = sendFeedback;
    this.title = title;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root gets no layout parameters from any parent.
   */
  public static NoResultsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NoResultsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_no_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NoResultsBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.send_feedback;
      TextView sendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedback == null) {
        break missingId;
      }

      // The layout view must carry the id that this constant resolves to.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is the root of an included layout, which is typed by
      // its own binding below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The include is converted into its nested binding only after all three lookups have passed,
      // and before the root is cast.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      return new NoResultsBinding((LinearLayout) rootView, sendFeedback, title, binding_toolbar);
    }
    // For example, with send_feedback present but title absent, id still holds R.id.title here, so
    // the message ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
