/*
 * Shows a checkable list of CC recipients decoded from JSON in the intent, lets the user filter it
 * by name, and sends the ticked recipients' ids to the server on save. selectedIds is the shared
 * state: onCreate seeds it from each recipient's selected flag, every adapter reads it when built
 * and updates it as rows are bound or toggled, and submitRecipients sends it. Each search change
 * builds a fresh adapter from the full or filtered list, so ticks survive filtering only through
 * selectedIds. Success closes the screen; failure shows a dialog and keeps it open.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melraren.api.data.checkout.OmsOrderDO
import com.melraren.api.data.checkout.StateMachineData
import com.melraren.api.data.checkout.UserNameEntity
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.api.util.RetrofitQueue
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.CartItemFieldsHelper
import app.binding.ActivityAddCcRecipientsBinding
import retrofit2.Call

class AddCCRecipientsActivity : BaseActivity() {
    private lateinit var binding: ActivityAddCcRecipientsBinding
    /**
     * Full decoded list, null when the extra is absent or fails to parse; searches always filter
     * this list, not the subset on screen.
     */
    private var recipients: List<UserNameEntity>? = null
    private val queue = RetrofitQueue.newInstance()
    /**
     * Holds recipient pk values, so a recipient without a pk can never be selected; being a set,
     * re-adding an id on every row bind is harmless.
     */
    private val selectedIds = mutableSetOf<String>()
    /**
     * Stays CART unless the intent supplies a mode, which means no order code is sent with the
     * update.
     */
    private var cartType: CartActivity.CartMode = CartActivity.CartMode.CART
    private var orderCode: String = ""
    private var isOmsFlow: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddCcRecipientsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent.hasExtra("CART_TYPE")) {
            // API 33 and later use the typed getParcelableExtra; older versions fall back to the
            // deprecated untyped form.
            val mode = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("CART_TYPE", CartActivity.CartMode::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<CartActivity.CartMode>("CART_TYPE")
            }
            // A null result leaves the CART default in place.
            mode?.also { cartType = it }
        }
        if (intent.hasExtra("ORDER_CODE")) {
            intent.getStringExtra("ORDER_CODE")?.also { orderCode = it }
        }
        if (intent.hasExtra("IS_OMS_FLOW")) {
            isOmsFlow = intent.getBooleanExtra("IS_OMS_FLOW", false)
        }

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.action_bar_add_cc_recipients)
            setDisplayHomeAsUpEnabled(true)
            binding.toolbar.toolbar.navigationIcon =
                ContextCompat.getDrawable(this@AddCCRecipientsActivity, R.drawable.toolbar_close)
        }

        intent?.also {
            it.extras?.also { bundle ->
                if (bundle.containsKey("AddCCRecipientsActivity.CC_RECIPIENTS")) {
                    val gson = Gson()
                    val json = bundle["AddCCRecipientsActivity.CC_RECIPIENTS"] as String
                    val type = object :
                        TypeToken<List<UserNameEntity>>() {}.type
                    // A parse failure is logged and leaves recipients null, which leads to the
                    // no-results view below.
                    recipients = try {
                        gson.fromJson<List<UserNameEntity>>(
                            json,
                            type,
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
        }

        // With a null or empty list only the no-results view appears and the search bar is never
        // set up; saving from here sends an empty id list.
        if (!recipients.isNullOrEmpty()) {
            recipients?.forEach { r -> if (r.selected == true) r.pk?.also { selectedIds.add(it) } }
            binding.addCcRecipients.visibility = View.VISIBLE
            showRecipients(recipients)
            setupSearch()
        } else {
            binding.addCcRecipientsNoResultsFound.visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_add_cc_recipients_menu, menu)
        return true
    }

    /**
     * Home closes without saving anything; only the save item submits selectedIds.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        R.id.activity_add_cc_recipients_menu_item_save -> {
            submitRecipients(selectedIds)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun showRecipients(recipients: List<UserNameEntity>?) {
        // The list is copied into a new ArrayList, and a new adapter rebuilds its per-row checked
        // array from selectedIds.
        binding.addCcRecipients.adapter =
            RecipientAdapter(this, ArrayList(recipients ?: emptyList<UserNameEntity>()))
    }

    private fun setupSearch() {
        binding.searchLayout.root.visibility = View.VISIBLE
        CartItemFieldsHelper.CustomizedFieldFormatter.bindSearchBar(
            findViewById(R.id.search_layout),
            R.string.search,
            object : CartItemFieldsHelper.SearchListener {
                override fun onSearchChanged(searchText: String) {
                    // Cancels anything still pending on queue before the list is redrawn.
                    queue.cancelAll(false)
                    if (searchText.isEmpty()) {
                        showRecipients(recipients)
                    } else {
                        // Case-insensitive substring match on fullName, so "an" matches "Dana"; a
                        // null fullName never matches.
                        val filtered = recipients?.filter {
                            it.fullName?.contains(searchText, ignoreCase = true) == true
                        }
                        showRecipients(filtered)
                    }
                }
            },
        )
    }

    private fun submitRecipients(selectedIds: Set<String>?) {
        // CART mode sends a null order code; every other mode sends orderCode as given.
        val orderCodeForRequest = when (cartType) {
            CartActivity.CartMode.CART -> null
            else -> orderCode
        }
        val adoT = OmsOrderDO(
            ccUserIds = selectedIds?.toList(),
            orderCode = orderCodeForRequest,
        )
        val call = networkClient.updateOmsOptions(adoT)

        // Progress is shown before the call is queued and is hidden again in both callbacks.
        showProgress(true)
        enqueueCall(call, object : ApiCallback<StateMachineData>() {
            override fun onError(
                call: Call<*>?,
                code: Int,
                errorObject: ErrorObject?,
                e: Throwable?,
            ) {
                showProgress(false)
                showSimpleDialog(getString(R.string.something_went_wrong))
            }

            override fun onSuccess(call: Call<*>?, data: StateMachineData?) {
                showProgress(false)
                // Only success closes the screen; on error the user stays here with their ticks
                // and can save again.
                finish()
            }
        })
    }

    /**
     * Stored as the row view's tag so a recycled row reuses its CheckBox lookup.
     */
    private class ViewHolder(view: View) {
        val checkBox: CheckBox = view.findViewById(R.id.cc_recipient_check_box)
    }

    inner class RecipientAdapter(
        private val context: Context,
        private val recipients: ArrayList<UserNameEntity>,
    ) : BaseAdapter() {
        /**
         * Each adapter starts its checked state from selectedIds, which is seeded from the
         * recipients' selected flags. A new adapter is built on every search change, so selectedIds
         * is read again each time the list is rebuilt.
         */
        private val checked: BooleanArray = BooleanArray(recipients.size)

        init {
            recipients.forEachIndexed { index, recipient ->
                if (recipient.pk?.let { selectedIds.contains(it) } == true) {
                    checked[index] = true
                }
            }
        }

        override fun getItem(position: Int) = recipients[position]
        /**
         * Ids are plain positions, so they refer to this adapter's list and not to any recipient.
         */
        override fun getItemId(position: Int) = position.toLong()
        override fun getCount() = recipients.size
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val holder: ViewHolder
            // A recycled view without a tag is treated like a missing one and inflated fresh.
            if (convertView == null || convertView.tag == null) {
                view = layoutInflater.inflate(R.layout.cc_recipient_row, parent, false)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }

            // Point to nothing before re-setting listener
            holder.checkBox.setOnCheckedChangeListener(null)
            // Get object from position
            val recipient = getItem(position)
            // Set data based on position
            holder.checkBox.text = recipient.fullName
            // The row takes its state from checked, and selectedIds is brought into line with it;
            // because the listener was cleared above, setting isChecked here cannot fire a
            // listener left over from the row's previous position.
            if (checked[position]) {
                recipient.pk?.also {
                    selectedIds.add(it)
                    checked[position] = true
                    holder.checkBox.isChecked = true
                }
            } else {
                recipient.pk?.also {
                    selectedIds.remove(it)
                    checked[position] = false
                    holder.checkBox.isChecked = false
                }
            }
            // Uses the position captured for this binding and updates both checked and
            // selectedIds, so rows scrolled away and adapters built by later searches see the same
            // selection.
            holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
                getItem(position).pk?.also { id ->
                    if (isChecked) {
                        selectedIds.add(id)
                        checked[position] = true
                    } else {
                        selectedIds.remove(id)
                        checked[position] = false
                    }
                }
            }

            return view
        }
    }

    companion object
}
