package com.melraren.mobile.android.mvvm.view.activities

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.binding.ActivityIdpV2Binding
import com.google.android.material.snackbar.Snackbar
import com.melraren.api.data.product.LotPricingRowData
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.MediaItem
import com.melraren.mobile.android.data.MediaItemCollection
import com.melraren.mobile.android.ui.activities.base.BaseActivity2
import com.melraren.mobile.android.ui.adapter.MediaPagerAdapter
import com.melraren.mobile.android.ui.adapter.MediaThumbnailAdapter
import com.melraren.mobile.android.util.CustomizedFieldRows
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.ViewUtils.Companion.hideView
import com.melraren.mobile.android.util.ViewUtils.Companion.setInvisible
import com.melraren.mobile.android.util.ViewUtils.Companion.showView
import com.melraren.mobile.android.widget.HorizontalProductsView
import com.melraren.mobile.android.widget.Tooltip
import java.util.ArrayDeque

class IdpActivity : BaseActivity2(), HorizontalProductsView.ReplacementPartsCallback {

    private val mediaItems = ArrayDeque<MediaItem>()

    private lateinit var binding : ActivityIdpV2Binding
    private var hasUserInput = false

    /**
     * Updates thumbnails.
     * @param has360 whether a 360 view is shown.
     */
    private fun updateThumbnails(has360 : Boolean) {
        val images: RecyclerView = binding.V.T
        var thumbnails = ArrayList<MediaItem>()
        val galleryImages = ArrayList<MediaItem>()

        // Thumbnails hold the first four items only when there are more than four; otherwise the
        // list stays empty.
        if (mediaItems.count() > 4) {
            thumbnails = mediaItems.take(4) as ArrayList
        }

        // True only for six or more items. Exactly five are all shown in the pager, and four or
        // fewer leave thumbnails empty.
        val removeLastImageFromGallery = mediaItems.count() != 5 && thumbnails.isNotEmpty()
        val removedImageGallery = ArrayList<MediaItem>()

        if (removeLastImageFromGallery){
            thumbnails.forEach {
                removedImageGallery.add(it.copy())
            }
            mediaItems.forEach { mediaItem ->
                galleryImages.add(mediaItem)
            }
        }
        else{
            mediaItems.forEach { mediaItem ->
                removedImageGallery.add(mediaItem.copy())
            }
        }

        var mediaItemCollection: MediaItemCollection? = null
        // The thumbnail strip appears only when there are at least two items; a single image shows
        // just the pager.
        val displayThumbnail = mediaItems.count() > 1
        if (displayThumbnail) {
            var d=0
            val thumbnailList = ArrayList<MediaItem>()
            val removeLastImageFromThumbnail = mediaItems.count() != 5 && thumbnails.isNotEmpty()

            if (removeLastImageFromThumbnail) {
                // Number of gallery images beyond the four shown thumbnails
                d = galleryImages.count() - 4
                thumbnails.forEach {
                    thumbnailList.add(it.copy())
                }
                // The first thumbnail is repeated as the last tile
                val lastIndex : Int = thumbnailList.count()
                // For six or more items the list ends with five tiles: four thumbnails plus a copy
                // of the first.
                thumbnails.getOrNull(0)?.copy()?.let { thumbnailList.add(lastIndex, it) }
            }
            else {
                mediaItems.forEach {
                    thumbnailList.add(it.copy())
                }
            }

            mediaItemCollection = MediaItemCollection(thumbnailList, 0)
            images.showView()
            images.adapter =
                MediaThumbnailAdapter(this, mediaItemCollection, has360, d) { position ->
                    mediaItemCollection?.let {
                        it.setSelectedImageIndex(position)
                        images.adapter?.notifyDataSetChanged()
                    }
                    // Tapping a thumbnail moves the pager to the same position, so both lists must
                    // index the same items.
                    binding.V.O.currentItem = position
                }
        }
        else {
            images.hideView()
        }

        // The pager gets copies of either the first four items or all items, plus the full list,
        // which stays empty unless there are six or more items.
        binding.V.O.adapter =
            MediaPagerAdapter(removedImageGallery, galleryImages, vm.productId.value ?: "", has360, this)

        binding.V.O.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                //only notify listener for tracking purpose
                requestState.trackImageViews(
                    vm.productId.value,
                    UserSingleton.getInstance().userInfo
                )
                //Only update adapter if mediaItemCollection is not null
                mediaItemCollection?.let {
                    // Keeps the highlighted thumbnail in step with the page swiped to.
                    it.setSelectedImageIndex(position)
                    images.adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    private fun addComplianceRow(@DrawableRes iconDrawable: Int, string: String?, action: View.OnClickListener?) {
        // Set as soon as any row is requested, even if its text or icon turns out empty.
        hasComplianceRows = true
        val rowView = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.product_idp_compliance_row_v2, binding.D.b, false).root
        val icon = rowView.findViewById<ImageView>(R.id.compliance_icon)
        if (iconDrawable != 0) {
            // A missing drawable is logged and the row is still added, without an image.
            try {
                icon.setImageDrawable(ContextCompat.getDrawable(this, iconDrawable))
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
        } else {
            icon.hideView()
        }
        binding.D.b.addView(rowView)

        val textView = rowView.findViewById<TextView>(R.id.compliance_text)
        if (!string.isNullOrEmpty()) {
            // Puts a bold "WARNING" heading on its own line in place of each "Warning:" prefix.
            val warning = string.replace("Warning:","<br/><b>WARNING</b><br/>")
            textView.text = TextHelper.fromHtml(warning)
        }

        // Only rows with an action are clickable and shown in blue.
        if (action != null) {
            rowView.setOnClickListener { action.onClick(it) }
            textView.setTextColor(ContextCompat.getColor(this, R.color.blue))
        }
    }


    /**
     * True when every bit of flag is set. For example, 6.hasFlag(2) is true and 6.hasFlag(1) is
     * false; a flag of 0 always matches.
     */
    private fun Int.hasFlag(flag: Int): Boolean {
        return this and flag == flag
    }


    /**
     * Show warning tooltip
     */

    private fun showWarningTooltip(orderQtyView: View, warningMessage: Spanned) {
        // A single space is set rather than the message, which is shown in the tooltip instead.
        binding.V.W.error = " "

        Tooltip.Builder(this)
            .anchorWith(orderQtyView, true, true)
            .setFocusable(true)
            .setStyleRes(R.layout.atp_tooltip)
            .setCentered(true)
            .buildWithStyle(R.style.ErrorPopupStyle)
            .setFilter(AtpWarningBinder(warningMessage))
            .show()
    }

    private fun showSwitchCatalogToast() {
        // The toast appears only when the feature flag is on and the launching intent asks for it.
        if(FeatureFlagsManager.FeatureFlag.PRODUCT_COMPARE.isEnabled() &&
            intent.getBooleanExtra("SHOW_SWITCH_CATALOG_TOAST", false)
        ) {
            val currentLabelKey = CustomizedFieldRows.getSelectedSearchOption(this)
            val currentCatalogName =
                if (userSession.userInfo?.customCatalogSessionDO?.searchOptionLabel1?.searchOption == currentLabelKey) {
                    userSession.userInfo?.customCatalogSessionDO?.searchOptionLabel1?.label
                } else {
                    userSession.userInfo?.customCatalogSessionDO?.searchOptionLabel2?.label
                }

            val snackbar = Snackbar.make(
                binding.root,
                getString(R.string.product_compare_switch_catalog_message,
                    currentCatalogName), Snackbar.LENGTH_LONG)
            val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
            snackbarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.fourteen_pt))
            snackbarText.setTextColor(ContextCompat.getColor(this, R.color.white))
            snackbarText.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            snackbar.view.background = ContextCompat.getDrawable(this, R.drawable.offline_snackbar_bg)
            snackbar.show()
        }
    }

    private fun addLotPricingRow(lotPricingRowData: LotPricingRowData) {
        val qty = lotPricingRowData.qty
        val price = lotPricingRowData.price
        val amountSaved = lotPricingRowData.amountSaved
        val productQty = lotPricingRowData.productQty
        val rangeValues = lotPricingRowData.rangeValues
        val unitText = lotPricingRowData.unitText

        // Rows without a quantity, a price or a range start are skipped entirely.
        if (!qty.isNullOrBlank() && !price.isNullOrBlank() && rangeValues?.first != null) {
            val rowView = View.inflate(this, R.layout.lot_pricing_row_v2, null)
            val selectIcon = rowView.findViewById<View>(R.id.row_selected_indicator)
            val qtyText = rowView.findViewById<TextView>(R.id.row_qty)
            val priceText = rowView.findViewById<TextView>(R.id.row_price)
            val priceUnitText = rowView.findViewById<TextView>(R.id.row_price_unit)
            val saveAmountText = rowView.findViewById<TextView>(R.id.row_you_saved)

            // A missing range end becomes -1. For example, range (10, null) gives 10..-1, which is
            // empty, so that row is never selected. Range (10, 49) with quantity 25 is selected.
            val selected = productQty != null && ((rangeValues.first ?: -1)..(rangeValues.second
            ?: -1)).contains(productQty)

            if (selected) {
                selectIcon.showView()
            } else {
                // Invisible rather than hidden, so unselected rows keep the indicator's space.
                selectIcon.setInvisible()
            }
            qtyText.text = qty
            priceText.text = price

            if (!unitText.isNullOrBlank()) {
                priceUnitText.showView()
                priceUnitText.text = getString(R.string.lot_pricing_unit, unitText)
            } else {
                priceUnitText.hideView()
            }

            if (amountSaved.isNullOrBlank()) {
                saveAmountText.hideView()
            } else {
                saveAmountText.showView()
                if (!unitText.isNullOrBlank()) {
                    // Only this variant adds the dollar sign before the amount; the no-unit string
                    // gets the raw value.
                    saveAmountText.text =
                    getString(R.string.lot_pricing_you_save, "$$amountSaved", unitText)


                } else {
                    saveAmountText.text =
                        getString(R.string.lot_pricing_you_save_no_unit, amountSaved)

                }
            }

            if (selected) {
                // If several rows match the quantity, the last one added wins. The index stays 0
                // when none match.
                selectedPriceIndex = lotPricingRowData.tableRowIndex
                priceText.setTextColor(ContextCompat.getColor(this, R.color.green))
            } else {
                priceText.setTextColor(ContextCompat.getColor(this, R.color.black))

            }
            binding.V.F.b.addView(rowView)
        }
    }

    private var hasComplianceRows = false

    private var selectedPriceIndex = 0
}
