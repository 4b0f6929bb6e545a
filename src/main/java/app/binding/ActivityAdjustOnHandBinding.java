/*
 * Wraps the view tree inflated from R.layout.activity_adjust_on_hand in one object whose final
 * fields point at its child views, so screen code reads fields instead of repeating id lookups.
 * Both inflate methods build the tree and hand its root to bind, and bind is also the entry point
 * when the tree already exists. bind checks each required id in a fixed order and either returns a
 * complete binding or throws naming the first id it could not find. Once built, the binding holds
 * no other state and never re-resolves a view, so replacing the views under the root leaves its
 * fields pointing at the old objects.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.widget.HideErrorTextInputLayout;

/**
 * Instances come only from bind, so every field is non-null by construction, and each field keeps
 * the view object found at bind time.
 */
public final class ActivityAdjustOnHandBinding {
  /**
   * This is the object passed to bind, cast to LinearLayout; it is private and read through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field declarations follow the alphabetical order of their layout ids, not the on-screen order,
   * and each name mirrors its id.
   */
  @NonNull
  public final TextView adjustInventoryBy;

  @NonNull
  public final TextView adjustReasonExplanation;

  @NonNull
  public final TextView adjustedCurrentAmountBy;

  @NonNull
  public final ImageView adjustedCurrentAmountByArrow;

  @NonNull
  public final TextView adjustedOnHand;

  @NonNull
  public final TextView adjustedValue;

  /**
   * Barrier and Group are ConstraintLayout helpers: they hold no text or image of their own, and a
   * Group changes the visibility of its referenced views as one set.
   */
  @NonNull
  public final Barrier bottomQtyBarrier;

  @NonNull
  public final TextView currentOnHand;

  /**
   * The two RadioButtons, eachBtn and pkgBtn, are bound as separate fields, and any link between
   * their checked states is left to the layout or the calling code.
   */
  @NonNull
  public final RadioButton eachBtn;

  @NonNull
  public final Barrier eachErrorBarrier;

  /**
   * Setting this Group's visibility is the route to showing or hiding the each error icon and text
   * together, rather than toggling each view by hand.
   */
  @NonNull
  public final Group eachErrorGroup;

  @NonNull
  public final ImageView eachErrorIcon;

  @NonNull
  public final TextView eachErrorText;

  /**
   * The edit text and its surrounding HideErrorTextInputLayout are looked up by separate ids, so
   * reading input and setting error state go through different fields.
   */
  @NonNull
  public final TextInputEditText eachQuantityEditText;

  @NonNull
  public final HideErrorTextInputLayout eachQuantityLayout;

  @NonNull
  public final TextView eachText;

  /**
   * Declared as plain View, so bind accepts whatever view type carries this id.
   */
  @NonNull
  public final View errorBannerBkgrd;

  @NonNull
  public final Group errorBannerGroup;

  @NonNull
  public final View errorBannerHighlight;

  @NonNull
  public final ImageView errorMessageIcon;

  @NonNull
  public final TextView errorMessageTextView;

  @NonNull
  public final RadioButton pkgBtn;

  @NonNull
  public final Barrier pkgErrorBarrier;

  @NonNull
  public final Group pkgErrorGroup;

  @NonNull
  public final ImageView pkgErrorIcon;

  @NonNull
  public final TextView pkgErrorText;

  @NonNull
  public final TextInputEditText pkgQuantityEditText;

  @NonNull
  public final HideErrorTextInputLayout pkgQuantityLayout;

  @NonNull
  public final TextView pkgText;

  /**
   * The four separators are plain View fields in alphabetical order, so Four comes before One
   * here; their names say nothing about their order in the layout.
   */
  @NonNull
  public final View separatorFour;

  @NonNull
  public final View separatorOne;

  @NonNull
  public final View separatorThree;

  @NonNull
  public final View separatorTwo;

  @NonNull
  public final Barrier singleQtyErrorBarrier;

  @NonNull
  public final Group singleQtyErrorGroup;

  @NonNull
  public final ImageView singleQtyErrorIcon;

  @NonNull
  public final TextView singleQtyErrorText;

  /**
   * Unlike the error groups, this Group covers the single-quantity row itself, so hiding it hides
   * that input area as a set.
   */
  @NonNull
  public final Group singleQtyGroup;

  @NonNull
  public final View singleQtySeparator;

  @NonNull
  public final TextView singleQtyText;

  @NonNull
  public final TextInputEditText singleQuantityEditText;

  @NonNull
  public final HideErrorTextInputLayout singleQuantityLayout;

  /**
   * Holds a nested binding built from the included toolbar view, not the view itself; reach
   * toolbar widgets through this object's own fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so bind is the only caller; almost every parameter shares a type with its neighbours,
   * so swapping two TextView arguments still compiles but wires the wrong views, and the argument
   * list in bind must stay in this exact order.
   */
  private ActivityAdjustOnHandBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adjustInventoryBy, @NonNull TextView adjustReasonExplanation,
      @NonNull TextView adjustedCurrentAmountBy, @NonNull ImageView adjustedCurrentAmountByArrow,
      @NonNull TextView adjustedOnHand, @NonNull TextView adjustedValue,
      @NonNull Barrier bottomQtyBarrier, @NonNull TextView currentOnHand,
      @NonNull RadioButton eachBtn, @NonNull Barrier eachErrorBarrier,
      @NonNull Group eachErrorGroup, @NonNull ImageView eachErrorIcon,
      @NonNull TextView eachErrorText, @NonNull TextInputEditText eachQuantityEditText,
      @NonNull HideErrorTextInputLayout eachQuantityLayout, @NonNull TextView eachText,
      @NonNull View errorBannerBkgrd, @NonNull Group errorBannerGroup,
      @NonNull View errorBannerHighlight, @NonNull ImageView errorMessageIcon,
      @NonNull TextView errorMessageTextView, @NonNull RadioButton pkgBtn,
      @NonNull Barrier pkgErrorBarrier, @NonNull Group pkgErrorGroup,
      @NonNull ImageView pkgErrorIcon, @NonNull TextView pkgErrorText,
      @NonNull TextInputEditText pkgQuantityEditText,
      @NonNull HideErrorTextInputLayout pkgQuantityLayout, @NonNull TextView pkgText,
      @NonNull View separatorFour, @NonNull View separatorOne, @NonNull View separatorThree,
      @NonNull View separatorTwo, @NonNull Barrier singleQtyErrorBarrier,
      @NonNull Group singleQtyErrorGroup, @NonNull ImageView singleQtyErrorIcon,
      @NonNull TextView singleQtyErrorText, @NonNull Group singleQtyGroup,
      @NonNull View singleQtySeparator, @NonNull TextView singleQtyText,
      @NonNull TextInputEditText singleQuantityEditText,
      @NonNull HideErrorTextInputLayout singleQuantityLayout, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.adjustInventoryBy = adjustInventoryBy;
    this.adjustReasonExplanation = adjustReasonExplanation;
    this.adjustedCurrentAmountBy = adjustedCurrentAmountBy;
    this.adjustedCurrentAmountByArrow = adjustedCurrentAmountByArrow;
    this.adjustedOnHand = adjustedOnHand;
    this.adjustedValue = adjustedValue;
    this.bottomQtyBarrier = bottomQtyBarrier;
    this.currentOnHand = currentOnHand;
    this.eachBtn = eachBtn;
    this.eachErrorBarrier = eachErrorBarrier;
    this.eachErrorGroup = eachErrorGroup;
    this.eachErrorIcon = eachErrorIcon;
    this.eachErrorText = eachErrorText;
    this.eachQuantityEditText = eachQuantityEditText;
    this.eachQuantityLayout = eachQuantityLayout;
    this.eachText = eachText;
    this.errorBannerBkgrd = errorBannerBkgrd;
    this.errorBannerGroup = errorBannerGroup;
    this.errorBannerHighlight = errorBannerHighlight;
    this.errorMessageIcon = errorMessageIcon;
    this.errorMessageTextView = errorMessageTextView;
    this.pkgBtn = pkgBtn;
    this.pkgErrorBarrier = pkgErrorBarrier;
    this.pkgErrorGroup = pkgErrorGroup;
    this.pkgErrorIcon = pkgErrorIcon;
    this.pkgErrorText = pkgErrorText;
    this.pkgQuantityEditText = pkgQuantityEditText;
    this.pkgQuantityLayout = pkgQuantityLayout;
    this.pkgText = pkgText;
    this.separatorFour = separatorFour;
    this.separatorOne = separatorOne;
    this.separatorThree = separatorThree;
    this.separatorTwo = separatorTwo;
    this.singleQtyErrorBarrier = singleQtyErrorBarrier;
    this.singleQtyErrorGroup = singleQtyErrorGroup;
    this.singleQtyErrorIcon = singleQtyErrorIcon;
    this.singleQtyErrorText = singleQtyErrorText;
    this.singleQtyGroup = singleQtyGroup;
    this.singleQtySeparator = singleQtySeparator;
    this.singleQtyText = singleQtyText;
    this.singleQuantityEditText = singleQuantityEditText;
    this.singleQuantityLayout = singleQuantityLayout;
    this.toolbar = toolbar;
  }

  /**
   * Returns the LinearLayout given to bind; this is the view to pass to setContentView or to add
   * to a parent.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes are not resolved against any container, and
   * nothing is attached; the result is a detached tree.
   */
  @NonNull
  public static ActivityAdjustOnHandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it; parent must be non-null
   * whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ActivityAdjustOnHandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because LayoutInflater.inflate returns the parent
    // instead of the inflated root when it attaches, and bind needs the inflated root.
    View root = inflater.inflate(R.layout.activity_adjust_on_hand, parent, false);
    // Attaching here, after inflation, still lets parent supply layout params during inflate while
    // bind receives the new root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any required id is absent under rootView, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityAdjustOnHandBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id that was
    // being looked up.
    int id;
    // The block either returns a finished binding from inside or is left by break; falling out of
    // it always means a lookup failed.
    missingId: {
      // The id is stored before every lookup, so a failed check leaves exactly that id behind for
      // the error message.
      id = R.id.adjust_inventory_by;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, so
      // an id placed on the root would not satisfy this check.
      TextView adjustInventoryBy = ViewBindings.findChildViewById(rootView, id);
      // The first null ends all further lookups; later views are not examined, so the error
      // reports only one missing id even if several are absent.
      if (adjustInventoryBy == null) {
        break missingId;
      }

      id = R.id.adjust_reason_explanation;
      TextView adjustReasonExplanation = ViewBindings.findChildViewById(rootView, id);
      if (adjustReasonExplanation == null) {
        break missingId;
      }

      id = R.id.adjusted_current_amount_by;
      TextView adjustedCurrentAmountBy = ViewBindings.findChildViewById(rootView, id);
      if (adjustedCurrentAmountBy == null) {
        break missingId;
      }

      id = R.id.adjusted_current_amount_by_arrow;
      ImageView adjustedCurrentAmountByArrow = ViewBindings.findChildViewById(rootView, id);
      if (adjustedCurrentAmountByArrow == null) {
        break missingId;
      }

      id = R.id.adjusted_on_hand;
      TextView adjustedOnHand = ViewBindings.findChildViewById(rootView, id);
      if (adjustedOnHand == null) {
        break missingId;
      }

      id = R.id.adjusted_value;
      TextView adjustedValue = ViewBindings.findChildViewById(rootView, id);
      if (adjustedValue == null) {
        break missingId;
      }

      id = R.id.bottom_qty_barrier;
      // Helper objects such as barriers are checked like any other view, so removing one from the
      // layout makes bind fail.
      Barrier bottomQtyBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomQtyBarrier == null) {
        break missingId;
      }

      id = R.id.current_on_hand;
      TextView currentOnHand = ViewBindings.findChildViewById(rootView, id);
      if (currentOnHand == null) {
        break missingId;
      }

      id = R.id.each_btn;
      RadioButton eachBtn = ViewBindings.findChildViewById(rootView, id);
      if (eachBtn == null) {
        break missingId;
      }

      id = R.id.each_error_barrier;
      Barrier eachErrorBarrier = ViewBindings.findChildViewById(rootView, id);
      if (eachErrorBarrier == null) {
        break missingId;
      }

      id = R.id.each_error_group;
      // A Group must also exist under its id; a layout that drops the group fails here even if its
      // referenced views remain.
      Group eachErrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (eachErrorGroup == null) {
        break missingId;
      }

      id = R.id.each_error_icon;
      ImageView eachErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (eachErrorIcon == null) {
        break missingId;
      }

      id = R.id.each_error_text;
      TextView eachErrorText = ViewBindings.findChildViewById(rootView, id);
      if (eachErrorText == null) {
        break missingId;
      }

      id = R.id.each_quantity_edit_text;
      TextInputEditText eachQuantityEditText = ViewBindings.findChildViewById(rootView, id);
      if (eachQuantityEditText == null) {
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

      id = R.id.error_banner_bkgrd;
      // Asking for View accepts any widget type with this id, while typed lookups such as the
      // TextViews above rely on the layout using that class.
      View errorBannerBkgrd = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerBkgrd == null) {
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
      TextView errorMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTextView == null) {
        break missingId;
      }

      id = R.id.pkg_btn;
      RadioButton pkgBtn = ViewBindings.findChildViewById(rootView, id);
      if (pkgBtn == null) {
        break missingId;
      }

      id = R.id.pkg_error_barrier;
      Barrier pkgErrorBarrier = ViewBindings.findChildViewById(rootView, id);
      if (pkgErrorBarrier == null) {
        break missingId;
      }

      id = R.id.pkg_error_group;
      Group pkgErrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (pkgErrorGroup == null) {
        break missingId;
      }

      id = R.id.pkg_error_icon;
      ImageView pkgErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (pkgErrorIcon == null) {
        break missingId;
      }

      id = R.id.pkg_error_text;
      TextView pkgErrorText = ViewBindings.findChildViewById(rootView, id);
      if (pkgErrorText == null) {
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

      id = R.id.separator_four;
      View separatorFour = ViewBindings.findChildViewById(rootView, id);
      if (separatorFour == null) {
        break missingId;
      }

      id = R.id.separator_one;
      View separatorOne = ViewBindings.findChildViewById(rootView, id);
      if (separatorOne == null) {
        break missingId;
      }

      id = R.id.separator_three;
      View separatorThree = ViewBindings.findChildViewById(rootView, id);
      if (separatorThree == null) {
        break missingId;
      }

      id = R.id.separator_two;
      View separatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (separatorTwo == null) {
        break missingId;
      }

      id = R.id.single_qty_error_barrier;
      Barrier singleQtyErrorBarrier = ViewBindings.findChildViewById(rootView, id);
      if (singleQtyErrorBarrier == null) {
        break missingId;
      }

      id = R.id.single_qty_error_group;
      Group singleQtyErrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (singleQtyErrorGroup == null) {
        break missingId;
      }

      id = R.id.single_qty_error_icon;
      ImageView singleQtyErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleQtyErrorIcon == null) {
        break missingId;
      }

      id = R.id.single_qty_error_text;
      TextView singleQtyErrorText = ViewBindings.findChildViewById(rootView, id);
      if (singleQtyErrorText == null) {
        break missingId;
      }

      id = R.id.single_qty_group;
      Group singleQtyGroup = ViewBindings.findChildViewById(rootView, id);
      if (singleQtyGroup == null) {
        break missingId;
      }

      id = R.id.single_qty_separator;
      View singleQtySeparator = ViewBindings.findChildViewById(rootView, id);
      if (singleQtySeparator == null) {
        break missingId;
      }

      id = R.id.single_qty_text;
      TextView singleQtyText = ViewBindings.findChildViewById(rootView, id);
      if (singleQtyText == null) {
        break missingId;
      }

      id = R.id.single_quantity_edit_text;
      TextInputEditText singleQuantityEditText = ViewBindings.findChildViewById(rootView, id);
      if (singleQuantityEditText == null) {
        break missingId;
      }

      id = R.id.single_quantity_layout;
      HideErrorTextInputLayout singleQuantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleQuantityLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is first found as a plain View because it is turned into its own binding on
      // the next step rather than stored directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found; any checks ToolbarBinding.bind makes on that
      // subtree happen here, after every other lookup succeeded.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only when every lookup succeeded; the cast of rootView happens last, so a root of
      // the wrong type fails here, after the id checks.
      return new ActivityAdjustOnHandBinding((LinearLayout) rootView, adjustInventoryBy,
          adjustReasonExplanation, adjustedCurrentAmountBy, adjustedCurrentAmountByArrow,
          adjustedOnHand, adjustedValue, bottomQtyBarrier, currentOnHand, eachBtn,
          eachErrorBarrier, eachErrorGroup, eachErrorIcon, eachErrorText, eachQuantityEditText,
          eachQuantityLayout, eachText, errorBannerBkgrd, errorBannerGroup, errorBannerHighlight,
          errorMessageIcon, errorMessageTextView, pkgBtn, pkgErrorBarrier, pkgErrorGroup,
          pkgErrorIcon, pkgErrorText, pkgQuantityEditText, pkgQuantityLayout, pkgText, separatorFour,
          separatorOne, separatorThree, separatorTwo, singleQtyErrorBarrier, singleQtyErrorGroup,
          singleQtyErrorIcon, singleQtyErrorText, singleQtyGroup, singleQtySeparator, singleQtyText,
          singleQuantityEditText, singleQuantityLayout, binding_toolbar);
    }
    // Converts the remembered numeric id into its resource name; for example, if each_btn were
    // missing, the checks up to current_on_hand pass, id is left as R.id.each_btn, and that name
    // ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the id name, not as a null
    // return, so callers never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
