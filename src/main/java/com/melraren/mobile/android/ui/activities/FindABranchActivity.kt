package com.melraren.mobile.android.ui.activities

/**
 * The classic find-a-branch screen: SelectABranchActivity started without a selection mode,
 * which lists and maps the branches and lets the user set a default one.
 */
class FindABranchActivity : SelectABranchActivity() {

    /**
     * Told when the default branch changed, so a bound row can redraw its select button.
     */
    fun interface BranchSelectionListener {
        fun onSelectionChanged()
    }
}
