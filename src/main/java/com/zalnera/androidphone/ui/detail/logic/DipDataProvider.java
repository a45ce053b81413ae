/*
 * Static helpers that fetch on-demand live channel details, on-demand lists, channel verification
 * and purchase state from DataService, each through one call that returns the model as DataService
 * gives it. isSectionBought adds a login check and a package lookup before asking whether a
 * section was bought. getDipLiveDetailBySections turns a section list into one comma-joined ID
 * string for a batch query.
 */
package com.zalnera.androidphone.ui.detail.logic;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.dip.DipChannelVerifyModel;
import com.zalnera.android.data.model.dip.DipLiveDetailModel;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.data.model.livecenter.Section;

import java.util.ArrayList;

public class DipDataProvider {

    /**
     * getDipChannelDetail 获取点播直播间详情
     * 
     * @param context
     * @param channelId
     * @return DipChannelDetailModelV2
     */
    public static DipChannelDetailModelV2 getDipChannelDetail(Context context, String channelId) {
        return DataService.get(context).getDipChannelDetailV2(channelId);
    }

    /**
     * 获取点播列表数据
     * 
     * @param context
     * @param dipId
     * @return DipLiveDetailModelV2
     */
    public static DipLiveDetailModelV2 getDipLiveDetail2(Context context, long dipId) {
        return DataService.get(context).getDipLiveDetailV2(dipId);
    }
    
    /**
    * <p>指定点播直播间获取点播列表数据
    * @param context
    * @param dipChannelId 
    * @param dipId
    * @return DipLiveDetailModelV2
     */
    public static DipLiveDetailModelV2 getDipLiveDetailByPair(Context context, long dipChannelId, long dipId) {
    	// Same list query as getDipLiveDetail2, but it also passes the channel ID so the list is
    	// taken from that channel.
    	return DataService.get(context).getDipLiveDetailV2(dipChannelId, dipId);
    }
    


    /**
     * getDipChannelVerify
     * 
     * @param context
     * @param dipId
     * @return DipChannelVerifyModel
     */
    public static DipChannelVerifyModel getDipChannelVerify2(Context context, long dipId) {
        return DataService.get(context).getDipChannelVerify(dipId);
    }

    /**
     * isSectionBought
     * 
     * @param context
     * @param sectionId
     * @return boolean
     */
    public static boolean isSectionBought(Context context, long sectionId) {
        // A logged-out user is reported as not having bought anything, and no DataService call is
        // made.
        if (!AccountPreferences.getLogin(context)) {
            return false;
        }
        // The section's package IDs are fetched first because the purchase check takes them
        // together with the stored username and login token.
        int[] packageId = DataService.get(context).getPackageIdBySectionID(context,
                sectionId);
        return DataService.get(context).isBuyBySectionId(context,
                sectionId, AccountPreferences.getUsername(context),
                AccountPreferences.getLoginToken(context), packageId);
    }

    /**
     * An instance method, unlike the others here, so callers need a DipDataProvider object to use
     * it.
     */
    public DipLiveDetailModel getDipLiveDetailBySections(Context context,
            ArrayList<Section> mSections) {
        // Sections with ids 3 and 7 give "3,7". A null or empty list gives an empty string, which
        // is still passed to the query.
        StringBuilder mSectionIds = new StringBuilder();
        if (mSections != null) {
            for (Section s : mSections) {
                mSectionIds.append(s.id);
                // The comma is left out after the last element so the string has no trailing
                // separator.
                if (mSections.indexOf(s) < mSections.size() - 1) {
                    mSectionIds.append(",");
                }
            }
        }
        return DataService.get(context).getDipLiveDetail(mSectionIds.toString(), true);
    }    

}
