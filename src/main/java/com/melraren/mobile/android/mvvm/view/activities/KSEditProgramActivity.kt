/*
 * Shows six editable text fields whose values, hints and error states come from LiveData on
 * KSEditProgramViewModel, and sends the edited values back to it. Each field observer fills its
 * input and layout and stores the delivered value in a private property. Text watchers then switch
 * a layout's error on or off as the user types. The done menu item runs submitForm, which submits
 * only when none of five layouts has an error enabled. The view model answers with
 * customFieldsPayload or savedEvent, and both end the activity with RESULT_OK, while non-admin
 * users get disabled layouts and no done item.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import com.melraren.api.data.lorlador.refresh.CustomFields
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.KSEditProgramViewModel
import com.melraren.mobile.android.mvvm.viewmodel.SearchPageSavedStateFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.SearchPageHelper
import app.binding.ActivityKsEditProgramBinding

class KSEditProgramActivity : BaseActivity() {

  /**
   * Each of these six properties holds the last fieldValue its observer received. submitForm
   * passes them to submitCustomFields separately from the current input texts, which it trims.
   */
  private var projectJobNumber: String? = null
  private var departmentNumber: String? = null
  private var poNumber: String? = null
  private var poReleaseNumber: String? = null
  private var requisitionName: String? = null
  private var shipToAttention: String? = null

  /**
   * The factory receives the launching intent's extras, so the view model is built from whatever
   * the caller put in the intent.
   */
  private val viewModel: KSEditProgramViewModel by viewModels {
    SearchPageSavedStateFactory(this, intent.extras)
  }

  private lateinit var viewsBinding: ActivityKsEditProgramBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Every observer and watcher below touches viewsBinding, so the binding must be inflated
    // before any of them is registered, or the lateinit access throws.
    viewsBinding = ActivityKsEditProgramBinding.inflate(layoutInflater)
    setContentView(viewsBinding.root)

    val toolbar = viewsBinding.toolbar.toolbar
    toolbar.setTitleTextAppearance(this, R.style.toolbarTitleSize18)
    setSupportActionBar(toolbar)

    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      title = this@KSEditProgramActivity.getString(R.string.ks_program_manage)
    }

    // Registering the view model as a lifecycle observer lets it receive this activity's lifecycle
    // events.
    lifecycle.addObserver(viewModel)

    // setText runs before the hint and error state are applied. LiveData delivers values once the
    // activity is started, after the text watchers are attached, so setText triggers
    // afterTextChanged. Setting isErrorEnabled afterwards means the view model's hasError wins
    // over whatever the watcher just decided.
    viewModel.projectJobNumberField.observe(this) { fd ->
      projectJobNumber = fd.fieldValue
      viewsBinding.projectInput.setText(fd.fieldValue)
      viewsBinding.projectLayout.hint = fd.hint
      viewsBinding.projectLayout.isErrorEnabled = fd.hasError
      viewModel.clearReset()
      viewsBinding.projectLayout.error = fd.errorMessage
    }
    viewModel.poReleaseNumberField.observe(this) { fd ->
      poReleaseNumber = fd.fieldValue
      viewsBinding.poReleaseInput.setText(fd.fieldValue)
      viewsBinding.poReleaseLayout.hint = fd.hint
      viewsBinding.poReleaseLayout.isErrorEnabled = fd.hasError
      viewModel.clearReset()
      viewsBinding.poReleaseLayout.error = fd.errorMessage
    }
    viewModel.poNumberField.observe(this) { fd ->
      poNumber = fd.fieldValue
      viewsBinding.purchaseOrderInput.setText(fd.fieldValue)
      viewsBinding.purchaseOrderLayout.hint = fd.hint
      viewsBinding.purchaseOrderLayout.isErrorEnabled = fd.hasError
      viewModel.clearReset()
      viewsBinding.purchaseOrderLayout.error = fd.errorMessage
    }
    viewModel.departmentNumberField.observe(this) { fd ->
      departmentNumber = fd.fieldValue
      viewsBinding.departmentInput.setText(fd.fieldValue)
      viewsBinding.departmentLayout.hint = fd.hint
      viewsBinding.departmentLayout.isErrorEnabled = fd.hasError
      viewModel.clearReset()
      viewsBinding.departmentLayout.error = fd.errorMessage
    }
    viewModel.requisitionNameField.observe(this) { fd ->
      requisitionName = fd.fieldValue
      viewsBinding.requisitionerInput.setText(fd.fieldValue)
      viewsBinding.requisitionerLayout.hint = fd.hint
      viewsBinding.requisitionerLayout.isErrorEnabled = fd.hasError
      viewModel.clearReset()
      viewsBinding.requisitionerLayout.error = fd.errorMessage
    }
    // Unlike the other five observers, this one also makes the attention layout visible each time
    // the field arrives.
    viewModel.shipToAttentionField.observe(this) { fd ->
      shipToAttention = fd.fieldValue
      SearchPageHelper.showView(viewsBinding.ksEditAttentionToLayout)
      viewsBinding.attentionInput.setText(fd.fieldValue)
      viewsBinding.ksEditAttentionToLayout.hint = fd.hint
      viewsBinding.ksEditAttentionToLayout.isErrorEnabled = fd.hasError
      viewModel.clearReset()
      viewsBinding.ksEditAttentionToLayout.error = fd.errorMessage
    }
    viewModel.resetEvent.observe(this) {
      // The banner is visible when any of the five checked layouts has its error enabled. The
      // attention layout is not part of this check, so an error there alone leaves the banner
      // hidden.
      val show = viewsBinding.projectLayout.isErrorEnabled || viewsBinding.poReleaseLayout.isErrorEnabled ||
          viewsBinding.purchaseOrderLayout.isErrorEnabled || viewsBinding.departmentLayout.isErrorEnabled ||
          viewsBinding.requisitionerLayout.isErrorEnabled
      SearchPageHelper.setViewShown(viewsBinding.errorBanner.errorBannerGroup, show)
    }
    viewModel.programName.observe(this) { roomCode ->
      viewsBinding.inventoryRoomView.text = roomCode
    }
    // If the payload is Parcelable, it goes into the result under KS_EDIT_PROGRAM_RESULT. Any
    // other payload still returns RESULT_OK, but with an intent that has no extra.
    viewModel.customFieldsPayload.observe(this) { raw ->
      val intent = Intent()
      if (raw is Parcelable) {
        val extras = Bundle()
        intent.putExtra(KS_EDIT_PROGRAM_RESULT, raw as Parcelable)
        intent.putExtras(extras)
      }
      setResult(RESULT_OK, intent)
      finish()
    }
    // This finishes with RESULT_OK and no data intent, so the caller receives no payload on this
    // path.
    viewModel.savedEvent.observe(this) {
      setResult(RESULT_OK)
      finish()
    }
    // Server-side validation errors, keyed by field name, are shown on the matching input layouts.
    viewModel.fieldErrors.observe(this) { fieldErrors ->
      val keys = fieldErrors!!.keys
      // Only the six listed keys set an error on their layout, and unknown keys are ignored. For
      // example, a map of poNumber to "Required" shows "Required" on the purchase order layout.
      // This observer only turns errors on and never clears layouts whose keys are absent.
      for (serverError in keys) {
        when (serverError) {
          "poNumber" -> {
            viewsBinding.purchaseOrderLayout.isErrorEnabled = true
            viewsBinding.purchaseOrderLayout.error = fieldErrors[serverError]
          }

          "requisitionName" -> {
            viewsBinding.requisitionerLayout.isErrorEnabled = true
            viewsBinding.requisitionerLayout.error = fieldErrors[serverError]
          }

          "poReleaseNumber" -> {
            viewsBinding.poReleaseLayout.isErrorEnabled = true
            viewsBinding.poReleaseLayout.error = fieldErrors[serverError]
          }

          "departmentNumber" -> {
            viewsBinding.departmentLayout.isErrorEnabled = true
            viewsBinding.departmentLayout.error = fieldErrors[serverError]
          }

          "projectJobNumber" -> {
            viewsBinding.projectLayout.isErrorEnabled = true
            viewsBinding.projectLayout.error = fieldErrors[serverError]
          }

          "shipToAttention" -> {
            viewsBinding.ksEditAttentionToLayout.isErrorEnabled = true
            viewsBinding.ksEditAttentionToLayout.error = fieldErrors[serverError]
          }
        }
        viewModel.clearReset()
      }
    }
    // The error stays on only while the view model's field reports hasError and the input is
    // empty. For example, if the user clears the text, the stored errorMessage is shown again. If
    // the user types "A", the error is turned off, and submitForm then treats the field as valid.
    // The attention input has no watcher, so its error state changes only through the observers.
    viewsBinding.projectInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable) {
        if (viewModel.projectJobNumberField.value?.hasError == true && s.isEmpty()) {
          viewsBinding.projectLayout.isErrorEnabled = true
          viewModel.projectJobNumberField.value?.let {
            viewsBinding.projectLayout.error = it.errorMessage
          }
        } else {
          viewsBinding.projectLayout.isErrorEnabled = false
        }
        viewModel.clearReset()
      }
    })
    viewsBinding.poReleaseInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
      override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
      override fun afterTextChanged(editable: Editable) {
        if (viewModel.poReleaseNumberField.value?.hasError == true && editable.isEmpty()) {
          viewsBinding.poReleaseLayout.isErrorEnabled = true
          viewModel.poReleaseNumberField.value?.let {
            viewsBinding.poReleaseLayout.error = it.errorMessage
          }
        } else {
          viewsBinding.poReleaseLayout.isErrorEnabled = false
        }
        viewModel.clearReset()
      }
    })
    viewsBinding.purchaseOrderInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
      override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
      override fun afterTextChanged(editable: Editable) {
        if (viewModel.poNumberField.value?.hasError == true && editable.isEmpty()) {
          viewsBinding.purchaseOrderLayout.isErrorEnabled = true
          viewModel.poNumberField.value?.let {
            viewsBinding.purchaseOrderLayout.error = it.errorMessage
          }
        } else {
          viewsBinding.purchaseOrderLayout.isErrorEnabled = false
        }
        viewModel.clearReset()
      }
    })
    viewsBinding.departmentInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
      override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
      override fun afterTextChanged(editable: Editable) {
        if (viewModel.departmentNumberField.value?.hasError == true && editable.isEmpty()) {
          viewsBinding.departmentLayout.isErrorEnabled = true
          viewModel.departmentNumberField.value?.let {
            viewsBinding.departmentLayout.error = it.errorMessage
          }
        } else {
          viewsBinding.departmentLayout.isErrorEnabled = false
        }
        viewModel.clearReset()
      }
    })
    viewsBinding.requisitionerInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
      override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
      override fun afterTextChanged(editable: Editable) {
        if (viewModel.requisitionNameField.value?.hasError == true && editable.isEmpty()) {
          viewsBinding.requisitionerLayout.isErrorEnabled = true
          viewModel.requisitionNameField.value?.let {
            viewsBinding.requisitionerLayout.error = it.errorMessage
          }
        } else {
          viewsBinding.requisitionerLayout.isErrorEnabled = false
        }
        viewModel.clearReset()
      }
    })

    // Non-admin users get all six layouts disabled. onCreateOptionsMenu also hides the done item
    // for them, so they have no way to reach submitForm.
    val editable = viewModel.isAdminUser()
    viewsBinding.requisitionerLayout.isEnabled = editable
    viewsBinding.purchaseOrderLayout.isEnabled = editable
    viewsBinding.departmentLayout.isEnabled = editable
    viewsBinding.projectLayout.isEnabled = editable
    viewsBinding.poReleaseLayout.isEnabled = editable
    viewsBinding.ksEditAttentionToLayout.isEnabled = editable

    // This shows or hides the progress indicator from the view model's loading flag.
    viewModel.loading.observe(this) { loading ->
      showProgress(loading!!)
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.activity_curbside_done_menu, menu)
    // The done item is visible only when isAdminUser returns true, which matches the enabled state
    // of the layouts set in onCreate.
    menu.findItem(R.id.activity_curbside_start_done_menu_item).isVisible =
      viewModel.isAdminUser()
    return super.onCreateOptionsMenu(menu)
  }

  /**
   * The done item submits and consumes the event. Home calls onBackPressed and then falls through
   * to the superclass result, like any unmatched item.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.activity_curbside_start_done_menu_item -> {
        submitForm()
        return true
      }

      android.R.id.home -> {
        onBackPressed()
      }
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * This does nothing, with no message, if any of the five checked layouts has its error enabled.
   * The attention layout is not checked.
   */
  private fun submitForm() {
    if (!viewsBinding.projectLayout.isErrorEnabled && !viewsBinding.poReleaseLayout.isErrorEnabled &&
      !viewsBinding.purchaseOrderLayout.isErrorEnabled && !viewsBinding.departmentLayout.isErrorEnabled &&
      !viewsBinding.requisitionerLayout.isErrorEnabled
    ) {

      // The CustomFields arguments are positional (department, purchase order, release, project,
      // requisitioner, attention), so reordering them would mix up the fields. Each value is the
      // input's current text with surrounding whitespace trimmed.
      val fields = CustomFields(
        viewsBinding.departmentInput.text.toString().trim(),
        viewsBinding.purchaseOrderInput.text.toString().trim(),
        viewsBinding.poReleaseInput.text.toString().trim(),
        viewsBinding.projectInput.text.toString().trim(),
        viewsBinding.requisitionerInput.text.toString().trim(),
        viewsBinding.attentionInput.text.toString().trim()
      )
      // The argument order here (project, department, PO, requisition, release, attention) differs
      // from the CustomFields order above. These are the last values delivered by the view model,
      // not the edited texts.
      viewModel.submitCustomFields(
        fields, projectJobNumber,
        departmentNumber,
        poNumber,
        requisitionName,
        poReleaseNumber,
        shipToAttention
      )
    }
  }

  companion object {
    /**
     * This is the extra key under which the Parcelable payload is stored in the result intent.
     * Callers read the result with the same key.
     */
    const val KS_EDIT_PROGRAM_RESULT = "KS_EDIT_PROGRAM_RESULT"
  }
}
