package com.melraren.mobile.android.data

/**
 * marker interface for list data types
 */
interface BaseListDataType
