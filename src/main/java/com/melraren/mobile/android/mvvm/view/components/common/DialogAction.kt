/*
 * Two dialog outcomes, accept or deny, in a closed sealed hierarchy.
 */
package com.melraren.mobile.android.mvvm.view.components.common

sealed class DialogAction {
    data object AcceptClicked : DialogAction()
    data object DenyClicked : DialogAction()
}
