/*
 * Pairs a stored value of any type, possibly null, with a version number.
 */
package app.datastore

data class DataStoreContent(val versionCode: Int, val data: Any?)
