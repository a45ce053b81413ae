/*
 * Shows the ticket hub screen. On creation it fetches the user's ticket total in the background
 * and writes it into the subtitle, and each of three category rows opens MovieTicketListActivity
 * with a status code. The count callback arrives on the worker thread started by TicketApi, so the
 * UI update is posted back to the main thread.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;

public class MovieTicketActivity extends BaseActivity implements View.OnClickListener {

	private View ticketNotUseView = null;
	private View ticketUsedView = null;
	private View ticketOverView = null;
	private TextView subTitleView = null;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_movie_ticket);
	SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
	initViews();
	loadTicketCount();
	}

	private void initViews() {
		ticketNotUseView = findViewById(R.id.ticketNotUse);
		ticketNotUseView.setOnClickListener(this);
		ticketUsedView = findViewById(R.id.ticketUsed);
		ticketUsedView.setOnClickListener(this);
		ticketOverView = findViewById(R.id.ticketOver);
		ticketOverView.setOnClickListener(this);
		subTitleView = (TextView)findViewById(R.id.sub_title1);
	}

	private void loadTicketCount() {
		TicketApi api = new TicketApi(this, new TicketApi.TicketListenerAdapter() {

			@Override
			public void onTicketCount(boolean result, final int count) {
				// Failures are ignored, so the subtitle keeps its layout text; a response that
				// could not be parsed still arrives here as success with a count of 0.
				if (result) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							subTitleView.setText(count + "张");
						}
					});
				}
			}
		});
		api.loadTicketCountAsync();
	}

	@Override
	public void onClick(View v) {
		// These codes match what MovieTicketListActivity expects: 2 for not used, 1 for used and 0
		// for expired. -1 means an unrecognised view, and nothing is started.
		int status = -1;
		switch (v.getId()) {
			case R.id.ticketNotUse:
				status = 2;
				break;
			case R.id.ticketUsed:
				status = 1;
				break;
			case R.id.ticketOver:
				status = 0;
				break;
			default:
				break;
		}
		if (status >= 0) {
			Intent intent = new Intent(this, MovieTicketListActivity.class);
			intent.putExtra("extra_ticket_staus", status);
			startActivity(intent);
		}
	}
}
