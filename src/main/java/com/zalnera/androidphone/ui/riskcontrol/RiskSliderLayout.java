/*
 * Runs a slider check: the code is the string the slider reports when a drag finishes, and each
 * report notifies the UpdateListener. Nothing is fetched for a uuid; setUuid only stores it for
 * validation.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.example.slidingdraglayout.SlidingButtonLayout;
import com.zalnera.androidphone.R;

public class RiskSliderLayout extends RiskLayout {

	private static class SliderViews {
		private com.example.slidingdraglayout.SlidingButtonLayout slider;

		public SliderViews(View root) {
			slider = (com.example.slidingdraglayout.SlidingButtonLayout) root.findViewById(R.id.risk_control_slider);
		}
	}

	private SliderViews views;

	public RiskSliderLayout(Context context) {
		this(context, null);
	}

	public RiskSliderLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RiskSliderLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupViews(context);
	}

	private void setupViews(Context context) {
		inflate(context, R.layout.risk_control_slider, this);
		views = new SliderViews(this);
		views.slider.setDragFlag(true);
		views.slider
				.setOnFinshDragListener(new SlidingButtonLayout.OnFinishDragListener() {

					@Override
					public void onFinishDrag(String data) {
						// Replaces any earlier value, so only the latest finished drag is
						// validated.
						code = data;
						if (updateListener != null) {
							updateListener.onCodeChanged();
						}
					}

				});
		// Starts the slider from its reset state once the listener is attached.
		views.slider.reset();
	}

	@Override
	public void reset() {
		// Clearing code makes validation reject with 100 until the user drags again.
		code = "";
		views.slider.reset();
	}

	@Override
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
