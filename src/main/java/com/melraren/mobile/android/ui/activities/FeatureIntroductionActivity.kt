/*
 * Shows introduction pages from FeatureIntroductionViewModel in a ViewPager, built by
 * IxvaRexViewModelFactory from the launching intent's extras. Each time a page is selected, its
 * UUID is recorded in AppPrefs. A page's dismiss action closes the activity, and its URL action
 * opens the link in another app.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import app.binding.FeatureIntroductionBinding
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.viewmodel.IxvaRexViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.FeatureIntroductionViewModel
import com.melraren.mobile.android.ui.adapter.FeatureInteractionActions
import com.melraren.mobile.android.ui.adapter.FeatureIntroductionPagerAdapter
import session.AppPrefs

class FeatureIntroductionActivity : com.melraren.mobile.android.ui.activities.base.BaseActivity() {

    companion object {}

    private lateinit var activityFeatureIntroductionBinding: FeatureIntroductionBinding
    private val viewModel: FeatureIntroductionViewModel by viewModels {
        IxvaRexViewModelFactory(this, intent.extras)
    }

    private var adapter: FeatureIntroductionPagerAdapter? = null

    override fun onBackPressed() {
        // Back does nothing while shouldShowFeatureIntroduction returns false; the page dismiss
        // action still closes the screen.
        if (viewModel.shouldShowFeatureIntroduction()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityFeatureIntroductionBinding = FeatureIntroductionBinding.inflate(layoutInflater)
        setContentView(activityFeatureIntroductionBinding.root)

        val items = viewModel.getIntroductionItems()
        // With no items, the pager gets no adapter and no UUID is recorded.
        if (items.isNotEmpty()) {
            val viewPager = activityFeatureIntroductionBinding.featureIntroductionViewPager
            val listener = object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    AppPrefs.addLdUuid(MelrarenMobileApplication.getInstance(), items[position].UUID)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
            }
            viewPager.addOnPageChangeListener(listener)

            // The callbacks handed to the adapter let pages finish this activity or open a link.
            adapter = FeatureIntroductionPagerAdapter(this, items, object : FeatureInteractionActions {
                override fun onDismiss() {
                    finish()
                }

                override fun onOpenUrl(url: String) {
                    // The URL is handed to whichever app handles ACTION_VIEW for that Uri.
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    }
                    startActivity(intent)
                }
            })

            viewPager.adapter = adapter
            // The page indicator is attached only when there are at least two pages.
            if (items.size > 1) {
                activityFeatureIntroductionBinding.pageIndicator.setViewPager(activityFeatureIntroductionBinding.featureIntroductionViewPager)
            }
            // ViewPager does not call onPageSelected for the first page shown, so this posted call
            // records that page's UUID after the pager is laid out.
            viewPager.post { notifyPageSelected(listener, viewPager) }
        }
    }

    private fun notifyPageSelected(listener: ViewPager.OnPageChangeListener, pager: ViewPager) {
        listener.onPageSelected(pager.currentItem)
    }
}
