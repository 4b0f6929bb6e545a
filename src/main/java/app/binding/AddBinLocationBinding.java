/*
 * Holds typed references to the views of one inflated screen layout, so callers reach them as
 * fields instead of searching by id. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both paths end in bind, which looks up
 * each child by id, wraps the two included sub-layouts in their own binding objects, and passes
 * the results to the private constructor. Every field is final and set once. If any looked-up id
 * is absent under the root, no binding is built and a NullPointerException naming that id is
 * thrown instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

/**
 * The only way to get an instance is bind or an inflate method, because the constructor is
 * private, so a caller never sees a half-filled object.
 */
public final class AddBinLocationBinding {
  /**
   * The outermost view of the layout, typed as LinearLayout because bind casts the root to that
   * type. It is kept private and handed out only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is looked up once in bind and never reassigned. A non-null value
   * therefore means the view existed when the binding was made, not that it is still attached or
   * visible.
   */
  @NonNull
  public final CheckBox addToPrintQueueCheckbox;

  @NonNull
  public final TextView addToPrintQueueText;

  @NonNull
  public final CheckBox addtlBinLocationCheckbox;

  @NonNull
  public final TextView addtlBinLocationText;

  @NonNull
  public final TextView adjustOnHand;

  @NonNull
  public final TextView brand;

  /**
   * One of four edit-text and layout pairs, with location name, machine and row being the others.
   * Text is typed into the TextInputEditText, while the matching TextInputLayout field is the
   * Material container that shows hint and error text.
   */
  @NonNull
  public final TextInputEditText columnEditText;

  @NonNull
  public final TextInputLayout columnLayout;

  @NonNull
  public final TextView contentCount;

  /**
   * Default order quantity, dispense, maximum and minimum each have six fields: the value, an
   * arrow, a bottom separator, a group, a label and a layout. When one of these rows changes, keep
   * the others in step.
   */
  @NonNull
  public final TextView defaultOrderQty;

  @NonNull
  public final ImageView defaultOrderQtyArrow;

  /**
   * Typed only as View, so just the base View API is available here. Anything more specific needs
   * a cast that matches the element the layout actually uses.
   */
  @NonNull
  public final View defaultOrderQtyBottomSeparator;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to every view it
   * references, which is how a whole quantity row can be shown or hidden in one call.
   */
  @NonNull
  public final Group defaultOrderQtyGroup;

  @NonNull
  public final TextView defaultOrderQtyLabel;

  @NonNull
  public final View defaultOrderQtyLayout;

  @NonNull
  public final TextView dispense;

  @NonNull
  public final ImageView dispenseArrow;

  @NonNull
  public final View dispenseBottomSeparator;

  /**
   * Same role as defaultOrderQtyGroup, but for the dispense row's views.
   */
  @NonNull
  public final Group dispenseGroup;

  @NonNull
  public final TextView dispenseLabel;

  @NonNull
  public final View dispenseLayout;

  /**
   * The five error banner fields (background, group, highlight, icon and text) mirror the five
   * warning banner fields further down. Changes to one banner usually need the same change in the
   * other.
   */
  @NonNull
  public final View errorBannerBkgrd;

  /**
   * Hiding this group hides the error banner pieces it references in one step, without touching
   * each view.
   */
  @NonNull
  public final Group errorBannerGroup;

  @NonNull
  public final View errorBannerHighlight;

  @NonNull
  public final ImageView errorMessageIcon;

  @NonNull
  public final TextView errorMessageTextView;

  /**
   * Held as a ConstraintLayout rather than a plain View, so its constraint-specific API is
   * available without a cast.
   */
  @NonNull
  public final ConstraintLayout errorWarningLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView inventoryGuidelines;

  @NonNull
  public final TextInputEditText locationNameEditText;

  /**
   * Set hint or error text on this layout rather than on locationNameEditText, because the
   * Material container is what displays them.
   */
  @NonNull
  public final TextInputLayout locationNameLayout;

  @NonNull
  public final TextInputEditText machineEditText;

  @NonNull
  public final TextInputLayout machineLayout;

  @NonNull
  public final TextView maximum;

  @NonNull
  public final ImageView maximumArrow;

  @NonNull
  public final View maximumBottomSeparator;

  /**
   * Groups the maximum row's views so their visibility changes together.
   */
  @NonNull
  public final Group maximumGroup;

  @NonNull
  public final TextView maximumLabel;

  @NonNull
  public final View maximumLayout;

  /**
   * Only the maximum and minimum rows have a Required view; the default order quantity and
   * dispense rows have none.
   */
  @NonNull
  public final TextView maximumRequired;

  @NonNull
  public final TextView minimum;

  @NonNull
  public final ImageView minimumArrow;

  @NonNull
  public final View minimumBottomSeparator;

  /**
   * Groups the minimum row's views so their visibility changes together.
   */
  @NonNull
  public final Group minimumGroup;

  @NonNull
  public final TextView minimumLabel;

  @NonNull
  public final View minimumLayout;

  @NonNull
  public final TextView minimumRequired;

  /**
   * The minimum row is the only quantity row with a top separator as well as a bottom one.
   */
  @NonNull
  public final View minimumTopSeparator;

  @NonNull
  public final TextView onHand;

  @NonNull
  public final TextView onHandLabel;

  /**
   * Bound from the id pack_qty_lbl, so the field name and the id spelling differ. Search by the id
   * when tracing it in the layout.
   */
  @NonNull
  public final TextView packQtyLabel;

  /**
   * Holds the binding built from the included view with id price_view, not the view itself. The
   * included layout's children are reached through that object's fields.
   */
  @NonNull
  public final ClearancePriceBinding priceView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productItemNumber;

  /**
   * Bound from the id product_item_number_lbl, which is spelled differently from this field name.
   */
  @NonNull
  public final TextView productItemNumberLabel;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextInputEditText rowEditText;

  @NonNull
  public final TextInputLayout rowLayout;

  @NonNull
  public final View separatorOne;

  /**
   * Looked up under the id toolbar, not toolbar_layout. It holds the nested binding made from that
   * view rather than the view.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbarLayout;

  @NonNull
  public final View warningBannerBkgrd;

  /**
   * Groups the warning banner pieces so they can be shown or hidden together, parallel to
   * errorBannerGroup.
   */
  @NonNull
  public final Group warningBannerGroup;

  @NonNull
  public final View warningBannerHighlight;

  @NonNull
  public final ImageView warningMessageIcon;

  @NonNull
  public final TextView warningMessageTextView;

  /**
   * Called only from bind, and only after every lookup has returned non-null. The arguments are
   * therefore non-null, and the constructor stores them without further checks.
   */
  private AddBinLocationBinding(@NonNull LinearLayout rootView, @NonNull CheckBox addToPrintQueueCheckbox,
      @NonNull TextView addToPrintQueueText, @NonNull CheckBox addtlBinLocationCheckbox,
      @NonNull TextView addtlBinLocationText, @NonNull TextView adjustOnHand,
      @NonNull TextView brand, @NonNull TextInputEditText columnEditText,
      @NonNull TextInputLayout columnLayout, @NonNull TextView contentCount,
      @NonNull TextView defaultOrderQty, @NonNull ImageView defaultOrderQtyArrow,
      @NonNull View defaultOrderQtyBottomSeparator, @NonNull Group defaultOrderQtyGroup,
      @NonNull TextView defaultOrderQtyLabel, @NonNull View defaultOrderQtyLayout,
      @NonNull TextView dispense, @NonNull ImageView dispenseArrow,
      @NonNull View dispenseBottomSeparator, @NonNull Group dispenseGroup,
      @NonNull TextView dispenseLabel, @NonNull View dispenseLayout,
      @NonNull View errorBannerBkgrd, @NonNull Group errorBannerGroup,
      @NonNull View errorBannerHighlight, @NonNull ImageView errorMessageIcon,
      @NonNull TextView errorMessageTextView, @NonNull ConstraintLayout errorWarningLayout,
      @NonNull TextView hintText, @NonNull TextView inventoryGuidelines,
      @NonNull TextInputEditText locationNameEditText, @NonNull TextInputLayout locationNameLayout,
      @NonNull TextInputEditText machineEditText, @NonNull TextInputLayout machineLayout,
      @NonNull TextView maximum, @NonNull ImageView maximumArrow,
      @NonNull View maximumBottomSeparator, @NonNull Group maximumGroup,
      @NonNull TextView maximumLabel, @NonNull View maximumLayout,
      @NonNull TextView maximumRequired, @NonNull TextView minimum,
      @NonNull ImageView minimumArrow, @NonNull View minimumBottomSeparator,
      @NonNull Group minimumGroup, @NonNull TextView minimumLabel, @NonNull View minimumLayout,
      @NonNull TextView minimumRequired, @NonNull View minimumTopSeparator,
      @NonNull TextView onHand, @NonNull TextView onHandLabel, @NonNull TextView packQtyLabel,
      @NonNull ClearancePriceBinding priceView, @NonNull ImageView productImage,
      @NonNull TextView productItemNumber, @NonNull TextView productItemNumberLabel,
      @NonNull TextView productName, @NonNull TextInputEditText rowEditText,
      @NonNull TextInputLayout rowLayout, @NonNull View separatorOne,
      @NonNull ToolbarPersistedSearchBinding toolbarLayout, @NonNull View warningBannerBkgrd,
      @NonNull Group warningBannerGroup, @NonNull View warningBannerHighlight,
      @NonNull ImageView warningMessageIcon, @NonNull TextView warningMessageTextView) {
    // Assignments follow the parameter order one for one. Adding a view means adding a field, a
    // parameter, an assignment here and an argument in bind's constructor call, all in matching
    // positions, or values land in the wrong fields.
    this.rootView = rootView;
    this.addToPrintQueueCheckbox = addToPrintQueueCheckbox;
    this.addToPrintQueueText = addToPrintQueueText;
    this.addtlBinLocationCheckbox = addtlBinLocationCheckbox;
    this.addtlBinLocationText = addtlBinLocationText;
    this.adjustOnHand = adjustOnHand;
    this.brand = brand;
    this.columnEditText = columnEditText;
    this.columnLayout = columnLayout;
    this.contentCount = contentCount;
    this.defaultOrderQty = defaultOrderQty;
    this.defaultOrderQtyArrow = defaultOrderQtyArrow;
    this.defaultOrderQtyBottomSeparator = defaultOrderQtyBottomSeparator;
    this.defaultOrderQtyGroup = defaultOrderQtyGroup;
    this.defaultOrderQtyLabel = defaultOrderQtyLabel;
    this.defaultOrderQtyLayout = defaultOrderQtyLayout;
    this.dispense = dispense;
    this.dispenseArrow = dispenseArrow;
    this.dispenseBottomSeparator = dispenseBottomSeparator;
    this.dispenseGroup = dispenseGroup;
    this.dispenseLabel = dispenseLabel;
    this.dispenseLayout = dispenseLayout;
    this.errorBannerBkgrd = errorBannerBkgrd;
    this.errorBannerGroup = errorBannerGroup;
    this.errorBannerHighlight = errorBannerHighlight;
    this.errorMessageIcon = errorMessageIcon;
    this.errorMessageTextView = errorMessageTextView;
    this.errorWarningLayout = errorWarningLayout;
    this.hintText = hintText;
    this.inventoryGuidelines = inventoryGuidelines;
    this.locationNameEditText = locationNameEditText;
    this.locationNameLayout = locationNameLayout;
    this.machineEditText = machineEditText;
    this.machineLayout = machineLayout;
    this.maximum = maximum;
    this.maximumArrow = maximumArrow;
    this.maximumBottomSeparator = maximumBottomSeparator;
    this.maximumGroup = maximumGroup;
    this.maximumLabel = maximumLabel;
    this.maximumLayout = maximumLayout;
    this.maximumRequired = maximumRequired;
    this.minimum = minimum;
    this.minimumArrow = minimumArrow;
    this.minimumBottomSeparator = minimumBottomSeparator;
    this.minimumGroup = minimumGroup;
    this.minimumLabel = minimumLabel;
    this.minimumLayout = minimumLayout;
    this.minimumRequired = minimumRequired;
    this.minimumTopSeparator = minimumTopSeparator;
    this.onHand = onHand;
    this.onHandLabel = onHandLabel;
    this.packQtyLabel = packQtyLabel;
    // Receives the ClearancePriceBinding built in bind, so the included view's own lookups have
    // already run by this point.
    this.priceView = priceView;
    this.productImage = productImage;
    this.productItemNumber = productItemNumber;
    this.productItemNumberLabel = productItemNumberLabel;
    this.productName = productName;
    this.rowEditText = rowEditText;
    this.rowLayout = rowLayout;
    this.separatorOne = separatorOne;
    // Receives the ToolbarPersistedSearchBinding built from the toolbar view in bind.
    this.toolbarLayout = toolbarLayout;
    this.warningBannerBkgrd = warningBannerBkgrd;
    this.warningBannerGroup = warningBannerGroup;
    this.warningBannerHighlight = warningBannerHighlight;
    this.warningMessageIcon = warningMessageIcon;
    this.warningMessageTextView = warningMessageTextView;
  }

  /**
   * Returns the same LinearLayout on each call; it is the view a caller attaches or displays to
   * put the whole screen on show.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then has no container to resolve the root's layout_
   * attributes against, so use the three-argument form when the eventual parent is known.
   */
  @NonNull
  public static AddBinLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the null parent is never
    // dereferenced on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the parent is
   * dereferenced directly to add the view.
   */
  @NonNull
  public static AddBinLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself. The parent, if given, is
    // used only to build suitable layout params for the root, and attaching is left to the
    // explicit step below.
    View root = inflater.inflate(R.layout.activity_add_bin_location, parent, false);
    // Attachment happens before bind. If bind then throws for a missing view, the root has already
    // been added to the parent.
    if (attachToParent) {
      // With a null parent this call throws NullPointerException, so a caller asking to attach
      // must supply a container.
      parent.addView(root);
    }
    // Both inflate paths end here, so every binding comes from the same lookup sequence in bind.
    return bind(root);
  }

  /**
   * Works on any root view, whether inflated here or elsewhere. The root must be a LinearLayout,
   * or the cast at the end throws ClassCastException, but only after all lookups have succeeded.
   */
  @NonNull
  public static AddBinLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break out of this labeled block skips the constructor call and falls through to the
    // error path after it. At that point id still holds the last id tried, which is the one that
    // was not found.
    missingId: {
      id = R.id.add_to_print_queue_checkbox;
      // ViewBindings.findChildViewById searches the views under the root by id. Its generic result
      // is cast to the declared variable type, so a view with the right id but an incompatible
      // class throws ClassCastException here rather than yielding null.
      CheckBox addToPrintQueueCheckbox = ViewBindings.findChildViewById(rootView, id);
      // A null result stops the whole bind at the first absent view in this order. Later views are
      // never looked up, so only one missing id is ever reported.
      if (addToPrintQueueCheckbox == null) {
        break missingId;
      }

      id = R.id.add_to_print_queue_text;
      TextView addToPrintQueueText = ViewBindings.findChildViewById(rootView, id);
      if (addToPrintQueueText == null) {
        break missingId;
      }

      id = R.id.addtl_bin_location_checkbox;
      CheckBox addtlBinLocationCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (addtlBinLocationCheckbox == null) {
        break missingId;
      }

      id = R.id.addtl_bin_location_text;
      TextView addtlBinLocationText = ViewBindings.findChildViewById(rootView, id);
      if (addtlBinLocationText == null) {
        break missingId;
      }

      id = R.id.adjust_on_hand;
      TextView adjustOnHand = ViewBindings.findChildViewById(rootView, id);
      if (adjustOnHand == null) {
        break missingId;
      }

      // Example: if brand were absent, the five views already found are discarded, id still equals
      // the brand id, and the exception message names that id.
      id = R.id.brand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.column_edit_text;
      TextInputEditText columnEditText = ViewBindings.findChildViewById(rootView, id);
      if (columnEditText == null) {
        break missingId;
      }

      id = R.id.column_layout;
      TextInputLayout columnLayout = ViewBindings.findChildViewById(rootView, id);
      if (columnLayout == null) {
        break missingId;
      }

      id = R.id.content_count;
      TextView contentCount = ViewBindings.findChildViewById(rootView, id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.default_order_qty;
      TextView defaultOrderQty = ViewBindings.findChildViewById(rootView, id);
      if (defaultOrderQty == null) {
        break missingId;
      }

      id = R.id.default_order_qty_arrow;
      ImageView defaultOrderQtyArrow = ViewBindings.findChildViewById(rootView, id);
      if (defaultOrderQtyArrow == null) {
        break missingId;
      }

      id = R.id.default_order_qty_bottom_separator;
      View defaultOrderQtyBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (defaultOrderQtyBottomSeparator == null) {
        break missingId;
      }

      id = R.id.default_order_qty_group;
      Group defaultOrderQtyGroup = ViewBindings.findChildViewById(rootView, id);
      if (defaultOrderQtyGroup == null) {
        break missingId;
      }

      id = R.id.default_order_qty_label;
      TextView defaultOrderQtyLabel = ViewBindings.findChildViewById(rootView, id);
      if (defaultOrderQtyLabel == null) {
        break missingId;
      }

      id = R.id.default_order_qty_layout;
      View defaultOrderQtyLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultOrderQtyLayout == null) {
        break missingId;
      }

      id = R.id.dispense;
      TextView dispense = ViewBindings.findChildViewById(rootView, id);
      if (dispense == null) {
        break missingId;
      }

      id = R.id.dispense_arrow;
      ImageView dispenseArrow = ViewBindings.findChildViewById(rootView, id);
      if (dispenseArrow == null) {
        break missingId;
      }

      id = R.id.dispense_bottom_separator;
      View dispenseBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dispenseBottomSeparator == null) {
        break missingId;
      }

      id = R.id.dispense_group;
      Group dispenseGroup = ViewBindings.findChildViewById(rootView, id);
      if (dispenseGroup == null) {
        break missingId;
      }

      id = R.id.dispense_label;
      TextView dispenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (dispenseLabel == null) {
        break missingId;
      }

      id = R.id.dispense_layout;
      View dispenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispenseLayout == null) {
        break missingId;
      }

      id = R.id.error_banner_bkgrd;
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

      id = R.id.error_warning_layout;
      ConstraintLayout errorWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorWarningLayout == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.inventory_guidelines;
      TextView inventoryGuidelines = ViewBindings.findChildViewById(rootView, id);
      if (inventoryGuidelines == null) {
        break missingId;
      }

      id = R.id.location_name_edit_text;
      TextInputEditText locationNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (locationNameEditText == null) {
        break missingId;
      }

      id = R.id.location_name_layout;
      TextInputLayout locationNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationNameLayout == null) {
        break missingId;
      }

      id = R.id.machine_edit_text;
      TextInputEditText machineEditText = ViewBindings.findChildViewById(rootView, id);
      if (machineEditText == null) {
        break missingId;
      }

      id = R.id.machine_layout;
      TextInputLayout machineLayout = ViewBindings.findChildViewById(rootView, id);
      if (machineLayout == null) {
        break missingId;
      }

      id = R.id.maximum;
      TextView maximum = ViewBindings.findChildViewById(rootView, id);
      if (maximum == null) {
        break missingId;
      }

      id = R.id.maximum_arrow;
      ImageView maximumArrow = ViewBindings.findChildViewById(rootView, id);
      if (maximumArrow == null) {
        break missingId;
      }

      id = R.id.maximum_bottom_separator;
      View maximumBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (maximumBottomSeparator == null) {
        break missingId;
      }

      id = R.id.maximum_group;
      Group maximumGroup = ViewBindings.findChildViewById(rootView, id);
      if (maximumGroup == null) {
        break missingId;
      }

      id = R.id.maximum_label;
      TextView maximumLabel = ViewBindings.findChildViewById(rootView, id);
      if (maximumLabel == null) {
        break missingId;
      }

      id = R.id.maximum_layout;
      View maximumLayout = ViewBindings.findChildViewById(rootView, id);
      if (maximumLayout == null) {
        break missingId;
      }

      id = R.id.maximum_required;
      TextView maximumRequired = ViewBindings.findChildViewById(rootView, id);
      if (maximumRequired == null) {
        break missingId;
      }

      id = R.id.minimum;
      TextView minimum = ViewBindings.findChildViewById(rootView, id);
      if (minimum == null) {
        break missingId;
      }

      id = R.id.minimum_arrow;
      ImageView minimumArrow = ViewBindings.findChildViewById(rootView, id);
      if (minimumArrow == null) {
        break missingId;
      }

      id = R.id.minimum_bottom_separator;
      View minimumBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (minimumBottomSeparator == null) {
        break missingId;
      }

      id = R.id.minimum_group;
      Group minimumGroup = ViewBindings.findChildViewById(rootView, id);
      if (minimumGroup == null) {
        break missingId;
      }

      id = R.id.minimum_label;
      TextView minimumLabel = ViewBindings.findChildViewById(rootView, id);
      if (minimumLabel == null) {
        break missingId;
      }

      id = R.id.minimum_layout;
      View minimumLayout = ViewBindings.findChildViewById(rootView, id);
      if (minimumLayout == null) {
        break missingId;
      }

      id = R.id.minimum_required;
      TextView minimumRequired = ViewBindings.findChildViewById(rootView, id);
      if (minimumRequired == null) {
        break missingId;
      }

      id = R.id.minimum_top_separator;
      View minimumTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (minimumTopSeparator == null) {
        break missingId;
      }

      id = R.id.on_hand;
      TextView onHand = ViewBindings.findChildViewById(rootView, id);
      if (onHand == null) {
        break missingId;
      }

      id = R.id.on_hand_label;
      TextView onHandLabel = ViewBindings.findChildViewById(rootView, id);
      if (onHandLabel == null) {
        break missingId;
      }

      id = R.id.pack_qty_lbl;
      TextView packQtyLabel = ViewBindings.findChildViewById(rootView, id);
      if (packQtyLabel == null) {
        break missingId;
      }

      // The included price layout is looked up as a plain View because it is handed to another
      // binding class next, not stored directly.
      id = R.id.price_view;
      View priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      // The nested bind runs inside this block, so any exception it raises propagates straight out
      // of this method. The break below only handles null lookups made here.
      ClearancePriceBinding binding_priceView = ClearancePriceBinding.bind(priceView);

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_item_number;
      TextView productItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (productItemNumber == null) {
        break missingId;
      }

      id = R.id.product_item_number_lbl;
      TextView productItemNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (productItemNumberLabel == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.row_edit_text;
      TextInputEditText rowEditText = ViewBindings.findChildViewById(rootView, id);
      if (rowEditText == null) {
        break missingId;
      }

      id = R.id.row_layout;
      TextInputLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.separator_one;
      View separatorOne = ViewBindings.findChildViewById(rootView, id);
      if (separatorOne == null) {
        break missingId;
      }

      // The toolbar is found under the id toolbar and, like price_view, is wrapped by its own
      // binding before being stored.
      id = R.id.toolbar;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Built immediately after the null check, so later lookups run only if this nested binding
      // succeeded.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbarLayout);

      id = R.id.warning_banner_bkgrd;
      View warningBannerBkgrd = ViewBindings.findChildViewById(rootView, id);
      if (warningBannerBkgrd == null) {
        break missingId;
      }

      id = R.id.warning_banner_group;
      Group warningBannerGroup = ViewBindings.findChildViewById(rootView, id);
      if (warningBannerGroup == null) {
        break missingId;
      }

      id = R.id.warning_banner_highlight;
      View warningBannerHighlight = ViewBindings.findChildViewById(rootView, id);
      if (warningBannerHighlight == null) {
        break missingId;
      }

      id = R.id.warning_message_icon;
      ImageView warningMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningMessageIcon == null) {
        break missingId;
      }

      // Last lookup in the sequence; reaching the line after this check means every looked-up id
      // was present.
      id = R.id.warning_message_text_view;
      TextView warningMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (warningMessageTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups. The nested bindings are
      // passed in place of the raw price and toolbar views, matching the constructor's parameter
      // types.
      return new AddBinLocationBinding((LinearLayout) rootView, addToPrintQueueCheckbox,
          addToPrintQueueText, addtlBinLocationCheckbox, addtlBinLocationText, adjustOnHand, brand,
          columnEditText, columnLayout, contentCount, defaultOrderQty, defaultOrderQtyArrow,
          defaultOrderQtyBottomSeparator, defaultOrderQtyGroup, defaultOrderQtyLabel,
          defaultOrderQtyLayout, dispense, dispenseArrow, dispenseBottomSeparator, dispenseGroup,
          dispenseLabel, dispenseLayout, errorBannerBkgrd, errorBannerGroup, errorBannerHighlight,
          errorMessageIcon, errorMessageTextView, errorWarningLayout, hintText, inventoryGuidelines,
          locationNameEditText, locationNameLayout, machineEditText, machineLayout, maximum,
          maximumArrow, maximumBottomSeparator, maximumGroup, maximumLabel, maximumLayout,
          maximumRequired, minimum, minimumArrow, minimumBottomSeparator, minimumGroup,
          minimumLabel, minimumLayout, minimumRequired, minimumTopSeparator, onHand, onHandLabel,
          packQtyLabel, binding_priceView, productImage, productItemNumber, productItemNumberLabel,
          productName, rowEditText, rowLayout, separatorOne, binding_toolbar, warningBannerBkgrd,
          warningBannerGroup, warningBannerHighlight, warningMessageIcon, warningMessageTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message names the missing view instead of showing a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so code that wants to handle a missing
    // view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
