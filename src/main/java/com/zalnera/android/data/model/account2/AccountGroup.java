/*
 * Titled group of AccountItem entries that starts with an empty list and a count of 0; nothing
 * here keeps count in step with the list.
 */
package com.zalnera.android.data.model.account2;

import java.util.ArrayList;

public class AccountGroup {
	
	public String title;
	public ArrayList<AccountItem> items;
	public int count ;
	public AccountGroup(){
		items = new ArrayList<AccountItem>();
		count = 0;
	}

}
