/*
 * Receives the outcome of a login, registration or auto-login: a user, an error message, or a
 * cancel.
 */
package com.zalnera.androidphone.auth;

import com.zalnera.android.data.model.User;

public interface IAuthUiListener {
    void onComplete(User user);

    void onError(String info);

    void onCancel();

}
