/*
 * Shows a custom catalog sub-category group as two tabs kept in step with a ViewPager, plus a
 * persistent search bar in the toolbar. onCreate reads the group URL, binds the toolbar search
 * views and calls setupViews. setupViews builds the per-tab URLs and the listeners, then
 * setupAdapter creates the tabs and the CategoryPagerAdapter. The tab and pager listeners update
 * each other and the tab stored by CustomCatgActivity, but only once the initializing flag is
 * cleared. Fragments report analytics data through onSubCategoriesResult; it is stored per tab and
 * tracked through AdobeAnalyticsTracker when that tab is selected.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TabHost
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import analytics.AdobeAnalyticsTracker
import com.melraren.api.data.category.group.L0CustomCatalogAnalyticsData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.adapter.CategoryPagerAdapter
import com.melraren.mobile.android.ui.fragments.SubCategoriesFragment
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.ViewUtils
import app.binding.CustomCatalogSubCategoriesGroupBinding

class L0CustomCatalogSubCategoriesGroupPagerActivity : BaseDrawerActivity(), TabHost.TabContentFactory,
    SubCategoriesFragment.Listener {
    /**
     * Created in setupViews and used when the options menu is built.
     */
    private lateinit var cartIconUtil: CartMenuController
    private lateinit var viewBinding: CustomCatalogSubCategoriesGroupBinding
    /**
     * These lazy lookups read viewBinding, so they must not be touched before onCreate assigns it.
     */
    private val tabHost: TabHost by lazy { viewBinding.tabHost }
    private val tabsLayout by lazy { viewBinding.tabHost.findViewById<LinearLayout>(R.id.cc_tabs_layout) }
    private val viewPager by lazy { viewBinding.tabHost.findViewById<ViewPager>(R.id.viewpager) }
    private lateinit var url: String
    private lateinit var pagerAdapter: CategoryPagerAdapter
    /**
     * Stays true until setupAdapter finishes, so the initial tab and page selection does not run
     * the listeners' store-and-track logic.
     */
    private var initializing = true
    /**
     * Keyed by the Int from each fragment's result pair; only the first value per key is kept.
     */
    private val analyticsData = mutableMapOf<Any, Any>()
    /**
     * Maps each tab tag to its catalog URL; the keys must match the tags given to addTab2 and to
     * CategoryPagerAdapter.
     */
    private val urlsByTab = mutableMapOf<String, String>()
    private lateinit var persistedSearchBar: RelativeLayout
    private lateinit var persistedSearchText: TextView

    companion object {
        private val TAG: String = L0CustomCatalogSubCategoriesGroupPagerActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = CustomCatalogSubCategoriesGroupBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        supportActionBar?.apply {
            title = getString(R.string.product_categories)
            setDisplayHomeAsUpEnabled(true)
        }

        initializing = true

        // If the extra is missing, toString() on the null result yields the text "null" rather
        // than throwing.
        url = intentExtras?.getString("LO_SUB_CATEGORIES_GROUP_URL").toString()

        // setupViews sets a click listener on persistedSearchBar, so this block must assign it
        // before setupViews runs.
        getToolbarBinding()?.apply{
            persistedSearchBar = melrarenToolbarPersistedSearchLayout
            persistedSearchText = melrarenToolbarPersistedSearchText
            ViewUtils.showView(persistedSearchBar)
        }

        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_l0_categories_group_menu, menu)

        val searchItem = menu.findItem(R.id.activity_l0_categories_group_menu_item_search)
        // The menu search entry is hidden; search is reached through the persisted search bar.
        searchItem.isVisible = false
        cartIconUtil.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.activity_l0_categories_group_menu_item_search -> {
                val intent = FeatureRoutingIntent(this, SearchActivity::class.java)
                startActivity(intent)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds a tab with a custom indicator view holding the title text; its content comes from
     * createTabContent on this activity.
     */
    private fun addTab2(tag: String, text: String) {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.new_tabhost_indicator, tabHost.tabWidget, false) as ViewGroup
        val titleText = v.findViewById<TextView>(R.id.title)
        titleText.text = text

        val spec: TabHost.TabSpec = tabHost.newTabSpec(tag)
                .setIndicator(v)
                .setContent(this)
        tabHost.addTab(spec)
    }

    // override required by TabHost.TabContentFactory
    override fun createTabContent(tag: String): View {
        // Each tab gets an empty placeholder view, because the pages themselves are shown by the
        // ViewPager.
        return View(this)
    }

    private fun setupViews() {
        cartIconUtil = CartMenuController(
            this,
            R.id.activity_l0_categories_group_menu_item_ks_cart,
            R.id.activity_l0_categories_group_menu_item_cart
        )

        // This bundle stays empty, so the search intent gets no extra values from here.
        val extras = Bundle()

        persistedSearchBar.setOnClickListener {
            // The offline snackbar is shown only when the network manager is subscribed and
            // reports OFFLINE; otherwise search opens.
            if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                showOfflineSnackbarDefault()
            } else {
                val intent = FeatureRoutingIntent(this, SearchActivity::class.java)
                intent.putExtras(extras)
                startActivity(intent)
            }
        }
        // TabHost.setup() has to be called before tabs are added to a TabHost that is not hosted
        // by a TabActivity.
        tabHost.setup()

        val margin = resources.getDimension(R.dimen.bodyItemPaddingLg).toInt()
        val spacing = resources.getDimension(R.dimen.bodyMarginSm).toInt()
        tabsLayout.setPadding(margin, spacing, margin, margin)
        tabHost.tabWidget.background = ResourcesCompat.getDrawable(getResources(), R.drawable.custom_catalog_tab_bg, null)

        tabHost.tabWidget.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        tabHost.tabWidget.layoutParams.height = resources.getDimension(R.dimen.bodyItemPaddingXXXlg).toInt()

        // Both tabs share the group URL, each with its own label option from UserSingleton added.
        urlsByTab["tab1"] = AppUtils.addCustomCatalogToURL(url, UserSingleton.getInstance().label1Option)
        urlsByTab["tab2"] = AppUtils.addCustomCatalogToURL(
            url,
            UserSingleton.getInstance().label2Option
        )

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
            // A page swipe stores the new index and selects the matching tab, which in turn fires
            // the tab-changed listener below.
            override fun onPageSelected(position: Int) {
                if (!initializing) {
                    CustomCatgActivity.setCurrentTabIndex(this@L0CustomCatalogSubCategoriesGroupPagerActivity, position)
                    tabHost.setCurrentTab(position)
                }
            }
        })
        // On a tab change, the selected tab is stored, the pager is moved to the stored index, and
        // that tab's analytics data, if any has arrived, is tracked with a null item total sent as
        // 0.
        tabHost.setOnTabChangedListener { id: String ->
            if (!initializing) {
                CustomCatgActivity.setCurrentTab(this, id)
                viewPager.currentItem = CustomCatgActivity.getCurrTabNbr(this).toInt()
                (analyticsData[CustomCatgActivity.getCurrTabNbr(this)] as L0CustomCatalogAnalyticsData?)?.let {
                    // analytics data reported for the selected tab
                    AdobeAnalyticsTracker.getInstance()
                        .trackNavigationCategory(it.name, it.id, it.totalItems ?: 0)
                }
            }

        }
        setupAdapter()
    }

    private fun setupAdapter() {
        // Clearing first means a repeated setup does not append duplicate tabs.
        tabHost.clearAllTabs()

        addTab2("tab1", UserSingleton.getInstance().label1)
        addTab2("tab2", UserSingleton.getInstance().label2)

        // Defaults to an empty string when the extra is absent.
        val subCatGroupId = intent.getStringExtra("LO_SUB_CATEGORIES_GROUP_ID") ?: ""

        pagerAdapter = CategoryPagerAdapter(this, supportFragmentManager, urlsByTab, "tab1", "tab2", subCatGroupId)

        viewPager.adapter = pagerAdapter

        // Restores the stored tab on both views while initializing is still true, so the listeners
        // do not write it back.
        tabHost.setCurrentTab(CustomCatgActivity.getCurrTabNbr(this).toInt())
        viewPager.currentItem = CustomCatgActivity.getCurrTabNbr(this).toInt()

        // From here on, the tab and pager listeners act on changes.
        initializing = false;
    }

    /**
     * A null result is ignored; a second result for an already recorded tab index is dropped.
     */
    override fun onSubCategoriesResult(analyticsDataPair: Pair<Int, L0CustomCatalogAnalyticsData>?) {
        analyticsDataPair ?: return
        if (analyticsData[analyticsDataPair.first] == null) {
            analyticsData[analyticsDataPair.first] = analyticsDataPair.second
        }
    }

}
