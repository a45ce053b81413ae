/*
 * Adapts a flat list of BankCardInfo rows for LetterListView, where a row with a non-empty
 * category is a letter header and any other row is a bank. getView reuses one layout for both
 * kinds and toggles which parts are visible. getPositionForLetter finds the header row for a
 * letter from the index. setItems only swaps the list reference, which the activity also keeps, so
 * callers must call notifyDataSetChanged afterwards.
 */
package com.mivaro.epa_plugin.auth;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.auth.bean.BankCardInfo;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.utils.custom_view.letter.LetterBaseAdapter;

import java.util.List;

/**
 * 银行卡List适配器
 */
public class BankListAdapter extends LetterBaseAdapter {
	public Activity activity;
	public List<BankCardInfo> items;

	public BankListAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Example with rows A, a1, C, c1: letter 'C' returns 2, while 'B' returns -1 at row 2 because
	 * 'C' is already past it. items must be set and every category non-null, since both are
	 * dereferenced.
	 */
	@Override
	public int getPositionForLetter(char letter) {
		// Rows must be sorted by category letter: the scan stops at the first larger letter.
		for (int i = 0; i < items.size(); i++) {
			BankCardInfo bankCardInfo = items.get(i);
			// A bank row has an empty category, so it is skipped and the scan goes on.
			if(bankCardInfo.category.length() == 0){
				continue;
			}
			char firstChar = bankCardInfo.category.charAt(0);
			if (firstChar == letter) {
				return i;
			} 
			else if (firstChar > letter) {
				return -1;
			}
		}
		return -1;
	}
	

	public void setItems(List<BankCardInfo> items) {
		this.items = items;
	}

	@Override
	public boolean isIndexable() {
		return false;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row, and getItemId returns 0 for every row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder2 holder = null;
		// A fresh row view caches its children in a ViewHolder2 tag, so recycled views skip the
		// findViewById lookups.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.bankcard_list, null);
			holder = new ViewHolder2();
			holder.icon = (ImageView) convertView.findViewById(R.id.bankicon);
			holder.category = (TextView) convertView.findViewById(R.id.category);
			holder.bankName = (TextView) convertView.findViewById(R.id.bankname);
			holder.bankTip = (TextView) convertView.findViewById(R.id.banktip);
			holder.divider = (ImageView) convertView.findViewById(R.id.line);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.bank_layout);
	        convertView.setTag(holder);
        } else {
			holder = (ViewHolder2) convertView.getTag();
        }
            BankCardInfo bankcard = items.get(position);
            // Header rows hide the bank layout, tip and divider, and bank rows hide the header
            // text, so a recycled view is reset whichever kind it showed before.
            if(!TextUtils.isEmpty(bankcard.category)){
            	holder.category.setText(bankcard.category);
            	holder.category.setVisibility(View.VISIBLE);
            	holder.layout.setVisibility(View.GONE);
            	holder.bankTip.setVisibility(View.GONE);
            	holder.divider.setVisibility(View.GONE);
            }else{
            	holder.category.setVisibility(View.GONE);
            	holder.layout.setVisibility(View.VISIBLE);
            	
            	//银行名称
            	if(!TextUtils.isEmpty(bankcard.bankName)){
            		holder.bankName.setText(bankcard.bankName);
            	}
            	//图标
            	if(!TextUtils.isEmpty(bankcard.iconUrl)){
            		ImageLoader imgLoader = RequestControllers.getController().getImageLoader();
            		// Volley's ImageLoader shows bank_default while loading and on error; an empty
            		// URL sets that drawable directly.
            		ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.icon, R.drawable.bank_default, R.drawable.bank_default);
            		imgLoader.get(bankcard.iconUrl, listener);
            	}else{
            		holder.icon.setImageResource(R.drawable.bank_default);
            	}
            	
            	//提示
            	if(TextUtils.isEmpty(bankcard.singleLimit) && TextUtils.isEmpty(bankcard.dailyLimit)){
            		holder.bankTip.setVisibility(View.GONE);
            	}else{
            		holder.bankTip.setVisibility(View.VISIBLE);
            		if(!TextUtils.isEmpty(bankcard.singleLimit) && TextUtils.isEmpty(bankcard.dailyLimit)){
                		holder.bankTip.setText(bankcard.singleLimit + "元 / 笔");
                	}else{
                		if(TextUtils.isEmpty(bankcard.singleLimit) && !TextUtils.isEmpty(bankcard.dailyLimit)){
                    		holder.bankTip.setText(bankcard.dailyLimit + "元 / 日");
                    	}else{
                    		holder.bankTip.setText(bankcard.singleLimit + "元 / 笔, " + bankcard.dailyLimit + "元 / 日");
                    	}
                	}
            	}
            	
            	//分割线
            	if(bankcard.isLast){
            		holder.divider.setVisibility(View.GONE);
            	}else{
            		holder.divider.setVisibility(View.VISIBLE);
            	}
            }

        return convertView;
    }

	class ViewHolder2 {
		ImageView icon;
		ImageView divider;
		TextView category;
		TextView bankName;
		TextView bankTip;
		LinearLayout layout;
	}
}
