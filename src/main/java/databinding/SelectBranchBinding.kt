/*
 * SelectBranchBinding here is app.binding's ActivitySelectABranchV2Binding, the same type.
 */
package databinding

typealias SelectBranchBinding = app.binding.ActivitySelectABranchV2Binding
