/*
 * Six permission states, including granted, temporarily denied and permanently denied outcomes.
 */
package com.melraren.mobile.android.util.permissions;

public enum PermissionState {
    NONE,
    FIRST_TIME,
    GRANTED,
    TEMPORARILY_DENIED,
    PERMANENTLY_DENIED,
    ALL_GRANTED,
}
