package com.evdenor.manager;

/**
 * Exposes two R.id view ids through one class, following the generated resource table.
 */
public abstract class ResIds
{
    public static final int firstResId = R.id.imgLogo;
    public static final int secondResId = R.id.imgNotifPicture;
}
