/*
 * Shows one user-center entry row with title, subtitle and image above a divider. setData calls
 * initViews to inflate the row and tag it with an OtherHolder, then calls fillData to bind a
 * category Module. Tapping anywhere on the view passes the module to reportClick. For the
 * "usercenter_vip" module the title depends on the account's VIP state instead of the module's
 * title.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.imageloader.AsyncImageView;

public class UsercenterOtherTemplateView extends BaseView {
	private Context context;
	private View divider;
	public UsercenterOtherTemplateView(Context context, String id) {
		super(context, id);
		this.context = context;

	}

	@Override
	public void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.color.category_whole_bg);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.user_center_other_template, this, false);

		OtherHolder holder = new OtherHolder();
		holder.titleView =  (TextView) v.findViewById(R.id.title);
		holder.subTitleView =  (TextView) v.findViewById(R.id.sub_title);
		holder.imageView =  (AsyncImageView) v.findViewById(R.id.item_img);
		v.setTag(holder);

		addView(v);
		divider = new View(context);
		divider.setBackgroundResource(R.color.default_background);
		addView(divider, LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.usercenter_item_thick_divider));

	}

	/**
	 * Stored as the tag of child 0 so fillData can find the row's views without new lookups.
	 */
	public class OtherHolder{
		public TextView titleView;
		public TextView subTitleView;
		public AsyncImageView imageView;

	}

	@Override
	public void updateData(BaseModel data) {

	}

	@Override
	public BaseModel getData() {
		return null;
	}


	@Override
	public void setData(BaseModel data) {
		// Builds the views before binding, because fillData reads the holder from child 0 and
		// resizes the divider.
		initViews();
		fillData(data);
	}

	@Override
	public void fillData(BaseModel data) {
		// Data that is not a category Module is ignored, leaving the row unbound.
		if (data != null && data instanceof com.zalnera.android.data.model.category.Module) {
			final com.zalnera.android.data.model.category.Module module = (com.zalnera.android.data.model.category.Module) data;
			divider.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.usercenter_item_thin_divider);
			// Records the module id in the field inherited from BaseView.
			moduleId = module.moudleId;
			OtherHolder otherHolder = (OtherHolder) getChildAt(0).getTag();
			otherHolder.subTitleView.setText(module.subTitle);
			otherHolder.imageView.setImageUrl(module.img);
			// The listener is on the whole view, so the divider area also triggers reportClick.
			setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					reportClick(module);
				}
			});
			// The VIP entry shows one fixed string to VIP accounts and another to everyone else;
			// the module title is used only for the other entries.
			if ("usercenter_vip".equals(module.moudleId)) {
				if (AccountPreferences.isVip(getContext())) {
					otherHolder.titleView.setText(R.string.my_movie_vip);
				} else {
					otherHolder.titleView.setText(R.string.vip_buy_kaitong);
				}
			} else {
				otherHolder.titleView.setText(module.title);
			}
		}
	}
}
