/*
 * Keeps a compliance screen's views in step with a LorlaDorComplianceViewModel. setViewModel,
 * invalidateAll and the LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits and re-reads just the affected sources.
 * Two LiveData values are observed, in registration slots 0 and 1: a details object whose fields
 * fill seven text views and an image, and a Boolean that shows or hides a view group. Checkbox
 * changes flow the other way, through onCheckedChanged into the model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.util.ViewBindingUtils;

import adapters.BindingAdapters;
import adapters.ViewBindingAdapters;
import callback.KeepStockComplianceListener;

public class LorlaDorComplianceBindingImpl extends LorladorComplianceBinding implements
    KeepStockComplianceListener.CheckedChangeCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // mapBindings resolves no included layouts; the toolbar include in slot 11 is wrapped by hand
    // in the constructor.
    sIncludes = null;
    // Gives each id of a view without a binding expression its slot, 11 to 20, in the bindings
    // array. Slots 0 to 10 are found by mapBindings through binding tags, which the constructor
    // later clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 11);
    sViewsWithIds.put(R.id.ks_details_scroll_view, 12);
    sViewsWithIds.put(R.id.product_warn_highlight, 13);
    sViewsWithIds.put(R.id.product_warn_icon, 14);
    sViewsWithIds.put(R.id.product_warn_barrier, 15);
    sViewsWithIds.put(R.id.item_num_lbl, 16);
    sViewsWithIds.put(R.id.customer_part_lbl, 17);
    sViewsWithIds.put(R.id.warn_separator_barrier, 18);
    sViewsWithIds.put(R.id.warn_separator_space, 19);
    sViewsWithIds.put(R.id.details_divider, 20);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  /**
   * A single checkbox listener, created with this binding as its callback and source id 1.
   */
  @NonNull
  private final CompoundButton.OnCheckedChangeListener checkedChangeListener;

  public LorlaDorComplianceBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 21 is the array size: one slot for each index 0 to 20 used below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private LorlaDorComplianceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 is the number of observed local fields, matching registration slots 0 and 1 in
    // executeBindings. Each cast throws ClassCastException if the view in that slot has another
    // type.
    super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (androidx.constraintlayout.widget.Group) bindings[8]
        , (android.widget.TextView) bindings[17]
        , (android.widget.CheckBox) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.view.View) bindings[20]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[16]
        , (android.widget.ScrollView) bindings[12]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (androidx.constraintlayout.widget.Barrier) bindings[15]
        , (android.view.View) bindings[13]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , bindings[11] != null ? ToolbarPersistedSearchBinding.bind((android.view.View) bindings[11]) : null
        , (androidx.constraintlayout.widget.Barrier) bindings[18]
        , (android.widget.Space) bindings[19]
        );
    // Clears the binding tags that mapBindings used to place these views, now that the views are
    // held in fields.
    this.complianceTitle.setTag(null);
    this.complianceSubtitle.setTag(null);
    this.complianceGroup.setTag(null);
    this.complianceCheckBox.setTag(null);
    this.complianceNote.setTag(null);
    this.complianceDetail.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.complianceMessage.setTag(null);
    this.complianceIcon.setTag(null);
    this.complianceLabel.setTag(null);
    this.complianceAction.setTag(null);
    // Stores this binding on the root so it can be looked up from the view later.
    setRootTag(root);
    // listeners
    this.checkedChangeListener = new KeepStockComplianceListener(this, 1);
    // Sets the first dirty state and schedules the first executeBindings. The listener is created
    // before this so that the first pass can attach it.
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
            // Only flag 3 (0x8) is set, yet a full refresh still follows: the read masks 0xd and
            // 0xe both contain 0x8, and the listener is attached only under 0x8. This also
            // replaces the field's initial -1.
            mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports only this binding's own flags. Any set bit counts as pending, including the 0x8
      // left by invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.melraren.mobile.android.mvvm.viewmodel.LorlaDorComplianceViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Flag 0x4 is enough to re-read both sources: 0x4 & 0xd and 0x4 & 0xe are both non-zero. So
      // the new model's LiveData are fetched and their observers re-registered.
      mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 for details, 1 for the
    // Boolean. Any other slot is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeDetailsLiveData((androidx.lifecycle.LiveData<com.melraren.mobile.android.data.LorlaDorComplianceDetails>) object, fieldId);
      case 1 :
        return onChangeCheckedLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDetailsLiveData(
      androidx.lifecycle.LiveData<com.melraren.mobile.android.data.LorlaDorComplianceDetails> DetailsLiveData,
      int fieldId) {
    // A LiveData observer reports field id 0 when its value changes. Any other id sets no flag and
    // returns false, so no rebind is requested.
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
  private boolean onChangeCheckedLiveData(
      androidx.lifecycle.LiveData<java.lang.Boolean> CheckedLiveData,
      int fieldId) {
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

  @Override
  protected void executeBindings() {
    // Taking and clearing the flags under the lock means a change that arrives mid-pass sets fresh
    // bits for the next pass instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<java.lang.Boolean> checkedLiveData = null;
    androidx.lifecycle.LiveData<com.melraren.mobile.android.data.LorlaDorComplianceDetails> detailsLiveData = null;
    java.lang.String detailsSku = null;
    com.melraren.mobile.android.data.LorlaDorComplianceDetails detailsDetailsValue = null;
    java.lang.String detailsWarningMessage = null;
    java.lang.String detailsPictureUrl = null;
    java.lang.Boolean checkedLiveDataValue = null;
    boolean androidxRoomDatabinderUtilBoxingUnboxCheckedLiveDataValue = false;
    java.lang.String detailsProductDescription = null;
    java.lang.String detailsAgreementMessage = null;
    java.lang.String detailsWarningTitle = null;
    java.lang.String detailsBrandName = null;
    com.melraren.mobile.android.mvvm.viewmodel.LorlaDorComplianceViewModel viewModel = this.viewModel;
    java.lang.String detailsCustomerPartNumber = null;

    // 0xf covers flags 0 to 3; with none of them set, nothing is read.
    if ((dirtyFlags & 0xfL) != 0) {


        // 0xd means details, model or full refresh. Example: if only the Boolean changed, the
        // flags are 0x2, and 0x2 & 0xd = 0. This block and the text updates below are then
        // skipped, and the texts keep their values.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                  // read viewModel.details
                  detailsLiveData = viewModel.getDetails();
                }
                // Registering even when the LiveData is null drops the old observer in slot 0, so
                // a cleared model stops further updates.
                updateLiveDataRegistration(0, detailsLiveData);


                if (detailsLiveData != null) {
                  // read viewModel.details.getValue()
                  detailsDetailsValue = detailsLiveData.getValue();
                }


                // With no model, no LiveData or no value, every detail string stays null, and null
                // is what gets passed to the setters below.
                if (detailsDetailsValue != null) {
                  // read viewModel.details.warningMessage
                  detailsWarningMessage = detailsDetailsValue.getWarningMessage();
                  // read viewModel.details.sku
                  detailsSku = detailsDetailsValue.getSku();
                  // read viewModel.details.brandName
                  detailsBrandName = detailsDetailsValue.getBrandName();
                  // read viewModel.details.agreementMessage
                  detailsAgreementMessage = detailsDetailsValue.getAgreementMessage();
                  // read viewModel.details.pictureUrl
                  detailsPictureUrl = detailsDetailsValue.getPictureUrl();
                  // read viewModel.details.productDescription
                  detailsProductDescription = detailsDetailsValue.getProductDescription();
                  // read viewModel.details.customerPartNumber
                  detailsCustomerPartNumber = detailsDetailsValue.getCustomerPartNumber();
                  // read viewModel.details.warningTitle
                  detailsWarningTitle = detailsDetailsValue.getWarningTitle();
                }
        }
        // 0xe means the Boolean, model or full refresh. A details change alone skips this block,
        // since 0x1 & 0xe = 0.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                  // read viewModel.hasPartNumber
                  checkedLiveData = viewModel.getHasPartNumber();
                }
                updateLiveDataRegistration(1, checkedLiveData);


                if (checkedLiveData != null) {
                  // read viewModel.hasPartNumber.getValue()
                  checkedLiveDataValue = checkedLiveData.getValue();
                }


                // unbox viewModel.hasPartNumber.getValue(), null reads as false
                androidxRoomDatabinderUtilBoxingUnboxCheckedLiveDataValue = checkedLiveDataValue != null ? checkedLiveDataValue : false;
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // Writes use the same masks as the reads above, so a view is set only in a pass that re-read
      // its source.
      BindingAdapters.setText(this.complianceTitle, detailsBrandName);
      BindingAdapters.setText(this.complianceSubtitle, detailsCustomerPartNumber);
      BindingAdapters.setText(this.complianceNote, detailsAgreementMessage);
      BindingAdapters.setText(this.complianceDetail, detailsSku);
      BindingAdapters.setText(this.complianceMessage, detailsProductDescription);
      ViewBindingUtils.setImage(this.complianceIcon, detailsPictureUrl);
      BindingAdapters.setText(this.complianceLabel, detailsWarningMessage);
      BindingAdapters.setText(this.complianceAction, detailsWarningTitle);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // A null Boolean arrives here as false.
      ViewBindingUtils.setVisibleIfTrue(this.complianceGroup, androidxRoomDatabinderUtilBoxingUnboxCheckedLiveDataValue);
    }
    // Only the 0x8 flag set by invalidateAll attaches the listener, so LiveData or model changes
    // never re-attach it.
    if ((dirtyFlags & 0x8L) != 0) {

      ViewBindingAdapters.setOnCheckedChanged(this.complianceCheckBox, checkedChangeListener, null);
    }
  }
  // callback impls
  @Override
  public final void onCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
    // viewModel
    com.melraren.mobile.android.mvvm.viewmodel.LorlaDorComplianceViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // The model is read on each event because setViewModel can replace or clear it. Events that
    // arrive with no model are dropped.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      // Sends the new checked state to the model; sourceId is not consulted.
      viewModel.setHasConfirmedUse(callbackArg_1);
    }
  }
  // dirty flag
  private  long mDirtyFlags = -0x1L;
  /* flag mapping
      flag 0 (0x1L): details
      flag 1 (0x2L): checked
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
