/*
 * Lets code importing DropdownSpinnerBinding here use app.binding's SelectRowBinding.
 */
package databinding

typealias DropdownSpinnerBinding = app.binding.SelectRowBinding
