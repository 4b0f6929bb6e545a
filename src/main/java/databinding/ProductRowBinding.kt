package databinding

typealias ProductRowBinding = app.binding.ProductRowBinding3
