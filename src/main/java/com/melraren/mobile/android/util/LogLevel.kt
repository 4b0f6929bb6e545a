package com.melraren.mobile.android.util

/**
 * How serious a logged message is.
 */
enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR
}
