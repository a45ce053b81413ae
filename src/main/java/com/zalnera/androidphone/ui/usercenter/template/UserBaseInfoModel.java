/*
 * Builds a snapshot of the current user's account state for the user-center header, read from
 * stored account preferences at the moment getUserBaseInfo runs. When the stored login flag is
 * false, only isLogin is filled and every other field keeps its declared default. When it is true,
 * isSigned is worked out by comparing the server's current day with the last sign-in day. The view
 * reads the snapshot through getters and a few public fields, and it writes nameStatus and
 * avatarStatus back so that one-time notices are not shown again for the same instance.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.TimeUtil;

import java.util.List;

public class UserBaseInfoModel extends BaseModel {

	private static final long serialVersionUID = 3704326585702189865L;

	/**
	 * The view handles 1 and 2 specially: 1 makes it show the stored username plus a one-time
	 * toast, after which the view resets this to 0.
	 */
	public int nameStatus = 0;
    private String token;

    private String displayName;
    private String level;
    private int  score;
    private String thumbnail;
    /**
     * Defaults to 1 so a logged-out snapshot carries no badge state; the view also sets it to 1
     * after showing the failure badge once.
     */
    public int avatarStatus = 1;//头像审核状态 (0:审核中 1:审核通过 2:审核失败)
    private boolean hasMail;
    private boolean isLogin;
    private boolean isTrueVip = false;
    private boolean isSportVip = false;
    private boolean isVip = false;
    private boolean isSVip = false;
    private boolean isMVip = false;
    private boolean isSigned = false;
    /**
     * Kept as the raw stored string; the view drops everything from the first '.' on, so "120.50"
     * is shown as 120.
     */
    public String yunzuanNum;
    public int msg = -1;
    public int unReadMsg = -1;
    public int gender = 0;

    /**
     * Never filled by getUserBaseInfo; while it is null the view hides the level row.
     */
    public List<DlistItem> subList;

    public int tickets = 0;
    public int successiveSignRecord = 0;
    
    /**
     * Each call builds a new instance from preferences, so later preference changes are not
     * reflected in an existing snapshot.
     */
    public static UserBaseInfoModel getUserBaseInfo(Context context){
    	UserBaseInfoModel model = new UserBaseInfoModel();
    	model.isLogin = AccountPreferences.getLogin(context);
    	if (model.isLogin) {
    		model.displayName = AccountManager2.getDisplayName(context);
    		model.gender = AccountPreferences.getGender(context);
    		model.isVip = AccountPreferences.isVip(context);
    		model.isSVip = AccountPreferences.isSVip(context);
    		model.isMVip = AccountPreferences.isMVip(context);
    		model.isSportVip = AccountPreferences.isSportVip(context);
    		model.isTrueVip = AccountPreferences.isTrueVip(context);
    		model.level  = AccountPreferences.getLevel(context);
    		// Passes 0 as the default value to ParseUtil for the stored score string.
    		model.score = ParseUtil.parseInt(AccountPreferences.getScore(context), 0);
    		model.thumbnail = AccountPreferences.getAvatarURL(context);
    		model.token = AccountPreferences.getLoginToken(context);
    		model.hasMail = AccountPreferences.isMailBound(context);
    		model.nameStatus = AccountPreferences.getNickNameStatus(context);
    		model.avatarStatus = AccountPreferences.getAvatarStatus(context);
    		model.yunzuanNum = AccountPreferences.getYunZuanNum(context);
    		String latestSignedDate = AccountPreferences.getLatestSignedDate(context);
    		// Both dates go through the same getSpecStringDate formatting so their strings can be
    		// compared directly, and "today" comes from the server clock rather than the device
    		// clock.
    		String signedDate = TimeUtil.getSpecStringDate(latestSignedDate);
    		String currentDate = TimeUtil.getSpecStringDate(ServerTimeSync.getServerTimeMillis());
    		// Calling equals on currentDate means a null signedDate simply yields false, i.e. not
    		// signed.
    		model.isSigned = currentDate.equals(signedDate);
    	}
        return model;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getToken() {
        return token;
    }

    public boolean isHasMail() {
        return hasMail;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isMVip() {
        return isMVip;
    }

    public boolean isSVip() {
        return isSVip;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public boolean isSportVip() {
        return isSportVip;
    }

    public boolean isTrueVip() {
        return isTrueVip;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setHasMail(boolean hasMail) {
        this.hasMail = hasMail;
    }

    public void setLevel(String level) {
        this.level = level;
    }
    
    public void setSVip(boolean isSVip) {
    	this.isSVip = isSVip;
    }
    
    public void setSigned(boolean isSigned) {
    	this.isSigned = isSigned;
    }

	@Override
	public String toString() {
		String jsonStr = "";
		return jsonStr;
	}
}
