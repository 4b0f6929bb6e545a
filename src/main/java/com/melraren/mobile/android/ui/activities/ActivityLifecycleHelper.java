package com.melraren.mobile.android.ui.activities;

/**
 * Abstract base with no members; only an empty public constructor.
 */
public abstract class ActivityLifecycleHelper {

  public ActivityLifecycleHelper() {}
}
