/*
 * Lists the four network transport kinds: cellular, Wi-Fi, VPN and Ethernet.
 */
package com.melraren.mobile.android.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NetworkType {
    CELLULAR,
    WIFI,
    VPN,
    ETHERNET;

    /**
     * Kotlin-style read-only list of the constants, built once from values().
     */
    private static final EnumEntries<NetworkType> entries
            = EnumEntriesKt.enumEntries(values());
}
