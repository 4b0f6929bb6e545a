/*
 * Data-binding implementation for the cart checkout header. It keeps a LorlaDorCartViewModel,
 * observes two LiveData values from it, and writes their state into the header text, the subtitle
 * text and the recycler view. A change arrives through onFieldChange or setViewModel, which sets a
 * bit in mDirtyFlags and leads to a rebind request. executeBindings later takes and clears those
 * bits under the lock and refreshes only the views that the set bits touch. A tap on the subtitle
 * reaches onClick through ClickCallback and calls into the view model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BindingAdapters;
import callback.ClickCallback;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.data.lorlador.cart.LorlaDorCartCheckOutHeader;
import com.melraren.mobile.android.mvvm.viewmodel.LorlaDorCartViewModel;
import com.melraren.mobile.android.util.ViewBindingUtils;

public class LorlaDorCartCheckoutBinding extends LorlaDorCartBinding implements ClickCallback.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  private final View.OnClickListener checkoutClickListener;
  /**
   * Dirty bits: 1 means the checkout-header LiveData changed, 2 the Boolean LiveData changed, 4
   * the view model was replaced, and 8 means a full refresh. The field starts at -1, with all bits
   * set, until the constructor's invalidateAll sets it to 8.
   */
  private long mDirtyFlags = -1L;

  public LorlaDorCartCheckoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private LorlaDorCartCheckoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order: 0 is the root layout, 1 the subtitle, 2 the recycler, 3 the header, 4 the
    // toolbar and 5 the container. The argument 2 matches the two observed LiveData slots, 0 and
    // 1, handled in onFieldChange. The toolbar binding is null when slot 4 is empty.
    super(bindingComponent, root, 2, (TextView)bindings[3], (RelativeLayout)bindings[5], (TextView)bindings[1], (RecyclerView)bindings[2], bindings[4] != null ? ToolbarPersistedSearchBinding.bind((View)bindings[4]) : null);
    // Clears the tags that mapBindings used to find these views, before the binding's own root tag
    // is set.
    this.headerText.setTag((Object)null);
    this.subtitleText.setTag((Object)null);
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag((Object)null);
    this.recyclerView.setTag((Object)null);
    this.setRootTag(root);
    // Source id 1 is passed back to onClick, which ignores it.
    this.checkoutClickListener = new ClickCallback(this, 1);
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return this.mDirtyFlags != 0L;
    }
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
      // Assigns rather than ORs: 8 alone passes every mask in executeBindings (8 & 13 and 8 & 14
      // are both non-zero), so earlier bits are not needed.
      this.mDirtyFlags = 8L;
    }

    this.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
    switch(localFieldId) {
    case 0:
      // Local field 0 is the slot registered for the header LiveData in executeBindings, and 1 is
      // the Boolean LiveData. Each handler sets its bit and returns true, so a rebind follows.
      return this.onChangeCheckoutHeader((LiveData)observable, fieldId);
    case 1:
      return this.onChangeCheckoutEnabled((LiveData)observable, fieldId);
    default:
      return false;
    }
  }

  private boolean onChangeCheckoutHeader(LiveData<LorlaDorCartCheckOutHeader> observable, int fieldId) {
    // Only fieldId 0, meaning the LiveData value itself changed, counts as a change.
    if (fieldId != 0) {
      return false;
    } else {
      synchronized(this) {
        this.mDirtyFlags |= 1L;
        return true;
      }
    }
  }

  private boolean onChangeCheckoutEnabled(LiveData<Boolean> observable, int fieldId) {
    if (fieldId != 0) {
      return false;
    } else {
      synchronized(this) {
        this.mDirtyFlags |= 2L;
        return true;
      }
    }
  }

  @Override
  public void setViewModel(@Nullable LorlaDorCartViewModel viewModel) {
    // The field is written outside the lock; only the dirty bit is set under it. Bit 4 makes both
    // branches of executeBindings read their LiveData again from the new model.
    this.viewModel = viewModel;
    synchronized(this) {
      this.mDirtyFlags |= 4L;
    }

    this.notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    // Reading and clearing the bits in one step under the lock means a change arriving while the
    // views are updated sets fresh bits for the next pass.
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    boolean checkoutEnabled = false;
    LorlaDorCartCheckOutHeader checkOutHeader = null;
    String description = null;
    LiveData<LorlaDorCartCheckOutHeader> checkOutHeaderLive = null;
    boolean isVisible = false;
    LiveData<Boolean> checkoutHeaderEventLive = null;
    Boolean event = null;
    LorlaDorCartViewModel viewModel = this.viewModel;
    // 15 means any of the four bits is set; 13 covers bits 1, 4 and 8 for the header data; 14
    // covers bits 2, 4 and 8 for the Boolean. Example: if only the header LiveData changes, the
    // flags are 1. Then 1 & 13 is non-zero, so the subtitle is updated, while 1 & 14 is 0, so the
    // header and recycler are left alone.
    if ((dirtyFlags & 15L) != 0L) {
      checkoutEnabled = false;
      description = null;
      if ((dirtyFlags & 13L) != 0L) {
        if (viewModel != null) {
          checkOutHeaderLive = viewModel.getCartCheckOutHeaderLive();
        }

        // Runs even when the model is null, passing null so that slot 0 drops any earlier LiveData
        // it observed.
        this.updateLiveDataRegistration(0, checkOutHeaderLive);
        if (checkOutHeaderLive != null) {
          checkOutHeader = (LorlaDorCartCheckOutHeader)checkOutHeaderLive.getValue();
        }

        // With no model, no LiveData or no value, checkoutEnabled stays false and description
        // stays null, so the subtitle is hidden.
        if (checkOutHeader != null) {
          checkoutEnabled = checkOutHeader.isEnabled();
          description = checkOutHeader.getCheckoutDescription();
        }
      }

      if ((dirtyFlags & 14L) != 0L) {
        if (viewModel != null) {
          checkoutHeaderEventLive = viewModel.getCheckoutHeaderEventLive();
        }

        this.updateLiveDataRegistration(1, checkoutHeaderEventLive);
        if (checkoutHeaderEventLive != null) {
          event = (Boolean)checkoutHeaderEventLive.getValue();
        }

        // A null Boolean leaves isVisible false, which hides the header and disables the recycler.
        if (event != null) {
          isVisible = event;
        }
      }
    }

    if ((dirtyFlags & 14L) != 0L) {
      ViewBindingUtils.setVisibleIfTrue(this.headerText, isVisible);
      this.recyclerView.setEnabled(isVisible);
    }

    if ((dirtyFlags & 13L) != 0L) {
      BindingAdapters.setText(this.subtitleText, description);
      ViewBindingUtils.setVisibleIfTrue(this.subtitleText, checkoutEnabled);
    }

    // The listener is attached only on a full refresh (bit 8), since it never changes.
    if ((dirtyFlags & 8L) != 0L) {
      this.subtitleText.setOnClickListener(this.checkoutClickListener);
    }

  }

  @Override
  public final void onClick(int sourceId, View view) {
    LorlaDorCartViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      // Each subtitle tap calls onScreenResumed on the current model; a tap before a model is set
      // does nothing.
      viewModel.onScreenResumed();
    }

  }

  static {
    sIncludes = null;
    // No included layouts are declared; the toolbar is bound by hand from slot 4 in the
    // constructor instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.keep_stock_checkout_header_container, 5);
  }
}
