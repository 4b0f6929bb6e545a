/*
 * Shows the screen for a search that found nothing, picking one of four layouts in onCreateView,
 * and lets the user add suggested carousel products to the cart. A carousel tap enters
 * productListener, which routes by session and sign-in state to one of two disclaimer-aware add
 * paths. When a disclaimer is needed, the product, url and awaitingDisclaimer fields are stored
 * and onDisclaimerResult resumes from them. The direct path returns through cartLauncher to
 * handleCartResult, while addToLorlaDor reports through its own callback. newInstance sets the
 * static context and mode that later steps read.
 */
package com.melraren.mobile.android.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.api.data.category.group.CategoryGroupData;
import com.melraren.api.data.category.group.SubCategoryPageData;
import com.melraren.api.data.product.Product;
import com.melraren.api.data.search.NullResultsCategory;
import com.melraren.api.data.search.SearchPageData;
import com.melraren.api.data.search.ZeroResultData;
import com.melraren.api.util.ApiUrls;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.activities.CustomCatgActivity;
import com.melraren.mobile.android.ui.activities.FindABranchActivity;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.ui.adapter.CategoryCardAdapter;
import com.melraren.mobile.android.ui.adapter.CategoryListAdapter;
import com.melraren.mobile.android.util.AddToCart;
import com.melraren.mobile.android.util.AddToCartHelper;
import com.melraren.mobile.android.util.AppUtils;
import com.melraren.mobile.android.util.CartActions;
import com.melraren.mobile.android.util.CartUtils;
import com.melraren.mobile.android.util.FeatureRoutingIntent;
import com.melraren.mobile.android.util.SearchPageUtilsKt;
import com.melraren.mobile.android.util.TextHelper;
import com.melraren.mobile.android.util.UserSingleton;
import com.melraren.mobile.android.widget.HorizontalProductsView;

import java.util.ArrayList;
import java.util.List;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.binding.NoSearchResultsLayoutBinding;
import app.binding.NoSearchResultsSuggestionsBinding;
import app.binding.SearchNoResultsBinding;
import app.binding.SearchNoResultsS3Binding;
import analytics.AdobeAnalyticsTracker;
import analytics.ProductPlacement;
import session.SessionUtils;
import app.auth.SessionManager;

public class NoResultsFragment
  extends BaseCatalogFragment
{
  /**
   * These statics are shared by every instance; each newInstance call overwrites appContext,
   * noProductsMode and flagNoResults, so the latest call decides them for all live instances.
   */
  private static String tag;
  private static Context appContext;
  private int level;
  private SearchPageData searchPageData;
  private String url = null;
  private static boolean noProductsMode;
  private static boolean flagNoResults;

  private Product product = null;
  /**
   * True only on the signed-in path through addToCartWithDisclaimerFlag, false on the
   * invalid-session path.
   */
  private boolean awaitingDisclaimer = false;
  /**
   * Both launchers are registered in field initializers, during construction, because the Activity
   * Result API requires registration before the fragment is created.
   */
  private final ActivityResultLauncher<Intent> disclaimerLauncher =
      registerForActivityResult(new StartActivityForResult(), result -> NoResultsFragment.this.onDisclaimerResult(result));


  private final ActivityResultLauncher<Intent> cartLauncher =
      registerForActivityResult(new StartActivityForResult(), result -> NoResultsFragment.this.onCartResult(result));

  private HorizontalProductsView.ProductSelectionListener productListener = new HorizontalProductsView
          .ProductSelectionListener() {
    @Override
    public void onAddToCart(Product product, String searchUrl) {
      UserSingleton singleton = UserSingleton.getInstance();
      if (searchUrl == null) {
        return;
      }
      if (SessionUtils.isSessionValid(appContext)) {
        if (!singleton.hasFirstName()) {
          signInAndAddToCart(product, searchUrl);
        } else {
          addToCartWithDisclaimerFlag(product, searchUrl);
        }
      } else {
        addToCartWithDisclaimer(product, searchUrl);
      }
    }

    @Override
    public void onViewDetails(String url) {
    }
  };

  /**
   * Vibrates and remembers the product. When the product has a non-blank disclaimer URL, it stores
   * url and shows the disclaimer, resuming in onDisclaimerResult. Otherwise, including for a null
   * product, it adds at once through addToLorlaDor.
   */
  private void addToCartWithDisclaimer(Product product, String url) {
    AppUtils.vibrate2(this.activity, 50L, 100);
    this.product = product;
    if ((this.product != null) && (!TextHelper.isBlank(product.getDisclaimerURL()))) {
      this.url = url;
      this.awaitingDisclaimer = false;
      AddToCart.Companion.launchDisclaimer(this.activity, this.product, this.disclaimerLauncher);
    } else {
      addToLorlaDor(this.product, url);
    }
  }

  private void addToCartDirect(Product product, String url) {
    // Passes cartLauncher so the cart screen's result reaches onCartResult and then
    // handleCartResult; the callback only mirrors the in-progress state on the activity's progress
    // indicator.
    AddToCart.addToCart(this.activity, product, url, ProductPlacement.NONE, new AddToCart.CartCallback() {

      @Override
      public void onResult(boolean inProgress) {
        activity.showProgress(inProgress);
      }

      @Override
      public void onCancel() { /* no-op for no-results screen */ }
    }, cartLauncher);
  }

  private void addToLorlaDor(Product product, String url) {
    // Placement here is always NO_SEARCH_RESULTS, unlike recordCartItem, which picks it from
    // flagNoResults. Only a successful item shows the added snackbar and refreshes the cart count;
    // failures and warnings show nothing from this screen.
    AddToCart.Companion.addToCartWithListener(this.activity, product, url, ProductPlacement.NO_SEARCH_RESULTS, new AddToCartHelper.AddToCartCallback() {
      @Override
      public void onItemResult(boolean success, Product product) {
        if (success) {
          activity.showSnackbarWithAction(getString(R.string.item_added_to_cart), true);
          CartUtils.refreshCartCount(activity);
        }
      }

      @Override
      public void onItemWarning(String message) {}
    }, Boolean.valueOf(false));
  }

  /**
   * Same as addToCartWithDisclaimer, except that awaitingDisclaimer becomes true and the
   * no-disclaimer branch uses addToCartDirect, so the immediate add and the post-disclaimer add
   * both go through the cart screen.
   */
  private void addToCartWithDisclaimerFlag(Product product, String url) {
    AppUtils.vibrate2(this.activity, 50L, 100);
    this.product = product;
    if ((this.product != null) && (!TextHelper.isBlank(product.getDisclaimerURL()))) {
      this.url = url;
      this.awaitingDisclaimer = true;
      AddToCart.Companion.launchDisclaimer(this.activity, this.product, this.disclaimerLauncher);
    } else {
      addToCartDirect(this.product, url);
    }
  }

  private void signInAndAddToCart(Product product, String url) {
    // The add runs only from the PendingAction success callback, after login, using the product
    // and url captured by the anonymous class rather than the fields.
    this.activity.launchLogin(new SessionManager.PendingAction() {
      @Override
      public void onSuccess() {
        NoResultsFragment.this.addToCartWithDisclaimerFlag(product, url);
      }
    });
  }

  /**
   * Both error helpers hide the progress indicator before showing their dialog.
   */
  private void showAddError(String error) {
    this.activity.showProgress(false);
    CartActions.showAddToCartError(this.activity, error);
  }

  private void showNonPurchasable(String error) {
    this.activity.showProgress(false);
    CartActions.showDialogOnUiThread(this.activity, error, null);
  }

  /**
   * Reached only from handleCartResult on a successful, purchasable result. The product comes from
   * the field, so it is the one from the most recent add. Spot buys and other adds go to different
   * tracker calls, both tagged NO_SEARCH_RESULTS when flagNoResults is true and NONE otherwise.
   */
  private void recordCartItem(Product product, int qty, String msg, boolean isSpotBuy, String ksName,
      String s3Nodeid) {
    this.activity.showProgress(false);
    CartActions.refreshCartCount(this.activity);
    this.activity.showSnackbarWithAction(getString(R.string.item_added_to_cart), true);
    if (isSpotBuy) {
      AdobeAnalyticsTracker.getInstance().trackSpotItemAdd(product, qty, msg, ksName, s3Nodeid,
          flagNoResults ? ProductPlacement.NO_SEARCH_RESULTS : ProductPlacement.NONE);
    } else {
      AdobeAnalyticsTracker.getInstance().trackAddToOrderBulk(product, qty, msg, ksName, s3Nodeid,
          flagNoResults ? ProductPlacement.NO_SEARCH_RESULTS : ProductPlacement.NONE);
    }
  }

  /**
   * Only RESULT_OK with non-null data is handled, and everything else is ignored. Missing
   * strings become "", so the dialogs and the tracker never receive null.
   */
  private void handleCartResult(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      if (data != null) {
        boolean success = data.getBooleanExtra("SUCCESS_KEY", false);

        if (success) {
          // A success flagged as non-purchasable shows a dialog instead of recording the item.
          boolean nonPurchasable = data.getBooleanExtra("NON_PURCHASABLE_KEY", false);

          if (nonPurchasable) {
            String errorMsg = data.getStringExtra("NON_PURCHASABLE_MESSAGE_KEY");
            showNonPurchasable(errorMsg != null ? errorMsg : "");
          } else {
            // A missing quantity is recorded as 0.
            int qty = data.getIntExtra("QTY_KEY", 0);
            String msg = data.getStringExtra("CART_ID_KEY");

            boolean isSpotBuy = data.getBooleanExtra("IS_SPOT_BUY_KEY", false);

            String ksName = data.getStringExtra("PROGRAM_ID_KEY");
            String s3Nodeid = data.getStringExtra("PROGRAM_TYPE_KEY");

            recordCartItem(product, qty, msg != null ? msg : "", isSpotBuy,
                ksName != null ? ksName : "", s3Nodeid != null ? s3Nodeid : "");
          }
        } else {
          String errorMsg = data.getStringExtra("ERROR_MESSAGE_KEY");

          showAddError(errorMsg != null ? errorMsg : "");
        }
      }
    }
  }

  /**
   * Fills the zero-results layout from mData; getSearchMessage() is dereferenced for every text
   * line, so it must be non-null.
   */
  private void bindNoResults(NoSearchResultsLayoutBinding mLayoutBinding, ZeroResultData mData) {
    TextView text1 = mLayoutBinding.noSearchResultsTextLine1;
    // The header's second argument is the search param, or the search label when the param is
    // null, and the formatted string is turned into styled text by TextHelper.toSpanned.
    text1.setText(TextHelper.toSpanned(getString(R.string.no_results_header_text, new Object[] {
        mData.getSearchMessage().getPrimaryHeading(), mData.getSearchMessage().getSearchParam() !=
        null ? mData.getSearchMessage().getSearchParam() :
        mData.getSearchMessage().getSearchLabel() }
    )));

    TextView text2 = mLayoutBinding.noSearchResultsTextLine2;
    text2.setText(mData.getSearchMessage().getAdaptiveCategoryHeading());

    TextView text3 = mLayoutBinding.noSearchResultsTextLine3;
    // text3, text4 and text5 are made visible only when their heading is non-blank, and otherwise
    // keep the visibility the layout declares.
    if (!TextHelper.isBlank(mData.getSearchMessage().getSecondaryHeading())) {
      text3.setVisibility(View.VISIBLE);

      String definedLabel = null;
      // Level 0 uses the user's label 1, and every other level, negative ones included, uses label
      // 2.
      if (level == 0) {
        definedLabel = UserSingleton.getInstance().getLabel1();
      } else {
        definedLabel = UserSingleton.getInstance().getLabel2();
      }
      text3.setText(TextHelper.toSpanned(getString(R.string.no_results_l0_sub_categories_text, new Object[] { mData.getSearchMessage().getSecondaryHeading(),definedLabel
      })));
    }
    TextView text4 = mLayoutBinding.noSearchResultsTextLine4;
    if (!TextHelper.isBlank(mData.getSearchMessage().getPrimarySubHeading())) {
      text4.setVisibility(View.VISIBLE);
      text4.setText(mData.getSearchMessage().getPrimarySubHeading());
    }

    TextView text5 = mLayoutBinding.noSearchResultsTextLine5;
    if (!TextHelper.isBlank(mData.getSearchMessage().getSecondarySubHeading())) {
      text5.setVisibility(View.VISIBLE);
      text5.setText(mData.getSearchMessage().getSecondarySubHeading());
    }

    // The carousel shows only for a non-null, non-empty map, and its values are copied into a list
    // in the map's iteration order.
    if ((mData.getNullResultsCarousel() != null) && (!mData.getNullResultsCarousel().isEmpty())) {
      HorizontalProductsView productView = mLayoutBinding.noSearchResultsProducts;
      productView.setVisibility(View.VISIBLE);
      String label = getString(R.string.no_search_results_interested_products);

      productView.setSectionTitle(label);

      ArrayList<Product> productsItems = new ArrayList();
      productsItems.addAll(mData.getNullResultsCarousel().values());
      productView.populateList(productsItems, true, this.productListener, tag, true);
    } else {
      HorizontalProductsView productView = mLayoutBinding.noSearchResultsProducts;
      productView.setVisibility(View.GONE);
    }

    TextView viewAll = mLayoutBinding.noSearchResultsViewAll;
    viewAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Opens CustomCatgActivity with the category URL built from the static appContext.
        BaseActivity activity = (BaseActivity)getActivity();
        Bundle bundle = new Bundle();
        bundle.putString("URL", ApiUrls.categoryUrl(appContext));

        Intent intent = new Intent(activity, CustomCatgActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
      }
    });

  // new product category groups
    final RecyclerView recyclerView = mLayoutBinding.noSearchResultsRecyclerView;
    View categoriesSuggestions = mLayoutBinding.noSearchResultsCategoriesSuggestions;
    // Each suggested category becomes one CategoryGroupData, and all of them are wrapped in a
    // single SubCategoryPageData, so the adapter receives a one-element list whose entry holds
    // every group.
    if ((mData.getNullResultsCategories() != null) && (!mData.getNullResultsCategories().isEmpty())) {
      recyclerView.setVisibility(View.VISIBLE);
      categoriesSuggestions.setVisibility(View.VISIBLE);


      List<CategoryGroupData> groupDataList = new ArrayList<>();
      List<SubCategoryPageData> items = new ArrayList<>();

      CategoryGroupData categoryGroupData = null;
      for (NullResultsCategory nullResultsCategory : mData.getNullResultsCategories()) {
        categoryGroupData = new CategoryGroupData(null, nullResultsCategory.getImageUrl(), nullResultsCategory.getImageUrl300(), nullResultsCategory.getImageUrl600(),
                nullResultsCategory.getImageUrlV2(), nullResultsCategory.getName(), nullResultsCategory.getUrl());
        groupDataList.add(categoryGroupData);
      }
      SubCategoryPageData subCategoryPageData = new SubCategoryPageData(null, groupDataList);
      items.add(subCategoryPageData);
      final CategoryListAdapter adapter = new CategoryListAdapter(appContext, items, true, tag);
      GridLayoutManager gridLayoutManager = new GridLayoutManager(appContext, 2);
      // View type 0 takes both columns and other types one, so a header row spans the width and
      // the cards pair up beneath it.
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          return (adapter.getItemViewType(position) == 0) ? 2 : 1;
        }
      });
      recyclerView.setLayoutManager(gridLayoutManager);
      recyclerView.setAdapter(adapter);
      recyclerView.setFocusable(false);
      recyclerView.requestFocus();
    } else {
      recyclerView.setVisibility(View.GONE);
      categoriesSuggestions.setVisibility(View.GONE);
    }
  }

  private void onDisclaimerResult(ActivityResult result) {
    // The add continues only on RESULT_OK with a stored url. awaitingDisclaimer chooses
    // addToCartDirect over addToLorlaDor.
    if (result.getResultCode() == -1 && this.url != null) {
      if (this.awaitingDisclaimer) {
        addToCartDirect(this.product, this.url);
      } else {
        addToLorlaDor(this.product, this.url);
      }
    }
  }

  private void onCartResult(ActivityResult result) {
    handleCartResult(result.getResultCode(), result.getData());
  }

  /**
   * Besides building the fragment, this sets the three statics for every instance; data and level
   * are stored only on this instance through the setters, not in its arguments.
   */
  public static NoResultsFragment newInstance(SearchPageData data, Context context, boolean mode, int currentLevel, boolean isTruckFlag) {
    appContext = context;
    noProductsMode = mode;
    flagNoResults = isTruckFlag;

    NoResultsFragment noResultsFragment = new NoResultsFragment();
    noResultsFragment.setSearchPageData(data);
    noResultsFragment.setLevel(currentLevel);
    return noResultsFragment;
  }

  public void setSearchPageData(SearchPageData data) {
    this.searchPageData = data;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 17 with RESULT_OK shows the chosen program name.
    if ((requestCode == 17) && (resultCode == Activity.RESULT_OK)) {
      Toast.makeText(this.activity, getString(R.string.item_added_to_ks_program,
              data.getStringExtra("SELECTED_PROGRAM_NAME")), Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Tracked each time the view is created, before the layout is chosen.
    AdobeAnalyticsTracker.getInstance().trackGuardedPage("shop/search/shop_no_results",
        CustomCatalogCategoriesFragment.class.getSimpleName());

    // Page data with zero-result data gives the detailed layout, and page data without it gives
    // the suggestions grid. With no page data, the S3 layout is used when noProductsMode is set,
    // and otherwise the plain message with a branch link.
    if (searchPageData != null) {
      if (searchPageData.getData() != null) {
        NoSearchResultsLayoutBinding mLayoutBinding = NoSearchResultsLayoutBinding.inflate(inflater, container, false);
        bindNoResults(mLayoutBinding, searchPageData.getData());

        return mLayoutBinding.getRoot();
      } else {
        NoSearchResultsSuggestionsBinding suggestionsBinding = NoSearchResultsSuggestionsBinding.inflate(inflater, container, false);
        LinearLayout headerView = suggestionsBinding.header;
        // Children declared in the layout are removed before showHeader fills the header.
        headerView.removeAllViews();
        SearchPageUtilsKt.showHeader(searchPageData, headerView, getActivity(), getArguments());

        RecyclerView recyclerView = suggestionsBinding.nullSearchRecyclerView;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        CategoryCardAdapter adapter = new CategoryCardAdapter(getActivity(), searchPageData, gridLayoutManager, true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        return suggestionsBinding.getRoot();
      }
    } else if (noProductsMode) {
      SearchNoResultsS3Binding layoutNoResultsBinding = SearchNoResultsS3Binding.inflate(inflater, container, false);
      layoutNoResultsBinding.searchNoResultsS3TvTitle.setText(TextHelper.toSpanned(String.format(getResources().getString(R.string.no_products_title_s3),
              new Object[] { tag })));
      return layoutNoResultsBinding.getRoot();
    } else {
      SearchNoResultsBinding layoutNoResultsBinding = SearchNoResultsBinding.inflate(inflater, container, false);
      TextView textView3 = layoutNoResultsBinding.text3;
      SpannableString ss2 = new SpannableString(getResources().getString(R.string.no_products_text2));

      ClickableSpan clickableSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View textView)
        {
          BaseActivity activity = (BaseActivity)getActivity();
          Intent intent = new FeatureRoutingIntent(activity, FindABranchActivity.class);
          activity.startActivity(intent);
        }
      };
      // Characters 23 up to 35 (end exclusive) of no_products_text2 become the find-a-branch link.
      // Editing that string means moving these offsets.
      ss2.setSpan(clickableSpan2, 23, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      textView3.setText(ss2);
      // The ClickableSpan receives taps only once a LinkMovementMethod is set on the view.
      textView3.setMovementMethod(LinkMovementMethod.getInstance());
      return layoutNoResultsBinding.getRoot();
    }
  }
}
