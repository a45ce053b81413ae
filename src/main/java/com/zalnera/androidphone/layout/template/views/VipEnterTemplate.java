/*
 * Shows the VIP hall entry as a row of equal-width cards, one per DlistItem in the module's list,
 * each with an image, title and subtitle. setData stores the module before calling initViews,
 * because the row is built from it. fillData then binds each card by position and sets its click
 * action. A card reports a click through reportClick only when its item has a non-empty link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.imageloader.AsyncImageView;

/**
 * VIP馆入口模块
 * 
 *
 */
public class VipEnterTemplate extends BaseView {

	private Context context;
	private Module module;
	//widget ratio
	private float ratio = 1.7778f;
	private int itemWidth;

	public VipEnterTemplate(Context context,  String path) {
		super(context, path);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		
		float width = context.getResources().getDisplayMetrics().widthPixels;
		// Room for two cards: the screen width less the 10 px gap between them and 10 px of
		// padding on each side, halved; on a 1080 px screen this gives (1080 - 10 - 20) / 2 = 525.
		itemWidth = (int) ((width - 10*1 - 10 * 2) / 2);
	}
	
	
	/**
	 * ViewHolder
	 *
	 */
	private static class EnterItemHolder {
		AsyncImageView image;
		TextView titleLabel;
		TextView subtitleLabel;
	}
	
	@Override
	public void initViews() {

		if(module != null){
			LinearLayout  linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setBackgroundResource(R.color.category_whole_bg);
			linearLayout.setPadding(10, 0, 10, 20);
			for(int i = 0;i < module.list.size();i++){
				BaseModel item = module.list.get(i);
				// Entries that are not DlistItem get no card; every card after list index 0 gets a
				// 10 px left margin.
				if(item instanceof DlistItem){
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
					EnterItemHolder holder = new EnterItemHolder();
					View view = View.inflate(context, R.layout.template_vip_enter, null);
					holder.image = (AsyncImageView) view.findViewById(R.id.img_vip_enter);
					holder.titleLabel = (TextView) view.findViewById(R.id.text_vip_enter_title);
					holder.subtitleLabel = (TextView) view.findViewById(R.id.text_vip_enter_subtitle);
					view.setTag(holder);
					if(i > 0){
						params.leftMargin = 10;
					}
					linearLayout.addView(view, params);
				}
			}
			addView(linearLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			addDivider();
		}
		
	}
	
	@Override
	public void fillData(BaseModel item) {
		if (item != null) {
			module = (Module) item;
			if(module.list != null){
				setModuleType(module.moudleId);
				int itemCount = module.list.size();
				
				// Relies on the row built by initViews being child 0.
				LinearLayout linearLayout = (LinearLayout) getChildAt(0);
				for(int i = 0;i < itemCount;i++){
					View child = linearLayout.getChildAt(i);
					// A list index with no matching child, or a child without a holder, is
					// skipped.
					if(child != null){
						EnterItemHolder holder = (EnterItemHolder) child.getTag();
						if(holder != null){
							
							BaseModel baseModel = module.list.get(i);
							if(baseModel != null && baseModel instanceof DlistItem){
								final DlistItem dlistItem = (DlistItem) baseModel;
								
								RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
								params.width = itemWidth;
								// Height follows the ratio, so a 525 px card gets an image 295 px
								// tall.
								params.height = (int) (itemWidth /ratio);
								holder.image.setImageUrl(dlistItem.img);
								holder.titleLabel.setText(dlistItem.title);
								holder.subtitleLabel.setText(dlistItem.subTitle);
								
								child.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										// A click on an item with an empty or null link does
										// nothing.
										if(!TextUtils.isEmpty(dlistItem.link)){
											reportClick(dlistItem);
										}
									}
								});
							}
						}
					}
				}
				updateBorder(module);
			}
		}
		
	}
	
	@Override
	public void updateData(BaseModel model) {
		fillData(model);
		invalidate();
	}
	
	@Override
	public BaseModel getData() {
		return module;
	}

	@Override
	public void setData(BaseModel data) {
		if(data == null) {
			LogUtils.error("data set error");
			return;
		}
		module = (Module) data;
		initViews();
		fillData(module);
	}

	@Override
	public void setListener(TemplateListener listener) {
		super.setListener(listener);
	}
}
