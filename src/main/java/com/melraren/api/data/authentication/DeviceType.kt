/*
 * Lists the device platforms that a token refresh request can name.
 */
package com.melraren.api.data.authentication

enum class DeviceType {
  IPHONE, IPAD, ANDROID
}
