package binding

typealias PaymentMethodDetailBinding = app.binding.PaymentMethodDetailBinding2
