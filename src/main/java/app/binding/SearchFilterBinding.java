/*
 * Binds an already inflated FrameLayout holding a clear ImageView, an EditText and a search
 * ImageView, looked up in that order by id. The constructor stores them under longer public field
 * names, and bind throws a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class SearchFilterBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView searchFilterWithinSearchClearIcon;

  @NonNull
  public final EditText searchFilterWithinSearchEditText;

  @NonNull
  public final ImageView searchFilterWithinSearchIcon;

  private SearchFilterBinding(@NonNull FrameLayout rootView, @NonNull ImageView clearIcon,
      @NonNull EditText editText, @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.searchFilterWithinSearchClearIcon = clearIcon;
    this.searchFilterWithinSearchEditText = editText;
    this.searchFilterWithinSearchIcon = searchIcon;
  }

  @NonNull
  public static SearchFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.search_filter_within_search_clear_icon;
      // The casts run before each null test, so a view of the wrong class under one of these ids
      // throws ClassCastException instead.
      ImageView clearIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.search_filter_within_search_edit_text;
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.search_filter_within_search_icon;
      ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // Casting the root to FrameLayout happens only after all three lookups succeed, so a root of
      // another type fails here.
      return new SearchFilterBinding((FrameLayout) rootView, clearIcon, editText, searchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
