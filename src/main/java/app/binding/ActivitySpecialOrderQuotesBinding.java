/*
 * Binds the special order quotes screen, whose LinearLayout root holds three included layouts.
 * Each include is wrapped in its own binding class rather than exposed as a raw view. inflate
 * creates the layout and passes its root to bind. bind finds each include by id, binds it, and
 * only then constructs the object. A missing include stops bind with a NullPointerException naming
 * that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ActivitySpecialOrderQuotesBinding {
  private final LinearLayout rootView;

  /**
   * Bound from the child with id activity_special_order_quotes, which is found beneath the root
   * rather than being the root itself.
   */
  public final SpecialOrderQuotesBinding3 quotes;

  public final SpecialOrderQuotesBinding header;

  public final SpecialOrderQuotesBinding2 items;

  private ActivitySpecialOrderQuotesBinding(LinearLayout rootView,
      SpecialOrderQuotesBinding3 quotes,
      SpecialOrderQuotesBinding header,
      SpecialOrderQuotesBinding2 items) {
    this.rootView = rootView;
    this.quotes = quotes;
    this.header = header;
    this.items = items;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySpecialOrderQuotesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySpecialOrderQuotesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so the value passed to bind is always the new
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_special_order_quotes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySpecialOrderQuotesBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in the order quotes, header, items. Only the first missing one is reported,
      // since the block exits at that point.
      id = R.id.activity_special_order_quotes;
      View quotes = ViewBindings.findChildViewById(rootView, id);
      if (quotes == null) {
        break missingId;
      }
      SpecialOrderQuotesBinding3 binding_activitySpecialOrderQuotes = SpecialOrderQuotesBinding3.bind(quotes);

      id = R.id.activity_special_order_quotes_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      SpecialOrderQuotesBinding binding_activitySpecialOrderQuotesHeader = SpecialOrderQuotesBinding.bind(header);

      id = R.id.activity_special_order_quotes_items;
      View items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }
      SpecialOrderQuotesBinding2 binding_activitySpecialOrderQuotesItems = SpecialOrderQuotesBinding2.bind(items);

      // The cast assumes the layout's top view is a LinearLayout. Any other type throws
      // ClassCastException here, after all three includes were bound.
      return new ActivitySpecialOrderQuotesBinding((LinearLayout) rootView,
          binding_activitySpecialOrderQuotes, binding_activitySpecialOrderQuotesHeader, binding_activitySpecialOrderQuotesItems
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
