/*
 * Binds a product details screen, extending ActivityReplaceProductBinding, to a
 * ProductDetailsViewModel. It maps 44 view slots and observes three LiveData values in
 * registration slots 0 to 2: a Boolean for a group's visibility, a Boolean for a checkbox's
 * enabled state and a String for a label. One click listener routes back into the model. Setters
 * and LiveData callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears those bits, re-reads only the affected LiveData and updates only the
 * matching views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.util.ViewBindingUtils;

import adapters.BindingAdapters;
import adapters.ViewBindingAdapters;
import callback.ClickCallback;

public class ProductDetailsBinding extends ActivityReplaceProductBinding implements
    ClickCallback.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // mapBindings resolves no included layouts; the toolbar in slot 5 and the price view in slot 6
    // are wrapped in their own bindings in the constructor.
    sIncludes = null;
    // Gives each id of a view without a binding expression its slot, 5 to 43. Slots 0 to 4 are
    // found through binding tags, which the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.price_view, 6);
    sViewsWithIds.put(R.id.product_warn_highlight, 7);
    sViewsWithIds.put(R.id.product_warn_icon, 8);
    sViewsWithIds.put(R.id.product_warn_text, 9);
    sViewsWithIds.put(R.id.view_product_btn, 10);
    sViewsWithIds.put(R.id.product_warn_group, 11);
    sViewsWithIds.put(R.id.product_warn_barrier, 12);
    sViewsWithIds.put(R.id.product_image, 13);
    sViewsWithIds.put(R.id.brand, 14);
    sViewsWithIds.put(R.id.product_description, 15);
    sViewsWithIds.put(R.id.item_num_lbl, 16);
    sViewsWithIds.put(R.id.item_num, 17);
    sViewsWithIds.put(R.id.pack_qty_lbl, 18);
    sViewsWithIds.put(R.id.content_count, 19);
    sViewsWithIds.put(R.id.product_warn_separator, 20);
    sViewsWithIds.put(R.id.product_details_title, 21);
    sViewsWithIds.put(R.id.customer_descr_layout, 22);
    sViewsWithIds.put(R.id.customer_description, 23);
    sViewsWithIds.put(R.id.replace_default_descr, 24);
    sViewsWithIds.put(R.id.customer_part_num_layout, 25);
    sViewsWithIds.put(R.id.customer_part_num, 26);
    sViewsWithIds.put(R.id.durable_checkbox, 27);
    sViewsWithIds.put(R.id.separator, 28);
    sViewsWithIds.put(R.id.acct_tax_status_lbl, 29);
    sViewsWithIds.put(R.id.acct_tax_status, 30);
    sViewsWithIds.put(R.id.separator_two, 31);
    sViewsWithIds.put(R.id.separator_three, 32);
    sViewsWithIds.put(R.id.product_tax_status_lbl, 33);
    sViewsWithIds.put(R.id.product_tax_status_checkbox, 34);
    sViewsWithIds.put(R.id.product_tax_status, 35);
    sViewsWithIds.put(R.id.product_tax_status_arrow, 36);
    sViewsWithIds.put(R.id.separator_four, 37);
    sViewsWithIds.put(R.id.product_tax_status_group, 38);
    sViewsWithIds.put(R.id.product_tax_status_layout, 39);
    sViewsWithIds.put(R.id.tax_status_barrier, 40);
    sViewsWithIds.put(R.id.assign_bin_checkbox, 41);
    sViewsWithIds.put(R.id.bin_locations_title, 42);
    sViewsWithIds.put(R.id.bins_recycler_view, 43);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  /**
   * Slot 1 is not passed to the parent constructor, so it is held here.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;
  /**
   * A single click listener, created with this binding as its callback and source id 1.
   */
  @NonNull
  private final View.OnClickListener clickListener;

  public ProductDetailsBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 44 is the array size: one slot per index 0 to 43.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
  }

  private ProductDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // 3 is the number of observed local fields, matching registration slots 0 to 2. Slots 5 and 6
    // hold include roots; each is wrapped in its own binding, or left null when absent.
    super(bindingComponent, root, 3
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[29]
        , (android.widget.CheckBox) bindings[41]
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.Group) bindings[4]
        , (android.widget.TextView) bindings[42]
        , (androidx.recyclerview.widget.RecyclerView) bindings[43]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[19]
        , (com.google.android.material.textfield.TextInputLayout) bindings[22]
        , (com.google.android.material.textfield.TextInputEditText) bindings[23]
        , (com.google.android.material.textfield.TextInputEditText) bindings[26]
        , (com.google.android.material.textfield.TextInputLayout) bindings[25]
        , (android.widget.CheckBox) bindings[27]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[18]
        , bindings[6] != null ? ClearancePriceBinding.bind((android.view.View) bindings[6]) : null
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[21]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.TextView) bindings[35]
        , (android.widget.ImageView) bindings[36]
        , (android.widget.CheckBox) bindings[34]
        , (androidx.constraintlayout.widget.Group) bindings[38]
        , (android.view.View) bindings[39]
        , (android.widget.TextView) bindings[33]
        , (androidx.constraintlayout.widget.Barrier) bindings[12]
        , (androidx.constraintlayout.widget.Group) bindings[11]
        , (android.view.View) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.view.View) bindings[20]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[24]
        , (android.widget.CheckBox) bindings[3]
        , (android.view.View) bindings[28]
        , (android.view.View) bindings[37]
        , (android.view.View) bindings[32]
        , (android.view.View) bindings[31]
        , (androidx.constraintlayout.widget.Barrier) bindings[40]
        , bindings[5] != null ? ToolbarPersistedSearchBinding.bind((android.view.View) bindings[5]) : null
        , (android.widget.TextView) bindings[10]
        );
    // Clears the binding tags that located slots 0 to 4, now that those views are held in fields.
    this.priceLabel.setTag(null);
    this.detailsGroup.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.rootConstraintLayout = (ConstraintLayout) bindings[1];
    this.rootConstraintLayout.setTag(null);
    this.replaceDefaultDescrCheckbox.setTag(null);
    // Stores this binding on the root so it can be looked up from the view later.
    setRootTag(root);
    // listeners
    this.clickListener = new ClickCallback(this, 1);
    // Sets the first dirty state and schedules the first executeBindings, which attaches
    // clickListener, so the listener must exist before this call.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No BR ids are generated for this module, so no variable is known by id; the view
    // model is set through setViewModel.
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Only flag 4 (0x10) is set, yet every source is re-read: the masks 0x19, 0x1a and
            // 0x1c all contain 0x10. The click listener is attached only under that flag.
            mDirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including the 0x10 left by invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.melraren.mobile.android.mvvm.viewmodel.ProductDetailsViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Flag 0x8 alone re-reads all three sources, since 0x19, 0x1a and 0x1c each contain 0x8. The
      // new model's LiveData then replace the old registrations.
      mDirtyFlags |= 8L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the registration slot: 0 visible, 1 checked, 2 title. The handler methods
    // below are declared in a different order, so go by this switch.
    switch (localFieldId) {
      case 0 :
        return onChangeVisibleLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeCheckedLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeTitleLiveData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCheckedLiveData(
      androidx.lifecycle.LiveData<java.lang.Boolean> CheckedLiveData,
      int fieldId) {
    // Field id 0 marks a LiveData value change and sets flag 0x2. Other ids request no rebind.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeVisibleLiveData(
      androidx.lifecycle.LiveData<java.lang.Boolean> VisibleLiveData,
      int fieldId) {
    // Sets flag 0x1, the bit tested by the 0x19 mask.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeTitleLiveData(
      androidx.lifecycle.LiveData<java.lang.String> TitleLiveData,
      int fieldId) {
    // Sets flag 0x4, the bit tested by the 0x1c mask.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock lets a change that arrives mid-pass set fresh
    // bits for the next pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<java.lang.String> titleLiveData = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> visibleLiveData = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> checkedLiveData = null;
    java.lang.String titleLiveDataValue = null;
    java.lang.Boolean visibleLiveDataValue = null;
    boolean androidxRoomDatabinderUtilBoxingUnboxVisibleLiveDataValueVisibleLiveDataValueJavaLangObjectNullVisibleLiveDataValue = false;
    java.lang.Boolean checkedLiveDataValue = null;
    boolean androidxRoomDatabinderUtilBoxingUnboxCheckedLiveDataValueCheckedLiveDataValueJavaLangObjectNullCheckedLiveDataValue = false;
    com.melraren.mobile.android.mvvm.viewmodel.ProductDetailsViewModel viewModel = this.viewModel;

    // 0x1f covers flags 0 to 4; with none of them set, nothing is read or written.
    if ((dirtyFlags & 0x1fL) != 0) {



        // 0x19 means visible, model or full refresh. Example: if only the title changed, the flags
        // are 0x4. Then 0x4 & 0x19 and 0x4 & 0x1a are 0, while 0x4 & 0x1c is 4. So only the title
        // is re-read, and only priceLabel is written.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                  // read viewModel.visibleLiveData
                  visibleLiveData = viewModel.getVisibleLiveData();
                }
                // A null LiveData still goes through registration, which drops the observer left
                // in slot 0.
                updateLiveDataRegistration(0, visibleLiveData);


                if (visibleLiveData != null) {
                  // read visibleLiveData.getValue()
                  visibleLiveDataValue = visibleLiveData.getValue();
                }


                // unbox visibleLiveData.getValue(), null reads as false
                androidxRoomDatabinderUtilBoxingUnboxVisibleLiveDataValueVisibleLiveDataValueJavaLangObjectNullVisibleLiveDataValue = visibleLiveDataValue != null ? visibleLiveDataValue : false;
        }
        // 0x1a means checked, model or full refresh. This value drives the checkbox's enabled
        // state, not its checked state.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                  // read viewModel.checkedLiveData
                  checkedLiveData = viewModel.getCheckedLiveData();
                }
                updateLiveDataRegistration(1, checkedLiveData);


                if (checkedLiveData != null) {
                  // read checkedLiveData.getValue()
                  checkedLiveDataValue = checkedLiveData.getValue();
                }


                // unbox checkedLiveData.getValue(), null reads as false
                androidxRoomDatabinderUtilBoxingUnboxCheckedLiveDataValueCheckedLiveDataValueJavaLangObjectNullCheckedLiveDataValue = androidx.databinding.ViewDataBinding.safeUnbox(checkedLiveDataValue);
        }
        // 0x1c means title, model or full refresh. A null LiveData or null value leaves the title
        // null.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                  // read viewModel.titleLiveData
                  titleLiveData = viewModel.getTitleLiveData();
                }
                updateLiveDataRegistration(2, titleLiveData);


                if (titleLiveData != null) {
                  // read titleLiveData.getValue()
                  titleLiveDataValue = titleLiveData.getValue();
                }
        }
    }
    // Writes use the same masks as the reads, so each view is set only in a pass that re-read its
    // source. A null title is passed through as is.
    if ((dirtyFlags & 0x1cL) != 0) {

      BindingAdapters.setText(this.priceLabel, titleLiveDataValue);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      // A null or missing Boolean arrives here as false.
      ViewBindingUtils.setVisibleIfTrue(this.detailsGroup, androidxRoomDatabinderUtilBoxingUnboxVisibleLiveDataValueVisibleLiveDataValueJavaLangObjectNullVisibleLiveDataValue);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      // Turns whether the checkbox can be used on or off, from the unboxed checkedLiveData value.
      ViewBindingAdapters.setEnabled(this.replaceDefaultDescrCheckbox, androidxRoomDatabinderUtilBoxingUnboxCheckedLiveDataValueCheckedLiveDataValueJavaLangObjectNullCheckedLiveDataValue);
    }
    if ((dirtyFlags & 0x10L) != 0) {

      // Attached only under flag 0x10, so a model swap or LiveData change never replaces the
      // listener.
      this.replaceDefaultDescrCheckbox.setOnClickListener(clickListener);
    }
  }
  // callback impls
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel
    com.melraren.mobile.android.mvvm.viewmodel.ProductDetailsViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // The model is read fresh on each click because setViewModel can replace or clear it. Clicks
    // with no model do nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      // Every click on the checkbox ends here; sourceId is not consulted.
      viewModel.onViewProductClick();
    }
  }
  // dirty flag
  private  long mDirtyFlags = -0x1L;
  /* flag mapping
      flag 0 (0x1L): visible
      flag 1 (0x2L): checked
      flag 2 (0x4L): title
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
    flag mapping end*/
}
