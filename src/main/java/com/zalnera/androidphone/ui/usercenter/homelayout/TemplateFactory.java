/*
 * Maps module template ids to integer view types and builds the matching template view for each
 * type, acting as the adapter's view-type table. getTemplateType turns an id string into a number
 * from 1 to 10. createTemplateView turns that number back into a view built with the same id
 * string, so the two tables must stay in step. An empty, null or unknown id yields 0, which
 * becomes a plain LinearLayout.
 */
package com.zalnera.androidphone.ui.usercenter.homelayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidphone.layout.template.views.ActivityBannerTemplate2;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.layout.template.views.UserCenterCardSetting;
import com.zalnera.androidphone.ui.usercenter.home_connect.UserCenterHomeInterConnectView;
import com.zalnera.androidphone.ui.usercenter.template.UserBaseInfoView;
import com.zalnera.androidphone.ui.usercenter.template.UserCenterDiscoverTemplate;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterImageBanner;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterLocalItemTemplateView;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterOtherTemplateView;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterVipTemplate;
import com.zalnera.androidphone.ui.usercenter.template.VersionTemplate;

public class TemplateFactory {

    /**
     * Matches are exact and case-sensitive, so "t_feature_3" gives 10 while "T_FEATURE_3" gives 0;
     * TextUtils.isEmpty also covers null.
     */
    public static int getTemplateType(String templateId) {
        if (!TextUtils.isEmpty(templateId)) {
            if ("t_usercenter_login".equals(templateId)) {
                return 1;
            }
            if ("t_activity_banner_2".equals(templateId)) {
                return 2;
            }
            if ("t_usercenter_item".equals(templateId)) {
                return 3;
            }
            if ("t_usercenter_local".equals(templateId)) {
                return 4;
            }
            if ("t_usercenter_1".equals(templateId)) {
                return 5;
            }
            if ("t_usercenter_home_inter_con".equals(templateId)) {
                return 6;
            }
            if ("t_usercenter_setting".equals(templateId)) {
                return 7;
            }
            if ("t_usercenter_verup".equals(templateId)) {
                return 8;
            }
            if ("t_usercenter_vip".equals(templateId)) {
                return 9;
            }
            if ("t_feature_3".equals(templateId)) {
                return 10;
            }
        }
        // RecyclerView reuses views per type, so all unmatched ids share one pool of fallback
        // views.
        return 0;
    }

    /**
     * Builds a new view on each call, and each constructor gets the same id string that
     * getTemplateType maps to that number.
     */
    public static View createTemplateView(Context context, int viewType) {
        switch (viewType) {
            case 1:
                return new UserBaseInfoView(context, "t_usercenter_login");
            case 2:
                // Only this case and case 8 also pass BaseView.Type.RecyclerView.
                return new ActivityBannerTemplate2(context, "t_activity_banner_2", BaseView.Type.RecyclerView);
            case 3:
                return new UsercenterOtherTemplateView(context, "t_usercenter_item");
            case 4:
                return new UsercenterLocalItemTemplateView(context, "t_usercenter_local");
            case 5:
                return new UserCenterDiscoverTemplate(context, "t_usercenter_1");
            case 6:
                return new UserCenterHomeInterConnectView(context, "t_usercenter_home_inter_con");
            case 7:
                return new UserCenterCardSetting(context, "t_usercenter_setting");
            case 8:
                return new VersionTemplate(context, "t_usercenter_verup", BaseView.Type.RecyclerView);
            case 9:
                return new UsercenterVipTemplate(context, "t_usercenter_vip");
            case 10:
                return new UsercenterImageBanner(context, "t_feature_3");
            default:
                // Type 0 or any other unmatched number gives a view that is not a BaseView, which
                // the adapter hides and never binds.
                return new LinearLayout(context);
        }
    }
}
