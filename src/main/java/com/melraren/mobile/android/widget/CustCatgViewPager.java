/*
 * ViewPager that, after restoring its saved state, selects a page from the tab tag that
 * SessionUtils keeps.
 */
package com.melraren.mobile.android.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import session.SessionUtils;

/**
 * {@link ViewPager} that selects its page from the stored tab tag after restoring its state.
 */
public class CustCatgViewPager extends ViewPager {

    private Context context;

    public CustCatgViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        String tab1texttag = "tab1";
        // The tag is read with the context stored by the constructor, before the superclass
        // restores its state.
        String tabtag = SessionUtils.getCurrentTabTag(context, tab1texttag);
        // Restoring first lets the setCurrentItem calls below replace whatever page the saved
        // state selected.
        super.onRestoreInstanceState(state);
        // Any tag other than tab1 selects page 1, and tab1 selects page 0.
        if(!tabtag.equals(tab1texttag))
        {
            setCurrentItem(1);
        }
        else
        {
            setCurrentItem(0);
        }
    }

}
