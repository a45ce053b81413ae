/*
 * Tells whether an item in a Module is an ad cover, and reads the Module's AdInfo. Any model that
 * is not a Module gives false or null.
 */
package com.zalnera.androidphone.ad.nativead;

import android.text.TextUtils;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;

import java.util.List;

public class NativeAdChecker {

	
	/**
	 * Returns the item's adCover flag only for a Module that has a non-null list, a non-empty
	 * adPosId, an in-range position, and a DlistItem at that position under template
	 * "t_horizontal_1" or "t_vertical_1". Otherwise it returns false. Example: position 3 on a
	 * three-item list returns false.
	 */
	public boolean isAdItemClickable(BaseModel model, int position) {
		if (model == null) {
			return false;
		}
		
		if (model instanceof Module) {
			Module module = (Module) model;
			List<?> list = module.list;
			if (list == null) return false;
			
			// 必须有posId
			if (TextUtils.isEmpty(module.adPosId)) {
				return false;
			}
			
			if (position >= list.size() || position < 0) {
				return false;
			}
			
			Object item = list.get(position);
			if (item instanceof DlistItem &&
					("t_horizontal_1".equals(module.templateId)
							|| "t_vertical_1".equals(module.templateId))) {
				return ((DlistItem) item).adCover;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Returns null both for non-Module models and for a Module whose adInfo is unset.
	 */
	public AdInfo getAdInfo(BaseModel model) {
		AdInfo adInfo = null;
		if (model == null) {
			return null;
		}
		
		if (model instanceof Module) {
			adInfo = ((Module) model).adInfo;
		}
		
		return adInfo;
	}
	
}
