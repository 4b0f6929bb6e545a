package databinding

typealias ProductRowEditBinding = app.binding.ProductRowBinding3
