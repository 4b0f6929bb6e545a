/*
 * Shows a dialog that asks for a name for a given address and passes the named address back to a
 * listener supplied by the caller. newInstance stores the address in the fragment arguments and
 * keeps the listener in a field. onCreateView reads the address back, shows its text and wires the
 * two buttons. save checks the name, writes it as the address's nickname, notifies the listener
 * and closes the dialog.
 */
package com.melraren.mobile.android.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.AddressGpl
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity

class AddLocationNameDialog : BaseDialogFragment() {
    /**
     * The callback receives the address read from the arguments, with its nickname set, or null if
     * no address was stored.
     */
    interface AddLocationNameListener {
        fun onLocationNameAdded(address: AddressGpl?)
    }

    companion object {
        fun newInstance(
            gpl: AddressGpl?,
            addLocationNameListener: AddLocationNameListener
        ): AddLocationNameDialog {
            return AddLocationNameDialog().apply {
                arguments = Bundle().apply {
                    // This key must match the one read back in onCreateView.
                    putParcelable("locationAddress", gpl as Parcelable)
                }
                // The listener is assigned only on this new instance, and nothing restores it
                // later; onCreate checks this.
                this.mAddLocationNameListener = addLocationNameListener
            }
        }
    }

    private lateinit var baseActivity: BaseActivity
    private lateinit var mAddLocationNameListener: AddLocationNameListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated by the system has no listener (see newInstance), so the name it took
        // would be dropped; it is closed.
        if (!::mAddLocationNameListener.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        baseActivity = context as BaseActivity
        val inflate = inflater.inflate(R.layout.add_location_name_dialog, container)

        // This is null when no arguments were set; the address text is then set to null and shows
        // empty.
        val address = arguments?.getParcelable<AddressGpl>("locationAddress")

        val locationAddress = inflate.findViewById<TextView>(R.id.location_address)
        locationAddress.text = address?.toAddress()

        // save sets this layout's error message when the name is blank.
        val estimateTaxLayout = inflate.findViewById<TextInputLayout>(R.id.location_name_layout)

        val locationName = inflate.findViewById<TextInputEditText>(R.id.location_name)

        val cancel = inflate.findViewById<TextView>(R.id.cancel_btn)

        val save = inflate.findViewById<TextView>(R.id.save_btn)

        cancel.setOnClickListener { view ->
            onCancelClicked(view)
        }
        save.setOnClickListener { view ->
            save(locationName, estimateTaxLayout, address, view)
        }
        return inflate
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window is available once the fragment reaches onStart, so the size is set
        // here: full width, with the height fitting the content.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun save(
        locationName: TextInputEditText,
        estimateTaxLayout: TextInputLayout,
        address: AddressGpl?,
        view: View
    ) {
        // Empty or whitespace-only input, e.g. "  ", keeps the dialog open with an error and
        // changes nothing.
        if (locationName.text.isNullOrBlank()) {
            estimateTaxLayout.error = getString(R.string.location_name_required)
        } else {
            // With a null address no nickname is stored, but the listener is still called, with
            // null.
            address?.nickname = locationName.text.toString()
            if (::mAddLocationNameListener.isInitialized) {
                mAddLocationNameListener.onLocationNameAdded(address)
            }
            dismiss()
        }
    }
}
