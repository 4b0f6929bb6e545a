/*
 * Binds an already inflated search bar, rooted in a FrameLayout, to its close icon, reset text,
 * input field, search icon and a layout barrier. Three extra getters expose the same close icon
 * and input field under other names. bind is the only way to build it and throws a
 * NullPointerException naming the first child id that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class SearchBarBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView resetText;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final Barrier searchLayoutVerticalBarrier;

  private SearchBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeIcon,
      @NonNull TextView resetText, @NonNull EditText searchEditText, @NonNull ImageView searchIcon,
      @NonNull Barrier searchLayoutVerticalBarrier) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.resetText = resetText;
    this.searchEditText = searchEditText;
    this.searchIcon = searchIcon;
    this.searchLayoutVerticalBarrier = searchLayoutVerticalBarrier;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  // The address and approver screens read these views under their own names.
  @NonNull
  public ImageView getSearchClear() {
    // Returns the same ImageView instance as closeIcon and as getClearButton, so all three names
    // control a single view.
    return closeIcon;
  }

  @NonNull
  public EditText getSearchInput() {
    // Same object as the public searchEditText field.
    return searchEditText;
  }

  @NonNull
  public ImageView getClearButton() {
    return closeIcon;
  }

  /**
   * rootView must be the search bar's FrameLayout root; the final cast throws a ClassCastException
   * for any other root type.
   */
  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.reset_text;
      TextView resetText = ViewBindings.findChildViewById(rootView, id);
      if (resetText == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // Missing the barrier fails binding just like a missing visible view, even though the
      // barrier draws nothing.
      id = R.id.search_layout_vertical_barrier;
      Barrier searchLayoutVerticalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (searchLayoutVerticalBarrier == null) {
        break missingId;
      }

      // Arguments follow the constructor order. closeIcon and searchIcon are both ImageViews, so a
      // swap would still compile.
      return new SearchBarBinding((FrameLayout) rootView, closeIcon, resetText, searchEditText,
          searchIcon, searchLayoutVerticalBarrier);
    }
    // id names the lookup that broke out of the block. For example, if close_icon and reset_text
    // are found but search_edit_text is not, the message names search_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
