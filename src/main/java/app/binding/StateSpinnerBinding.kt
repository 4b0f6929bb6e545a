/*
 * Makes StateSpinnerBinding another name for SelectRowBinding, the same type.
 */
package app.binding

typealias StateSpinnerBinding = SelectRowBinding
