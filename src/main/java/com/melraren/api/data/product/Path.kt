/*
 * Serializable record of one catalog path entry: identifiers, names, description and picture URLs
 * at several sizes, all optional.
 */
package com.melraren.api.data.product

import java.io.Serializable

data class Path(
        val catalogId: String?=null,
        val code: String?=null,
        val description: String?=null,
        val name: String?=null,
        val pictureUrl: String?=null,
        val pictureUrl300: String?=null,
        val pictureUrl600: String?=null,
        val webName: String?=null
): Serializable
