/*
 * Holds the views of the activity_add_ks_product layout in public final fields, so callers reach
 * them without their own id lookups. inflate turns the layout resource into a view tree and passes
 * its root to bind. bind looks up each required child by id, one at a time, inside a labeled
 * block. The first lookup that returns null jumps past the constructor call, and bind then throws
 * a NullPointerException that names that id. The price and toolbar children are included layouts,
 * so their roots go to ClearancePriceBinding.bind and ToolbarBinding.bind and are kept as nested
 * bindings.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class AddKsProductBinding {
  /**
   * Root of the bound tree, cast to LinearLayout in bind; a root of any other type makes that cast
   * throw ClassCastException.
   */
  private final LinearLayout rootView;

  public final View accountDivider;

  public final View accountTaxSpacer;

  public final TextView accountTaxStatus;

  public final TextView accountTaxStatusLabel;

  public final CheckBox assignBinCheckbox;

  public final TextView brand;

  public final View buttonsDivider;

  public final TextView contentCount;

  public final TextInputEditText customerDescription;

  public final TextInputLayout customerDescriptionLayout;

  public final TextInputEditText customerPartNum;

  public final TextInputLayout customerPartNumLayout;

  public final CheckBox durableCheckbox;

  public final TextView itemNumberLabel;

  public final TextView itemNumberText;

  public final TextView packQtyLabel;

  /**
   * Nested binding for the included price layout, built from the child with id price_view; the
   * child view itself is not kept.
   */
  public final ClearancePriceBinding priceView;

  public final TextView productDescription;

  public final TextView productDetailsTitle;

  public final ImageView productImage;

  public final View productTaxDivider;

  public final TextView productTaxStatus;

  public final ImageView productTaxStatusArrow;

  public final CheckBox productTaxStatusCheckbox;

  public final TextView productTaxStatusLabel;

  public final View productTaxStatusLayout;

  public final TextView removeProductBtn;

  public final TextView replaceDefaultDescr;

  public final TextView replaceProductBtn;

  /**
   * ConstraintLayout barrier; it is looked up like any other child, and a layout without it fails
   * bind.
   */
  public final Barrier taxStatusBarrier;

  /**
   * Nested binding for the included toolbar layout, built from the child with id toolbar.
   */
  public final ToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, and bind calls this only after every plain view
   * lookup has returned non-null. Arguments map one to one onto the fields, so a new view needs a
   * parameter here and a matching argument in bind.
   */
  private AddKsProductBinding(LinearLayout rootView, View accountDivider,
      View accountTaxSpacer, TextView accountTaxStatus,
      TextView accountTaxStatusLabel, CheckBox assignBinCheckbox,
      TextView brand, View buttonsDivider, TextView contentCount,
      TextInputEditText customerDescription,
      TextInputLayout customerDescriptionLayout,
      TextInputEditText customerPartNum,
      TextInputLayout customerPartNumLayout, CheckBox durableCheckbox,
      TextView itemNumberLabel, TextView itemNumberText,
      TextView packQtyLabel, ClearancePriceBinding priceView,
      TextView productDescription, TextView productDetailsTitle,
      ImageView productImage, View productTaxDivider,
      TextView productTaxStatus, ImageView productTaxStatusArrow,
      CheckBox productTaxStatusCheckbox, TextView productTaxStatusLabel,
      View productTaxStatusLayout, TextView removeProductBtn,
      TextView replaceDefaultDescr, TextView replaceProductBtn,
      Barrier taxStatusBarrier, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.accountDivider = accountDivider;
    this.accountTaxSpacer = accountTaxSpacer;
    this.accountTaxStatus = accountTaxStatus;
    this.accountTaxStatusLabel = accountTaxStatusLabel;
    this.assignBinCheckbox = assignBinCheckbox;
    this.brand = brand;
    this.buttonsDivider = buttonsDivider;
    this.contentCount = contentCount;
    this.customerDescription = customerDescription;
    this.customerDescriptionLayout = customerDescriptionLayout;
    this.customerPartNum = customerPartNum;
    this.customerPartNumLayout = customerPartNumLayout;
    this.durableCheckbox = durableCheckbox;
    this.itemNumberLabel = itemNumberLabel;
    this.itemNumberText = itemNumberText;
    this.packQtyLabel = packQtyLabel;
    this.priceView = priceView;
    this.productDescription = productDescription;
    this.productDetailsTitle = productDetailsTitle;
    this.productImage = productImage;
    this.productTaxDivider = productTaxDivider;
    this.productTaxStatus = productTaxStatus;
    this.productTaxStatusArrow = productTaxStatusArrow;
    this.productTaxStatusCheckbox = productTaxStatusCheckbox;
    this.productTaxStatusLabel = productTaxStatusLabel;
    this.productTaxStatusLayout = productTaxStatusLayout;
    this.removeProductBtn = removeProductBtn;
    this.replaceDefaultDescr = replaceDefaultDescr;
    this.replaceProductBtn = replaceProductBtn;
    this.taxStatusBarrier = taxStatusBarrier;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same root view that bind was given, already typed as LinearLayout.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the inflater has no container to take layout params from, and the
   * root is left unattached.
   */
  public static AddKsProductBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added to it with
   * addView. When it is false, parent may be null and only affects how the root is inflated.
   */
  public static AddKsProductBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root and returning the parent instead. A
    // given parent only supplies layout params, so bind always receives the layout's own root and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_add_ks_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any required id makes bind throw here, at inflation time, rather than
    // failing later at first use of a field.
    return bind(root);
  }

  /**
   * Accepts any view tree whose descendants carry the required ids. Each child is cast to the type
   * of its local variable, so a view with the right id but the wrong class throws
   * ClassCastException on that lookup.
   */
  public static AddKsProductBinding bind(View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it holds exactly the id that was not
    // found. Lookups run in a fixed order: if brand and toolbar were both missing, the message
    // would name brand, because brand is checked first and the block is left at once.
    missingId: {
      // Each step below follows the same pattern: set id, look the child up, and break out if the
      // result is null.
      id = R.id.account_divider;
      View accountDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountDivider == null) {
        break missingId;
      }

      id = R.id.account_tax_spacer;
      View accountTaxSpacer = ViewBindings.findChildViewById(rootView, id);
      if (accountTaxSpacer == null) {
        break missingId;
      }

      id = R.id.account_tax_status;
      TextView accountTaxStatus = ViewBindings.findChildViewById(rootView, id);
      if (accountTaxStatus == null) {
        break missingId;
      }

      id = R.id.account_tax_status_label;
      TextView accountTaxStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountTaxStatusLabel == null) {
        break missingId;
      }

      id = R.id.assign_bin_checkbox;
      CheckBox assignBinCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (assignBinCheckbox == null) {
        break missingId;
      }

      id = R.id.brand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.buttons_divider;
      View buttonsDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonsDivider == null) {
        break missingId;
      }

      id = R.id.content_count;
      TextView contentCount = ViewBindings.findChildViewById(rootView, id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.customer_description;
      TextInputEditText customerDescription = ViewBindings.findChildViewById(rootView, id);
      if (customerDescription == null) {
        break missingId;
      }

      id = R.id.customer_description_layout;
      TextInputLayout customerDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.customer_part_num;
      TextInputEditText customerPartNum = ViewBindings.findChildViewById(rootView, id);
      if (customerPartNum == null) {
        break missingId;
      }

      id = R.id.customer_part_num_layout;
      TextInputLayout customerPartNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerPartNumLayout == null) {
        break missingId;
      }

      id = R.id.durable_checkbox;
      CheckBox durableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (durableCheckbox == null) {
        break missingId;
      }

      id = R.id.item_number_label;
      TextView itemNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemNumberLabel == null) {
        break missingId;
      }

      id = R.id.item_number_text;
      TextView itemNumberText = ViewBindings.findChildViewById(rootView, id);
      if (itemNumberText == null) {
        break missingId;
      }

      id = R.id.pack_qty_label;
      TextView packQtyLabel = ViewBindings.findChildViewById(rootView, id);
      if (packQtyLabel == null) {
        break missingId;
      }

      id = R.id.price_view;
      // Kept as a plain View because only the nested binding built from it is stored.
      View priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      // The included layout's own lookups run inside ClearancePriceBinding.bind; anything it
      // throws propagates out of this method unchanged.
      ClearancePriceBinding binding_priceView = ClearancePriceBinding.bind(priceView);

      id = R.id.product_description;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_details_title;
      TextView productDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsTitle == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_tax_divider;
      View productTaxDivider = ViewBindings.findChildViewById(rootView, id);
      if (productTaxDivider == null) {
        break missingId;
      }

      id = R.id.product_tax_status;
      TextView productTaxStatus = ViewBindings.findChildViewById(rootView, id);
      if (productTaxStatus == null) {
        break missingId;
      }

      id = R.id.product_tax_status_arrow;
      ImageView productTaxStatusArrow = ViewBindings.findChildViewById(rootView, id);
      if (productTaxStatusArrow == null) {
        break missingId;
      }

      id = R.id.product_tax_status_checkbox;
      CheckBox productTaxStatusCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (productTaxStatusCheckbox == null) {
        break missingId;
      }

      id = R.id.product_tax_status_label;
      TextView productTaxStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (productTaxStatusLabel == null) {
        break missingId;
      }

      id = R.id.product_tax_status_layout;
      View productTaxStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (productTaxStatusLayout == null) {
        break missingId;
      }

      id = R.id.remove_product_btn;
      TextView removeProductBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeProductBtn == null) {
        break missingId;
      }

      id = R.id.replace_default_descr;
      TextView replaceDefaultDescr = ViewBindings.findChildViewById(rootView, id);
      if (replaceDefaultDescr == null) {
        break missingId;
      }

      id = R.id.replace_product_btn;
      TextView replaceProductBtn = ViewBindings.findChildViewById(rootView, id);
      if (replaceProductBtn == null) {
        break missingId;
      }

      id = R.id.tax_status_barrier;
      Barrier taxStatusBarrier = ViewBindings.findChildViewById(rootView, id);
      if (taxStatusBarrier == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View for the same reason as price_view: only its nested binding is
      // kept.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind propagates from here, after all other lookups have
      // already succeeded.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only when no lookup broke out. The root is cast here, so a missing child is always
      // reported before a wrong root type would be.
      return new AddKsProductBinding((LinearLayout) rootView, accountDivider, accountTaxSpacer,
          accountTaxStatus, accountTaxStatusLabel, assignBinCheckbox, brand, buttonsDivider,
          contentCount, customerDescription, customerDescriptionLayout, customerPartNum,
          customerPartNumLayout, durableCheckbox, itemNumberLabel, itemNumberText, packQtyLabel,
          binding_priceView, productDescription, productDetailsTitle, productImage,
          productTaxDivider, productTaxStatus, productTaxStatusArrow, productTaxStatusCheckbox,
          productTaxStatusLabel, productTaxStatusLayout, removeProductBtn, replaceDefaultDescr,
          replaceProductBtn, taxStatusBarrier, binding_toolbar);
    }
    // Turns the integer id held at the break into its resource name, in package:type/entry form,
    // so the message can name the view, for example ending in id/brand.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers that catch only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
