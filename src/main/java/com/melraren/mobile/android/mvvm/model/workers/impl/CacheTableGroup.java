/*
 * Names cache table groups; each constant carries a string that getTableName returns.
 */
package com.melraren.mobile.android.mvvm.model.workers.impl;

/**
 * Enum identifying cache table groups.
 */
public enum CacheTableGroup {
    ALL_TABLES("ALL_TABLES"),
    ORDER_HISTORY_TABLES("ORDER_HISTORY_TABLES"),
    LISTS_PAGE_TABLES("LISTS_PAGE_TABLES"),
    /**
     * Unlike the three group constants, KEY's string differs from its constant name.
     */
    KEY("tableType");

    private final String tableName;

    private CacheTableGroup(String tableName) {
        this.tableName = tableName;
    }

    public final String getTableName() {
        return tableName;
    }
}
