/*
 * Maps layout resource ids and root view tags to data binding classes for the fourteen layouts
 * listed below. getDataBinder turns a layout id into a local number from 1 to 14 through
 * INTERNAL_LAYOUT_ID_LOOKUP, picks a switch case by that number, checks the root view's tag
 * against one exact string and only then builds the binding. getLayoutId goes the other way, from
 * a tag string to a layout id, through InnerLayoutIdLookup. Both tables and the switch must name
 * the same layouts with the same tag strings, or a layout resolves in one direction but not the
 * other.
 */
package com.melraren.mobile.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.AddressSelectionBinding;
import app.binding.CatalogComposeViewBinding;
import app.binding.ComplianceBinding;
import app.binding.ComposeViewBinding;
import app.binding.ContactInfoFormBinding;
import app.binding.MelrarenToolbarBinding;
import app.binding.IdpBinding;
import app.binding.LorlaDorCartCheckoutBinding;
import app.binding.LorlaDorComplianceBindingImpl;
import app.binding.KsProgramSelectionBinding;
import app.binding.LabelBindingImpl;
import app.binding.ProductDetailsBinding;
import app.binding.SpecRowBinding;
import app.binding.ToolbarBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a key that is absent, so 0
   * has to keep meaning "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYEDITCONTACTINFOV2 = 1;

  private static final int LAYOUT_ACTIVITYFINDBRANCHV2 = 2;

  private static final int LAYOUT_ACTIVITYIDPV2 = 3;

  private static final int LAYOUT_ACTIVITYKEEPSTOCKCARTV2 = 4;

  private static final int LAYOUT_ACTIVITYKEEPSTOCKCOMPLIANCE = 5;

  private static final int LAYOUT_ACTIVITYPDP = 6;

  private static final int LAYOUT_ACTIVITYREPLACEPRODUCT = 7;

  private static final int LAYOUT_DATABINDINGSUGGESTEDADDRESSROW = 8;

  private static final int LAYOUT_GRAINGERTOOLBARNAV = 9;

  private static final int LAYOUT_IDPKSPROGRAMSELECTION = 10;

  private static final int LAYOUT_PDFROW = 11;

  private static final int LAYOUT_PRODUCTIDPCOMPLIANCEROWV2 = 12;

  private static final int LAYOUT_PRODUCTSPECSROWV2 = 13;

  private static final int LAYOUT_MELRARENTOOLBAR = 14;

  /**
   * Capacity 14 matches the entries below. Adding a layout needs a new constant, a put here and a
   * case in getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Each put ties a layout id to a local number, and the switch in getDataBinder keys off that
    // number. The constant names are only labels, so the pairing here is what counts. For example,
    // 5 is tied to activity_lorlador_compliance.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_contact_info_v2, LAYOUT_ACTIVITYEDITCONTACTINFOV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_find_branch_v2, LAYOUT_ACTIVITYFINDBRANCHV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_idp_v2, LAYOUT_ACTIVITYIDPV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keep_stock_cart_v2, LAYOUT_ACTIVITYKEEPSTOCKCARTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lorlador_compliance, LAYOUT_ACTIVITYKEEPSTOCKCOMPLIANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdp, LAYOUT_ACTIVITYPDP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_replace_product, LAYOUT_ACTIVITYREPLACEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.data_binding_suggested_address_row, LAYOUT_DATABINDINGSUGGESTEDADDRESSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.melraren_toolbar_nav, LAYOUT_GRAINGERTOOLBARNAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.idp_ks_program_selection, LAYOUT_IDPKSPROGRAMSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_row, LAYOUT_PDFROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_idp_compliance_row_v2, LAYOUT_PRODUCTIDPCOMPLIANCEROWV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_specs_row_v2, LAYOUT_PRODUCTSPECSROWV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.melraren_toolbar, LAYOUT_MELRARENTOOLBAR);
  }

  /**
   * Returns a one-element list holding the androidx base-adapters mapper as this mapper's only
   * dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns a binding only for a layout id from the table whose root view carries the matching
   * tag. An unknown layout id gives null, a missing tag throws RuntimeException, and a wrong tag
   * throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unregistered layout id reads back as 0 here, which skips straight to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is checked before the switch, so a known layout with an untagged root fails at
      // once rather than falling through to a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: the tag must equal "layout/" plus the layout name plus
      // "_0". For example, pdf_row maps to local 11, and a root tagged "layout/pdf_row_0" yields
      // LabelBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEDITCONTACTINFOV2: {
          // The string constant is the receiver of equals, so a tag of any non-String type simply
          // fails the match and reaches the throw below.
          if ("layout/activity_edit_contact_info_v2_0".equals(tag)) {
            return new ContactInfoFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_contact_info_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFINDBRANCHV2: {
          if ("layout/activity_find_branch_v2_0".equals(tag)) {
            return new ComposeViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_find_branch_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIDPV2: {
          if ("layout/activity_idp_v2_0".equals(tag)) {
            return new IdpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_idp_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEEPSTOCKCARTV2: {
          if ("layout/activity_keep_stock_cart_v2_0".equals(tag)) {
            return new LorlaDorCartCheckoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_keep_stock_cart_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEEPSTOCKCOMPLIANCE: {
          if ("layout/activity_lorlador_compliance_0".equals(tag)) {
            // The binding classes do not all carry an Impl suffix. This case and the pdf_row and
            // melraren_toolbar cases construct Impl classes, while the rest construct the plain
            // binding types.
            return new LorlaDorComplianceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_lorlador_compliance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDP: {
          if ("layout/activity_pdp_0".equals(tag)) {
            return new CatalogComposeViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdp is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPLACEPRODUCT: {
          if ("layout/activity_replace_product_0".equals(tag)) {
            return new ProductDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_replace_product is invalid. Received: " + tag);
        }
        case  LAYOUT_DATABINDINGSUGGESTEDADDRESSROW: {
          if ("layout/data_binding_suggested_address_row_0".equals(tag)) {
            return new AddressSelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for data_binding_suggested_address_row is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAINGERTOOLBARNAV: {
          if ("layout/melraren_toolbar_nav_0".equals(tag)) {
            return new MelrarenToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for melraren_toolbar_nav is invalid. Received: " + tag);
        }
        case  LAYOUT_IDPKSPROGRAMSELECTION: {
          if ("layout/idp_ks_program_selection_0".equals(tag)) {
            return new KsProgramSelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for idp_ks_program_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFROW: {
          if ("layout/pdf_row_0".equals(tag)) {
            return new LabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_row is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTIDPCOMPLIANCEROWV2: {
          if ("layout/product_idp_compliance_row_v2_0".equals(tag)) {
            return new ComplianceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for product_idp_compliance_row_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTSPECSROWV2: {
          if ("layout/product_specs_row_v2_0".equals(tag)) {
            return new SpecRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for product_specs_row_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_MELRARENTOOLBAR: {
          if ("layout/melraren_toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for melraren_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every case
    // either returns or throws.
    return null;
  }

  /**
   * The multi-root form handles none of these layouts. It only checks that the first view is
   * tagged, and it returns null whenever no exception is thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout, an untagged first view still throws, matching the single-view form's
    // precondition.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Converts a root tag string back to its layout resource id. It returns 0 for a null tag or for
   * any tag not in InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integers, so a miss comes back as null and is turned into 0 rather than
    // being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR ids are generated for this module.
    return null;
  }

  /**
   * Holds the tag-to-layout table in its own nested class. Java initialises that class, and runs
   * its static block, only on the first read of sKeys, which happens in getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The keys here must be exactly the strings compared in getDataBinder. A key spelled
     * differently would let getLayoutId return 0 for a tag that getDataBinder accepts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_edit_contact_info_v2_0", R.layout.activity_edit_contact_info_v2);
      sKeys.put("layout/activity_find_branch_v2_0", R.layout.activity_find_branch_v2);
      sKeys.put("layout/activity_idp_v2_0", R.layout.activity_idp_v2);
      sKeys.put("layout/activity_keep_stock_cart_v2_0", R.layout.activity_keep_stock_cart_v2);
      sKeys.put("layout/activity_lorlador_compliance_0", R.layout.activity_lorlador_compliance);
      sKeys.put("layout/activity_pdp_0", R.layout.activity_pdp);
      sKeys.put("layout/activity_replace_product_0", R.layout.activity_replace_product);
      sKeys.put("layout/data_binding_suggested_address_row_0", R.layout.data_binding_suggested_address_row);
      sKeys.put("layout/melraren_toolbar_nav_0", R.layout.melraren_toolbar_nav);
      sKeys.put("layout/idp_ks_program_selection_0", R.layout.idp_ks_program_selection);
      sKeys.put("layout/pdf_row_0", R.layout.pdf_row);
      sKeys.put("layout/product_idp_compliance_row_v2_0", R.layout.product_idp_compliance_row_v2);
      sKeys.put("layout/product_specs_row_v2_0", R.layout.product_specs_row_v2);
      sKeys.put("layout/melraren_toolbar_0", R.layout.melraren_toolbar);
    }
  }
}
