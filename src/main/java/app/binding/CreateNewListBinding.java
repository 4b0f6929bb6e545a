/*
 * Resolves the list-creation form into typed fields: a name field and its input layout, a folder
 * container, add and remove location buttons with their text, favorite and shared switches, and an
 * embedded toolbar. inflate builds R.layout.activity_create_new_list and passes the root to bind.
 * bind checks fourteen ids in a fixed order and stops at the first one missing. The toolbar's
 * nested binding and this instance are built only after every id is found. The fields are final,
 * so each keeps pointing at the view found at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class CreateNewListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView addLocationButton;

  @NonNull
  public final TextView removeLocationButton;

  @NonNull
  public final TextView addedLocationText;

  @NonNull
  public final LinearLayout createView;

  /**
   * Despite its name, this is held as a FrameLayout, so only FrameLayout methods are available on
   * it without a further lookup or cast.
   */
  @NonNull
  public final FrameLayout folderNameSpinner;

  @NonNull
  public final TextInputEditText listName;

  @NonNull
  public final TextInputLayout listNameLayout;

  @NonNull
  public final TextView locationDescr;

  @NonNull
  public final SwitchMaterial setFavoriteToggle;

  @NonNull
  public final LinearLayout setSharedLayout;

  @NonNull
  public final SwitchMaterial setSharedListToggle;

  @NonNull
  public final TextView sharedDescr;

  /**
   * Holds a nested binding rather than a View; the toolbar's children are reached through that
   * binding.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private CreateNewListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteButton, @NonNull TextView addLocationButton,
      @NonNull TextView removeLocationButton, @NonNull TextView addedLocationText,
      @NonNull LinearLayout createView, @NonNull FrameLayout folderNameSpinner,
      @NonNull TextInputEditText listName, @NonNull TextInputLayout listNameLayout,
      @NonNull TextView locationDescr, @NonNull SwitchMaterial setFavoriteToggle,
      @NonNull LinearLayout setSharedLayout, @NonNull SwitchMaterial setSharedListToggle,
      @NonNull TextView sharedDescr, @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.addLocationButton = addLocationButton;
    this.removeLocationButton = removeLocationButton;
    this.addedLocationText = addedLocationText;
    this.createView = createView;
    this.folderNameSpinner = folderNameSpinner;
    this.listName = listName;
    this.listNameLayout = listNameLayout;
    this.locationDescr = locationDescr;
    this.setFavoriteToggle = setFavoriteToggle;
    this.setSharedLayout = setSharedLayout;
    this.setSharedListToggle = setSharedListToggle;
    this.sharedDescr = sharedDescr;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateNewListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateNewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so the parent only shapes layout params. The manual addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_create_new_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateNewListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id the error names when several are missing. For example, if
      // both the delete button and the toolbar are absent, the message names
      // activity_add_lists_delete_button, because that id is checked first. This id also differs
      // from the field name deleteButton.
      id = R.id.activity_add_lists_delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.activity_add_location_button;
      TextView addLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (addLocationButton == null) {
        break missingId;
      }

      id = R.id.activity_remove_location_button;
      TextView removeLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (removeLocationButton == null) {
        break missingId;
      }

      id = R.id.added_location_text;
      TextView addedLocationText = ViewBindings.findChildViewById(rootView, id);
      if (addedLocationText == null) {
        break missingId;
      }

      id = R.id.create_view;
      LinearLayout createView = ViewBindings.findChildViewById(rootView, id);
      if (createView == null) {
        break missingId;
      }

      id = R.id.folder_name_spinner;
      FrameLayout folderNameSpinner = ViewBindings.findChildViewById(rootView, id);
      if (folderNameSpinner == null) {
        break missingId;
      }

      id = R.id.list_name;
      // The generic lookup casts to the declared type when the result is assigned. A view with
      // this id that is not a TextInputEditText therefore throws ClassCastException instead of
      // taking the missing-id path.
      TextInputEditText listName = ViewBindings.findChildViewById(rootView, id);
      if (listName == null) {
        break missingId;
      }

      id = R.id.list_name_layout;
      TextInputLayout listNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (listNameLayout == null) {
        break missingId;
      }

      id = R.id.location_descr;
      TextView locationDescr = ViewBindings.findChildViewById(rootView, id);
      if (locationDescr == null) {
        break missingId;
      }

      id = R.id.set_favorite_toggle;
      SwitchMaterial setFavoriteToggle = ViewBindings.findChildViewById(rootView, id);
      if (setFavoriteToggle == null) {
        break missingId;
      }

      id = R.id.set_shared_layout;
      LinearLayout setSharedLayout = ViewBindings.findChildViewById(rootView, id);
      if (setSharedLayout == null) {
        break missingId;
      }

      id = R.id.set_shared_list_toggle;
      SwitchMaterial setSharedListToggle = ViewBindings.findChildViewById(rootView, id);
      if (setSharedListToggle == null) {
        break missingId;
      }

      id = R.id.shared_descr;
      TextView sharedDescr = ViewBindings.findChildViewById(rootView, id);
      if (sharedDescr == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because only its presence is checked here; its children are resolved
      // by the nested bind call below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This call sits outside the null checks, so anything it throws about the toolbar's own
      // children passes up unchanged instead of producing the message below.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The root is cast only after all fourteen lookups and the toolbar bind succeed, so a root
      // that is not a LinearLayout fails with ClassCastException at this point.
      return new CreateNewListBinding((LinearLayout) rootView, deleteButton,
          addLocationButton, removeLocationButton, addedLocationText, createView,
          folderNameSpinner, listName, listNameLayout, locationDescr, setFavoriteToggle,
          setSharedLayout, setSharedListToggle, sharedDescr, binding_toolbar);
    }
    // id still holds the first id whose lookup returned null. getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
