/*
 * A second name for the same binding class, so values pass freely between both.
 */
package binding

typealias ProductDetailsBinding = app.binding.ActivityKsProductDetailsBinding
