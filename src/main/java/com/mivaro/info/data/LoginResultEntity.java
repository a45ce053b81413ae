/*
 * Carries one flag that tells whether a login attempt succeeded.
 */
package com.mivaro.info.data;

public class LoginResultEntity {
    public boolean isLoginSuccess;
}
