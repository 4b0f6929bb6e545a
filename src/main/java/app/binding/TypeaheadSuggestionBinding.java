/*
 * Binds one row of the search typeahead suggestion list. inflate builds the row from its layout,
 * and bind picks out the divider and the suggestion text. The holder keeps final references, so
 * the row's children need no later lookups. A missing child makes bind throw a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class TypeaheadSuggestionBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View because bind applies no cast to the divider, so any view type under
   * divider_view is accepted.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView suggestionText;

  private TypeaheadSuggestionBinding(@NonNull LinearLayout rootView, @NonNull View dividerView,
      @NonNull TextView suggestionText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.suggestionText = suggestionText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeaheadSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypeaheadSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_typeahead_suggestion_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypeaheadSuggestionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The suggestion text lives under the generic id textView, and a missing one is reported
      // under that name.
      id = R.id.textView;
      TextView suggestionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (suggestionText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
      return new TypeaheadSuggestionBinding((LinearLayout) rootView, dividerView, suggestionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
