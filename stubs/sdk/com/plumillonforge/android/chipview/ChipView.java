// Stand-in for the ChipView library, which the registry does not serve: a plain container, since the app only binds it.
package com.plumillonforge.android.chipview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ChipView extends LinearLayout {
    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
