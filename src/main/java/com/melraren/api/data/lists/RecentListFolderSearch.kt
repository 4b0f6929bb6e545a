/*
 * Holds one remembered search: the typed term, the chosen suggestion and the list folder, each
 * optional.
 */
package com.melraren.api.data.lists

import com.melraren.api.data.lists.folders.ListFolder

import java.io.Serializable

data class RecentListFolderSearch(
    var searchTerm: String? = null,
    var typeAheadList: TypeAheadList? = null,
    var listFolder: ListFolder? = null
) : Serializable
