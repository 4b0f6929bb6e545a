/*
 * Gives typed access to the views of the activity_ks_inventory_guidelines layout. These are three
 * quantity inputs (each, package, single), each with an edit text, a layout wrapper and a Group,
 * plus an error banner, separators and an included toolbar. inflate creates the tree detached,
 * adds it to a parent if asked, and passes it to bind. bind resolves 23 children in a fixed order,
 * wraps the toolbar in its own binding, and builds the holder, or throws naming the first id it
 * could not find. The root must be a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.widget.HideErrorTextInputLayout;

public final class KsInventoryGuidelinesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from id each_btn. Field names and ids differ in several places: errorBannerBackground
   * comes from error_banner_bkgrd, errorMessageText from error_message_text_view, and
   * singleQuantitySeparator and singleQuantityText from single_qty_*. Trace a field to the layout
   * by the id used in bind.
   */
  @NonNull
  public final RadioButton eachButton;

  @NonNull
  public final TextInputEditText eachQuantityEditText;

  /**
   * Group fields are ConstraintLayout helpers that refer to other views by id. Setting visibility
   * on a Group applies it to the views it refers to, but here they are bound like any other child.
   */
  @NonNull
  public final Group eachQuantityGroup;

  @NonNull
  public final HideErrorTextInputLayout eachQuantityLayout;

  @NonNull
  public final TextView eachText;

  /**
   * Typed as a plain View, so any view class under error_banner_bkgrd satisfies this lookup.
   */
  @NonNull
  public final View errorBannerBackground;

  @NonNull
  public final Group errorBannerGroup;

  @NonNull
  public final View errorBannerHighlight;

  @NonNull
  public final ImageView errorMessageIcon;

  @NonNull
  public final TextView errorMessageText;

  @NonNull
  public final Group packageQuantityGroup;

  @NonNull
  public final RadioButton pkgButton;

  @NonNull
  public final TextInputEditText pkgQuantityEditText;

  @NonNull
  public final HideErrorTextInputLayout pkgQuantityLayout;

  @NonNull
  public final TextView pkgText;

  @NonNull
  public final View separatorOne;

  @NonNull
  public final View separatorTwo;

  @NonNull
  public final View singleQuantitySeparator;

  @NonNull
  public final TextView singleQuantityText;

  @NonNull
  public final TextInputEditText singleQuantityEditText;

  @NonNull
  public final Group singleQuantityGroup;

  @NonNull
  public final HideErrorTextInputLayout singleQuantityLayout;

  /**
   * Holds the binding built from the included toolbar view, not the view itself, so toolbar
   * children are reached through it.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private KsInventoryGuidelinesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton eachButton, @NonNull TextInputEditText eachQuantityEditText,
      @NonNull Group eachQuantityGroup, @NonNull HideErrorTextInputLayout eachQuantityLayout,
      @NonNull TextView eachText, @NonNull View errorBannerBackground,
      @NonNull Group errorBannerGroup, @NonNull View errorBannerHighlight,
      @NonNull ImageView errorMessageIcon, @NonNull TextView errorMessageText,
      @NonNull Group packageQuantityGroup, @NonNull RadioButton pkgButton,
      @NonNull TextInputEditText pkgQuantityEditText,
      @NonNull HideErrorTextInputLayout pkgQuantityLayout, @NonNull TextView pkgText,
      @NonNull View separatorOne, @NonNull View separatorTwo,
      @NonNull View singleQuantitySeparator, @NonNull TextView singleQuantityText,
      @NonNull TextInputEditText singleQuantityEditText, @NonNull Group singleQuantityGroup,
      @NonNull HideErrorTextInputLayout singleQuantityLayout,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.eachButton = eachButton;
    this.eachQuantityEditText = eachQuantityEditText;
    this.eachQuantityGroup = eachQuantityGroup;
    this.eachQuantityLayout = eachQuantityLayout;
    this.eachText = eachText;
    this.errorBannerBackground = errorBannerBackground;
    this.errorBannerGroup = errorBannerGroup;
    this.errorBannerHighlight = errorBannerHighlight;
    this.errorMessageIcon = errorMessageIcon;
    this.errorMessageText = errorMessageText;
    this.packageQuantityGroup = packageQuantityGroup;
    this.pkgButton = pkgButton;
    this.pkgQuantityEditText = pkgQuantityEditText;
    this.pkgQuantityLayout = pkgQuantityLayout;
    this.pkgText = pkgText;
    this.separatorOne = separatorOne;
    this.separatorTwo = separatorTwo;
    this.singleQuantitySeparator = singleQuantitySeparator;
    this.singleQuantityText = singleQuantityText;
    this.singleQuantityEditText = singleQuantityEditText;
    this.singleQuantityGroup = singleQuantityGroup;
    this.singleQuantityLayout = singleQuantityLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KsInventoryGuidelinesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KsInventoryGuidelinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false, then attaches by hand, so bind always receives the new
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_ks_inventory_guidelines, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of id name, ending with toolbar, and that order decides
   * which missing view is reported. If each_text and toolbar are both absent, the message names
   * each_text.
   */
  @NonNull
  public static KsInventoryGuidelinesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Each lookup is typed by its local variable. If the view under an id is of another class,
      // the generic result fails its cast at assignment with ClassCastException instead of the
      // missing-view message.
      id = R.id.each_btn;
      RadioButton eachButton = ViewBindings.findChildViewById(rootView, id);
      if (eachButton == null) {
        break missingId;
      }

      id = R.id.each_quantity_edit_text;
      TextInputEditText eachQuantityEditText = ViewBindings.findChildViewById(rootView, id);
      if (eachQuantityEditText == null) {
        break missingId;
      }

      id = R.id.each_quantity_group;
      Group eachQuantityGroup = ViewBindings.findChildViewById(rootView, id);
      if (eachQuantityGroup == null) {
        break missingId;
      }

      id = R.id.each_quantity_layout;
      HideErrorTextInputLayout eachQuantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (eachQuantityLayout == null) {
        break missingId;
      }

      id = R.id.each_text;
      TextView eachText = ViewBindings.findChildViewById(rootView, id);
      if (eachText == null) {
        break missingId;
      }

      // The id here is error_banner_bkgrd, not error_banner_background.
      id = R.id.error_banner_bkgrd;
      View errorBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerBackground == null) {
        break missingId;
      }

      id = R.id.error_banner_group;
      Group errorBannerGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerGroup == null) {
        break missingId;
      }

      id = R.id.error_banner_highlight;
      View errorBannerHighlight = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerHighlight == null) {
        break missingId;
      }

      id = R.id.error_message_icon;
      ImageView errorMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageIcon == null) {
        break missingId;
      }

      id = R.id.error_message_text_view;
      TextView errorMessageText = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageText == null) {
        break missingId;
      }

      // package_quantity_group sorts before the pkg_* ids, so it is checked ahead of pkg_btn even
      // though the pkg fields belong to the same input.
      id = R.id.package_quantity_group;
      Group packageQuantityGroup = ViewBindings.findChildViewById(rootView, id);
      if (packageQuantityGroup == null) {
        break missingId;
      }

      id = R.id.pkg_btn;
      RadioButton pkgButton = ViewBindings.findChildViewById(rootView, id);
      if (pkgButton == null) {
        break missingId;
      }

      id = R.id.pkg_quantity_edit_text;
      TextInputEditText pkgQuantityEditText = ViewBindings.findChildViewById(rootView, id);
      if (pkgQuantityEditText == null) {
        break missingId;
      }

      id = R.id.pkg_quantity_layout;
      HideErrorTextInputLayout pkgQuantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgQuantityLayout == null) {
        break missingId;
      }

      id = R.id.pkg_text;
      TextView pkgText = ViewBindings.findChildViewById(rootView, id);
      if (pkgText == null) {
        break missingId;
      }

      id = R.id.separator_one;
      View separatorOne = ViewBindings.findChildViewById(rootView, id);
      if (separatorOne == null) {
        break missingId;
      }

      id = R.id.separator_two;
      View separatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (separatorTwo == null) {
        break missingId;
      }

      // single_qty_* ids sort before single_quantity_*, so both single_qty views are checked
      // before the single quantity edit text.
      id = R.id.single_qty_separator;
      View singleQuantitySeparator = ViewBindings.findChildViewById(rootView, id);
      if (singleQuantitySeparator == null) {
        break missingId;
      }

      id = R.id.single_qty_text;
      TextView singleQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (singleQuantityText == null) {
        break missingId;
      }

      id = R.id.single_quantity_edit_text;
      TextInputEditText singleQuantityEditText = ViewBindings.findChildViewById(rootView, id);
      if (singleQuantityEditText == null) {
        break missingId;
      }

      id = R.id.single_quantity_group;
      Group singleQuantityGroup = ViewBindings.findChildViewById(rootView, id);
      if (singleQuantityGroup == null) {
        break missingId;
      }

      id = R.id.single_quantity_layout;
      HideErrorTextInputLayout singleQuantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleQuantityLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped only after all 22 other ids have been found, so it is bound last.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new KsInventoryGuidelinesBinding((ConstraintLayout) rootView, eachButton,
          eachQuantityEditText, eachQuantityGroup, eachQuantityLayout, eachText,
          errorBannerBackground, errorBannerGroup, errorBannerHighlight, errorMessageIcon,
          errorMessageText, packageQuantityGroup, pkgButton, pkgQuantityEditText,
          pkgQuantityLayout, pkgText, separatorOne, separatorTwo, singleQuantitySeparator,
          singleQuantityText, singleQuantityEditText, singleQuantityGroup, singleQuantityLayout,
          binding_toolbar);
    }
    // getResourceName gives the package:type/entry form, so a missing pkg_text reads "Missing
    // required view with ID: <package>:id/pkg_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
