package databinding

typealias SelectBranchBinding = app.binding.SelectBranchBinding2
