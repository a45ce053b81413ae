/*
 * Account model that adds a nickname and an avatar URL to the inherited email and phone.
 */
package com.zalnera.android.data.model.account2;

public class AccountDetail extends AccountBase{
	
	public String nickname;
	public String avatarUrl;
    
}
