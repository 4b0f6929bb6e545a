package com.melraren.mobile.android.mvvm.model.network.impl;

/**
 * Enum representing status of resource being loaded.
 */
public enum ResourceStatus {
    /**
     * Constant order fixes ordinal() values, so reordering changes ordinal-based comparisons.
     */
    SUCCESS,
    ERROR,
    LOADING,
    EMPTY,
}
