/*
 * Manages a video quality chooser that is not itself a View: it inflates a layout once and adds or
 * removes that root inside a RelativeLayout the caller provides. setFtList records which quality
 * codes are available and shows only the matching rows. setSelectedQuality sets the current code,
 * and show highlights it and attaches the popup. A tap on an option reports its quality code to
 * the QualityListener without closing the popup, while a tap on the root area closes it.
 */
package com.mivaro.sport.player.controller.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.DeviceInfoService;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.hw.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频清晰度的popup
 *
 */
public  class VideoQualityPopup  implements View.OnClickListener {
	private final View rootView;
	private QualityListener listener;
	/**
	 * Quality code highlighted by show; -1 matches no option, so nothing is highlighted until
	 * setSelectedQuality is called.
	 */
	private int selectedQuality=-1;
	private TextView lowView,hdView, bdView,dvdView;
	private TextView ft5View;
	private LinearLayout ft0Layout,ft1Layout,ft2Layout,ft3Layout,ft5Layout;
	/**
	 * Available quality codes set by setFtList; show does not attach the popup while this list is
	 * empty.
	 */
	private ArrayList<Integer> ftList = new ArrayList<>();
	public interface QualityListener {
		void onQualitySelected(int quality);
	}
	public VideoQualityPopup(Context context) {
		// Inflated with no parent, so the layout's root parameters are not applied; show supplies
		// its own.
		rootView = LayoutInflater.from(context).inflate(R.layout.player_view_video_quality_popup,null);
		rootView.findViewById(R.id.dialog_content);
		lowView = (TextView) rootView.findViewById(R.id.ft_low);
		hdView = (TextView) rootView.findViewById(R.id.ft_hd);
		bdView = (TextView) rootView.findViewById(R.id.ft_bd);
		dvdView = (TextView) rootView.findViewById(R.id.ft_dvd);
		ft5View = (TextView)rootView.findViewById(R.id.ft_5);
		ft0Layout = (LinearLayout)rootView.findViewById(R.id.ft_0layout);
		ft1Layout = (LinearLayout)rootView.findViewById(R.id.ft_1layout);
		ft2Layout = (LinearLayout)rootView.findViewById(R.id.ft_2layout);
		ft3Layout = (LinearLayout)rootView.findViewById(R.id.ft_3layout);
		ft5Layout = (LinearLayout)rootView.findViewById(R.id.ft_5layout);

		ft5View.setOnClickListener(this);
		bdView.setOnClickListener(this);
		hdView.setOnClickListener(this);
		dvdView.setOnClickListener(this);
		lowView.setOnClickListener(this);
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void updateFtLayouts(){
		DeviceInfoService deviceInfoService = ServiceRegistry.getInstance()
				.getService(DeviceInfoService.class);
		// Row 3 is shown only when the device service exists, its model equals "1" ignoring case,
		// and code 3 is available; in every other case it is hidden whatever the list holds.
		if (deviceInfoService != null
				&& "1".equalsIgnoreCase(deviceInfoService.getModel())) {
			ft3Layout.setVisibility(ftList.contains(3)?View.VISIBLE:View.GONE);
		}else{
			ft3Layout.setVisibility(View.GONE);
		}
		// Rows 0–2 follow the list directly, e.g. [0, 2] shows rows 0 and 2 and hides row 1; row 5
		// is not touched here and keeps its inflated visibility.
		ft2Layout.setVisibility(ftList.contains(2)?View.VISIBLE:View.GONE);
		ft1Layout.setVisibility(ftList.contains(1)?View.VISIBLE:View.GONE);
		ft0Layout.setVisibility(ftList.contains(0)?View.VISIBLE:View.GONE);
	}



	/**
	 * Removes the root only when its parent is a ViewGroup; a detached popup is left as it is.
	 */
	public void dismiss(){
		ViewParent parent = rootView.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(rootView);
		}
	}

	public void setSelectedQuality(int selectedQuality){
		this.selectedQuality = selectedQuality;
	}

	public void show(RelativeLayout parent){
		// Nothing happens when the popup is already attached, since adding a view that already has
		// a parent throws, or when no qualities are known.
		if(rootView.getParent()==null && !ListUtils.isEmpty(ftList)){
			// Each option gets the selected background and state only when its code matches
			// selectedQuality, and background 0 clears it. The codes are 5 for ft_5, 3 for bd, 2
			// for hd, 1 for dvd and 0 for low.
			ft5View.setBackgroundResource(selectedQuality==5? R.drawable.player_selector_video_quality_bg_selected:0);
			ft5View.setSelected(selectedQuality==5);
			bdView.setBackgroundResource(selectedQuality == 3 ? R.drawable.player_selector_video_quality_bg_selected : 0);
			bdView.setSelected(selectedQuality==3);
			hdView.setBackgroundResource(selectedQuality == 2 ? R.drawable.player_selector_video_quality_bg_selected : 0);
			hdView.setSelected(selectedQuality==2);
			dvdView.setBackgroundResource(selectedQuality == 1 ? R.drawable.player_selector_video_quality_bg_selected : 0);
			dvdView.setSelected(selectedQuality==1);
			lowView.setBackgroundResource(selectedQuality == 0 ? R.drawable.player_selector_video_quality_bg_selected : 0);
			lowView.setSelected(selectedQuality==0);


			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			parent.addView(rootView, lp);
		}else{
			Log.d("VideoQualityPoupWindow", "show: return");
		}
	}


	public void setListener(QualityListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Maps the tapped view to its quality code; a view matching none of the ids keeps the
		// default 0, the same code as low.
		int quality=0;
		if(v.getId()==R.id.ft_5){
			quality=5;
		} else  if(v.getId()==R.id.ft_bd){
			quality=3;
		}
		else  if(v.getId()==R.id.ft_hd){
			quality =2;
		}
		else  if(v.getId()==R.id.ft_dvd){
			quality=1;
		}
		else  if(v.getId()==R.id.ft_low){
			quality=0;
		}
		// Only the listener is notified; the popup is not removed here.
		if(listener!=null){
			listener.onQualitySelected(quality);
		}
	}

	/**
	 * Replaces the available codes rather than merging them. Null or empty input leaves the list
	 * empty, which hides rows 0–3 and makes show do nothing.
	 */
	public void setFtList(List<Integer> list) {
		Log.d("VideoQualityPoupWindow", "setFtList: ");
		ftList.clear();
		if(list != null && list.size() > 0) {
			Log.d("VideoQualityPoupWindow", "setFtList: list.size : " + list.size());
			ftList.addAll(list);
		}
		updateFtLayouts();
	}
}
