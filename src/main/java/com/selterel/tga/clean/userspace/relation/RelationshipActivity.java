/*
 * Shows the following or fans list of the user named by targetUid, with a title that depends on
 * whether that user is the logged-in account. It hosts a TabRelationListFragment built with the
 * same targetUid and pageType.
 */
package com.selterel.tga.clean.userspace.relation;

import android.os.Bundle;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.DaggerActiviy;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.data.cache.AccountCache;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

public class RelationshipActivity extends DaggerActiviy<ActivityInjector> {
	
	@PrineRex
	String targetUid;

	@PrineRex
	int pageType;
	
	@Inject
    AccountCache accountCache;
	
	@Override
    public void initComponent() {
        getSdkComponent().inject(this);
    }
    
	@Override
	protected void initData(Bundle arg0) {
		// Intent values must be injected before the switch reads pageType; values other than 0 and
		// 1 leave the title unchanged but still build the list.
		QtRelationshipActivity.inject(this);
		switch (pageType) {
		case 1://关注
			if(accountCache.getUserAccount().getUid().equals(targetUid)){
				getTitleBar().setTitleText("我的关注");
			}else{
				getTitleBar().setTitleText("Ta的关注");
			}
			break;
		case 0://fans
			if(accountCache.getUserAccount().getUid().equals(targetUid)){
				getTitleBar().setTitleText("我的粉丝");
			}else{
				getTitleBar().setTitleText("Ta的粉丝");
			}
			break;
		default:
			break;
		}
		TabRelationListFragment fragment = QtTabRelationListFragment.getInstance()
				.setUserId(targetUid)
				.setPageType(pageType)
				.build();
		// commitAllowingStateLoss commits even after the state is saved, at the cost that the
		// change can be lost if the activity is restored.
		getSupportFragmentManager().beginTransaction()
			.replace(R.id.activity_content_view, fragment)
			.commitAllowingStateLoss();
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_relationship);
	}

	@Override
	protected void afterInit() {
		super.afterInit();
	}
}
