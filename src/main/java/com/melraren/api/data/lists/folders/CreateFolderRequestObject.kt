/*
 * Holds a folder name and account number, both nullable and mutable.
 */
package com.melraren.api.data.lists.folders

data class CreateFolderRequestObject(
    var name: String? = null,
    var accountNo: String? = null
)
