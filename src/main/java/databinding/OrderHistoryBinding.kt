/*
 * Re-exports app.binding's OrderHistoryBinding under the databinding package, unchanged.
 */
package databinding

typealias OrderHistoryBinding = app.binding.OrderHistoryBinding
