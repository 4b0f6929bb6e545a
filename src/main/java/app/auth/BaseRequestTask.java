package app.auth;

import android.os.AsyncTask;

import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.util.LoginPageParser;
import com.melraren.mobile.android.util.RequestManager;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Response;

/**
 * Signs in with a user id and password off the main thread and hands the sign-in reply to
 * onPostExecute. The page of the reply is kept in Engine, whose login(password) gives its result
 * code: 0 when the page shows the user signed in, 2 when there is no page.
 */
public abstract class BaseRequestTask extends AsyncTask<Object, Void, Object> {

    protected final LoginEngine Engine = new LoginEngine();

    private final WeakReference<BaseActivity> activityRef;
    private final String username;
    private final String password;
    private boolean showProgress;

    public BaseRequestTask(BaseActivity activity, String username, String password) {
        this.activityRef = new WeakReference<>(activity);
        this.username = username;
        this.password = password;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        BaseActivity activity = activityRef.get();
        if (showProgress && activity != null && !activity.isFinishing()) {
            activity.showProgress(true);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        BaseActivity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        Response response = RequestManager.postSignIn(activity, username, password);
        if (response != null && response.body() != null) {
            try {
                Engine.page = new LoginPageParser(response.body().string(), activity);
            } catch (IOException e) {
                Engine.page = null;
            }
        }
        return response;
    }

    public static class LoginEngine {
        private LoginPageParser page;

        public int login(String password) {
            return page == null ? 2 : page.processLoginResponse(password);
        }

        /** The sign-in page that login read: its error texts and reset token, or null when there is none. */
        public LoginPageParser getPage() {
            return page;
        }
    }
}
