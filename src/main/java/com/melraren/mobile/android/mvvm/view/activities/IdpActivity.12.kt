package com.melraren.mobile.android.mvvm.view.activities

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.MediaItem
import com.melraren.mobile.android.ui.activities.SelectABranchActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity2
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.SharedHelper
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.UrlManager
import com.melraren.mobile.android.util.UserSessionHelper
import com.melraren.mobile.android.util.ViewUtils
import com.melraren.mobile.android.widget.HorizontalProductsView
import app.binding.ActivityIdpV2Binding
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicInteger
import session.SessionUtils

class IdpActivity : BaseActivity2(), HorizontalProductsView.ReplacementPartsCallback {

    private lateinit var binding: ActivityIdpV2Binding

    private var currentCode = ""
    private var replaceInListId = ""
    private var minQty = 1
    private var availableQty = 0
    private var hasUserInput = false

    /**
     * Registered as a property initializer because registerForActivityResult must run before the
     * activity is started. Results go to setCodeAfterBranchSelection.
     */
    private val branchLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            StartActivityForResult()
        ) { result -> setCodeAfterBranchSelection(result) }

    /**
     * A deque, so items can be pushed to the front. Its head is the main image once
     * setupMediaItems has run.
     */
    private val mediaItems = ArrayDeque<MediaItem>()

    private val inflater: LayoutInflater by lazy { LayoutInflater.from(this) }

    private val sharedHelper: SharedHelper by lazy { SharedHelper(applicationContext) }

    private val helper: UserSessionHelper by lazy { UserSessionHelper(applicationContext) }

    private fun setupMediaItems(product: Product?) {
        // Items are built only once. A deque that already has items is left as is, which also
        // keeps the items a probe adds later.
        if (mediaItems.isEmpty()) {
            // Prefer the 600 image, then the 300 one, then the base picture URL. Empty strings
            // count as missing.
            val imageUrl = if (!product?.pictureUrl600.isNullOrEmpty()) {
                product?.pictureUrl600
            } else if (!product?.pictureUrl300.isNullOrEmpty()) {
                product?.pictureUrl300
            } else {
                product?.pictureUrl
            }

            // placeholder image: show the empty state instead of the pager
            if (imageUrl != null && imageUrl.contains("NOTAVAIL")) {
                ViewUtils.show(binding.tabs.noImage)
                ViewUtils.hide(binding.tabs.productImgViewpager)
                return
            }
            ViewUtils.hide(binding.tabs.noImage)
            ViewUtils.show(binding.tabs.productImgViewpager)
            mediaItems.add(MediaItem(0, imageUrl))

            if (product?.productImages != null) {
                if (product.productImages.containsKey("EC_IMAGE")) {
                    for (data in product.productImages.getValue("EC_IMAGE")) {
                        mediaItems.add(MediaItem(0, data.url))
                    }
                }
                if (product.productImages.containsKey("EC_VIDEO")) {
                    for (data in product.productImages.getValue("EC_VIDEO")) {
                        // Video items reuse the main image URL alongside the video URL.
                        mediaItems.add(MediaItem(2, imageUrl, data.videoUrl))
                    }
                }
                var spinImageUrl = String.format(
                    "https://static.store.example/rp/s/is/image//Store/%s_SS01_R01_C01",
                    product.code
                )
                // If the activity is finishing, stop here so no CAD or 360 item is added and no
                // image probe starts. The items added so far are kept.
                if (isFinishing) {
                    return
                }
                val enhancedContent = product.enhancedContent
                if (enhancedContent != null) {
                    val cad = enhancedContent.cad
                    if (cad != null && cad.cad2dAvailable == true) {
                        val cadUrl = UrlManager.getBaseUrl() + "/cad/cadViewer?sku=" + product.code
                        // keep the main image first
                        if (mediaItems.isEmpty()) {
                            mediaItems.addFirst(MediaItem(3, imageUrl, cadUrl))
                        } else {
                            // Removing the head and pushing it back after the new item puts the
                            // new item second, right behind the main image. For example, [main, a,
                            // b] becomes [main, cad, a, b].
                            val first = mediaItems.remove()
                            mediaItems.addFirst(MediaItem(3, imageUrl, cadUrl))
                            mediaItems.addFirst(first)
                        }
                    }
                    // The 360 item is inserted after the CAD item in the same way, so it lands
                    // ahead of it: [main, spin, cad, a, b].
                    if (!enhancedContent.spinseItemUrls.isNullOrEmpty()) {
                        // Only the first spin URL is used. A null first entry becomes an empty
                        // string.
                        spinImageUrl = enhancedContent.spinseItemUrls.getOrNull(0) ?: ""
                        if (mediaItems.isEmpty()) {
                            mediaItems.addFirst(MediaItem(1, imageUrl, spinImageUrl))
                        } else {
                            val first = mediaItems.remove()
                            mediaItems.addFirst(MediaItem(1, imageUrl, spinImageUrl))
                            mediaItems.addFirst(first)
                        }
                        update360Visibility(true)
                    } else {
                        update360Visibility(false)
                    }
                } else {
                    // probe the 360 image; it is added only if it loads
                    ImageLoader.load(Glide.with(applicationContext), spinImageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                if (mediaItems.isEmpty()) {
                                    mediaItems.addFirst(MediaItem(1, spinImageUrl))
                                } else {
                                    val first = mediaItems.remove()
                                    mediaItems.addFirst(MediaItem(1, spinImageUrl))
                                    mediaItems.addFirst(first)
                                }
                                // Clear the target once the probe has answered so Glide releases
                                // the request and the drawable.
                                Glide.with(applicationContext).clear(this)
                                update360Visibility(true)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                Glide.with(applicationContext).clear(this)
                                update360Visibility(false)
                            }
                        })
                }
            } else {
                // When product is null, String.format writes "null" for the code, and the probe
                // below still runs with that URL.
                var spinImageUrl = String.format(
                    "https://static.store.example/rp/s/is/image//Store/%s_SS01_R01_C01",
                    product?.code
                )
                val enhancedContent = product?.enhancedContent
                if (product != null && enhancedContent != null) {
                    val cad = enhancedContent.cad
                    if (cad != null && cad.cad2dAvailable == true) {
                        val cadUrl = UrlManager.getBaseUrl() + "/cad/cadViewer?sku=" + product.code
                        if (mediaItems.isEmpty()) {
                            mediaItems.addFirst(MediaItem(3, imageUrl, cadUrl))
                        } else {
                            val first = mediaItems.remove()
                            mediaItems.addFirst(MediaItem(3, imageUrl, cadUrl))
                            mediaItems.addFirst(first)
                        }
                    }
                    if (!enhancedContent.spinseItemUrls.isNullOrEmpty()) {
                        spinImageUrl = enhancedContent.spinseItemUrls.getOrNull(0) ?: ""
                        if (mediaItems.isEmpty()) {
                            mediaItems.addFirst(MediaItem(1, imageUrl, spinImageUrl))
                        } else {
                            val first = mediaItems.remove()
                            mediaItems.addFirst(MediaItem(1, imageUrl, spinImageUrl))
                            mediaItems.addFirst(first)
                        }
                        update360Visibility(true)
                    } else {
                        update360Visibility(false)
                    }
                    // When enhanced content is present, it alone decides the 360 state, so the
                    // probe below is skipped.
                    return
                }
                ImageLoader.load(Glide.with(applicationContext), spinImageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            if (mediaItems.isEmpty()) {
                                mediaItems.addFirst(MediaItem(1, spinImageUrl))
                            } else {
                                val first = mediaItems.remove()
                                mediaItems.addFirst(MediaItem(1, spinImageUrl))
                                mediaItems.addFirst(first)
                            }
                            Glide.with(applicationContext).clear(this)
                            update360Visibility(true)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            Glide.with(applicationContext).clear(this)
                            update360Visibility(false)
                        }
                    })
            }
        }
    }

    private fun startReplaceInList() {
        val dialog = ProgressDialog(this)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setTitle(getString(R.string.updating))
        dialog.show()
        // The observer is registered before the request, so the dialog is dismissed when the
        // result posts. The dismiss is skipped if the activity is finishing.
        viewModel.replaceInListResult.observe(this) {
            if (!isFinishing) {
                dialog.dismiss()
            }
        }
        viewModel.replaceInList(replaceInListId, currentCode)
    }

    private fun forwardCallback(callBack: (Any?) -> Unit) {
        dispatchCallback { result -> callBack(result) }
    }

    private fun onEditorAction(actionId: Int, event: KeyEvent?): Boolean {
        // && binds tighter than ||, so either an Enter key event or IME_ACTION_DONE triggers
        // onEditorDone.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            onEditorDone()
        }
        // Always returns false, so the default editor handling still runs.
        return false
    }

    private fun getPackQuantity(): Int {
        // Falls back to 1 when the selected tab's pack data or quantity is missing.
        var packQuantity = 1
        when (binding.actions.tabLayout.selectedTabPosition) {
            // ship pack tab
            0 -> viewModel.product.value?.shipPackData?.shipPackQuantity?.let { packQuantity = it }
            // sell pack tab
            1 -> viewModel.product.value?.sellPackData?.sellPackQuantity?.let { packQuantity = it }
            else -> if (minQty > 0) {
                packQuantity = minQty
            }
        }
        return packQuantity
    }

    private fun setupBranchButton() {
        binding.actions.branchLayout.branchButton.setOnClickListener {
            val soBundle = Bundle()

            soBundle.putString("BRANCH_SELECTION_FOR_SEARCH_RESULTS", "")
            soBundle.putString("RTA_CHANGE_BRANCH_CODE", "")

            val intent = Intent(this, SelectABranchActivity::class.java)
            intent.putExtras(soBundle)
            branchLauncher.launch(intent)
        }
    }

    private fun loadCatalogTab() {
        viewModel.loadCustomCatalog(SessionUtils.isSignedIn(this), SessionUtils.getCustomCatalogCurrentTab(this, "tab1"))
    }

    private fun observeCart() {
        // Signed-out users get the default cart status, and no cart items are loaded.
        if (!userSession.isLoggedIn()) {
            initCartStatus()
            return
        }
        // This one counter is shared by every cart update delivered to the observer.
        val checker = AtomicInteger(0)
        viewModel.cartItems.observe(this) { items ->
            checkLoadingCondition(checker, items)
        }
        viewModel.loadCartItems()
    }

    private fun setupQuantityField(product: Product) {

        val quantityEditText = binding.tabs.quantityEditText

        // A quantity passed in the intent takes precedence and defaults to 1. The pack minimum is
        // not recalculated in this case.
        if (intent.hasExtra("REMOVE_SKU_QTY")) {
            setQuantityText(intent.getIntExtra("REMOVE_SKU_QTY", 1))
        } else {
            if (quantityEditText.text.toString().isNotEmpty()) {
                minQty = product.shipPackData?.shipPackQuantity ?: 1

                val fromCart = viewModel.cartQuantity.value ?: -1

                // -1 means there is no cart quantity. The cart value wins only if it is above the
                // pack minimum, and it is then reset to -1 so it is used once. With minQty 5, a
                // cart value of 12 gives 12 and a cart value of 3 gives 5.
                if (fromCart != -1 && fromCart > minQty) {
                    setQuantityText(fromCart)
                    viewModel.updateCartQuantity(-1)
                } else {
                    setQuantityText(minQty)
                }
            }
            // When replacing a list entry, availableQty overrides whatever quantity was set above.
            if (replaceInListId.isNotEmpty()) {
                setQuantityText(availableQty)
            }
        }

        quantityEditText.apply {
            isLongClickable = false
            // Selecting all on focus means typing replaces the current quantity instead of
            // appending to it.
            setSelectAllOnFocus(true)
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    if (EditorInfo.IME_ACTION_DONE == actionId) {
                        AppUtils.hideKeyboard(this@IdpActivity, binding.tabs.quantityEditText)
                        contentRoot?.requestFocus()
                        // The trim drops spaces and control characters. Empty text applies 0.
                        val qtyText = view.text.toString().trim { it <= ' ' }
                        applyQuantity(if (qtyText.isNotBlank()) qtyText.toInt() else 0)
                        return true
                    }
                    return false
                }
            })

            setOnFocusChangeListener { _, hasFocus ->
                onQuantityFocusChanged(hasFocus)
            }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val qtyText = s?.toString().orEmpty()
                    if (!TextHelper.isEmpty(qtyText)) {
                        onQuantityPicked(qtyText.toInt())
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    // An edit counts as the user's only while the field has focus. setQuantityText
                    // calls made while focus is elsewhere skip onQuantityEdited.
                    if (this@IdpActivity.currentFocus == quantityEditText) {
                        onQuantityEdited(s)
                    }
                    onQuantityTextChanged(s)

                    quantityTooltip?.dismiss()

                    val qtyText = when {
                        // A blank field applies a quantity of 0.
                        !s.isNullOrBlank() -> s.toString().toInt()
                        else -> 0
                    }
                    applyQuantity(qtyText)
                }
            })
        }
    }

    companion object
}
