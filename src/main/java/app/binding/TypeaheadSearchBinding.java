/*
 * Binds a search toolbar layout under a RelativeLayout root. It has three typeahead search fields
 * for lists, locations and microlocations, each with its own container, EditText and clear icon.
 * It also has a product SearchView, a toolbar, a logo, a settings button and a voice list button.
 * Every child is held in a public final field set once by the private constructor, so bind is the
 * only way to get an instance. The order of lookups in bind fixes which id is reported when
 * several are absent.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class TypeaheadSearchBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is one of three clear icons, one per search field. The binding stores each as a separate
   * view and does not tie it to the EditText of the same field.
   */
  @NonNull
  public final ImageView clearListsTypeahead;

  @NonNull
  public final ImageView clearLocationTypeahead;

  @NonNull
  public final ImageView clearMicrolocationTypeahead;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout listsSearchField;

  @NonNull
  public final LinearLayout locationSearchField;

  @NonNull
  public final LinearLayout microlocationSearchField;

  /**
   * productSearchView is the AppCompat SearchView and toolbar the AppCompat Toolbar, not the
   * platform widgets, so callers must use the androidx APIs on them.
   */
  @NonNull
  public final SearchView productSearchView;

  @NonNull
  public final EditText searchLists;

  @NonNull
  public final EditText searchLocation;

  @NonNull
  public final EditText searchMicrolocation;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView voiceListButton;

  /**
   * Parameters arrive in the same order as the lookups, and each is stored unchanged in the field
   * of the same name.
   */
  private TypeaheadSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView clearListsTypeahead, @NonNull ImageView clearLocationTypeahead,
      @NonNull ImageView clearMicrolocationTypeahead, @NonNull ImageView logo,
      @NonNull LinearLayout listsSearchField, @NonNull LinearLayout locationSearchField,
      @NonNull LinearLayout microlocationSearchField, @NonNull SearchView productSearchView,
      @NonNull EditText searchLists, @NonNull EditText searchLocation,
      @NonNull EditText searchMicrolocation, @NonNull ImageView settingsButton,
      @NonNull Toolbar toolbar, @NonNull ImageView voiceListButton) {
    this.rootView = rootView;
    this.clearListsTypeahead = clearListsTypeahead;
    this.clearLocationTypeahead = clearLocationTypeahead;
    this.clearMicrolocationTypeahead = clearMicrolocationTypeahead;
    this.logo = logo;
    this.listsSearchField = listsSearchField;
    this.locationSearchField = locationSearchField;
    this.microlocationSearchField = microlocationSearchField;
    this.productSearchView = productSearchView;
    this.searchLists = searchLists;
    this.searchLocation = searchLocation;
    this.searchMicrolocation = searchMicrolocation;
    this.settingsButton = settingsButton;
    this.toolbar = toolbar;
    this.voiceListButton = voiceListButton;
  }

  /**
   * Finds all fourteen required children by id and returns a binding only when every one exists.
   * The first id not found stops the search and is named in a NullPointerException. rootView must
   * be a RelativeLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static TypeaheadSearchBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookups run in groups: the clear icons, the logo, the field containers, the search view, the
    // EditTexts, then the settings button, toolbar and voice button. A layout lacking both
    // search_location and toolbar reports search_location, since it is checked first.
    missingId: {
      id = R.id.clear_lists_typeahead;
      ImageView clearListsTypeahead = ViewBindings.findChildViewById(rootView, id);
      if (clearListsTypeahead == null) {
        break missingId;
      }

      id = R.id.clear_location_typeahead;
      ImageView clearLocationTypeahead = ViewBindings.findChildViewById(rootView, id);
      if (clearLocationTypeahead == null) {
        break missingId;
      }

      id = R.id.clear_microlocation_typeahead;
      ImageView clearMicrolocationTypeahead = ViewBindings.findChildViewById(rootView, id);
      if (clearMicrolocationTypeahead == null) {
        break missingId;
      }

      id = R.id.melraren_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.lists_search_field;
      LinearLayout listsSearchField = ViewBindings.findChildViewById(rootView, id);
      if (listsSearchField == null) {
        break missingId;
      }

      id = R.id.location_search_field;
      LinearLayout locationSearchField = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchField == null) {
        break missingId;
      }

      id = R.id.microlocation_search_field;
      LinearLayout microlocationSearchField = ViewBindings.findChildViewById(rootView, id);
      if (microlocationSearchField == null) {
        break missingId;
      }

      // findChildViewById is generic, so its result is cast to SearchView at this assignment. A
      // view with this id but of another type throws ClassCastException instead of being reported
      // missing.
      id = R.id.product_search_view;
      SearchView productSearchView = ViewBindings.findChildViewById(rootView, id);
      if (productSearchView == null) {
        break missingId;
      }

      id = R.id.search_lists;
      EditText searchLists = ViewBindings.findChildViewById(rootView, id);
      if (searchLists == null) {
        break missingId;
      }

      id = R.id.search_location;
      EditText searchLocation = ViewBindings.findChildViewById(rootView, id);
      if (searchLocation == null) {
        break missingId;
      }

      id = R.id.search_microlocation;
      EditText searchMicrolocation = ViewBindings.findChildViewById(rootView, id);
      if (searchMicrolocation == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.voice_list_button;
      ImageView voiceListButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceListButton == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so every field is non-null.
      return new TypeaheadSearchBinding((RelativeLayout) rootView, clearListsTypeahead,
          clearLocationTypeahead, clearMicrolocationTypeahead, logo, listsSearchField,
          locationSearchField, microlocationSearchField, productSearchView, searchLists,
          searchLocation, searchMicrolocation, settingsButton, toolbar, voiceListButton);
    }
    // Reached only through a break, with id left at the failed lookup. getResourceName resolves
    // that id against the root's Resources to build the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
