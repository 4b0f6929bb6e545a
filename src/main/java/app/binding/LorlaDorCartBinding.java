/*
 * Declares the data-binding form of the keep-stock cart layout: this abstract class fixes the
 * views a subclass must supply and the view model slot, while ViewDataBinding.inflateInternal
 * produces the concrete subclass for the layout. Callers inflate, then call setViewModel; until
 * then getViewModel returns null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.viewmodel.LorlaDorCartViewModel;

/**
 * A view binding to inflate the {@link R.layout#activity_keep_stock_cart_v2} AndroidX DataBinding layout file.
 */
public abstract class LorlaDorCartBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView headerText;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Unlike the other view fields this one is nullable, so code using it must check for null.
     */
    @Nullable
    public final ToolbarPersistedSearchBinding toolbar;

    /**
     * Left for the subclass's setViewModel to store and read back by getViewModel.
     */
    protected LorlaDorCartViewModel viewModel;

    protected LorlaDorCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView headerText, RelativeLayout contentLayout, TextView subtitleText,
            RecyclerView recyclerView, ToolbarPersistedSearchBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static LorlaDorCartBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the library's default binding component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LorlaDorCartBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Inflated with no parent and not attached; the cast assumes the binding produced for this
        // layout extends this class.
        return (LorlaDorCartBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_keep_stock_cart_v2, null, false, _bindingComponent);
    }

    @Nullable
    public LorlaDorCartViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable LorlaDorCartViewModel viewModel);
}
