/*
 * Declares the data-binding holder for the activity_idp_v2 layout, with typed references to its
 * product strips, nested section bindings, footer views and scroll view. A concrete subclass
 * supplied by the data binding library implements setViewModel. The base class only stores the
 * view model and a click-handler object. The constructor also fills a second set of fields that
 * alias the first under other names, so two fields can hold the very same view or nested binding.
 * Both inflate overloads create the view without a parent and without attaching it, so the caller
 * must add getRoot() to a window or container itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.viewmodel.IdpViewModel;
import com.melraren.mobile.android.widget.HorizontalProductsView;

public abstract class ActivityIdpV2Binding extends ViewDataBinding {
  @NonNull
  public final HorizontalProductsView accessoriesProducts;

  @NonNull
  public final HorizontalProductsView frequentlyBoughtProducts;

  @NonNull
  public final HorizontalProductsView relatedProducts;

  @NonNull
  public final ProductItemBinding tabs;

  @NonNull
  public final DeliveryMethodSelectionBinding actions;

  @NonNull
  public final ComplianceBinding2 productsSection;

  @NonNull
  public final DocumentationBinding specsSection;

  @NonNull
  public final HorizontalProductsView recentlyViewedProducts;

  @NonNull
  public final HorizontalProductsView sponsoredProducts;

  @NonNull
  public final HorizontalProductsView similarProducts;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView addToCart;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final View ratingDivider;

  @NonNull
  public final LongDescriptionBinding shippingSection;

  @NonNull
  public final TechSpecsBinding reviewSection;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AdobeTargetMboxAlertBinding priceBlock;

  @NonNull
  public final ViewModelTextBinding ksProgramSelection;

  /**
   * Set only through the subclass's setViewModel; it stays null until that runs.
   */
  protected IdpViewModel mViewModel;

  /**
   * Typed as Object, so any handler can be stored, and the class itself calls nothing on it.
   */
  protected Object mHandler;

  // The same views under the names IdpActivity reads them by (the ids of activity_idp_v2 and
  // the names of its sections).
  @NonNull
  public final ProductItemBinding productDetails;

  @NonNull
  public final ProductItemBinding idpTopProductView;

  @NonNull
  public final DeliveryMethodSelectionBinding includedRtaView;

  @NonNull
  public final DeliveryMethodSelectionBinding availability;

  @NonNull
  public final HorizontalProductsView activityIdpAlternateProducts;

  @NonNull
  public final HorizontalProductsView activityIdpCapProducts;

  @NonNull
  public final HorizontalProductsView activityIdpCavProducts;

  @NonNull
  public final HorizontalProductsView activityIdpRelatedProducts;

  @NonNull
  public final HorizontalProductsView activityIdpReplacementParts;

  @NonNull
  public final HorizontalProductsView activityIdpRequiredAccessories;

  @NonNull
  public final LinearLayout activityProductCompareBottomLayout;

  @NonNull
  public final TextView activityProductCompareButton;

  @NonNull
  public final LinearLayout activityProductCompareMaxLayout;

  @NonNull
  public final TextView activityProductCompareText;

  @NonNull
  public final View activityProductCompareWhiteSpacesPaddingLayout;

  @NonNull
  public final NestedScrollView idpScrollView;

  /**
   * _localFieldCount is handed to ViewDataBinding, which sizes its tracking of observable fields
   * from it. The remaining parameters arrive in the order the fields are declared, with the last
   * one named includedSection.
   */
  protected ActivityIdpV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalProductsView accessoriesProducts, HorizontalProductsView frequentlyBoughtProducts,
      HorizontalProductsView relatedProducts, ProductItemBinding tabs,
      DeliveryMethodSelectionBinding actions, ComplianceBinding2 productsSection,
      DocumentationBinding specsSection, HorizontalProductsView recentlyViewedProducts,
      HorizontalProductsView sponsoredProducts, HorizontalProductsView similarProducts,
      LinearLayout detailsContainer, TextView addToCart, TextView ratingText,
      LinearLayout footerContainer, TextView subtitleText, View divider, TextView priceText,
      View ratingDivider, LongDescriptionBinding shippingSection, TechSpecsBinding reviewSection,
      NestedScrollView scrollView, AdobeTargetMboxAlertBinding priceBlock,
      ViewModelTextBinding includedSection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessoriesProducts = accessoriesProducts;
    this.frequentlyBoughtProducts = frequentlyBoughtProducts;
    this.relatedProducts = relatedProducts;
    this.tabs = tabs;
    this.actions = actions;
    this.productsSection = productsSection;
    this.specsSection = specsSection;
    this.recentlyViewedProducts = recentlyViewedProducts;
    this.sponsoredProducts = sponsoredProducts;
    this.similarProducts = similarProducts;
    this.detailsContainer = detailsContainer;
    this.addToCart = addToCart;
    this.ratingText = ratingText;
    this.footerContainer = footerContainer;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.priceText = priceText;
    this.ratingDivider = ratingDivider;
    this.shippingSection = shippingSection;
    this.reviewSection = reviewSection;
    this.scrollView = scrollView;
    this.priceBlock = priceBlock;
    // The parameter includedSection is stored under the field name ksProgramSelection; no field
    // named includedSection exists.
    this.ksProgramSelection = includedSection;
    // From here on, every assignment copies a reference already stored above, so each alias and
    // its source are the same object. productDetails and idpTopProductView both point at tabs, and
    // includedRtaView and availability both point at actions. Changing visibility or listeners
    // through one name affects the other.
    this.productDetails = tabs;
    this.idpTopProductView = tabs;
    this.includedRtaView = actions;
    this.availability = actions;
    this.activityIdpAlternateProducts = accessoriesProducts;
    this.activityIdpCapProducts = frequentlyBoughtProducts;
    this.activityIdpCavProducts = relatedProducts;
    // activityIdpRelatedProducts aliases recentlyViewedProducts, not the field named
    // relatedProducts, which is aliased by activityIdpCavProducts instead.
    this.activityIdpRelatedProducts = recentlyViewedProducts;
    this.activityIdpReplacementParts = sponsoredProducts;
    this.activityIdpRequiredAccessories = similarProducts;
    this.activityProductCompareBottomLayout = detailsContainer;
    this.activityProductCompareButton = addToCart;
    this.activityProductCompareMaxLayout = footerContainer;
    // activityProductCompareText is priceText and activityProductCompareWhiteSpacesPaddingLayout
    // is ratingDivider. ratingText, subtitleText, divider, specsSection and the other section
    // bindings have no alias.
    this.activityProductCompareText = priceText;
    this.activityProductCompareWhiteSpacesPaddingLayout = ratingDivider;
    this.idpScrollView = scrollView;
  }

  /**
   * Returns whatever the subclass last stored, or null before any call to setViewModel.
   */
  @Nullable
  public IdpViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The object whose methods the layout's click handlers call; the page sets itself.
   */
  @Nullable
  public Object getHandler() {
    return mHandler;
  }

  /**
   * Only replaces the stored reference; it does not itself request a rebind of the layout.
   */
  public void setHandler(@Nullable Object handler) {
    mHandler = handler;
  }

  public abstract void setViewModel(@Nullable IdpViewModel ViewModel);

  @NonNull
  public static ActivityIdpV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component, which stays null unless the app has set one
    // through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityIdpV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The parent is null and attachToRoot is false, so the inflated tree has no layout params from
    // a container. The data binding library picks the concrete subclass registered for
    // activity_idp_v2 and returns it cast to this abstract type.
    return ViewDataBinding.<ActivityIdpV2Binding>inflateInternal(inflater, R.layout.activity_idp_v2, null, false, bindingComponent);
  }
}
