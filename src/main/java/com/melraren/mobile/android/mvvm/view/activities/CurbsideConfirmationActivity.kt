/*
 * Shows the curbside pickup confirmation for an order, using values passed in the launching
 * intent. onCreate copies the extras into fields and then calls bindViews. bindViews fills in the
 * order, branch and image views, makes the customer-care phone number dialable, and builds one
 * success row for each header group of the parcelled CurbsideMessages, bolding the parts marked
 * important. The back key and the Done menu item share one exit path: from a notification they
 * restart the task at HomeActivity, and otherwise they finish with RESULT_OK. onResume sends an
 * analytics event every time the screen comes back.
 */
package com.melraren.mobile.android.mvvm.view.activities

import analytics.AdobeAnalyticsTracker
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melraren.api.data.curbside.CurbsideMessages
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.ImageLoader

class CurbsideConfirmationActivity : BaseActivity() {

    private lateinit var productImageUrl: String
    private lateinit var sapOrderNumber: String
    private lateinit var companyName: String
    private lateinit var branchLocation: String
    private lateinit var branchAddress: String
    private lateinit var curbsideMessages: CurbsideMessages
    private var productCount: Int = 0
    private val viewModel: AdobeAnalyticsTracker by lazy {
        AdobeAnalyticsTracker.getInstance()
    }
    private lateinit var viewsBinding: app.binding.CurbsideConfirmationBinding
    private lateinit var isFrom: String
    private var curbsideDifferentRequestProcessed = false
    private var noParkingSpot = false
    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(this)
    }

    companion object {
        private val TAG = CurbsideConfirmationActivity::class.java.simpleName
        const val MAX_ITEMS: Int = 8
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // inflate layout
        viewsBinding = app.binding.CurbsideConfirmationBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        setSupportActionBar(viewsBinding.toolbar.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(false)
            it.title = getString(R.string.curbside)
        }

        // Strings are assigned only when present, so an absent one leaves its lateinit field
        // unset. bindViews checks sapOrderNumber, productImageUrl and curbsideMessages before
        // using them, but it reads branchLocation, branchAddress and, when there is no order
        // number, companyName directly, so the sender must supply those.
        intentExtras?.let {
            // A missing count reads as 0.
            productCount = it.getInt("PRODUCT_COUNT")
            isFrom = it.getString("Notification") ?: ""
            it.getString("PRODUCT_IMAGE_URL")?.let { productImageUrl = it }
            it.getString("SAP_ORDER_NUMBBER")?.let { sapOrderNumber = it }
            it.getString("BRANCH_LOCATION")?.let { branchLocation = it }
            it.getString("BRANCH_ADDRESS")?.let { branchAddress = it }
            noParkingSpot = it.getBoolean("NO_PARKING_SPOT")
            it.getParcelable<CurbsideMessages>("CURBSIDE_CONFIRMATION_DATA")?.let { curbsideMessages = it }
            it.getString("COMPANY_NAME")?.let { companyName = it }
            curbsideDifferentRequestProcessed = it.getBoolean("CURBSIDE_DIFFERENT_REQUEST_PROCESSED")
        }

        bindViews()
    }

    private fun bindViews() {
        // Bind views with actual data
        if (!this::sapOrderNumber.isInitialized || sapOrderNumber.isBlank()) {
            viewsBinding.orderNumber.text = companyName
            // Hide order number label
            viewsBinding.orderNumberLabel.visibility = View.GONE
            viewsBinding.numberOrderItems.visibility = View.GONE
            viewsBinding.orderImage.visibility = View.INVISIBLE
        } else {
            viewsBinding.orderNumber.text = sapOrderNumber
            // Hide order items count
            viewsBinding.numberOrderItems.visibility = View.GONE
        }
        viewsBinding.branchLocation.text = branchLocation
        viewsBinding.branchLocationAddress.text = branchAddress

        if (this::productImageUrl.isInitialized && productImageUrl.isBlank()) {
            ImageLoader.loadImage(this, viewsBinding.orderImage, null)
        } else if (this::productImageUrl.isInitialized) {
            ImageLoader.loadImage(this, viewsBinding.orderImage, "https:$productImageUrl")
        }

        // The count text is filled in only when this flag is set: a count of 1 gives the singular
        // string, and any other value, including 0, gives the plural form with the number.
        if (curbsideDifferentRequestProcessed) {
            viewsBinding.numberOrderItems.text = if (productCount == 1) {
                getString(R.string.order_history_single_product)
            } else {
                getString(R.string.order_history_many_products, productCount)
            }
        }

        // create span clickable
        val text = getString(R.string.order_customer_care)
        val ss = SpannableString(text)

        // Only the phone number inside the customer-care message is clickable; tapping it opens
        // the dialer with the number filled in, and ACTION_DIAL needs no call permission.
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:18005550100")
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.linkColor = ContextCompat.getColor(this@CurbsideConfirmationActivity, R.color.blue)
                ds.color = ds.linkColor
                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
            }
        }, text.indexOf("1–800–555–0100") - 1, text.indexOf("1–800–555–0100") + 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
        viewsBinding.ccMessage.movementMethod = LinkMovementMethod.getInstance()
        viewsBinding.ccMessage.setText(ss)
        // The header is read only when the messages extra arrived; each of its elements is a group
        // of message parts that becomes one row.
        val header = if (this::curbsideMessages.isInitialized) curbsideMessages.success?.header else null
        if (header != null) {
            // Clearing and hiding first means each run starts fresh, and the container stays
            // hidden when the header is empty; the first group makes it visible.
            viewsBinding.curbsideSuccessHeaderView.removeAllViews()
            viewsBinding.curbsideSuccessHeaderView.visibility = View.GONE
            for (item in header) {
                viewsBinding.curbsideSuccessHeaderView.visibility = View.VISIBLE
                val layout = inflater.inflate(R.layout.curbside_error_header_layout, null) as LinearLayout
                val textConfirmation = layout.findViewById<TextView>(R.id.curbside_error_header_message)

                // Each part is added with a space in front of it, so the parts "Your car" and "is
                // here" give " Your car is here"; a null message adds only the space.
                var array: String = ""
                for (item in item) {
                    array = "$array ${item.message ?: ""}"
                }
                val builder = SpannableString(array.removePrefix(" "))

                // Offsets are taken in the untrimmed text, whose leading space is dropped
                for (doc in item) {
                    // Each important part is bolded at the first place its text appears, moved
                    // back by one for the dropped leading space. For " Your car is here", "is
                    // here" is found at 10, so the span covers 9 to 16 of "Your car is here". A
                    // repeated phrase is bolded only at its first occurrence.
                    if (doc.important == true) {
                        val boldText = doc.message
                        if (boldText != null) {
                            builder.setSpan(
                                TextAppearanceSpan(null, Typeface.BOLD, -1, null, null),
                                array.indexOf(boldText) - 1,
                                array.indexOf(boldText) + boldText.length - 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
                // A group whose joined text is blank adds no row, so childCount can end up below
                // header.size.
                if (array.isNotBlank()) {
                    val verticalBar = layout.findViewById<View>(R.id.curbside_error_vertical_bar)
                    verticalBar.background = getDrawable(R.color.green)
                    val errorIcon = layout.findViewById<ImageView>(R.id.curbside_error_header_error_icon)
                    errorIcon.setImageResource(R.drawable.approved_icon)
                    textConfirmation.text = builder
                    viewsBinding.curbsideSuccessHeaderView.addView(layout)
                }

                // This can match only on the last group, and only when no group was skipped, so
                // just the final row loses its padding.
                if (viewsBinding.curbsideSuccessHeaderView.childCount == header.size) {
                    layout.setPadding(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * From a notification, the whole task is replaced by HomeActivity using NEW_TASK plus
     * CLEAR_TASK; otherwise RESULT_OK goes back to whichever screen started this one for a result.
     */
    override fun onBackPressed() {
        if (isFrom == "Notification") {
            val intent = FeatureRoutingIntent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_curbside_done_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.activity_curbside_start_done_menu_item -> {
                // The Done item follows the same two branches as onBackPressed.
                if (isFrom == "Notification") {
                    val intent = FeatureRoutingIntent(this, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()

                } else {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onResume() {
        super.onResume()
        // Each resume logs the thank-you view; the label is sent only when the pickup went ahead
        // without a parking spot, and otherwise it is an empty string.
        val msg = if (noParkingSpot) {
            "Proceed with no Pickup Spot"
        } else {
            ""
        }
        viewModel.trackElementClickWithId("curbside pickup", "thank you", msg)
    }
}
