/*
 * Login request built on PassportRequestBase that carries username, password, a numeric login type
 * and a token.
 */
package com.zalnera.android.data.model.account2;

import android.content.Context;

import com.zalnera.android.data.passport.PassportRequestBase;

public class AccountLogin extends PassportRequestBase{

    public String username2;
    public String password;
    public int loginType;
    public String token3;

    /**
     * The Context goes straight to PassportRequestBase; this constructor sets none of the login
     * fields.
     */
    public AccountLogin(Context context) {
        super(context);
    }
    
}
