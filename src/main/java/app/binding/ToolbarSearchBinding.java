package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * The root is itself a Toolbar. There is no getRoot, so the root is reached through the toolbar
 * field.
 */
public final class ToolbarSearchBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView searchSpyGlass;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarSearchBinding(@NonNull Toolbar rootView, @NonNull ImageView searchClear,
      @NonNull EditText searchEditText, @NonNull ImageView searchSpyGlass,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.searchClear = searchClear;
    this.searchEditText = searchEditText;
    this.searchSpyGlass = searchSpyGlass;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.melraren_toolbar_search_clear;
      ImageView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.melraren_toolbar_search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.melraren_toolbar_search_spy_glass;
      ImageView searchSpyGlass = ViewBindings.findChildViewById(rootView, id);
      if (searchSpyGlass == null) {
        break missingId;
      }

      // findChildViewById searches only descendants and cannot return the root, so the root is
      // cast directly. After this, toolbar and rootView are the same object.
      Toolbar toolbar = (Toolbar) rootView;

      // A root that is not a Toolbar throws ClassCastException here, only after the three child
      // lookups pass.
      return new ToolbarSearchBinding((Toolbar) rootView, searchClear, searchEditText,
          searchSpyGlass, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
