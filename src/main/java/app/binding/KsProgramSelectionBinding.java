/*
 * Ties a program selection layout to an IdpViewModel: four LiveData values on the model set one
 * label's text and decide whether the root frame, the selection layout and the description layout
 * are shown. A change to one of them reaches onFieldChange, which sets its dirty bit.
 * executeBindings later takes all set bits under the lock, registers each LiveData it reads again
 * and updates only the views those bits cover. Two text views forward clicks through ClickCallback
 * into onClick, and both end in the model's onProgramSelectionClick.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.TextViewAdapters;
import callback.ClickCallback;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.viewmodel.IdpViewModel;
import com.melraren.mobile.android.util.ViewBindingUtils;

/**
 * Keeps the four observed values and the click wiring of the program selection layout in step with
 * an IdpViewModel. Each pending change is a bit in mDirtyFlags, guarded by this object's lock.
 */
public class KsProgramSelectionBinding extends ViewModelTextBinding implements ClickCallback.Listener {

    /**
     * Null, so mapBindings receives no included-layout information for this layout.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Assigns three ids to slots 6, 7 and 8 of the array mapBindings fills; the private
     * constructor hands those slots, together with 5, 4 and 2, to the superclass as text views.
     */
    private static final SparseIntArray sViewsWithIds;

    private final FrameLayout frameLayout;
    /**
     * mCallback1 and mCallback2 carry ids 1 and 2 back into onClick; both are created once in the
     * constructor.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    /**
     * Pending-work bits; every access goes through synchronized (this) except the first assignment
     * in the constructor.
     */
    private long mDirtyFlags;

    private final ConstraintLayout programDescriptionLayout;

    private final ConstraintLayout programSelectionLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.idp_ks_program_selection_program, 6);
        sViewsWithIds.put(R.id.idp_ks_program_selection_description, 7);
        sViewsWithIds.put(R.id.idp_ks_program_selection_label, 8);
    }

    public KsProgramSelectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings fills an array of 9 slots, and the private constructor reads indices 0
        // through 8 from it.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Only fieldId 0 counts. It marks bit 1, which executeBindings maps to description visibility,
     * and returns true so the base class requests a rebind; any other fieldId returns false and
     * changes nothing.
     */
    private boolean onChangeViewModelFlag0(androidx.lifecycle.LiveData data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Same pattern with bit 2, the selection layout visibility.
     */
    private boolean onChangeViewModelFlag1(androidx.lifecycle.LiveData data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Same pattern with bit 4, the label text.
     */
    private boolean onChangeViewModelFlag2(androidx.lifecycle.LiveData data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Same pattern with bit 8, the root frame visibility.
     */
    private boolean onChangeViewModelFlag3(androidx.lifecycle.LiveData data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    // Flag bits: 1, 2, 4 and 8 for the observed fields, 0x10 for the view model, 0x20 for a full rebind.
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared inside the lock before any view work, so a change arriving
        // mid-pass sets a new bit for the next pass instead of being wiped.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        IdpViewModel productViewModel2 = this.viewModel;
        boolean descriptionVisible;
        boolean selectionVisible;
        String labelValue;
        boolean rootVisible;
        // 63 covers all six bits; when none is set, every value keeps its default and no view
        // below is touched.
        if ((63 & dirtyFlags) != 0) {
            // 49 is 1 | 16 | 32, so description visibility is read again after its own change, a
            // new view model or a full rebind. Registering slot 0 again moves the observer to
            // whatever LiveData the current model returns, or drops it when the model is null.
            if ((dirtyFlags & 49) != 0) {
                androidx.lifecycle.LiveData descriptionData = productViewModel2 != null ? productViewModel2.getDescriptionVisible() : null;
                updateLiveDataRegistration(0, descriptionData);
                Boolean descriptionValue = descriptionData != null ? (Boolean) descriptionData.getValue() : null;
                // A null model, LiveData or value all yield false, which hides the layout.
                descriptionVisible = descriptionValue != null ? descriptionValue.booleanValue() : false;
            } else {
                descriptionVisible = false;
            }
            if ((dirtyFlags & 50) != 0) {
                androidx.lifecycle.LiveData selectionData = productViewModel2 != null ? productViewModel2.getSelectionVisible() : null;
                updateLiveDataRegistration(1, selectionData);
                Boolean selectionValue = selectionData != null ? (Boolean) selectionData.getValue() : null;
                selectionVisible = selectionValue != null ? selectionValue.booleanValue() : false;
            } else {
                selectionVisible = false;
            }
            if ((dirtyFlags & 52) != 0) {
                androidx.lifecycle.LiveData labelData = productViewModel2 != null ? productViewModel2.getLabelText() : null;
                updateLiveDataRegistration(2, labelData);
                labelValue = labelData != null ? (String) labelData.getValue() : null;
            } else {
                labelValue = null;
            }
            if ((dirtyFlags & 56) != 0) {
                androidx.lifecycle.LiveData rootData = productViewModel2 != null ? productViewModel2.getRootVisible() : null;
                updateLiveDataRegistration(3, rootData);
                Boolean rootValue = rootData != null ? (Boolean) rootData.getValue() : null;
                rootVisible = rootValue != null ? rootValue.booleanValue() : false;
            } else {
                rootVisible = false;
            }
        } else {
            labelValue = null;
            rootVisible = false;
            descriptionVisible = false;
            selectionVisible = false;
        }
        // Only bit 32 sets the click listeners, so they are attached after invalidateAll and left
        // alone on data or model changes.
        if ((dirtyFlags & 32) != 0) {
            this.titleText.setOnClickListener(this.mCallback2);
            this.footerText.setOnClickListener(this.mCallback1);
        }
        // Worked example: dirtyFlags 4 (label changed) gives 52 & 4 = 4, so the label is set,
        // while 56 & 4, 50 & 4 and 49 & 4 are 0 and no visibility changes. dirtyFlags 16 (new
        // model) passes all four masks.
        if ((52 & dirtyFlags) != 0) {
            TextViewAdapters.setText(this.labelText, labelValue);
        }
        if ((dirtyFlags & 56) != 0) {
            ViewBindingUtils.setVisibleIfTrue(this.frameLayout, rootVisible);
        }
        if ((dirtyFlags & 50) != 0) {
            ViewBindingUtils.setVisibleIfTrue(this.programSelectionLayout, selectionVisible);
        }
        if ((dirtyFlags & 49) != 0) {
            ViewBindingUtils.setVisibleIfTrue(this.programDescriptionLayout, descriptionVisible);
        }
    }

    /**
     * True right after construction, since invalidateAll leaves bit 32 set until the first
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No BR ids are generated for this module, so no variable is known by id; the view
        // model is set through setViewModel.
        return false;
    }

    /**
     * Assigns 32 instead of OR-ing it in, yet every mask in executeBindings includes 32, so the
     * next pass reads all four values again and also sets the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // localFieldId is the first argument given to updateLiveDataRegistration in executeBindings(). Values 0 to 3 map to bits 1, 2, 4
        // and 8; any other value returns false.
        if (localFieldId == 0) {
            return onChangeViewModelFlag0((androidx.lifecycle.LiveData) obj, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeViewModelFlag1((androidx.lifecycle.LiveData) obj, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeViewModelFlag2((androidx.lifecycle.LiveData) obj, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeViewModelFlag3((androidx.lifecycle.LiveData) obj, fieldId);
    }

    /**
     * The model is stored before bit 16 is set under the lock, so the pass that follows reads the
     * new model; notifyPropertyChanged(2) informs property listeners and requestRebind asks for
     * that pass.
     */
    @Override
    public void setViewModel(IdpViewModel productViewModel2) {
        this.viewModel = productViewModel2;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Ids 1 and 2 act alike; a null model turns the click into a no-op, and any other id is
     * ignored.
     */
    @Override
    public final void onClick(int callbackId, View view) {
        if (callbackId == 1) {
            IdpViewModel productViewModel2 = this.viewModel;
            if (productViewModel2 != null) {
                productViewModel2.onProgramSelectionClick();
                return;
            }
            return;
        }
        if (callbackId != 2) {
            return;
        }
        IdpViewModel productViewModel22 = this.viewModel;
        if (productViewModel22 != null) {
            productViewModel22.onProgramSelectionClick();
        }
    }

    private KsProgramSelectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // 4 matches the four LiveData slots, 0 to 3, that executeBindings registers; the six
        // TextViews come from array slots 5, 7, 8, 4, 6 and 2.
        super(bindingComponent, view, 4, (TextView) objArr[5], (TextView) objArr[7], (TextView) objArr[8], (TextView) objArr[4], (TextView) objArr[6], (TextView) objArr[2]);
        // All bits are set here, but invalidateAll() at the end of this constructor replaces them with 0x20
        // alone.
        this.mDirtyFlags = -1L;
        this.titleText.setTag(null);
        this.labelText.setTag(null);
        this.footerText.setTag(null);
        FrameLayout frameLayout = (FrameLayout) objArr[0];
        this.frameLayout = frameLayout;
        frameLayout.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[1];
        this.programSelectionLayout = constraintLayout;
        constraintLayout.setTag(null);
        ConstraintLayout constraintLayout2 = (ConstraintLayout) objArr[3];
        this.programDescriptionLayout = constraintLayout2;
        constraintLayout2.setTag(null);
        // setRootTag ties the root view to this binding object.
        setRootTag(view);
        // Once executeBindings() runs with bit 0x20, mCallback1 ends up on footerText and mCallback2 on
        // titleText.
        this.mCallback1 = new ClickCallback(this, 1);
        this.mCallback2 = new ClickCallback(this, 2);
        // Runs last, after both callbacks exist, so the first pass with bit 32 attaches non-null
        // listeners.
        invalidateAll();
    }
}
