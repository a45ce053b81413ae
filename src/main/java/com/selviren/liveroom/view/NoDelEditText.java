/*
 * EditText that ignores the DEL key event and passes every other key to the normal handling.
 */
package com.selviren.liveroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class NoDelEditText extends EditText {
	public NoDelEditText(Context context) {
        super(context);
    }
 
    public NoDelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public NoDelEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	 // Returning false without calling super skips EditText's own deletion and reports the
    	 // event as unhandled.
    	 if (keyCode == KeyEvent.KEYCODE_DEL)
         {
             // swallow the delete key
             return false;
         }else{
        	 return super.onKeyDown(keyCode, event);
         }
    }
}
