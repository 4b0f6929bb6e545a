package com.melraren.mobile.android.mvvm.view.components.branches

/**
 * Any event a branch screen sends to its view model. The map and the selection list also pass on
 * the shared [BranchUiEvent]s through their own callbacks.
 */
interface BranchEvent
