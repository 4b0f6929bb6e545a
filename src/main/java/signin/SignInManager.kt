package signin

import app.auth.SessionManager

/**
 * The sign-in request's callback under the name the keep-stock screens use: onSuccess after a
 * sign-in, onFailure when it was cancelled or failed.
 */
object SignInManager {
    typealias Callback = SessionManager.PendingAction
}
