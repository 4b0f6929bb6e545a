/*
 * Shows a packing list, invoice or proof-of-delivery PDF in a dialog and lets the user share it.
 * One of the companion factories sets the identifying fields and flags that select the document.
 * onSaveInstanceState and onCreate carry those values across recreation. onCreateView binds the
 * layout and takes the API client from the hosting BaseActivity, and then onResume calls loadPdf.
 * loadPdf picks the request from the flags and enqueues it. On success it renders the bytes and
 * enables sharing; on error it shows a document-specific unavailable message. Sharing writes the
 * bytes through createFile into the app's files directory and sends them as a FileProvider content
 * URI.
 */
package com.melraren.mobile.android.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import api.endpoints.CommerceApi
import app.binding.OrderHistoryPdfViewerDialogBinding
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.api.util.RetrofitQueue
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSession2
import okhttp3.ResponseBody
import retrofit2.Call
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class OrderPdfViewerDialogFragment : BaseDialogFragment() {

    private var pageTitle: String = ""
    private var accountNumber: String = ""
    private var customerInvoiceNumber: String = ""
    private var sapInvoiceNumber: String = ""
    private var deliveryNumber: String = ""
    private lateinit var viewsBinding: OrderHistoryPdfViewerDialogBinding
    /**
     * isPackingList is checked before isProofOfDelivery at every branch point. When both are
     * false, the fragment handles an invoice.
     */
    private var isPackingList: Boolean = false
    private var isProofOfDelivery: Boolean = false
    /**
     * Set in onCreateView, together with retrofitQueueUtil. loadPdf can use both because onResume
     * runs after the view is created.
     */
    private lateinit var api: CommerceApi
    private var trackShipment: String = ""
    private var proofOfDeliveryUrl: String = ""

    private lateinit var retrofitQueueUtil: RetrofitQueue

    /**
     * Shows the progress view, then builds one call. A packing list uses deliveryNumber, a proof
     * of delivery downloads proofOfDeliveryUrl, and an invoice sends both invoice numbers. The
     * account number comes from the current session rather than the accountNumber field, and it is
     * null when there is no user info. Because onResume calls this method, the PDF is requested
     * again each time the dialog resumes.
     */
    private fun loadPdf() {
        this.viewsBinding.orderHistoryPdfViewerProgressView.visibility = View.VISIBLE
        val userInfo = UserSession2.getInstance().userInfo
        val userAccountNumber = userInfo?.accountNumber
        val responseBodyCall = if (this.isPackingList)
        // packing list API
        {
            this.api.getPackingListPdf(deliveryNumber, userAccountNumber)
        } else if (isProofOfDelivery) {
            this.api.downloadFileFromUrl(proofOfDeliveryUrl)
        } else {
            this.api.getInvoicePdf(customerInvoiceNumber, sapInvoiceNumber, userAccountNumber)
        }


        this.retrofitQueueUtil.enqueue(responseBodyCall, object : ApiCallback<ResponseBody>() {
            override fun onError(
                call: Call<*>?,
                statusCode: Int,
                errorObject: ErrorObject?,
                t: Throwable?
            ) {
                // Hides the viewer, the progress view and the share button, then shows the
                // unavailable text picked by the same flag order as the request. For example, with
                // isPackingList true the packing list text is shown regardless of
                // isProofOfDelivery.
                this@OrderPdfViewerDialogFragment.viewsBinding.orderHistoryPdfViewer.visibility =
                    View.GONE
                this@OrderPdfViewerDialogFragment.viewsBinding.orderHistoryPdfViewerProgressView.visibility =
                    View.GONE
                this@OrderPdfViewerDialogFragment.viewsBinding.orderHistoryPdfViewingUnavailableText.text =
                    if (this@OrderPdfViewerDialogFragment.isPackingList)
                        this@OrderPdfViewerDialogFragment.getString(R.string.order_history_packing_list_unavailable)
                    else if (this@OrderPdfViewerDialogFragment.isProofOfDelivery) this@OrderPdfViewerDialogFragment.getString(
                        R.string.order_history_proof_of_delivery_unavailable
                    ) else this@OrderPdfViewerDialogFragment.getString(R.string.order_history_invoice_unavailable)
                this@OrderPdfViewerDialogFragment.viewsBinding.orderHistoryPdfViewingUnavailable.visibility =
                    View.VISIBLE
                this@OrderPdfViewerDialogFragment.viewsBinding.orderHistoryPdfViewerShareBtn.visibility =
                    View.GONE
            }

            override fun onSuccess(call: Call<*>?, responseBody: ResponseBody) {
                // bytes() reads the whole body into memory. The viewer gets this array, and a
                // separate clone is kept for the share handler.
                val pdfData = responseBody.bytes()
                val pdfDataCopy = pdfData.clone()
                val pdf = this@OrderPdfViewerDialogFragment.viewsBinding.orderHistoryPdfViewer
                pdf.visibility = View.VISIBLE
                // The progress view is hidden only once the viewer reports that the document has
                // loaded.
                pdf.setSwipeEnabled(true)
                pdf.fromBytes(pdfData)
                    .onLoad { page ->
                        this@OrderPdfViewerDialogFragment.viewsBinding.orderHistoryPdfViewerProgressView.visibility =
                            View.GONE
                    }.load()
                // The share button appears only after a successful download, and its handler
                // captures pdfDataCopy from this response.
                val shareButton = this@OrderPdfViewerDialogFragment.viewsBinding.orderHistoryPdfViewerShareBtn
                shareButton.visibility = View.VISIBLE

                // share button
                shareButton.setOnClickListener(View.OnClickListener {
                    // save in the app's private files directory
                    val fileName: String =
                        if (this@OrderPdfViewerDialogFragment.isPackingList) "packingList" + deliveryNumber + ".pdf"
                        else if (this@OrderPdfViewerDialogFragment.isProofOfDelivery) "proofOfDelivery" + trackShipment + ".pdf"
                        else "invoice" + this@OrderPdfViewerDialogFragment.customerInvoiceNumber + ".pdf"
                    // The name combines the document kind with its number; for example, delivery
                    // number 123 gives packingList123.pdf. Sharing the same document again writes
                    // to the same file.
                    val file = File(this@OrderPdfViewerDialogFragment.activity?.filesDir, fileName)

                    // Stops without sharing when createFile reports failure.
                    if (!createFile(file, pdfDataCopy)) return@OnClickListener

                    // get the file uri path
                    val buttonContext = shareButton.context
                    if (buttonContext != null) {
                        // The authority must match a FileProvider declared for the app, and the
                        // files directory must be one of its configured paths, or getUriForFile
                        // throws.
                        val uri = FileProvider.getUriForFile(
                            buttonContext,
                            "com.melraren.mobile.android.provider",
                            file
                        )
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        val text =
                            if (this@OrderPdfViewerDialogFragment.isPackingList) this@OrderPdfViewerDialogFragment.getString(R.string.order_history_melraren_packing_list) else if (this@OrderPdfViewerDialogFragment.isProofOfDelivery) this@OrderPdfViewerDialogFragment.getString(R.string.order_history_melraren_proof_of_delivery) else this@OrderPdfViewerDialogFragment.getString(R.string.order_history_melraren_invoice)
                        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        // Grants the receiving app read access to the content URI so it can open
                        // the PDF.
                        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        shareIntent.type = "application/pdf"
                        this@OrderPdfViewerDialogFragment.startActivity(
                            Intent.createChooser(
                                shareIntent,
                                "Share"
                            )
                        )
                    }
                })

            }
        })


    }

    /**
     * Writes the whole array to the file, replacing any earlier content, and returns true on
     * success. It returns false if the file neither exists nor can be created, or if any
     * IOException is thrown while writing. An exception while closing in finally is only logged
     * and does not change the result.
     */
    private fun createFile(file: File, pdfData: ByteArray): Boolean {
        // clean up output stream
        var output: FileOutputStream? = null
        try {
            // createNewFile runs only when the file is missing. FileOutputStream truncates an
            // existing file before writing.
            if (file.exists() || file.createNewFile()) {
                output = FileOutputStream(file)
                output.write(pdfData)
                output.flush()
                output.close()
            } else {
                return false
            }
        } catch (e: IOException) {
            AppLogger2.logWarningWithThrowable("OrderPdfViewerDialogFragment",
                "IOException writing file: ",
                e); return false
        } finally {
            try {
                // Covers the path where the write threw before the explicit close.
                output?.close()
            } catch (e: IOException) {
                AppLogger2.logWarningWithThrowable("OrderPdfViewerDialogFragment",
                    "IOException closing stream: ",
                    e)
            }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored values replace the ones the factory set, and without saved state the factory
        // values stay. Each read falls back to the current field value when its key is missing.
        savedInstanceState?.let {
            pageTitle = it.getString("pageTitle", pageTitle)
            accountNumber = it.getString("accountNumber", accountNumber)
            customerInvoiceNumber = it.getString("customerInvoiceNumber", customerInvoiceNumber)
            sapInvoiceNumber = it.getString("sapInvoiceNumber", sapInvoiceNumber)
            deliveryNumber = it.getString("deliveryNumber", deliveryNumber)
            isPackingList = it.getBoolean("isPackingList", isPackingList)
            isProofOfDelivery = it.getBoolean("isProofOfDelivery", isProofOfDelivery)
            trackShipment = it.getString("trackShipment", trackShipment)
            proofOfDeliveryUrl = it.getString("proofOfDeliveryUrl", proofOfDeliveryUrl)
        }
        this.setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.Theme_MelrarenMobile
        )
    }

    /**
     * Saves the same keys that onCreate reads back. A new field must be added to both methods, or
     * it is lost when the fragment is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("pageTitle", pageTitle)
        outState.putString("accountNumber", accountNumber)
        outState.putString("customerInvoiceNumber", customerInvoiceNumber)
        outState.putString("sapInvoiceNumber", sapInvoiceNumber)
        outState.putString("deliveryNumber", deliveryNumber)
        outState.putBoolean("isPackingList", isPackingList)
        outState.putBoolean("isProofOfDelivery", isProofOfDelivery)
        outState.putString("trackShipment", trackShipment)
        outState.putString("proofOfDeliveryUrl", proofOfDeliveryUrl)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with the fragment's own layoutInflater instead of the passed inflater, and not
        // attached to container.
        viewsBinding = OrderHistoryPdfViewerDialogBinding.inflate(this.layoutInflater)
        // The cast throws if the hosting activity is not a BaseActivity.
        this.api = (this.activity as BaseActivity).networkClient
        // A fresh queue is created each time the view is created.
        this.retrofitQueueUtil = RetrofitQueue.newInstance()
        // pageTitle must already be set here, which the factory methods or the restored state ensure.
        this.viewsBinding.orderHistoryPdfViewerTitle.text = pageTitle
        return this.viewsBinding.root
    }

    override fun onResume() {
        super.onResume()
        this.loadPdf()
    }

    override fun onStart() {
        super.onStart()
        // Lets a tap outside the dialog dismiss it.
        getDialog()?.setCanceledOnTouchOutside(true)
    }

    companion object {
        /**
         * The invoice and proof-of-delivery fields stay empty. accountNumber is stored and saved,
         * but loadPdf reads the account number from the session instead.
         */
        fun newPackingListInstance(
            pageTitle: String,
            accountNumber: String,
            delieveryNumber: String
        ): OrderPdfViewerDialogFragment {
            val fragment = OrderPdfViewerDialogFragment()
            fragment.pageTitle = pageTitle
            fragment.accountNumber = accountNumber
            fragment.deliveryNumber = delieveryNumber
            fragment.isPackingList = true
            return fragment
        }

        fun newInvoiceInstance(
            pageTitle: String,
            accountNumber: String,
            customerInvoiceNumber: String,
            sapInvoiceNumber: String
        ): OrderPdfViewerDialogFragment {
            val fragment = OrderPdfViewerDialogFragment()
            fragment.pageTitle = pageTitle
            fragment.accountNumber = accountNumber
            fragment.customerInvoiceNumber = customerInvoiceNumber
            fragment.sapInvoiceNumber = sapInvoiceNumber
            // isProofOfDelivery keeps its default of false, so with both flags false loadPdf takes
            // the invoice path.
            fragment.isPackingList = false
            return fragment
        }

        /**
         * The PDF is fetched directly from proofOfDeliveryUrl. trackShipment is used only to name
         * the shared file.
         */
        fun newProofOfDeliveryInstance(
            pageTitle: String,
            proofOfDeliveryUrl: String,
            trackShipment: String
        ): OrderPdfViewerDialogFragment {
            val fragment = OrderPdfViewerDialogFragment()
            fragment.pageTitle = pageTitle
            fragment.proofOfDeliveryUrl = proofOfDeliveryUrl
            fragment.trackShipment = trackShipment
            fragment.isProofOfDelivery = true
            return fragment
        }
    }
}
