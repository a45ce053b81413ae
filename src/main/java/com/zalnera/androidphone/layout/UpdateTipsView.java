/*
 * Shows an inflated tips panel with an update button and a close button, sliding it in and out
 * with translate animations. Show and hide are not run directly but queued as handler messages, 0
 * and 1. Construction queues the show. Either button queues the hide and then notifies the
 * optional listener. Every step first checks that the hosting Activity is not finishing, so the
 * view's context must be an Activity.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class UpdateTipsView extends LinearLayout {

	public interface OnUpdateListener {
		public void onUpdate();
		public void onClose();
	}
	
	/**
	 * Created with the no-argument constructor, so its messages run on the looper of the thread
	 * that builds the view.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Casts the stored context, which only works when the view was created with an
			// Activity context.
			if(((Activity) context).isFinishing()) {
				return;
			}
			if (null == msg) {
				return;
			}
			switch (msg.what) {
				case 0:
					animateTips(tipsView, true);
					break;
				case 1:
					animateTips(tipsView, false);
					break;
			}
		}
	};
	
	private Context context;
	private TextView updateButton;
	private View closeButton;
	private TextView infoText;
	private View tipsView;
	
	private OnUpdateListener updateListener;
	
	public UpdateTipsView(Context context) {
		this(context, null);
	}
	
    public UpdateTipsView(Context context, AttributeSet attrs) {
    	this(context, attrs, 0);
    }
    
    public UpdateTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        this.context = context;
        
        intiViews();
    }
	
	private void intiViews() {
		// Inflated without a parent and then added, so the panel is a child of this layout and can
		// be hidden while this layout stays in place.
		tipsView = LayoutInflater.from(context).inflate(R.layout.update_tips_layout, null);
		
		addView(tipsView);
		
		infoText = (TextView) tipsView.findViewById(R.id.update_info);
		updateButton = (TextView) tipsView.findViewById(R.id.update_btn);
		closeButton = tipsView.findViewById(R.id.update_tips_close_button);
		
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The hide is queued first and the listener is called right away, so onClose runs
				// before the slide-out animation starts.
				handler.sendEmptyMessage(1);
				if (updateListener != null) {
					updateListener.onClose();
				}
			}
		});
		
		updateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same order as the close button: onUpdate runs before the queued hide is handled.
				handler.sendEmptyMessage(1);
				if (updateListener != null) {
					updateListener.onUpdate();
				}
		
			}
		});
		// Queued rather than run directly, so the slide-in starts after construction returns, once
		// the looper reaches the message.
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * 动画效果显示或隐藏界面
	 * @param view
	 */
	private void animateTips(final View view, boolean showOrHide) {
		if(((Activity) context).isFinishing()) {
			return;
		}
		if (showOrHide) {
	        view.setVisibility(View.VISIBLE);
	        // Y offsets are in multiples of the panel's own height; going from 1 to 0 slides it up
	        // from one full height below its place over 300 ms.
	        TranslateAnimation animation = new TranslateAnimation(
	                TranslateAnimation.RELATIVE_TO_SELF, 0,
	                TranslateAnimation.RELATIVE_TO_SELF, 0,
	                TranslateAnimation.RELATIVE_TO_SELF, 1,
	                TranslateAnimation.RELATIVE_TO_SELF, 0
	                );
	        animation.setInterpolator(new AccelerateDecelerateInterpolator());
	        animation.setDuration(300);
	        // Keeps the panel at the end position after the animation instead of letting it snap
	        // back.
	        animation.setFillAfter(true);
	        animation.setAnimationListener(new Animation.AnimationListener() {
	            
	            @Override
	            public void onAnimationStart(Animation animation) {
	                
	            }
	            
	            @Override
	            public void onAnimationRepeat(Animation animation) {  
	            }
	            
	            @Override
	            public void onAnimationEnd(Animation animation) {
	            }
	        });
	        view.startAnimation(animation);
		} else {
			// The reverse slide, from its place to one height below; the end callback then sets
			// GONE so the panel no longer takes up space.
			TranslateAnimation animation = new TranslateAnimation(
	                TranslateAnimation.RELATIVE_TO_SELF, 0,
	                TranslateAnimation.RELATIVE_TO_SELF, 0,
	                TranslateAnimation.RELATIVE_TO_SELF, 0,
	                TranslateAnimation.RELATIVE_TO_SELF, 1
	                );
	        animation.setInterpolator(new AccelerateDecelerateInterpolator());
	        animation.setDuration(300);
	        animation.setFillAfter(true);
	        animation.setAnimationListener(new Animation.AnimationListener() {
	            
	            @Override
	            public void onAnimationStart(Animation animation) {
	                
	            }
	            
	            @Override
	            public void onAnimationRepeat(Animation animation) {
	            }
	            
	            @Override
	            public void onAnimationEnd(Animation animation) {
	                view.setVisibility(View.GONE);
	            }
	        });
	        view.startAnimation(animation);
		}
    }
	
	/**
	 * The listener may stay null, and the buttons still hide the panel.
	 */
	public void setOnUpdateListener(OnUpdateListener listener) {
		updateListener = listener;
	}

}
