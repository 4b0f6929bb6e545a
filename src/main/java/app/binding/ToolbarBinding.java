/*
 * Declares the typed views of the toolbar layout for data binding: the persisted search row, its
 * spy-glass icon and text, the toolbar and the logo. Subclasses pass these views to the
 * constructor. bind asks ViewDataBinding to bind the view against the toolbar layout id and casts
 * the result.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.melraren.mobile.android.R;

/**
 * Data-binding base for the melraren_toolbar layout; ToolbarBindingImpl is the instance the mapper
 * builds for it.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
  public final RelativeLayout melrarenToolbarPersistedSearchLayout;

  public final ImageView melrarenToolbarPersistedSearchSpyGlass;

  public final TextView melrarenToolbarPersistedSearchText;

  public final Toolbar toolbar;

  public final ImageView toolbarLogo;

  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout melrarenToolbarPersistedSearchLayout,
      ImageView melrarenToolbarPersistedSearchSpyGlass,
      TextView melrarenToolbarPersistedSearchText, Toolbar toolbar, ImageView toolbarLogo) {
    // The component and local field count go to ViewDataBinding unchanged. Each view field is
    // final and is set only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.melrarenToolbarPersistedSearchLayout = melrarenToolbarPersistedSearchLayout;
    this.melrarenToolbarPersistedSearchSpyGlass = melrarenToolbarPersistedSearchSpyGlass;
    this.melrarenToolbarPersistedSearchText = melrarenToolbarPersistedSearchText;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
  }

  public static ToolbarBinding bind(View view) {
    // Without a component argument, the default component from DataBindingUtil is used.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ToolbarBinding bind(View view, Object component) {
    return (ToolbarBinding) ViewDataBinding.bind(component, view, R.layout.melraren_toolbar);
  }
}
