package app.productlists.entities

data class SortOption2(val productListPK: String, val name: String, val url: String)
