/*
 * Exposes two view ids and two carousel notification layout ids from the generated R class as
 * constants for code in this package.
 */
package com.evdenor.manager;

import com.melraren.mobile.android.R;

public abstract class ResIds
{
    public static final int firstResId = R.id.imgLogo;
    public static final int secondResId = R.id.imgNotifPicture;
    public static final int push_notification_carousel_collapsed = R.layout.push_notification_carousel_collapsed;
    public static final int push_notification_carousel_collapsed_image = R.layout.push_notification_carousel_collapsed_image;
}
