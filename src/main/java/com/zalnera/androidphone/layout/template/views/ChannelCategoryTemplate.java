/*
 * Declares a BaseView subclass whose only constructor is protected and passes a null context and a
 * null template id. Every override does nothing, and getData returns null.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;

import com.zalnera.android.data.model.BaseModel;

public class ChannelCategoryTemplate extends BaseView {

	protected ChannelCategoryTemplate() {
		super((Context) null, (String) null);
	}

	@Override
	public void initViews() {
	}

	@Override
	public void fillData(BaseModel data) {
	}

	@Override
	public void updateData(BaseModel data) {
	}

	@Override
	public void setData(BaseModel data) {
	}

	@Override
	public BaseModel getData() {
		return null;
	}
}
