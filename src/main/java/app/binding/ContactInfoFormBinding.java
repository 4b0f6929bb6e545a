/*
 * Connects a contact-info edit screen's views to an EditContactInfoViewModel in both directions.
 * The constructor maps 44 view slots, keeps the root and up to four included rows, creates sixteen
 * numbered listeners, and ends with invalidateAll so the first bind is scheduled. Fourteen view
 * model StateFlows are observed under local ids 0 to 13. A change sets one bit in mDirtyFlags, and
 * executeBindings later re-reads only the flows whose bits are set and writes their strings into
 * the inputs. Typed text comes back through onTextChanged, which picks a view model setter by
 * action number. Methods that touch mDirtyFlags hold the binding's lock while they do it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.viewmodel.EditContactInfoViewModel;

import callback.ClickListener;
import kotlinx.coroutines.flow.StateFlow;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds the contact info edit layout to EditContactInfoViewModel. Fourteen observed values flow into
 * the inputs, and text changes flow back through numbered listeners to the model's setters.
 */
public class ContactInfoFormBinding extends ActivityEditContactInfoV2Binding implements ClickListener.ClickListenerOwner {

    /**
     * No include table is given to mapBindings. Slots 22 to 25 are instead bound by hand in the
     * constructor through SelectRowBinding2.bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. The constructor reads slots by these
     * same indices, so renumbering a view means changing both the map and the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    // views
    private final RelativeLayout mRoot;
    /**
     * Each included row binding is null when its slot is empty in the inflated layout, so any use
     * must check for null first.
     */
    private final SelectRowBinding2 includedBinding22;
    private final SelectRowBinding2 includedBinding23;
    private final SelectRowBinding2 includedBinding24;
    private final SelectRowBinding2 includedBinding25;
    
    // listeners callbacks
    private final TextViewBindingAdapter.OnTextChanged callback1;
    /**
     * Each callback is built in the constructor as a ClickListener holding its own number from 1
     * to 16. The callbacks are attached as text watchers only in a pass where bit 0x8000 is set.
     */
    private final TextViewBindingAdapter.OnTextChanged callback2;
    private final TextViewBindingAdapter.OnTextChanged callback3;
    private final TextViewBindingAdapter.OnTextChanged callback4;
    private final TextViewBindingAdapter.OnTextChanged callback5;
    private final TextViewBindingAdapter.OnTextChanged callback6;
    private final TextViewBindingAdapter.OnTextChanged callback7;
    private final TextViewBindingAdapter.OnTextChanged callback8;
    private final TextViewBindingAdapter.OnTextChanged callback9;
    private final TextViewBindingAdapter.OnTextChanged callback10;
    private final TextViewBindingAdapter.OnTextChanged callback11;
    private final TextViewBindingAdapter.OnTextChanged callback12;
    private final TextViewBindingAdapter.OnTextChanged callback13;
    private final TextViewBindingAdapter.OnTextChanged callback14;
    private final TextViewBindingAdapter.OnTextChanged callback15;
    private final TextViewBindingAdapter.OnTextChanged callback16;
    
    /**
     * Bits 0x1 to 0x2000 stand for the StateFlows under local ids 0 to 13, 0x4000 for a new view
     * model, and 0x8000 for a full invalidation. The constructor's invalidateAll replaces this -1
     * with 0x8000.
     */
    private long mDirtyFlags = -1;

    static {
        // views with @+id
        sViewsWithIds.put(R.id.toolbar, 21);
        // Slots 26 to 43 hold the message view and the input layouts. Slot 0 is the root, slots 1
        // to 20 are inputs and frames, 21 is the toolbar, and 22 to 25 are the included rows.
        sViewsWithIds.put(R.id.contact_info_message, 26);
        sViewsWithIds.put(R.id.contact_info_first_name_layout, 27);
        sViewsWithIds.put(R.id.contact_info_last_name_layout, 28);
        sViewsWithIds.put(R.id.contact_info_job_title_layout, 29);
        sViewsWithIds.put(R.id.contact_info_department_layout, 30);
        sViewsWithIds.put(R.id.contact_info_email_layout, 31);
        sViewsWithIds.put(R.id.contact_info_unify_phone_ext_layout, 32);
        sViewsWithIds.put(R.id.contact_info_unify_phone_layout, 33);
        sViewsWithIds.put(R.id.contact_info_unify_ext_layout, 34);
        sViewsWithIds.put(R.id.contact_info_phone_layout, 35);
        sViewsWithIds.put(R.id.contact_info_phone_ext_layout, 36);
        sViewsWithIds.put(R.id.contact_info_mobile_layout, 37);
        sViewsWithIds.put(R.id.contact_info_fax_layout, 38);
        sViewsWithIds.put(R.id.contact_info_company_layout, 39);
        sViewsWithIds.put(R.id.contact_info_address_one_layout, 40);
        sViewsWithIds.put(R.id.contact_info_address_two_layout, 41);
        sViewsWithIds.put(R.id.contact_info_city_layout, 42);
        sViewsWithIds.put(R.id.contact_info_zip_layout, 43);
    }

    /**
     * Walks the root view, fills a 44-slot array with the views found at each slot, and passes it
     * to the private constructor.
     */
    public ContactInfoFormBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count must be larger than the highest index used, 43, or reads of the top slots
        // would fall outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }

    private ContactInfoFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 is the count of observed local fields and matches ids 0 to 13 in onFieldChange
        // and executeBindings. Each slot is cast to a fixed widget type, so a layout with a
        // different view at that slot throws ClassCastException here. The toolbar is bound only
        // when slot 21 is filled.
        super(bindingComponent, root, 14
                , (android.widget.AutoCompleteTextView) bindings[15]
                , (com.google.android.material.textfield.TextInputLayout) bindings[40]
                , (com.google.android.material.textfield.TextInputEditText) bindings[16]
                , (com.google.android.material.textfield.TextInputLayout) bindings[41]
                , (com.google.android.material.textfield.TextInputEditText) bindings[17]
                , (com.google.android.material.textfield.TextInputLayout) bindings[42]
                , (com.google.android.material.textfield.TextInputEditText) bindings[14]
                , (com.google.android.material.textfield.TextInputLayout) bindings[39]
                , (android.widget.FrameLayout) bindings[9]
                , (com.google.android.material.textfield.TextInputEditText) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[30]
                , (com.google.android.material.textfield.TextInputEditText) bindings[5]
                , (com.google.android.material.textfield.TextInputLayout) bindings[31]
                , (com.google.android.material.textfield.TextInputEditText) bindings[13]
                , (com.google.android.material.textfield.TextInputLayout) bindings[38]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (com.google.android.material.textfield.TextInputLayout) bindings[27]
                , (com.google.android.material.textfield.TextInputEditText) bindings[3]
                , (com.google.android.material.textfield.TextInputLayout) bindings[29]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (com.google.android.material.textfield.TextInputLayout) bindings[28]
                , (android.widget.TextView) bindings[26]
                , (com.google.android.material.textfield.TextInputEditText) bindings[12]
                , (com.google.android.material.textfield.TextInputLayout) bindings[37]
                , (com.google.android.material.textfield.TextInputEditText) bindings[10]
                , (com.google.android.material.textfield.TextInputEditText) bindings[11]
                , (com.google.android.material.textfield.TextInputLayout) bindings[36]
                , (com.google.android.material.textfield.TextInputLayout) bindings[35]
                , (android.widget.FrameLayout) bindings[20]
                , (com.google.android.material.textfield.TextInputEditText) bindings[8]
                , (com.google.android.material.textfield.TextInputLayout) bindings[34]
                , (com.google.android.material.textfield.TextInputEditText) bindings[7]
                , (android.widget.LinearLayout) bindings[32]
                , (com.google.android.material.textfield.TextInputLayout) bindings[33]
                , (android.widget.FrameLayout) bindings[18]
                , (com.google.android.material.textfield.TextInputEditText) bindings[19]
                , (com.google.android.material.textfield.TextInputLayout) bindings[43]
                , (android.widget.FrameLayout) bindings[6]
                , bindings[21] != null ? ToolbarPersistedSearchBinding.bind((View) bindings[21]) : null);
        
        // views with @+id init
        autoCompleteView.setTag(null);
        // Clears the tags the layout used so mapBindings could find these views, now that the
        // views are held in fields.
        firstInput.setTag(null);
        secondInput.setTag(null);
        thirdInput.setTag(null);
        firstFrame.setTag(null);
        fourthInput.setTag(null);
        fifthInput.setTag(null);
        sixthInput.setTag(null);
        seventhInput.setTag(null);
        eighthInput.setTag(null);
        ninthInput.setTag(null);
        eleventhInput.setTag(null);
        twelfthInput.setTag(null);
        thirteenthInput.setTag(null);
        secondFrame.setTag(null);
        sixteenthInput.setTag(null);
        seventeenthInput.setTag(null);
        thirdFrame.setTag(null);
        nineteenthInput.setTag(null);
        
        // views with include
        mRoot = (RelativeLayout) bindings[0];
        // The root also had a locating tag. It is cleared before setRootTag attaches the binding
        // to the root.
        mRoot.setTag(null);
        // Slots 22 to 25 are bound in the order 24, 25, 22, 23. The order has no effect because
        // each field is set on its own.
        this.includedBinding24 = bindings[24] != null ? SelectRowBinding2.bind((View) bindings[24]) : null;
        this.includedBinding25 = bindings[25] != null ? SelectRowBinding2.bind((View) bindings[25]) : null;
        this.includedBinding22 = bindings[22] != null ? SelectRowBinding2.bind((View) bindings[22]) : null;
        this.includedBinding23 = bindings[23] != null ? SelectRowBinding2.bind((View) bindings[23]) : null;
        fourthFrame.setTag(null);
        
        // Links the root view to this binding, so binding lookups made from the view return this
        // instance.
        setRootTag(root);
        
        // listeners
        callback12 = new ClickListener(this, 12);
        // Every listener gets this binding as its owner and a distinct number. The numbers 1 to 16
        // are the same values onTextChanged switches on.
        callback13 = new ClickListener(this, 13);
        callback6 = new ClickListener(this, 6);
        callback10 = new ClickListener(this, 10);
        callback5 = new ClickListener(this, 5);
        callback11 = new ClickListener(this, 11);
        callback4 = new ClickListener(this, 4);
        callback8 = new ClickListener(this, 8);
        callback16 = new ClickListener(this, 16);
        callback3 = new ClickListener(this, 3);
        callback9 = new ClickListener(this, 9);
        callback2 = new ClickListener(this, 2);
        callback14 = new ClickListener(this, 14);
        callback1 = new ClickListener(this, 1);
        callback7 = new ClickListener(this, 7);
        callback15 = new ClickListener(this, 15);
        
        // Runs last so every listener field is already set when the first pass attaches them. It
        // sets bit 0x8000, so that pass also reads every flow.
        invalidateAll();
    }


    /**
     * Returning false tells the caller the id was not handled by this binding.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No BR ids are generated for this module, so no variable is known by id; the view
        // model is set through setViewModel.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing, so older bits are dropped. That is enough because 0x8000 is
        // inside every mask in executeBindings, so this one bit turns on every branch.
        synchronized (this) {
            mDirtyFlags = 0x8000L;
        }
        // Only schedules a pass; the views change when executeBindings runs later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means some change has not reached the views yet. executeBindings
            // resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, final int fieldId) {
        // The local ids 0 to 13 are the ones executeBindings gives to updateStateFlowRegistration
        // for each flow. Example: the getCity flow is registered as 9, so its change arrives here
        // as 9 and sets 0x200. Ids outside 0 to 13 return false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return markDirtyBit0((StateFlow) object, fieldId);
            case 1 :
                return markDirtyBit1((StateFlow) object, fieldId);
            case 2 :
                return markDirtyBit2((StateFlow) object, fieldId);
            case 3 :
                return markDirtyBit3((StateFlow) object, fieldId);
            case 4 :
                return markDirtyBit4((StateFlow) object, fieldId);
            case 5 :
                return markDirtyBit5((StateFlow) object, fieldId);
            case 6 :
                return markDirtyBit6((StateFlow) object, fieldId);
            case 7 :
                return markDirtyBit7((StateFlow) object, fieldId);
            case 8 :
                return markDirtyBit8((StateFlow) object, fieldId);
            case 9 :
                return markDirtyBit9((StateFlow) object, fieldId);
            case 10 :
                return markDirtyBit10((StateFlow) object, fieldId);
            case 11 :
                return markDirtyBit11((StateFlow) object, fieldId);
            case 12 :
                return markDirtyBit12((StateFlow) object, fieldId);
            case 13 :
                return markDirtyBit13((StateFlow) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 12 (0x1000) belongs to the last-name flow. It is picked up by mask 0xd000, which is
     * 0x1000 plus the 0x4000 and 0x8000 bits. Any fieldId other than 0 is ignored.
     */
    private boolean markDirtyBit12(StateFlow flow, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 3 (0x8) belongs to the getAddress1State flow, which fills eleventhInput. Any fieldId
     * other than 0 returns false.
     */
    private boolean markDirtyBit3(StateFlow flow, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 13 (0x2000) belongs to the postal-code flow. Mask 0xe000 covers it and rewrites two
     * inputs at once.
     */
    private boolean markDirtyBit13(StateFlow flow, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 2 (0x4) belongs to the getFieldErrorState flow, whose value goes to nineteenthInput.
     */
    private boolean markDirtyBit2(StateFlow flow, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 4 (0x10) belongs to the state-name flow, which feeds both twelfthInput and
     * seventeenthInput.
     */
    private boolean markDirtyBit4(StateFlow flow, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 5 (0x20) belongs to the first-name flow, shown in seventhInput.
     */
    private boolean markDirtyBit5(StateFlow flow, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 6 (0x40) belongs to the getCityState flow, shown in secondInput.
     */
    private boolean markDirtyBit6(StateFlow flow, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 7 (0x80) belongs to the getAddress2State flow, shown in autoCompleteView.
     */
    private boolean markDirtyBit7(StateFlow flow, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 8 (0x100) belongs to the phone flow, shown in eighthInput.
     */
    private boolean markDirtyBit8(StateFlow flow, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 9 (0x200) belongs to the getCity flow, shown in thirdInput.
     */
    private boolean markDirtyBit9(StateFlow flow, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 10 (0x400) belongs to the company-name flow, shown in fifthInput.
     */
    private boolean markDirtyBit10(StateFlow flow, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 11 (0x800) belongs to the phone-extension flow, shown in fourthInput.
     */
    private boolean markDirtyBit11(StateFlow flow, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0 (0x1) belongs to the email flow, shown in sixthInput.
     */
    private boolean markDirtyBit0(StateFlow flow, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 1 (0x2) belongs to the getAddress2 flow, shown in firstInput.
     */
    private boolean markDirtyBit1(StateFlow flow, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(EditContactInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4000 is in every read and write mask but not in the 0x8000-only watcher test.
            // So a new model re-reads all fourteen flows and moves observation to them, while the
            // watchers already attached stay in place.
            mDirtyFlags |= 0x4000L;
        }
        // Tells observers of this binding that property id 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Holds the snapshot of the bits that drive this pass.
        long dirtyFlags;
        
        synchronized (this) {
            // Copies the bits and clears them under the lock. Bits set while the pass runs land in
            // the cleared field and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        
        // local variables
        String cityValue = null;
        String address2StateStateFlowValue = null;
        String fieldErrorStateValue = null;
        String address1StateValue = null;
        String stateNameStateStateFlowValue = null;
        String firstNameStateStateFlowValue = null;
        String phoneStateStateFlowValue = null;
        String companyNameStateStateFlowValue = null;
        String phoneExtStateStateFlowValue = null;
        String emailStateValue = null;
        String lastNameStateStateFlowValue = null;
        String cityStateStateFlowValue = null;
        String address2ValueValue = null;
        String postalCodeStateStateFlowValue = null;

        // viewModel
        EditContactInfoViewModel danglingViewModel = viewModel;

        // read viewModel state flows
        if ((dirtyFlags & 0xffffL) != 0) {
            // Each block's mask is its flow's bit plus 0x4000 and 0x8000, so a flow is re-read on
            // its own change, on a new view model, or on full invalidation.
            if ((dirtyFlags & 0xc001L) != 0) {
                StateFlow stateFlow = null;
                if (danglingViewModel != null) {
                    stateFlow = danglingViewModel.getEmailState();
                }
                // With no view model the flow is null, and registering null under this id drops
                // observation of the flow held before.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlow);
                // Each flow's value is cast to String, so a flow holding any other type throws
                // ClassCastException here; a null value passes through as null.
                emailStateValue = (stateFlow != null) ? (String) stateFlow.getValue() : null;
            }
            if ((dirtyFlags & 0xc002L) != 0) {
                StateFlow stateFlow = null;
                if (danglingViewModel != null) {
                    stateFlow = danglingViewModel.getAddress2();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, stateFlow);
                address2ValueValue = (stateFlow != null) ? (String) stateFlow.getValue() : null;
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                StateFlow stateFlow = null;
                if (danglingViewModel != null) {
                    stateFlow = danglingViewModel.getFieldErrorState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, stateFlow);
                fieldErrorStateValue = (stateFlow != null) ? (String) stateFlow.getValue() : null;
            }
            if ((dirtyFlags & 0xc008L) != 0) {
                StateFlow stateFlow = null;
                if (danglingViewModel != null) {
                    stateFlow = danglingViewModel.getAddress1State();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, stateFlow);
                address1StateValue = (stateFlow != null) ? (String) stateFlow.getValue() : null;
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                StateFlow stateFlow = null;
                if (danglingViewModel != null) {
                    stateFlow = danglingViewModel.getStateNameState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, stateFlow);
                stateNameStateStateFlowValue = (stateFlow != null) ? (String) stateFlow.getValue() : null;
            }
            if ((dirtyFlags & 0xc020L) != 0) {
                StateFlow stateFlow = null;
                if (danglingViewModel != null) {
                    stateFlow = danglingViewModel.getFirstNameState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, stateFlow);
                firstNameStateStateFlowValue = (stateFlow != null) ? (String) stateFlow.getValue() : null;
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                StateFlow stateFlow = null;
                if (danglingViewModel != null) {
                    stateFlow = danglingViewModel.getCityState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, stateFlow);
                cityStateStateFlowValue = (stateFlow != null) ? (String) stateFlow.getValue() : null;
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                StateFlow stateFlow = null;
                if (danglingViewModel != null) {
                    stateFlow = danglingViewModel.getAddress2State();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, stateFlow);
                address2StateStateFlowValue = (stateFlow != null) ? (String) stateFlow.getValue() : null;
            }
            if ((dirtyFlags & 0xc100L) != 0) {
                StateFlow stateFlow = null;
                if (danglingViewModel != null) {
                    stateFlow = danglingViewModel.getPhoneState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, stateFlow);
                phoneStateStateFlowValue = (stateFlow != null) ? (String) stateFlow.getValue() : null;
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                StateFlow stateFlow = null;
                if (danglingViewModel != null) {
                    stateFlow = danglingViewModel.getCity();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, stateFlow);
                cityValue = (stateFlow != null) ? (String) stateFlow.getValue() : null;
            }
            if ((dirtyFlags & 0xc400L) != 0) {
                StateFlow stateFlow = null;
                if (danglingViewModel != null) {
                    stateFlow = danglingViewModel.getCompanyNameState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 10, stateFlow);
                companyNameStateStateFlowValue = (stateFlow != null) ? (String) stateFlow.getValue() : null;
            }
            if ((dirtyFlags & 0xc800L) != 0) {
                StateFlow stateFlow = null;
                if (danglingViewModel != null) {
                    stateFlow = danglingViewModel.getPhoneExtState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, stateFlow);
                phoneExtStateStateFlowValue = (stateFlow != null) ? (String) stateFlow.getValue() : null;
            }
            // 0xd000 is 0x1000 plus 0xc000, the last-name bit together with the view model and
            // invalidation bits.
            if ((dirtyFlags & 0xd000L) != 0) {
                StateFlow stateFlow = null;
                if (danglingViewModel != null) {
                    stateFlow = danglingViewModel.getLastNameState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 12, stateFlow);
                lastNameStateStateFlowValue = (stateFlow != null) ? (String) stateFlow.getValue() : null;
            }
            // 0xe000 is 0x2000 plus 0xc000, the postal-code bit together with the view model and
            // invalidation bits.
            if ((dirtyFlags & 0xe000L) != 0) {
                StateFlow stateFlow = null;
                if (danglingViewModel != null) {
                    stateFlow = danglingViewModel.getPostalCodeState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 13, stateFlow);
                postalCodeStateStateFlowValue = (stateFlow != null) ? (String) stateFlow.getValue() : null;
            }
        }

        // Each write uses the same mask as the read that filled its local. A local left null
        // because its flow was not re-read is therefore never written to a view. Example: with
        // dirtyFlags 0x20, 0x20 & 0xc001 is 0 and the email write is skipped, while 0x20 & 0xc020
        // is 0x20, so only seventhInput gets new text.
        if ((dirtyFlags & 0xc080L) != 0) {
            TextViewBindingAdapter.setText(this.autoCompleteView, address2StateStateFlowValue);
        }
        if ((dirtyFlags & 0x8000L) != 0) {
            // Only the on-change slot of each watcher is filled; the before-change, after-change
            // and attribute-changed slots are null.
            TextViewBindingAdapter.setTextWatcher(this.autoCompleteView, null, callback13, null, null);
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, callback14, null, null);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, callback15, null, null);
            TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, callback12, null, null);
            TextViewBindingAdapter.setTextWatcher(this.fourthInput, null, callback4, null, null);
            TextViewBindingAdapter.setTextWatcher(this.fifthInput, null, callback5, null, null);
            TextViewBindingAdapter.setTextWatcher(this.sixthInput, null, callback11, null, null);
            // The pairing of inputs and callbacks is fixed here and is not by matching names.
            // seventhInput shows the first-name flow but gets callback1. To change which setter an
            // input reaches, change this list together with the cases in onTextChanged.
            TextViewBindingAdapter.setTextWatcher(this.seventhInput, null, callback1, null, null);
            TextViewBindingAdapter.setTextWatcher(this.eighthInput, null, callback3, null, null);
            TextViewBindingAdapter.setTextWatcher(this.ninthInput, null, callback2, null, null);
            TextViewBindingAdapter.setTextWatcher(this.eleventhInput, null, callback10, null, null);
            TextViewBindingAdapter.setTextWatcher(this.twelfthInput, null, callback8, null, null);
            TextViewBindingAdapter.setTextWatcher(this.thirteenthInput, null, callback9, null, null);
            TextViewBindingAdapter.setTextWatcher(this.seventeenthInput, null, callback6, null, null);
            TextViewBindingAdapter.setTextWatcher(this.sixteenthInput, null, callback7, null, null);
            TextViewBindingAdapter.setTextWatcher(this.nineteenthInput, null, callback16, null, null);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            // firstInput shows the getAddress2 flow, while autoCompleteView above shows
            // getAddress2State.
            TextViewBindingAdapter.setText(this.firstInput, address2ValueValue);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, cityStateStateFlowValue);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            TextViewBindingAdapter.setText(this.thirdInput, cityValue);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            TextViewBindingAdapter.setText(this.fourthInput, phoneExtStateStateFlowValue);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            TextViewBindingAdapter.setText(this.fifthInput, companyNameStateStateFlowValue);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            TextViewBindingAdapter.setText(this.sixthInput, emailStateValue);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            TextViewBindingAdapter.setText(this.seventhInput, firstNameStateStateFlowValue);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            TextViewBindingAdapter.setText(this.eighthInput, phoneStateStateFlowValue);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            TextViewBindingAdapter.setText(this.ninthInput, lastNameStateStateFlowValue);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            TextViewBindingAdapter.setText(this.eleventhInput, address1StateValue);
        }
        // Both inputs are written under the same mask, so one state-name change updates both. The
        // same holds for the postal-code pair below.
        if ((dirtyFlags & 0xc010L) != 0) {
            TextViewBindingAdapter.setText(this.twelfthInput, stateNameStateStateFlowValue);
            TextViewBindingAdapter.setText(this.seventeenthInput, stateNameStateStateFlowValue);
        }
        if ((dirtyFlags & 0xe000L) != 0) {
            TextViewBindingAdapter.setText(this.thirteenthInput, postalCodeStateStateFlowValue);
            TextViewBindingAdapter.setText(this.sixteenthInput, postalCodeStateStateFlowValue);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            // nineteenthInput shows the field-error flow. Its callback16 watcher is attached in
            // the 0x8000 branch above.
            TextViewBindingAdapter.setText(this.nineteenthInput, fieldErrorStateValue);
        }
    }


    /**
     * Picks one view model setter by the action number and passes it the raw CharSequence. The
     * start, end and temp values are not used. An action outside 1 to 16 does nothing.
     */
    @Override
    public final void onTextChanged(int action, CharSequence s, int startPosition, int endPosition, int temp) {
        // action handling by action type
        switch (action) {
            case 1:
                // Each case reads the view model field fresh. Text typed before setViewModel, or
                // after the model is set to null, is not passed on.
                EditContactInfoViewModel danglingViewModel = viewModel;
                if (danglingViewModel != null) {
                    danglingViewModel.setAddress1(s);
                }
                break;
            case 2:
                // Every case after 1 assigns the variable declared in case 1 before using it. Java
                // allows that, since the whole switch body is one scope, but a case that used the
                // variable without assigning it first would not compile.
                danglingViewModel = viewModel;
                if (danglingViewModel != null) {
                    danglingViewModel.setStateInput(s);
                }
                break;
            case 3:
                danglingViewModel = viewModel;
                if (danglingViewModel != null) {
                    danglingViewModel.setAddress2(s);
                }
                break;
            case 4:
                danglingViewModel = viewModel;
                if (danglingViewModel != null) {
                    danglingViewModel.setPhoneExt(s);
                }
                break;
            case 5:
                danglingViewModel = viewModel;
                if (danglingViewModel != null) {
                    danglingViewModel.setCompanyName(s);
                }
                break;
            // Case 16 sits between 5 and 6. Case order in a switch does not change which branch
            // runs.
            case 16:
                danglingViewModel = viewModel;
                if (danglingViewModel != null) {
                    danglingViewModel.setPostalCode(s);
                }
                break;
            case 6:
                danglingViewModel = viewModel;
                if (danglingViewModel != null) {
                    // Actions 6 and 8 both reach setFieldError, so two watchers feed that one
                    // setter.
                    danglingViewModel.setFieldError(s);
                }
                break;
            case 7:
                danglingViewModel = viewModel;
                if (danglingViewModel != null) {
                    // Actions 7 and 9 both reach setPhoneExtension. This setter is separate from
                    // setPhoneExt, which action 4 calls.
                    danglingViewModel.setPhoneExtension(s);
                }
                break;
            case 8:
                danglingViewModel = viewModel;
                if (danglingViewModel != null) {
                    danglingViewModel.setFieldError(s);
                }
                break;
            case 9:
                danglingViewModel = viewModel;
                if (danglingViewModel != null) {
                    danglingViewModel.setPhoneExtension(s);
                }
                break;
            case 10:
                danglingViewModel = viewModel;
                if (danglingViewModel != null) {
                    // Action 10 calls setStateName, and action 2 calls the separate setStateInput.
                    danglingViewModel.setStateName(s);
                }
                break;
            case 11:
                danglingViewModel = viewModel;
                if (danglingViewModel != null) {
                    danglingViewModel.setCity(s);
                }
                break;
            case 12:
                danglingViewModel = viewModel;
                if (danglingViewModel != null) {
                    danglingViewModel.setPhone(s);
                }
                break;
            case 13:
                danglingViewModel = viewModel;
                if (danglingViewModel != null) {
                    danglingViewModel.setFirstName(s);
                }
                break;
            case 14:
                danglingViewModel = viewModel;
                if (danglingViewModel != null) {
                    danglingViewModel.setLastName(s);
                }
                break;
            case 15:
                danglingViewModel = viewModel;
                if (danglingViewModel != null) {
                    // Action 15 passes text to setEmail. The result reaches the screen only if the
                    // model then emits through getEmailState, which sets bit 0x1.
                    danglingViewModel.setEmail(s);
                }
                break;
        }
    }
}
