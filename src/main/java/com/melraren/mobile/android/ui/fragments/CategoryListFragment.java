/*
 * Shows a two-column grid of product categories, taken either from page data handed over through
 * UserSingleton or from a search page fetched for a URL. onCreate reads the arguments, and
 * onCreateView builds the grid and adapter around the items list. onActivityCreated then either
 * renders the stored data or starts a fetch through the base class queue. A fetched page whose
 * view type is "category" fills the grid, and any other view type opens
 * ProductSearchResultsActivity with the same URL.
 */
package com.melraren.mobile.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.api.data.error.ErrorObject;
import com.melraren.api.data.search.ProductCategory;
import com.melraren.api.data.search.SearchPageData;
import com.melraren.api.util.ApiCallback;
import com.melraren.api.util.ApiUrls;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity;
import com.melraren.mobile.android.mvvm.view.activities.ProductSearchResultsActivity;
import com.melraren.mobile.android.ui.adapter.SectionedCategoryAdapter;
import com.melraren.mobile.android.util.AppLogger2;
import com.melraren.mobile.android.util.AppUtils;
import com.melraren.mobile.android.util.FeatureRoutingIntent;
import com.melraren.mobile.android.util.UiUtils;
import com.melraren.mobile.android.util.UserSingleton;

import java.util.ArrayList;

import retrofit2.Call;

import analytics.AdobeAnalyticsTracker;
import api.endpoints.CommerceApi;
import app.binding.FragmentCategoryBrowseBinding;
import model.CategoryListItem;

public class CategoryListFragment extends BaseCatalogFragment {

	/**
	 * Static, so all instances share it: each onCreate with arguments overwrites it, and the
	 * success check in loadCategories compares against the latest value.
	 */
	public static String tag = "CategoriesFragment";

	private SectionedCategoryAdapter adapter;

	private String url = null;

	RecyclerView recyclerView;

	View emptyView;

	private SearchPageData searchPageData;

	private boolean fromBundleData = false;

	private CommerceApi catalogSession;

	/**
	 * The same list object is given to the adapter in onCreateView, and updateItems refills it in
	 * place rather than replacing it.
	 */
	private final ArrayList items = new ArrayList();

	private String searchTerm;

	public static CategoryListFragment newInstance(final Bundle bundle) {
		CategoryListFragment fragment = new CategoryListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Does nothing until the fragment is attached. For a "category" view type, compared ignoring
	 * case, each ProductCategory becomes a CategoryListItem, and an empty result leaves the grid
	 * as it was. The progress indicator is hidden whichever branch runs.
	 */
	public void showCategories(final SearchPageData searchPageData, boolean isCurrentSession) {
		if (getActivity() == null)
			return;
		ArrayList categoryDataList = new ArrayList();
		if ("category".equalsIgnoreCase(searchPageData.getViewType())) {
			for (ProductCategory category : searchPageData.getProductCategories()) {
				categoryDataList.add(new CategoryListItem(category.getCode(), category.getName(), category.getPictureUrl(), category.getSearchUrl(), null));
			}

			if (categoryDataList.size() > 0) {
				// The title falls back to the product_categories string. It takes the last
				// breadcrumb's display name only when the list exists, is non-empty and its last
				// entry is non-null: with three crumbs, the third one's name is used.
				String title = getString(R.string.product_categories);
				if (searchPageData.getBreadCrumbData() != null && searchPageData.getBreadCrumbData().getBreadCrumbItems() != null
						&& searchPageData.getBreadCrumbData().getBreadCrumbItems().size() > 0 &&
						searchPageData.getBreadCrumbData().getBreadCrumbItems().get(searchPageData.getBreadCrumbData().getBreadCrumbItems().size() - 1) != null) {
					title = searchPageData.getBreadCrumbData().getBreadCrumbItems().get(searchPageData.getBreadCrumbData().getBreadCrumbItems().size() - 1).getDisplayName();
				}

				updateItems(categoryDataList, title);
			}
		}

		activity.showProgress(false);
	}

	/**
	 * The parameter shadows the field, and this.items is the adapter's list; it is cleared first,
	 * so repeated calls replace the entries rather than append to them.
	 */
	public void updateItems(final ArrayList items, final String title) {
		this.items.clear();
		this.items.addAll(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		catalogSession = activity.getNetworkClient();

		// Stored page data wins over a URL, and with neither, nothing is loaded and no progress is
		// shown.
		if (null != searchPageData) {
			showCategories(searchPageData, false);
		} else if (null != url) {
			AppLogger2.logDebug(CategoryListFragment.tag, "URL: " + url);
			activity.showProgress(true);
			// For a signed-in custom catalog user, the URL gets the search option from label 1
			// when that is present, else from label 2; with neither label the URL is sent
			// unchanged.
			if (UserSingleton.getInstance().hasFirstName() && UserSingleton.getInstance().isCustomCatalogUser()
					&& UserSingleton.getInstance().getUserInfo().getCustomCatalogSessionDO() != null) {
				if (UserSingleton.getInstance().getUserInfo().getCustomCatalogSessionDO().getSearchOptionLabel1() != null)
					url = AppUtils.getSearchOption(url, UserSingleton.getInstance().getUserInfo().getCustomCatalogSessionDO().getSearchOptionLabel1().getSearchOption());
				else if (UserSingleton.getInstance().getUserInfo().getCustomCatalogSessionDO().getSearchOptionLabel2() != null)
					url = AppUtils.getSearchOption(url, UserSingleton.getInstance().getUserInfo().getCustomCatalogSessionDO().getSearchOptionLabel2().getSearchOption());
			}
			loadCategories();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, whatever its request or result code, triggers a fresh fetch of url before
		// super runs.
		loadCategories();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity() != null) {
			if (getArguments() != null) {
				tag = this.getArguments().getString("TAG_IN_BUNDLE", CategoryListFragment.class.getSimpleName());
				this.searchTerm = this.getArguments().getString("SEARCH_TERM", null);
			}
		}

		// Page data is looked up by its id and takes precedence, and URL is read only when no
		// SEARCH_PAGE_DATA key exists.
		if (getArguments().containsKey("SEARCH_PAGE_DATA")) {
			long id = getArguments().getLong("SEARCH_PAGE_DATA");
			this.searchPageData = UserSingleton.getInstance().takeSearchPage(id);
			this.fromBundleData = true;
		} else {
			if (getArguments().containsKey("URL")) {
				this.url = getArguments().getString("URL");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentCategoryBrowseBinding binding = FragmentCategoryBrowseBinding.inflate(inflater, container, false);
		recyclerView = binding.categoriesRecyclerView;
		emptyView = binding.separatorLine;
		recyclerView.setHasFixedSize(true);
		emptyView.setVisibility(View.GONE);

		adapter = new SectionedCategoryAdapter(activity, items, fromBundleData, searchTerm);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
		// Items of view type 0 span both columns and all others take one, so a header followed by
		// four categories gives one full-width row and two rows of two. The lookup reads the
		// adapter field when layout runs, so it sees the adapter assigned last.
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return (adapter.getItemViewType(position) == 0) ? 2 : 1;
			}
		});
		recyclerView.setLayoutManager(gridLayoutManager);
		int padding = (int)getResources().getDimension(R.dimen.bodyItemPaddingLg);
		recyclerView.setPadding(padding, 0, padding, padding);
		adapter = new SectionedCategoryAdapter(activity, items, fromBundleData, searchTerm);
		recyclerView.setAdapter(adapter);
		return binding.getRoot();
	}

	private void loadCategories() {
		ApiCallback response = new ApiCallback() {
			@Override
			public void onSuccess(Call call, Object result) {
				handleSuccess(call, (SearchPageData)result);
			}

			public void handleSuccess(Call call, SearchPageData result) {
				// The result is dropped when the fragment is no longer active, or when the
				// activity's analytics name does not start with tag; a null name lets it through.
				if (!UiUtils.isFragmentActive(CategoryListFragment.this))
					return;

				String mAnalyticsTag = activity.getAnalyticsName();
				if (mAnalyticsTag != null && !mAnalyticsTag.startsWith(tag))
					return;

				searchPageData = result;
				if ("category".equalsIgnoreCase(result.getViewType())) {
					showCategories(result, isCurrentSessionUrl());
				} else {
					activity.showProgress(false);
					openSearchResults(url);
				}
			}

			@Override
			public void onError(Call call, int statusCode, ErrorObject errorObject, Throwable throwable) {
				// The error is tracked before the activity check, so it is recorded even after the
				// fragment has gone.
				AdobeAnalyticsTracker.getInstance().trackNetworkError(call, statusCode);

				if (!UiUtils.isFragmentActive(CategoryListFragment.this))
					return;

				activity.showProgress(false);

				// When launchIfOffline returns false, the error is only logged; the server error
				// dialog appears only when it returns true.
				if (!NoDataConnActivity.launchIfOffline(getActivity(), CategoryListFragment.this,
						1, null)) {
					AppLogger2.logDebug(tag, "no connectivity");
					return;
				}
				activity.showServerErrorDialog(null);
			}
		};

		enqueueRequest(catalogSession.fetchSearchPage(url), response);
	}

	private boolean isCurrentSessionUrl() {
		// A null or empty url gives false, and a URL that differs from the category URL only in
		// letter case still counts.
		return !TextUtils.isEmpty(url) && url.equalsIgnoreCase(ApiUrls.categoryUrl(getActivity()));
	}

	private void openSearchResults(String url) {
		Bundle bundle = new Bundle();

		// The search term is forwarded only when non-empty, while URL is always set.
		if (!TextUtils.isEmpty(searchTerm)) {
			bundle.putString("SEARCH_TERM", searchTerm);
		}

		bundle.putString("URL", url);

		Intent intent = new FeatureRoutingIntent(activity, ProductSearchResultsActivity.class);

		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
