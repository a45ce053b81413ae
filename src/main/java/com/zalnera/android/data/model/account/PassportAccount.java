/*
 * Passport request object that carries login credentials, a second token and the contact fields
 * email, phone and nickname. Its constructor only passes the Context on to PassportRequestBase.
 */
package com.zalnera.android.data.model.account;

import android.content.Context;

import com.zalnera.android.data.passport.PassportRequestBase;

public class PassportAccount extends PassportRequestBase {
    public String userName;
    public String password;
    public String token2;

    public String email;
    public String phone;
    public String nickname;


    public PassportAccount(Context context) {
        super(context);
    }
}
