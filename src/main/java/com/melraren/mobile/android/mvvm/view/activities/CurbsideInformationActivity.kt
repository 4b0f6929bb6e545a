/*
 * Collects curbside pickup details and returns them to the calling screen as extras on a RESULT_OK
 * intent. The user gives either an order number or a company name, plus a pickup branch code. The
 * branch code can be typed in or picked on a separate branch screen opened through the result
 * launcher. Either way it reaches the view model, whose observed output sets or clears the branch
 * field's error. Field errors are set by focus-loss listeners, the text watcher and the observer,
 * and submitSelection treats the branch layout's isErrorEnabled flag as the branch code's verdict,
 * so those handlers must have run before submit.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.mvvm.viewmodel.CurbsideViewModel
import com.melraren.mobile.android.ui.activities.SelectABranchActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.FeatureRoutingIntent
import app.binding.CurbsideInformationBinding

class CurbsideInformationActivity : BaseActivity() {
    private lateinit var binding: CurbsideInformationBinding
    private val viewModel: CurbsideViewModel by viewModels()
    /**
     * Assigned only when the branch picker is opened, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var branchCode: String

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires; every returned result is handed to
     * handleSelectBranchResult.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleSelectBranchResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CurbsideInformationBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbarBinding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = getString(R.string.curbside)
        }

        // Checking the order-number option and applying its visibility at once makes the first
        // layout match the default mode: order number and branch fields shown, company field
        // hidden.
        binding.orderNumber.isChecked = true
        onRadioButtonClicked(binding.orderNumber)

        binding.orderNumberInput.onFocusChangeListener =
            View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
                onOrderNumberFocusChanged(view, hasFocus)
            }

        binding.pickupBranchCodeInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit

                override fun afterTextChanged(editableText: Editable) {
                    // The trim predicate drops every character up to and including space, so input
                    // of only spaces becomes empty and gets the required-field error.
                    val text = editableText.toString().trim { it <= ' ' }
                    if (text.isNotBlank()) {
                        // Only complete three-character branch codes are looked up
                        if (text.length == 3) {
                            // A three-character code such as "AB1" starts a lookup; its error is
                            // cleared only later, when observeBranchState sees a successful
                            // response.
                            viewModel.setBranchCode(text)
                        } else {
                            // Any other non-blank length, for example "AB" or "ABCD", is flagged
                            // invalid without a lookup.
                            binding.pickupBranchCodeLayout.isErrorEnabled = true
                            binding.pickupBranchCodeLayout.error =
                                getString(R.string.curbside_invalid_branch_field)
                        }
                    } else {
                        binding.pickupBranchCodeLayout.isErrorEnabled = true
                        binding.pickupBranchCodeLayout.error =
                            getString(R.string.curbside_required_field)
                    }
                }
            })

        binding.pickupBranchCodeInput.onFocusChangeListener =
            View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
                onBranchFocusChanged(view, hasFocus)
            }

        binding.companyNameInput.onFocusChangeListener =
            View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
                onCompanyFocusChanged(view, hasFocus)
            }

        binding.curbsideSelectBranch.setOnClickListener { view: View ->
            onBranchSelectClicked(view)
        }

        observeBranchState()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_curbside_next_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.activity_curbside_next_menu_item -> {
                submitSelection()
                return true
            }
            // After handling home, control still falls through to the super call, whose return
            // value is used.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only RadioButton views are handled, and an unchecked button changes nothing; the branch
     * field stays visible in both modes.
     */
    fun onRadioButtonClicked(view: View) {
        if (view is RadioButton) {
            val checked = view.isChecked
            when (view.getId()) {
                R.id.order_number -> if (checked) {
                    binding.orderNumberLayout.visibility = View.VISIBLE
                    binding.pickupBranchCodeLayout.visibility = View.VISIBLE
                    binding.companyNameLayout.visibility = View.GONE
                }
                R.id.curbside_other -> if (checked) {
                    binding.orderNumberLayout.visibility = View.GONE
                    binding.companyNameLayout.visibility = View.VISIBLE
                    binding.pickupBranchCodeLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Runs only on focus loss: null or blank text sets the required-field error, anything else
     * clears it.
     */
    private fun onOrderNumberFocusChanged(view: View, hasFocus: Boolean) {
        val inputEditText = view as TextInputEditText
        if (!hasFocus) {
            if (inputEditText.text?.isNotBlank() == true) {
                binding.orderNumberLayout.isErrorEnabled = false
            } else {
                binding.orderNumberLayout.isErrorEnabled = true
                binding.orderNumberLayout.error = getString(R.string.curbside_required_field)
            }
        }
    }

    private fun onCompanyFocusChanged(view: View, hasFocus: Boolean) {
        val inputEditText = view as TextInputEditText
        if (!hasFocus) {
            if (inputEditText.text?.isNotBlank() == true) {
                binding.companyNameLayout.isErrorEnabled = false
            } else {
                binding.companyNameLayout.isErrorEnabled = true
                binding.companyNameLayout.error = getString(R.string.curbside_required_field)
            }
        }
    }

    private fun onBranchFocusChanged(view: View, hasFocus: Boolean) {
        val inputEditText = view as TextInputEditText
        if (!hasFocus) {
            if (inputEditText.text?.isNotBlank() == true) {
                // The error is cleared only when it is the required-field message, so an
                // invalid-branch error from the watcher or the lookup survives focus loss until a
                // later lookup succeeds.
                if (binding.pickupBranchCodeLayout.error == getString(R.string.curbside_required_field))
                    binding.pickupBranchCodeLayout.isErrorEnabled = false
            } else {
                binding.pickupBranchCodeLayout.isErrorEnabled = true
                binding.pickupBranchCodeLayout.error = getString(R.string.curbside_required_field)
            }
        }
    }

    private fun onBranchSelectClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // The currently typed code goes to the branch screen under "RTA_CHANGE_BRANCH_CODE",
        // alongside a flag marking the selection as being for curbside.
        branchCode = binding.pickupBranchCodeInput.text.toString()
        val bundle = Bundle()
        bundle.putBoolean("BRANCH_SELECTION_FOR_CURBSIDE", true)
        bundle.putString("RTA_CHANGE_BRANCH_CODE", branchCode)
        val intent = FeatureRoutingIntent(this, SelectABranchActivity::class.java)
        intent.putExtras(bundle)
        activityResultLauncher.launch(intent)
    }

    /**
     * The observer is bound to this activity's lifecycle. On SUCCESS the error is cleared only
     * when the data is an ApiSuccessResponse; other success data leaves any existing error. EMPTY
     * and ERROR both show the invalid-branch message. Any other status is ignored and leaves the
     * progress indicator as it was.
     */
    private fun observeBranchState() {
        viewModel.branchCodeOutput.observe(this) {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    showProgress(true)
                }
                ResourceStatus.SUCCESS -> {
                    showProgress(false)
                    if (it.data is ApiSuccessResponse<*>) {
                        binding.pickupBranchCodeLayout.isErrorEnabled = false
                    }
                }
                ResourceStatus.EMPTY -> {
                    showProgress(false)
                    binding.pickupBranchCodeLayout.isErrorEnabled = true
                    binding.pickupBranchCodeLayout.error =
                        getString(R.string.curbside_invalid_branch_field)
                }
                ResourceStatus.ERROR -> {
                    showProgress(false)
                    binding.pickupBranchCodeLayout.isErrorEnabled = true
                    binding.pickupBranchCodeLayout.error =
                        getString(R.string.curbside_invalid_branch_field)
                }
                else -> {
                }
            }
        }
    }

    private fun handleSelectBranchResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // The code is read from the returned intent's data. Setting the text also fires the
            // text watcher, which may set an error, so the clear below must come after it.
            binding.pickupBranchCodeInput.setText(result.data?.data.toString())
            viewModel.setBranchCode(binding.pickupBranchCodeInput.text.toString())
            // The picked code is treated as valid straight away, without waiting for the view
            // model's lookup result.
            binding.pickupBranchCodeLayout.isErrorEnabled = false
        }
    }

    /**
     * Both flags start true, so if no radio button is checked, no mode field is validated and the
     * result would carry the order-number extra.
     */
    private fun submitSelection() {
        var isValid = true
        var isSapNumberSelected = true
        when (binding.retrieveOrderOrOther.checkedRadioButtonId) {
            R.id.order_number -> {
                // Only the field for the checked mode is validated; the hidden field's contents
                // are ignored.
                if (binding.orderNumberInput.text?.isNotBlank() == true) {
                    binding.orderNumberLayout.isErrorEnabled = false
                } else {
                    isValid = false
                    binding.orderNumberLayout.isErrorEnabled = true
                    binding.orderNumberLayout.error = getString(R.string.curbside_required_field)
                }
            }
            R.id.curbside_other -> {
                isSapNumberSelected = false
                if (binding.companyNameInput.text?.isNotBlank() == true) {
                    binding.companyNameLayout.isErrorEnabled = false
                } else {
                    isValid = false
                    binding.companyNameLayout.isErrorEnabled = true
                    binding.companyNameLayout.error = getString(R.string.curbside_required_field)
                }
            }
            else -> {
                // Do nothing;
            }
        }

        if (binding.pickupBranchCodeInput.text?.isNotBlank() == true) {
            // Branch validity is taken from the layout's error flag rather than re-checked here.
            // Example: the text "AB" left the error enabled, so submit is blocked even with a
            // filled order number.
            isValid = isValid && !binding.pickupBranchCodeLayout.isErrorEnabled
        } else {
            // An empty branch field fails on its own and gets the required-field error, whatever
            // the mode fields contain.
            isValid = false
            binding.pickupBranchCodeLayout.isErrorEnabled = true
            binding.pickupBranchCodeLayout.error = getString(R.string.curbside_required_field)
        }
        if (isValid) {
            val intent = Intent()
            // Exactly one of the order number or the company name is returned, chosen by the
            // checked mode; the branch code is always added.
            if (isSapNumberSelected) {
                intent.putExtra(
                    "SAP_ORDER_NUMBBER", binding.orderNumberInput.text.toString()
                )
            } else {
                intent.putExtra("COMPANY_NAME", binding.companyNameInput.text.toString())
            }
            intent.putExtra("BRANCH_CODE", binding.pickupBranchCodeInput.text.toString())
            // On any failure the activity stays open with the errors shown; only a valid form sets
            // the result and closes the screen.
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
