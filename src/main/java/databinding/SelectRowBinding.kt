/*
 * SelectRowBinding here is app.binding's SelectRowBinding; DropdownSpinnerBinding names it too.
 */
package databinding

typealias SelectRowBinding = app.binding.SelectRowBinding
