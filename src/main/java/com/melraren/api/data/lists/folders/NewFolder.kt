/*
 * Holds one nullable pk value, null when none is given.
 */
package com.melraren.api.data.lists.folders

class NewFolder(val pk: String? = null)
