/*
 * Turns a template id string into the view object that renders it, and answers yes-or-no questions
 * about template ids. createView walks a chain of exact string comparisons and builds the first
 * matching view, passing the id through to its constructor. shouldShowModule builds on
 * isNonDisplayableTemplate, which in turn excludes every id accepted by isSpecialTemplate or
 * isHiddenTemplate plus a fixed list of its own. All methods are static and read no shared state,
 * so they can be called in any order.
 */
package com.zalnera.androidphone.layout.template;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.template.views.ActivityBannerTemplate2;
import com.zalnera.androidphone.layout.template.views.AdBannerTemplate;
import com.zalnera.androidphone.layout.template.views.BannerTemplate2;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.layout.template.views.CateTabTemplate;
import com.zalnera.androidphone.layout.template.views.ChannelCateTemplate;
import com.zalnera.androidphone.layout.template.views.DiscoverTemplate;
import com.zalnera.androidphone.layout.template.views.FeatureTemplate;
import com.zalnera.androidphone.layout.template.views.FooterLogoTemplate;
import com.zalnera.androidphone.layout.template.views.FooterSearchTemplate;
import com.zalnera.androidphone.layout.template.views.GameLiveRecomTemplate;
import com.zalnera.androidphone.layout.template.views.GridTemplate2;
import com.zalnera.androidphone.layout.template.views.GridTemplate3;
import com.zalnera.androidphone.layout.template.views.GridTemplate4;
import com.zalnera.androidphone.layout.template.views.GroupTemplate;
import com.zalnera.androidphone.layout.template.views.HeaderTemplate;
import com.zalnera.androidphone.layout.template.views.LiveRecomTemplate;
import com.zalnera.androidphone.layout.template.views.LiveTabTemplate;
import com.zalnera.androidphone.layout.template.views.SelteRelCateTemplate;
import com.zalnera.androidphone.layout.template.views.SelteRelLiveTemplate;
import com.zalnera.androidphone.layout.template.views.MusicPreViewTemplate;
import com.zalnera.androidphone.layout.template.views.OverlapImageTemplate;
import com.zalnera.androidphone.layout.template.views.PPTVLogoTemplate;
import com.zalnera.androidphone.layout.template.views.PopularCharacterTemplate;
import com.zalnera.androidphone.layout.template.views.PreviewTemplate;
import com.zalnera.androidphone.layout.template.views.QuickTabTemplate;
import com.zalnera.androidphone.layout.template.views.RecommendAppTemplate;
import com.zalnera.androidphone.layout.template.views.RecommendMsgTemplate;
import com.zalnera.androidphone.layout.template.views.RecommendNewsTemplate;
import com.zalnera.androidphone.layout.template.views.RecommendStudioTemplate;
import com.zalnera.androidphone.layout.template.views.RecommendTextTemplate;
import com.zalnera.androidphone.layout.template.views.ScrollTemplate1;
import com.zalnera.androidphone.layout.template.views.ScrollTemplate2;
import com.zalnera.androidphone.layout.template.views.ScrollTemplate5;
import com.zalnera.androidphone.layout.template.views.ShortLongVideoTemplate;
import com.zalnera.androidphone.layout.template.views.SingleImagePlayTemplate;
import com.zalnera.androidphone.layout.template.views.SingleImagePlayTemplate2;
import com.zalnera.androidphone.layout.template.views.SlideCover4;
import com.zalnera.androidphone.layout.template.views.SlideHorizontalTemplate;
import com.zalnera.androidphone.layout.template.views.SlideHorizontalTemplate2;
import com.zalnera.androidphone.layout.template.views.SlideHorizontalTemplate3;
import com.zalnera.androidphone.layout.template.views.SlidePlayViewTemplate;
import com.zalnera.androidphone.layout.template.views.SlideTemplate2;
import com.zalnera.androidphone.layout.template.views.SportRecommendTemplate;
import com.zalnera.androidphone.layout.template.views.TemplateHSet2;
import com.zalnera.androidphone.layout.template.views.TopicTemplate13;
import com.zalnera.androidphone.layout.template.views.TopicTemplate14;
import com.zalnera.androidphone.layout.template.views.TopicTemplate2;
import com.zalnera.androidphone.layout.template.views.TopicTemplate20;
import com.zalnera.androidphone.layout.template.views.VipChartTemplate;
import com.zalnera.androidphone.layout.template.views.VipEnterTemplate;
import com.zalnera.androidphone.layout.template.views.VipOpenTemplate;
import com.zalnera.androidphone.layout.template.views.VipTemplate;
import com.zalnera.androidphone.ui.usercenter.recommend.UserMineTheaterView;
import com.zalnera.androidphone.ui.usercenter.recommend.UserRecommendTodayView;
import com.zalnera.androidphone.ui.usercenter.template.UserCenterPleasureTemplate;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterOtherTemplateView;
import com.zalnera.androidphone.ui.usercenter.template.VersionTemplate;

/**
 * Stateless holder of the id-to-view mapping and the id predicates. Adding a template usually
 * means touching createView and deciding its membership in isSupportedTemplate, isSpecialTemplate
 * and isNonDisplayableTemplate, since the four lists are kept separately.
 */
public class TemplateViewFactory {
    /**
     * Used by both createView and isSupportedTemplate, so changing this one value moves the id in
     * both places at once, unlike the literal ids elsewhere.
     */
    private static final String TEMPLATE_SLIDE_HORIZONTAL_FROGRESS = "t_vscroll_5";

    /**
     * Returns null when style is null, empty or matches no branch, so callers must handle a null
     * view. Branches are tested top to bottom and only the first match builds a view. Several ids
     * map to the same class and differ only by the style string handed to the constructor, so each
     * view receives the exact id that selected it.
     */
    public static BaseView createView(Context context, String style) {
        BaseView mTemplateView = null;
        // TextUtils.isEmpty covers both null and the empty string; this branch only logs, leaving
        // the result null, and prevents the later literal comparisons from running at all.
        if (TextUtils.isEmpty(style)) {
            LogUtils.info("template id null");
        } else if ("t_horizontal_1".equals(style) || "t_livecord_1".equals(style)) {
            mTemplateView = new GridTemplate2(context, style);
        } else if ("t_horizontal_5".equals(style)) {
            mTemplateView = new GridTemplate4(context, style);
        } else if ("t_horizontal_6".equals(style)) {
            mTemplateView = new GridTemplate3(context, style);
        } else if ("t_horizontal_7".equals(style)) {
            mTemplateView = new SingleImagePlayTemplate2(context, style);
        } else if ("t_horizontal_3".equals(style)) {
            // Note the numbering is crossed: t_horizontal_7 above builds SingleImagePlayTemplate2
            // while t_horizontal_3 here builds SingleImagePlayTemplate.
            mTemplateView = new SingleImagePlayTemplate(context, style);
        } else if ("t_vertical_1".equals(style)) {
            mTemplateView = new GridTemplate2(context, style);
        } else if ("t_topic_1".equals(style)) {
            // The ids t_topic_1, t_topic_2, t_topic_8, t_topic_10 and t_topic_11 all build
            // TopicTemplate2; only the style argument tells them apart.
            mTemplateView = new TopicTemplate2(context, style);
        } else if ("t_topic_2".equals(style)) {
            mTemplateView = new TopicTemplate2(context, style);
        } else if ("t_topic_8".equals(style)) {
            mTemplateView = new TopicTemplate2(context, style);
        }else if ("t_topic_10".equals(style)) {
            mTemplateView = new TopicTemplate2(context, style);
        }else if ("t_topic_11".equals(style)) {
            mTemplateView = new TopicTemplate2(context, style);
        } else if ("t_topic_22".equals(style)) {
            // t_topic_22 is the one topic id handled by CateTabTemplate rather than a
            // TopicTemplate class.
            mTemplateView = new CateTabTemplate(context, style);
        } else if ("t_banner_1".equals(style)) {
            mTemplateView = new BannerTemplate2(context, style);
        }  else if ("t_feature_1".equals(style)) {
            // t_feature_1 and t_feature_2 both build FeatureTemplate with their own id.
            mTemplateView = new FeatureTemplate(context, style);
        } else if ("t_feature_2".equals(style)) {
            mTemplateView = new FeatureTemplate(context, style);
        } else if ("t_livegame_1".equals(style)) {
            mTemplateView = new GameLiveRecomTemplate(context, style);
        } else if ("t_liverecom_1".equals(style)) {
            mTemplateView = new LiveRecomTemplate(context, style);
        } else if ("t_vertical_2".equals(style)) {
            mTemplateView = new VipTemplate(context, style);
        } else if ("t_horizontal_2".equals(style)) {
            mTemplateView = new GridTemplate2(context, style);
        } else if ("t_header_1".equals(style)) {
            // 创建 t_header_1 header
            mTemplateView = new HeaderTemplate(context, style);
        } else if ("t_overlap_1".equals(style)) {
            mTemplateView = new OverlapImageTemplate(context, style);
        } else if ("t_header_2".equals(style)) {
            mTemplateView = new PPTVLogoTemplate(context, style);
        } else if ("t_usercenter_pleasure".equals(style)) {
            mTemplateView = new UserCenterPleasureTemplate(context, style);
        } else if ("t_discover_2".equals(style)) {
            // t_discover_2 and t_cate_1 share DiscoverTemplate; the only differences are the
            // integer argument, 3 here and 4 for t_cate_1, and the id passed along.
            mTemplateView = new DiscoverTemplate(context, 3, style);
        } else if ("t_cate_1".equals(style)) {
            mTemplateView = new DiscoverTemplate(context, 4, style);
        } else if ("t_cate_3".equals(style)) {
            mTemplateView = new ChannelCateTemplate(context, style);
        } else if ("t_cate_4".equals(style)) {
            mTemplateView = new SelteRelCateTemplate(context, style);
        } else if ("t_character_1".equals(style)) {
            mTemplateView = new PopularCharacterTemplate(context, style);
        } else if ("t_group_1".equals(style)) {
            mTemplateView = new GroupTemplate(context, style);
        } else if ("t_preview_1".equals(style)) {
            mTemplateView = new PreviewTemplate(context, style);
        } else if ("t_hpreview_1".equals(style)) {
            mTemplateView = new MusicPreViewTemplate(context, style);
        } else if ("t_filter_2".equals(style)) {
            mTemplateView = new QuickTabTemplate(context, style);
        } else if ("t_filter_3".equals(style)) {
            mTemplateView = new LiveTabTemplate(context, style);
        } else if ("t_recommend_1".equals(style)) {
            mTemplateView = new RecommendMsgTemplate(context, style);
        } else if ("t_recommend_2".equals(style)) {
            mTemplateView = new RecommendNewsTemplate(context, style);
        } else if ("t_recommend_3".equals(style)) {
            mTemplateView = new SportRecommendTemplate(context, style);
        } else if ("t_recommend_4".equals(style)) {
            mTemplateView = new RecommendTextTemplate(context, style);
        } else if ("t_recommend_5".equals(style)) {
            mTemplateView = new RecommendStudioTemplate(context, style);
        } else if ("t_footer_1".equals(style)) {
            mTemplateView = new FooterSearchTemplate(context, style);
        } else if ("t_footer_2".equals(style)) {
            mTemplateView = new FooterLogoTemplate(context, style);
        } else if ("t_usercenter_verup".equals(style)) {
            // Unlike most branches, this constructor also takes BaseView.Type.ListView;
            // ActivityBannerTemplate2 for t_activity_banner_2 is the other view built with that
            // extra argument.
            mTemplateView = new VersionTemplate(context, style, BaseView.Type.ListView);
        } else if ("t_usercenter_item".equals(style)) {
            mTemplateView = new UsercenterOtherTemplateView(context, style);
        } else if ("t_soft_1".equals(style)) {
            mTemplateView = new RecommendAppTemplate(context, style);
        } else if ("t_openvip_1".equals(style)) {
            mTemplateView = new VipOpenTemplate(context, style);
        } else if("t_vipenter_1".equals(style)){
            mTemplateView = new VipEnterTemplate(context,style);
        } else if ("t_chart_2".equals(style)) {
            // vip 排行榜
            mTemplateView = new VipChartTemplate(context, style);
        } else if ("t_topic_13".equals(style)) {
            mTemplateView = new TopicTemplate13(context, style);
        } else if ("t_hscroll_1".equals(style)) {
            // ScrollTemplate1 is built for both t_hscroll_1 and t_vscroll_1, and ScrollTemplate2
            // for both t_hscroll_2 and t_vscroll_4.
            mTemplateView = new ScrollTemplate1(context, style);
        } else if ("t_hscroll_2".equals(style)) {
            mTemplateView = new ScrollTemplate2(context, style);
        } else if ("t_hscroll_3".equals(style)) {
            mTemplateView = new SlidePlayViewTemplate(context,style);
        } else if ("t_slide_4".equals(style)) {
            mTemplateView = new SlideCover4(context,style);
        } else if ("t_slide_2".equals(style)) {
            mTemplateView = new SlideTemplate2(context,style);
        } else if ("t_vscroll_1".equals(style)) {
            mTemplateView = new ScrollTemplate1(context, style);
        } else if ("t_vscroll_4".equals(style)) {
            mTemplateView = new ScrollTemplate2(context, style);
        } else if ("t_vscroll_6".equals(style)) {
            // t_vscroll_6 and t_vscroll_7 use the numbered SlideHorizontalTemplate variants, while
            // the unnumbered SlideHorizontalTemplate is chosen by t_hscroll_4.
            mTemplateView = new SlideHorizontalTemplate2(context, style);
        } else if ("t_vscroll_7".equals(style)) {
            mTemplateView = new SlideHorizontalTemplate3(context, style);
        } else if ("t_topic_14".equals(style)) {
            mTemplateView = new TopicTemplate14(context, style);
        } else if ("t_vscroll_3".equals(style)) {
            // This branch and the next build views from the user center package rather than the
            // template views package.
            mTemplateView = new UserMineTheaterView(context, style);
        } else if ("t_horizontal_4".equals(style)) {
            mTemplateView = new UserRecommendTodayView(context, style);
        } else if ("t_liveyoyo_1".equals(style)) {
            mTemplateView = new SelteRelLiveTemplate(context, style);
        } else if ("t_topic_20".equals(style)) {
            mTemplateView = new TopicTemplate20(context, style);
        } else if ("t_hset_2".equals(style)) {
            mTemplateView = new TemplateHSet2(context, style);
        } else if ("t_hscroll_4".equals(style)) {
            mTemplateView = new SlideHorizontalTemplate(context, style);
        } else if ("t_ad_1".equals(style)) {
            mTemplateView = new AdBannerTemplate(context, style);
        } else if ("t_activity_banner_2".equals(style)) {
            mTemplateView = new ActivityBannerTemplate2(context, style, BaseView.Type.ListView);
        } else if ("t_vertical_3".equals(style)) {
            mTemplateView = new ShortLongVideoTemplate(context, style);
        } else if (TEMPLATE_SLIDE_HORIZONTAL_FROGRESS.equals(style)) {
            mTemplateView = new ScrollTemplate5(context, style);
        }

        // Still null here for empty input and for every unmatched id.
        return mTemplateView;
    }

    /**
     * A null module is never shown. Otherwise the module is shown when its template is not one
     * that needs data, or when its list holds at least one item; a null list counts as empty.
     * Example: templateId t_topic_1 with an empty list makes isNonDisplayableTemplate return true,
     * so the first term is false, the list term is false, and the module is hidden. With
     * t_footer_1 and an empty list, isNonDisplayableTemplate returns false, so the module is shown
     * without any items.
     */
    public static boolean shouldShowModule(com.zalnera.android.data.model.category.Module module){
        return module != null && (!isNonDisplayableTemplate(module.templateId,module.moudleId) || (module.list != null && module.list.size() != 0));//各模块是否显示返回
    }

    /**
     * Plain membership test on a fixed set of ids, case-sensitive except for t_liveyoyo_1, which
     * uses equalsIgnoreCase so that T_LIVEYOYO_1 is accepted too. A null id returns false because
     * every comparison calls equals on the literal. The set and createView do not match one to
     * one: t_share_login_1, t_slide_3 and t_usercenter_item style ids differ, for example
     * t_share_login_1 is accepted here but has no createView branch, while t_header_1 and
     * t_openvip_1 build views yet return false here.
     */
    public static boolean isSupportedTemplate(String templateId) {
        return "t_horizontal_1".equals(templateId)  || "t_horizontal_5".equals(templateId) || "t_horizontal_6".equals(templateId) || "t_vertical_1".equals(templateId)
                || "t_topic_1".equals(templateId) || "t_topic_2".equals(templateId) || "t_banner_1".equals(templateId) || "t_liverecom_1".equals(templateId)
                || "t_vertical_2".equals(templateId) || "t_slide_1".equals(templateId) || "t_horizontal_2".equals(templateId) || "t_livegame_1".equals(templateId) || "t_usercenter_pleasure".equals(templateId)
                || "t_share_post_2".equals(templateId) || "t_share_time_1".equals(templateId)
                || "t_share_login_1".equals(templateId)|| "t_discover_2".equals(templateId) || "t_character_1".equals(templateId)
                || "t_cate_1".equals(templateId) || "t_group_1".equals(templateId)
                || "t_filter_2".equals(templateId) || "t_topic_8".equals(templateId) || "t_recommend_5".equals(templateId) || "t_recommend_4".equals(templateId) || "t_recommend_2".equals(templateId)
                || "t_recommend_1".equals(templateId) || "t_recommend_3".equals(templateId) || "t_footer_1".equals(templateId)
                || "t_footer_2".equals(templateId)  || "t_preview_1".equals(templateId)|| "t_usercenter_verup".equals(templateId)|| "t_filter_3".equals(templateId)
                || "t_soft_1".equals(templateId)|| "t_usercenter_item".equals(templateId)|| "t_vipenter_1".equals(templateId)|| "t_chart_2".equals(templateId)
                || "t_topic_13".equals(templateId)|| "t_hscroll_1".equals(templateId)|| "t_hscroll_2".equals(templateId)|| "t_topic_14".equals(templateId)
                || "t_slide_3".equals(templateId)|| "t_vscroll_6".equals(templateId)|| "t_vscroll_7".equals(templateId)|| "t_vscroll_4".equals(templateId)
                || "t_liveyoyo_1".equalsIgnoreCase(templateId) || "t_topic_10".equals(templateId) || "t_topic_11".equals(templateId)
                || "t_feature_1".equals(templateId) || "t_feature_2".equals(templateId) || "t_cate_3".equals(templateId) || "t_cate_4".equals(templateId)
                || "t_topic_20".equals(templateId) || "t_hpreview_1".equals(templateId) || "t_hset_2".equals(templateId) || "t_horizontal_3".equals(templateId)
                || "t_ad_1".equals(templateId) || "t_hscroll_3".equals(templateId) || "t_hscroll_4".equals(templateId)
                ||"t_usercenter_setting".equals(templateId)
                ||"t_usercenter_home_inter_con".equals(templateId)
                ||"t_usercenter_add_service".equals(templateId)
                ||"t_activity_banner_2".equals(templateId)
                ||"t_slide_4".equals(templateId)
                || "t_slide_2".equals(templateId)
                || "t_livecord_1".equals(templateId)
                || "t_horizontal_7".equals(templateId)
                || "t_vertical_3".equals(templateId)
                || "t_topic_22".equals(templateId) || TEMPLATE_SLIDE_HORIZONTAL_FROGRESS.equals(templateId);
    }

    /**
     * Special ids are exempted from the must-have-data rule in isNonDisplayableTemplate, so their
     * modules are shown even with an empty list. Matching is exact except for t_liveyoyo_1,
     * compared ignoring case, and a null templateId returns false.
     */
    public static boolean isSpecialTemplate(String templateId, String moduleId) {
        return "t_soft_1".equals(templateId) ||
                "t_vertical_1".equals(templateId) ||
                "t_horizontal_1".equals(templateId) ||
                "t_horizontal_2".equals(templateId) ||
                "t_liverecom_1".equals(templateId) ||
                "t_vertical_2".equals(templateId) ||
                "t_share_login_1".equals(templateId) ||
                "t_recommend_3".equals(templateId) ||
                "t_banner_1".equals(templateId) ||
                "t_livegame_1".equals(templateId) ||
                "t_usercenter_verup".equals(templateId) ||
                "t_horizontal_4".equals(templateId) ||
                "t_usercenter_pleasure".equals(templateId) || "t_vscroll_3".equals(templateId) ||
                "t_vscroll_4".equals(templateId) || "t_vscroll_6".equals(templateId) ||
                "t_vscroll_7".equals(templateId) || "t_liveyoyo_1".equalsIgnoreCase(templateId);
    }

    /**
     * Returns false for every input, so the !isHiddenTemplate term in isNonDisplayableTemplate is
     * always true and currently never changes that result.
     */
    public static boolean isHiddenTemplate(String templateid){
        return false;
    }
    // true for templates whose module is shown only when it has data
    public static boolean isNonDisplayableTemplate(String templateId, String moduleId) {
        // Yields true only when the id is outside isSpecialTemplate's set and outside every
        // literal listed below. A null templateId passes every check and returns true, so such a
        // module is shown only when its list has items. Example: t_overlap_1 is not special but is
        // listed here, so the result is false and the module may appear empty. t_usercenter_verup,
        // t_vscroll_3 and t_vscroll_4 are also in isSpecialTemplate, so either check alone already
        // makes the result false for them.
        return !isSpecialTemplate(templateId, moduleId) && !isHiddenTemplate(templateId) &&
                !"t_tips_1".equals(templateId) &&
                !"t_overlay_1".equals(templateId) &&
                !"t_overlap_1".equals(templateId) &&
                !"t_footer_1".equals(templateId) &&
                !"t_footer_2".equals(templateId) && !"t_usercenter_verup".equals(templateId) && !"t_openvip_1".equals(templateId) &&
                !"t_vscroll_3".equals(templateId)&&
                !"t_load_1".equals(templateId)&&
                !"t_ad_1".equals(templateId)&&
                ! "t_switch_1".equals(templateId)&& !"t_vscroll_4".equals(templateId)&&
                !"t_usercenter_item".equals(templateId);
    }
}
