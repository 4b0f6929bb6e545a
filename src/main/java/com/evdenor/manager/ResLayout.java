/*
 * Holds one layout resource id as a hard-coded integer constant.
 */
package com.evdenor.manager;

public abstract class ResLayout
{

    public static final int layoutResId = 2131231324;

}
