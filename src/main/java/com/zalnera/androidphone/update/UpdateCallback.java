/*
 * Receives fetched update entries, possibly null; overriding onCancel is optional.
 */
package com.zalnera.androidphone.update;

import java.util.ArrayList;

public abstract class UpdateCallback {
    
	public abstract void onResult(ArrayList<UpdateInfo> data);

	public void onCancel(){};
	
}
