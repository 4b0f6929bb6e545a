/*
 * Declares the data-binding base for the toolbar navigation layout. The five view fields are set
 * once, through the protected constructor. The static bind methods ask ViewDataBinding to build
 * the concrete binding for the given view, so no ID-by-ID lookup appears here.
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
 * The concrete instance comes from ViewDataBinding.bind for the melraren_toolbar_nav layout, so
 * subclasses must accept this constructor shape.
 */
public abstract class MelrarenToolbarNavBinding extends ViewDataBinding {
  public final RelativeLayout navContainer;

  public final ImageView navIcon;

  public final ImageView navLogo;

  public final TextView navTitle;

  public final Toolbar toolbar;

  protected MelrarenToolbarNavBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout navContainer, ImageView navIcon, TextView navTitle, Toolbar toolbar,
      ImageView navLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navContainer = navContainer;
    this.navIcon = navIcon;
    this.navTitle = navTitle;
    this.toolbar = toolbar;
    this.navLogo = navLogo;
  }

  /**
   * Same as bind(view, component), with DataBindingUtil.getDefaultComponent() as the component.
   */
  public static MelrarenToolbarNavBinding bind(View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static MelrarenToolbarNavBinding bind(View view, Object component) {
    // The cast assumes that the binding the runtime builds for R.layout.melraren_toolbar_nav
    // extends this type; the layout id selects which binding is built.
    return (MelrarenToolbarNavBinding) ViewDataBinding.bind(component, view,
        R.layout.melraren_toolbar_nav);
  }
}
