/*
 * Keeps the same simple name, so both packages' imports reach one class.
 */
package binding

typealias SelectRowBinding = app.binding.SelectRowBinding
