/*
 * Renders one purchase row per VipPrice and reuses row views through a ViewHolder2 stored as each
 * view's tag. getView formats the amount, the duration text and an optional savings tip, picks the
 * button label from the login state, and forwards button taps to BuyClickListener with that row's
 * price.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.androidphone.R;

import java.util.List;

public class VipPriceAdapter extends BaseAdapter 
{
	private Context context;
	private List<VipPriceResult.VipPrice> prices;
	private BuyClickListener listener;

	/**
	 * Returns null for any position outside the list, so getItem and getView never index past the
	 * end.
	 */
	public VipPriceResult.VipPrice getPrice(int position)
	{
		return position >= 0 && position < prices.size() ? prices.get(position) : null;
	}
	
	@Override
	public int getCount() {
		return prices.size();
	}

	@Override
	public Object getItem(int position) {
		return getPrice(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder2 holder;
		// A row is inflated and its views cached only when no view is recycled; otherwise the
		// holder is read back from the tag.
		if(convertView==null)
		{
			holder=new ViewHolder2();
			convertView = LayoutInflater.from(context).inflate(R.layout.vip_item_price_buy,parent,false);
			holder.priceText=(TextView)convertView.findViewById(R.id.vip_buy_price);
			holder.unitText=(TextView)convertView.findViewById(R.id.vip_buy_unit);
			holder.buyButton=(TextView)convertView.findViewById(R.id.vip_buy);
			holder.tipsText=(TextView)convertView.findViewById(R.id.vip_buy_tips);
			convertView.setTag(holder);
			
		}else {
			holder = (ViewHolder2) convertView.getTag();
		}

		final VipPriceResult.VipPrice price = getPrice(position);
		if (price != null) {
			holder.priceText.setText(Html.fromHtml("\uffe5  <font color='#C09F4A'>"+ VipPriceResult.formatPrice(price.amount) + "</font>"));
			
			String us = price.getUnit(price.formatUnit);
			// The count is left out when formatUnit is Integer.MAX_VALUE or counts is 0: counts 3
			// with unit text U gives "3U", counts 0 gives just "U".
			String units= price.formatUnit == Integer.MAX_VALUE ? us : (price.counts == 0 ? "" : price.counts) + us;
			holder.unitText.setText(units);
			
			// Visibility is set in both branches because a recycled row may still show another
			// price's tip; "%.0f" rounds, so 12.6 shows as 13.
			if(price.economy > 0) {
				holder.tipsText.setVisibility(View.VISIBLE);
				holder.tipsText.setText(Html.fromHtml("立省 <font color='#C09F4A'>"+ String.format("%.0f",price.economy) + "</font>元"));
			} else {
				holder.tipsText.setVisibility(View.GONE);
			}
			
			// Only when getLogin and isImeiLogin are both true does the row get the upgrade label;
			// every other state gets the buy label.
			if(AccountPreferences.getLogin(context) && AccountPreferences.isImeiLogin(context)){
				holder.buyButton.setText(context.getResources().getString(R.string.mvip_upgrade_vip));
			}else{
				holder.buyButton.setText(context.getResources().getString(R.string.vip_buy_btn_text));
			}
			
			// A new listener is bound on every call, so a recycled row reports its current price
			// and not the one it was first built for.
			holder.buyButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (listener!=null)
					{
						listener.onBuyClick(price);
					}
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Cached child views of one row, kept as the row's tag.
	 */
	private static class ViewHolder2
	{
		TextView priceText;
		TextView unitText;
		TextView tipsText;
		TextView buyButton;
	}
	
	public interface BuyClickListener
	{
		void onBuyClick(VipPriceResult.VipPrice price);
	}
}
