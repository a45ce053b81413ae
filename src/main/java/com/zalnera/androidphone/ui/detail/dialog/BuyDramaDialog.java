/*
 * Bottom popup that offers a paid channel's full-drama purchase and a VIP membership. bindDrama
 * checks that the channel is paid and has price data, keeps the price model and a Video built from
 * the channel, and shows the VIP row only to non-VIP users. It then queues PriceVerifyTask on
 * ThreadPool, which looks up the purchase status off the UI thread and posts back to show or hide
 * the full-drama row with the right price. onClick sends logged-in users to the purchase or VIP
 * screen and others to login, dismissing in every branch.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2.DipPriceInfo;
import com.zalnera.android.data.model.dip.DipChannelVerifyModel;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.buy.SingleMovieBuyActivity;
import com.zalnera.androidphone.ui.detail.logic.DipDataProvider;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;

import java.lang.ref.WeakReference;

public class BuyDramaDialog extends BasePopupDialog implements View.OnClickListener {

	private DipChannelDetailModelV2 priceModel;
	private RelativeLayout singleDramaLayout;
	private RelativeLayout allDramaLayout;
	private RelativeLayout vipLayout;
	
	private TextView allDramaTitle;
	private TextView buyAllButton;
	private TextView buyVipButton;
	private View cancelButton;
	private Context context;
	private Video movie;
	
	/**
	 * initViews runs here so every view field is set before bindDrama or onClick can touch it.
	 */
	public BuyDramaDialog(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.buy_drama_dialog);
		singleDramaLayout = (RelativeLayout) findViewById(R.id.single_drama_layout);
		allDramaLayout = (RelativeLayout) findViewById(R.id.all_drama_layout);
		allDramaTitle = (TextView) findViewById(R.id.all_drama);
		buyAllButton = (TextView) findViewById(R.id.buy_all_drama);
		vipLayout = (RelativeLayout) findViewById(R.id.vip_layout);
		buyVipButton = (TextView) findViewById(R.id.buy_vip);
		cancelButton = findViewById(R.id.cancel);
		
		buyAllButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		buyVipButton.setOnClickListener(this);
	}
	
	/**
	 * Passes the stored price model and movie to the purchase screen; both are null if bindDrama
	 * returned early.
	 */
	public void startSingleBuy() {
		Intent i = new Intent(context,SingleMovieBuyActivity.class);
		Bundle b = new Bundle();
		b.putBoolean("extra_is_live_movie", false);
		b.putSerializable("extra_model", priceModel);
		b.putSerializable("extra_movie", movie);
		i.putExtras(b);
		context.startActivity(i);
	}
	
	public void bindDrama(ChannelDetailInfo channelInfo,
			Video endpisode, DipChannelDetailModelV2 priceModel) {
		// Non-paid channels (pay != 1) and missing VOD price info return at once, so the dialog
		// keeps its previous movie, price model and layout state.
		if(channelInfo == null || channelInfo.pay != 1 || priceModel == null || priceModel.getVodPriceInfo() == null){
			return;
		}
		// The movie carries the channel title plus the given episode's vid; with no episode the
		// vid keeps Video's default.
		movie = new Video();
		movie.setTitle(channelInfo.getTitle());
		if(endpisode != null){
			movie.setVid(endpisode.getVid());
		}
		this.priceModel = priceModel;
		singleDramaLayout.setVisibility(View.GONE);
		
		// The full-drama row is driven by the episode price info, not the VOD price info checked
		// above; with none, the row is hidden and no task is queued.
		DipPriceInfo info = priceModel.getEpisodePriceInfo();
		if(AccountPreferences.isVip(context)){
			vipLayout.setVisibility(View.GONE);
		}else{
			vipLayout.setVisibility(View.VISIBLE);
		}
		if(info != null){
		    ThreadPool.add(new PriceVerifyTask(this, info, channelInfo));
		} else {
			allDramaLayout.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Static with a weak reference so a queued task does not keep the dialog alive; if the dialog
	 * is gone before run starts, nothing is fetched.
	 */
	private static class PriceVerifyTask implements Runnable {
	    WeakReference<BuyDramaDialog> dialogRef;
	    final DipPriceInfo priceInfo;
		final ChannelDetailInfo channelInfo;
	    PriceVerifyTask(BuyDramaDialog dialog, DipPriceInfo priceInfo, ChannelDetailInfo channelInfo) {
			this.dialogRef = new WeakReference<BuyDramaDialog>(dialog);
			this.priceInfo = priceInfo;
			this.channelInfo = channelInfo;
        }
        
        @Override
        public void run() {
        	if(dialogRef.get() == null) {
        		return;
        	}
			// The verify lookup runs on the ThreadPool worker, off the UI thread.
			final DipChannelVerifyModel verifyModel = DipDataProvider.getDipChannelVerify2(dialogRef.get().context, channelInfo.getVid());
        	// UI updates are only posted when the dialog's context is an Activity; otherwise the
        	// full-drama row keeps its layout default.
        	if(dialogRef.get() != null && dialogRef.get().context instanceof Activity) {
        		((Activity)dialogRef.get().context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// VIP status is read again on the UI thread, so the price shown matches
						// the status at that moment. The row appears only if that price is above
						// zero, a verify model exists and it is not bought and valid. Example: a
						// non-VIP user, no-VIP price 30, not yet bought gives a visible row whose
						// button text is formatted with "30".
						if(AccountPreferences.isVip(dialogRef.get().context)){
							if(priceInfo.getVipPrice() > 0 && verifyModel != null && !verifyModel.hasBoughtAndValid()){
								dialogRef.get().allDramaLayout.setVisibility(View.VISIBLE);
								dialogRef.get().allDramaTitle.setText( dialogRef.get().context.getString(R.string.buy_all_drama, "" + channelInfo.getTitle()));
								dialogRef.get().buyAllButton.setText( dialogRef.get().context.getString(R.string.buy_drama, "" + priceInfo.getVipPrice()));
							}else{
								dialogRef.get().allDramaLayout.setVisibility(View.GONE);
							}
						}else{
							if(priceInfo.getNoVipPrice() > 0 && verifyModel != null && !verifyModel.hasBoughtAndValid()){
								dialogRef.get().allDramaLayout.setVisibility(View.VISIBLE);
								dialogRef.get().allDramaTitle.setText( dialogRef.get().context.getString(R.string.buy_all_drama, "" + channelInfo.getTitle()));
								dialogRef.get().buyAllButton.setText( dialogRef.get().context.getString(R.string.buy_drama, "" + priceInfo.getNoVipPrice()));
							}else{
								dialogRef.get().allDramaLayout.setVisibility(View.GONE);
							}
						}
					}
				});
        	}
        }
    }
	
	public void openVip() {
		Intent intent = new Intent(context,UserCenterVipActivity.class);
		// A vid of 0 is treated as no source video, so no "fromvid" extra is added.
		if(movie != null && movie.getVid() != 0){
			intent.putExtra("fromvid", movie.getVid());
		}
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if(v== null){
			return;
		}
		switch(v.getId()){
		case R.id.cancel:
			dismiss();
			break;
		case R.id.buy_all_drama:
			// Each buy button checks login separately; logged-out users get the login flow with a
			// request code that differs per button.
			boolean islogin = AccountPreferences.getLogin(context);
			if(islogin){
				startSingleBuy();
				dismiss();
			}else{
				PPTVAuth.login(context, 10031, new Bundle[]{});
				dismiss();
			}
			break;
		case R.id.buy_vip:
		    islogin = AccountPreferences.getLogin(context);
            if(islogin){
                openVip();
                dismiss();
            }else{
                PPTVAuth.login(context, 10032, new Bundle[]{});
                dismiss();
            }
            break;
		}
	}
}
