package com.sytarex.library.share;

/**
 * Listener for the login state of a third-party authorization.
 */
public interface OnAuthStateListener {
    /**
     * Auth state.
     *
     * @param isLogin whether the user is logged in
     * @param info    the third-party user info
     */
    void authState(boolean isLogin, ThirdUserInfo info);
}
