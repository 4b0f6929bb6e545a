package com.melraren.mobile.android.util;

class RefreshCompletionTask extends UserSingleton.CookieRefreshTask {

    final Runnable callback;

    RefreshCompletionTask(UserSingleton session, Runnable callback) {
        // Binds the inner task to the given session, whose cookies it syncs.
        session.super();
        this.callback = callback;
    }

    /**
     * Runs the callback once the cookies have been copied into the WebView.
     *
     * @param aVoid
     */
    protected void onRefreshed( Void aVoid ) {
        super.onPostExecute( aVoid );
        // callback must be non-null; it runs on the main thread after the sync.
        callback.run();
    }

    @Override
    protected void onPostExecute( Void result ) {
        onRefreshed( result );
    }
}
