/*
 * Shows a bottom dialog with one wheel of gender labels and, on confirm, reports the chosen label
 * together with its numeric id. The static ordered map genderNames supplies both. Its values, in
 * insertion order, become genderLabels for the wheel, and the confirm handler maps the selected
 * label back to its key. selectedIndex is set by the wheel listeners and drives both the row
 * highlight and the reported result.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.wheelview.OnWheelChangingListener;
import com.zalnera.androidphone.layout.wheelview.OnWheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;
import com.zalnera.androidphone.layout.wheelview.adapter.WheelTextAdapter;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 性别选择Dialog
 *
 */
public class GenderPickerDialog extends AbsPickerDialog {
	
	/** 性别map */
	public static final LinkedHashMap<Integer, String> genderNames = new LinkedHashMap<Integer, String>();
	static {
		// Insertion order sets the wheel order, so the rows come as keys 1, 2, then 0, not sorted
		// by key.
		genderNames.put(1, "男");
		genderNames.put(2, "女");
		genderNames.put(0, "保密");
	}
	
	/** 性别string数组 */
	private String[] genderLabels = new String[genderNames.size()];
	/** 当前选中性别index */
	private int selectedIndex = 0;
	/** 监听滚轮的滚动状态 */
	private boolean scrolling;
	
	/** dialog点击完成后的监听 */
	private GenderSelectListener genderListener;

	public GenderPickerDialog(Context context) {
		super(context);
		// Copies the map's values into genderLabels in insertion order. The adapter built earlier
		// in createContentView reads genderLabels only when the wheel asks for items.
		genderNames.values().toArray(genderLabels);
	}

	@Override
	protected View createContentView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		final View contentView = inflater.inflate(R.layout.gender_pivker_dialog, null);
		
		// 取消
		contentView.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GenderPickerDialog.this.cancel();
					}
				});
		// 确定
		contentView.findViewById(R.id.tv_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog closes before the listener check, so confirm closes it even
						// when no listener is set.
						GenderPickerDialog.this.dismiss();
						if (genderListener == null) {
							return;
						}
						String gender = genderLabels[selectedIndex];
						int genderId = 0;
						// Finds the key whose value equals the chosen label. For example, the
						// third row gives id 0. If no value matched, the id would stay 0.
						Iterator<Integer> it = genderNames.keySet().iterator();
						while (it.hasNext()) {
							int gId = it.next();
							if (gender.equals(genderNames.get(gId))) {
								genderId = gId;
								break;
							}
						}
						genderListener.onGenderSelected(gender, genderId);
					}
				});
		// 性别滚轮
		final WheelView wheel = (WheelView) contentView.findViewById(R.id.wv_gender);
		wheel.setVisibleItems(5);
		final GenderAdapter adapter = new GenderAdapter(context);
		
		wheel.setAdapter(adapter);
		wheel.setOnScrollListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView view) {
				scrolling = true;
			}
			
			@Override
			public void onScrollingFinished(WheelView view) {
				// Same drag rule as the other pickers: the selection is read when a drag ends.
				scrolling = false;
				selectedIndex = wheel.getCurrentItem();
				adapter.notifyDataChanged();
			}
		});
		wheel.setOnWheelChangingListener(new OnWheelChangingListener() {
			@Override
			public void onChanging(WheelView view, int oldValue, int newValue) {
				// Outside a drag, each reported item change updates the selection right away.
				if (!scrolling) {
					selectedIndex = newValue;
					adapter.notifyDataChanged();
				}
			}
		});
		
		return contentView;
	}
	
	public void setGenderSelectListener(GenderSelectListener listener) {
		this.genderListener = listener;
	}
	
	public interface GenderSelectListener {
		void onGenderSelected(String gender, int genderId);
	}
	
	private class GenderAdapter extends WheelTextAdapter {
		
		protected GenderAdapter(Context context) {
			super(context, R.layout.picker_item);
			
			setItemTextResource(R.id.tv_item);
		}
		
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View convertView = super.getItem(index, cachedView, parent);
			TextView genderText = (TextView) convertView.findViewById(R.id.tv_item);
			// The selected row is drawn white and the others gray.
			if (selectedIndex == index) {
				genderText.setTextColor(0xFFFFFFFF);;
			} else {
				genderText.setTextColor(Color.parseColor("#7A7A7A"));
			}
			return convertView;
		}

		@Override
		public int getItemsCount() {
			// Fixed at the map's size when this instance was built.
			return genderLabels.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return genderLabels[index];
		}
		
	}

}
