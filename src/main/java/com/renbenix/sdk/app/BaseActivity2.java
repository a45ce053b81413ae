/*
 * Base activity for the payment screens that reports a user cancel through PayHelper when the user
 * leaves by the system back key or by the back or close image button. Subclasses assign backButton
 * and closeButton first, then call super.initViews() so the listeners get attached.
 */
package com.renbenix.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renbenix.sdk.payhelper.PayHelper;

public abstract class BaseActivity2 extends Activity {

    protected ImageView backButton;
    protected ImageView closeButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PayHelper.getInstance().notifyCancelByUser();
    }

    private void cancelAndFinish() {
	
        PayHelper.getInstance().notifyCancelByUser();
        finish();
    }

    /**
     * A null button is skipped, so a subclass may set only one of the two.
     */
    protected void initViews() {
	
	if (backButton != null) {
	    backButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    cancelAndFinish();
		}
	    });
	}

	if (closeButton != null) {
	    closeButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    cancelAndFinish();
		}
	    });
	}
    }

}
