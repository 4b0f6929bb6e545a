package binding

typealias ProductDetailsBinding = app.binding.ProductDetailsBinding2
