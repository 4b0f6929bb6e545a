/*
 * Binds solr_search_results_messages_header, whose root is itself the header TextView. bind checks
 * the root for null, casts it, and stores the same object as both rootView and headerText.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

/**
 * A view binding for {@link TextView}
 * layouts.
 */
public final class SolrSearchResultsMessagesHeaderBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView headerText;

  private SolrSearchResultsMessagesHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @NonNull
  public static SolrSearchResultsMessagesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.solr_search_results_messages_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child lookup happens here. A null root throws NullPointerException with the message
   * rootView, and a root that is not a TextView throws ClassCastException at the cast.
   */
  @NonNull
  public static SolrSearchResultsMessagesHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView headerText = (TextView) rootView;

    return new SolrSearchResultsMessagesHeaderBinding((TextView) rootView, headerText);
  }
}
