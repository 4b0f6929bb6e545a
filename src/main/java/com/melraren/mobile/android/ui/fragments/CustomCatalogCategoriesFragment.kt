/*
 * Shows a two-tab catalog screen in which a TabHost strip and a ViewPager stay in sync through the
 * current tab stored in CustomCatgActivity. onCreateView inflates the layout, fills tabTitles from
 * UserSession2, registers both change listeners, and then calls setUpTabs, which adds the tabs,
 * attaches the pager adapter and restores the saved tab. The initializing flag stops either
 * listener from writing back to the activity while setup runs. After setup, a tab tap stores the
 * tab and moves the pager, and a swipe stores the page index and moves the tab.
 */
package com.melraren.mobile.android.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TabHost
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.CustomCatgActivity
import com.melraren.mobile.android.ui.adapter.SearchOptionsPagerAdapter
import com.melraren.mobile.android.util.UserSession2

class CustomCatalogCategoriesFragment : BaseCatalogFragment(), TabHost.TabContentFactory {

    private lateinit var tabHost: TabHost
    private lateinit var ccTabsLayout: LinearLayout
    private lateinit var viewPager: ViewPager
    private lateinit var l0CustomCatalogCategoriesGroupsPageAdapter: SearchOptionsPagerAdapter
    private lateinit var loadRecentlyViewedProductsListener: LoadRecentlyViewedProductsListener
    /**
     * Stays true from onCreateView until the end of setUpTabs, so tab and page selections made
     * during setup are not written back to the activity.
     */
    private var initializing = true
    /**
     * LinkedHashMap keeps the insertion order, so tab1 comes before tab2 for the adapter.
     */
    private var tabTitles: MutableMap<String, String> = LinkedHashMap()

    companion object Factory {
        private val TAG = CustomCatalogCategoriesFragment::class.java.simpleName

        fun newInstance(bundle: Bundle?, loadRecentlyViewedProductsListener: LoadRecentlyViewedProductsListener): CustomCatalogCategoriesFragment {
            return CustomCatalogCategoriesFragment().apply {
                arguments = bundle
                setLoadRecentlyViewedProductsListener(loadRecentlyViewedProductsListener)
            }
        }
    }

    fun setLoadRecentlyViewedProductsListener(loadRecentlyViewedProductsListener: LoadRecentlyViewedProductsListener) {
        this.loadRecentlyViewedProductsListener = loadRecentlyViewedProductsListener
    }

    /**
     * Inflates the indicator against tabWidget only for layout params (attach is false);
     * setContent(this) routes content creation to createTabContent.
     */
    private fun addTab(tabTag: String, label: String) {
        val layoutInflater = mBaseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val indicator = layoutInflater.inflate(R.layout.new_tabhost_indicator, tabHost.tabWidget, false) as ViewGroup
        val titleTextView = indicator.findViewById<TextView>(R.id.title)
        titleTextView.text = label
        tabHost.addTab(tabHost.newTabSpec(tabTag).setIndicator(indicator).setContent(this))
    }

    override fun createTabContent(tag: String?): View? {
        // content is view pager, so return empty view here
        return View(mBaseActivity)
    }

    /**
     * Stores the tab by its tag, then reads back the stored number to move the pager. onLoad still
     * fires during setup, but only once a listener has been set, since the lateinit field is
     * checked first.
     */
    private fun onTabChanged(tabId: String) {
        if (!initializing) {
            CustomCatgActivity.setCurrentTab(mBaseActivity, tabId)
            viewPager.setCurrentItem(CustomCatgActivity.getCurrTabNbr(mBaseActivity).toInt())
        }
        if (::loadRecentlyViewedProductsListener.isInitialized) {
            loadRecentlyViewedProductsListener.onLoad()
        }
    }

    /**
     * A tab is skipped when its UserSession2 label is null. The adapter is still given both tags.
     */
    private fun setUpTabs() {
        tabHost.clearAllTabs()
        val tabId = "tab1"
        val label1 = UserSession2.getInstance().label1
        if (label1 != null) {
            addTab(tabId, label1)
        }
        val tabId2 = "tab2"
        val label2 = UserSession2.getInstance().label2
        if (label2 != null) {
            addTab(tabId2, label2)
        }
        l0CustomCatalogCategoriesGroupsPageAdapter = SearchOptionsPagerAdapter(mBaseActivity, childFragmentManager, tabTitles, "tab1", "tab2")
        viewPager.adapter = l0CustomCatalogCategoriesGroupsPageAdapter
        // Both the tab and the page are restored from the activity while initializing is still
        // true, so the listeners do not echo them back.
        tabHost.currentTab = CustomCatgActivity.getCurrTabNbr(mBaseActivity).toInt()
        viewPager.currentItem = CustomCatgActivity.getCurrTabNbr(mBaseActivity).toInt()
        initializing = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reset on every call because the view can be recreated after setup has already cleared
        // the flag.
        initializing = true
        tabHost = inflater.inflate(R.layout.fragment_l0_custom_catalog_categories_groups, null) as TabHost
        ccTabsLayout = tabHost.findViewById<LinearLayout>(R.id.cc_tabs_layout)
        viewPager = tabHost.findViewById<ViewPager>(R.id.viewpager)
        // setup() must run before any addTab on a TabHost used outside a TabActivity.
        tabHost.setup()

        val paddingLeft = resources.getDimension(R.dimen.bodyItemPaddingLg).toInt()
        val paddingBottom = resources.getDimension(R.dimen.bodyItemPaddingMd).toInt()
        ccTabsLayout.setPadding(paddingLeft, paddingBottom, paddingLeft, paddingLeft)
        tabHost.tabWidget.background = resources.getDrawable(R.drawable.custom_catalog_tab_bg)
        tabHost.tabWidget.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        tabHost.tabWidget.layoutParams.height =
                resources.getDimension(R.dimen.bodyItemPaddingXXXlg).toInt()

        val searchOptionLabel1 = UserSession2.getInstance().label1Option
        // A null option label is stored as an empty string.
        tabTitles["tab1"] = searchOptionLabel1 ?: ""

        val searchOptionLabel2 = UserSession2.getInstance().searchOptionLabel2
        tabTitles["tab2"] = searchOptionLabel2 ?: ""

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Changing currentTab here also triggers onTabChanged, which stores the tag and points
            // the pager at the same position.
            override fun onPageSelected(position: Int) {
                if (!initializing) {
                    CustomCatgActivity.setCurrentTabIndex(mBaseActivity, position)
                    tabHost.currentTab = position
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // no-op
            }

            override fun onPageScrollStateChanged(state: Int) {
                // no-op
            }
        })

        // Registered before setUpTabs so that tab switches made during setup still reach
        // onTabChanged, where the flag gates syncing.
        tabHost.setOnTabChangedListener { tabId -> onTabChanged(tabId) }
        setUpTabs()
        return tabHost
    }


    /**
     * Called on each tab change so the host can reload recently viewed products.
     */
    interface LoadRecentlyViewedProductsListener {
        fun onLoad()
    }
}
