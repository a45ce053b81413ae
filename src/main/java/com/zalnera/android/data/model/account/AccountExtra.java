/*
 * Account model that adds one free-form extraInfo string to the AccountBase fields.
 */
package com.zalnera.android.data.model.account;

import com.zalnera.android.data.model.account2.AccountBase;

public class AccountExtra extends AccountBase {

    public String extraInfo;
}
