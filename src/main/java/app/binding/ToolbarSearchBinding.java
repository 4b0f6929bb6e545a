/*
 * Binds a toolbar whose root view is itself a Toolbar, resolving its search box, clear icon, text
 * field and spy glass icon by id. The constructor is private and bind is the only way to get an
 * instance, so callers pass a Toolbar they already hold. There is no getRoot; the toolbar field
 * and the private root hold the same object, reached through the named getter.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ToolbarSearchBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final RelativeLayout melrarenToolbarSearchBox;

  @NonNull
  public final ImageView melrarenToolbarSearchClear;

  @NonNull
  public final EditText melrarenToolbarSearchEditText;

  @NonNull
  public final ImageView melrarenToolbarSearchSpyGlass;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter names are shorter than the fields they fill (searchBox, searchClear, searchEditText,
   * spyGlass); the assignments below give the mapping.
   */
  private ToolbarSearchBinding(@NonNull Toolbar rootView, @NonNull RelativeLayout searchBox,
      @NonNull ImageView searchClear, @NonNull EditText searchEditText,
      @NonNull ImageView spyGlass, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.melrarenToolbarSearchBox = searchBox;
    this.melrarenToolbarSearchClear = searchClear;
    this.melrarenToolbarSearchEditText = searchEditText;
    this.melrarenToolbarSearchSpyGlass = spyGlass;
    this.toolbar = toolbar;
  }

  // The program item detail screen reads the toolbar under this name.
  @NonNull
  public Toolbar getMelrarenToolbar() {
    return toolbar;
  }

  @NonNull
  public static ToolbarSearchBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The search box is checked first, so if it and the clear icon are both absent, the message
      // names melraren_toolbar_search_box.
      id = R.id.melraren_toolbar_search_box;
      RelativeLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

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
      ImageView spyGlass = ViewBindings.findChildViewById(rootView, id);
      if (spyGlass == null) {
        break missingId;
      }

      // Taken by cast rather than by lookup because findChildViewById never matches the root
      // itself; a root that is not a Toolbar throws ClassCastException here, after the four
      // lookups pass.
      Toolbar toolbar = (Toolbar) rootView;

      // rootView and toolbar are passed the same object, so both fields refer to the root Toolbar.
      return new ToolbarSearchBinding((Toolbar) rootView, searchBox, searchClear, searchEditText,
          spyGlass, toolbar);
    }
    // getResourceName gives the id's package:type/entry name for the message, e.g. one ending in
    // id/melraren_toolbar_search_clear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
