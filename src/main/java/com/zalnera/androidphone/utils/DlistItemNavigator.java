/*
 * Routes taps on configured list items (DlistItem) to app screens by matching each item's link
 * against a family of custom-scheme page paths, and it also prepares header modules for display. A
 * click enters through handleItemClick or jumpToLink. These first hold back a few account links
 * until login completes, then pass the item to jumpToNativeLink. That method records the link's
 * utm value and walks an ordered chain of substring tests, handing whole families of links to
 * jumpToCategory and jumpToDetail. Because the tests use contains, a specific path must be tested
 * before any shorter path it contains. The class keeps no fields, but several methods change the
 * items and modules passed to them in place.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.selterel.tga.sdk.SelteRelSdk;
import com.zalnera.android.carrier.AlertDialogHelper;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.dac.UtmStorage;
import com.zalnera.android.data.database.SearchHistoryDao;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.gamecenter.GCSharedPreferences;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.wallet.WalletLauncher;
import com.zalnera.androidphone.plugin.PluginLauncher;
import com.zalnera.androidphone.ui.AboutUsActivity;
import com.zalnera.androidphone.ui.ChannelCategoryActivity;
import com.zalnera.androidphone.ui.FeedBack.FeedbackActivity;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.MyFavoriteActivity;
import com.zalnera.androidphone.ui.SettingsActivity;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.accountupgrade.AccountUpgradeActivity;
import com.zalnera.androidphone.ui.barcode.BarcodeCaptureActivity;
import com.zalnera.androidphone.ui.category.CartoonRankActivity;
import com.zalnera.androidphone.ui.category.CartoonScheduleActivity;
import com.zalnera.androidphone.ui.category.CategoryFilterUtils;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.category.ChannelListFilterActivity;
import com.zalnera.androidphone.ui.category.ChannelListQuickActivity;
import com.zalnera.androidphone.ui.category.ChannelRecommendActivity;
import com.zalnera.androidphone.ui.category.ComicPageHelper;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.detail.information.InfoTenPlayerActivity;
import com.zalnera.androidphone.ui.detail.information.list.InfoTenListActivity;
import com.zalnera.androidphone.ui.discover.AppMarketActivity;
import com.zalnera.androidphone.ui.discover.DiscoverActivity;
import com.zalnera.androidphone.ui.discover.DiscoverRedDotHelper;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.download.DownloadListActivity;
import com.zalnera.androidphone.ui.download.DownloadManageActivity;
import com.zalnera.androidphone.ui.download.app.DownloadAppManageActivity;
import com.zalnera.androidphone.ui.guessyoulike.GuessYouLikeActivity;
import com.zalnera.androidphone.ui.history.HistoryActivity;
import com.zalnera.androidphone.ui.information.InformationManageActivity;
import com.zalnera.androidphone.ui.live.GameLiveActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.ui.live.TVListActivity;
import com.zalnera.androidphone.ui.login.BoundPhoneActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.selterel.LZLiveListActivity;
import com.zalnera.androidphone.ui.selterel.LiveHistoryActivity;
import com.zalnera.androidphone.ui.selterel.LiveListActivity;
import com.zalnera.androidphone.ui.selterel.MyFollowActivity;
import com.zalnera.androidphone.ui.selterel.detail.SelteRelDetailActivity;
import com.zalnera.androidphone.ui.selterel.detail.SelteRelManager;
import com.zalnera.androidphone.ui.selterel.player.SelteRelBasePlayer;
import com.zalnera.androidphone.ui.selterel.usercenter.MyPleasureActivity;
import com.zalnera.androidphone.ui.selterel.util.SelteRelAccountSync;
import com.zalnera.androidphone.ui.rank.RankActivity;
import com.zalnera.androidphone.ui.search.SearchActivity;
import com.zalnera.androidphone.ui.search.SearchResultActivity;
import com.zalnera.androidphone.ui.shortvideo.ShortVideoActivity;
import com.zalnera.androidphone.ui.shortvideo.ShortVideoDetailActivity;
import com.zalnera.androidphone.ui.shortvideo.ShortVideoPgcActivity;
import com.zalnera.androidphone.ui.shortvideo.WeMedia.WeMediaInfoDetailActivity;
import com.zalnera.androidphone.ui.usercenter.InfoActivity;
import com.zalnera.androidphone.ui.usercenter.MyScoreActivity;
import com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity;
import com.zalnera.androidphone.ui.usercenter.SignActivity;
import com.zalnera.androidphone.ui.usercenter.UserLevelActivity;
import com.zalnera.androidphone.ui.usercenter.asset.MyAssetActivity;
import com.zalnera.androidphone.ui.usercenter.home_connect.HomeConnectActivity;
import com.zalnera.androidphone.ui.usercenter.my_privilege.MyPrivilegeActivity;
import com.zalnera.androidphone.ui.usercenter.myservice.AddServiceActivity;
import com.zalnera.androidphone.ui.usercenter.privatemsg.MemberMessageActivity;
import com.zalnera.androidphone.ui.usercenter.revisepwd.ResertPasswordActivity;
import com.zalnera.androidphone.ui.usercenter.ticket.MovieTicketActivity;
import com.zalnera.androidphone.ui.usercenter.ticket.MovieTicketListActivity;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;
import com.zalnera.androidphone.ui.usercenter.vip.VipPayPageActivity;
import com.zalnera.androidphone.ui.usercenter.vip.pufapay.PufaFirstPayActivity;
import com.zalnera.androidphone.ui.usercenter.vip.pufapay.PufaPayDialogActivity;
import com.zalnera.androidphone.ui.usercenter.vip.pufapay.PufaSignActivity;
import com.zalnera.dynamic.DynamicLoadManager;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.StatisticsReporter;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Only static methods and no fields, so every call works purely on its arguments and on the
 * app-wide preferences it reads.
 */
public class DlistItemNavigator {
    /**
     * Returns the first module whose templateId equals header, but only when header is one of the
     * two header templates; any other header value returns null without scanning. For
     * "t_header_1", the module's list is replaced by the filterDlistItems result, and a module
     * whose filtered list comes back null or empty is skipped so the scan continues. For
     * "t_header_2", the list is cut to its first entry. The chosen module is changed in place and
     * returned. Null or empty modules, or no qualifying module, give null.
     */
    public static Module findHeaderModule(Context context, ArrayList<Module> modules, String header) {
        Module target = null;
        // Empty input short-circuits before any filtering or list access.
        if (modules == null || modules.size() == 0) {
            return target;
        }
        for (int i = 0; i < modules.size(); i++) {
            Module item = modules.get(i);
            // The literal check limits which header values do anything; the second check ties the
            // module to it. Example: header "t_header_1" with templateIds [a, t_header_1,
            // t_header_1] picks the second module if its filtered list is non-empty, otherwise it
            // tries the third.
            if ("t_header_1".equals(header) && header.equals(item.templateId)) {
                ArrayList<DlistItem> filterDlistItems = null;
                filterDlistItems = filterDlistItems(context, (ArrayList<DlistItem>) item.list);
                if (filterDlistItems != null && filterDlistItems.size() > 0) {
                    // The filtered list is a separate ArrayList, so clearing the old one keeps the
                    // kept items; any other holder of the old list object sees it emptied.
                    item.list.clear();
                    item.list = filterDlistItems;
                    target = item;
                    break;
                }
            } else if ("t_header_2".equals(header) && header.equals(item.templateId)) {
                // The cast assumes the module list is an ArrayList of DlistItem; a null list
                // simply fails the size check below and the module is skipped.
                ArrayList<DlistItem> dlistItems = (ArrayList<DlistItem>) item.list;
                ArrayList<DlistItem> eveItems = new ArrayList<>();
                if (dlistItems != null && dlistItems.size() > 0) {
                    // Only the first entry survives. Example: a list of three items becomes a new
                    // one-item list holding the original first item.
                    eveItems.add(dlistItems.get(0));
                    item.list.clear();
                    item.list = eveItems;
                    target = item;
                    break;
                }
            }
        }
        return target;
    }

    /**
     * Builds a synthetic header module for the home, category and discover page links, and returns
     * null for every other link. Its list always holds three native items, download, record and
     * search, in that order. Each item has an empty link and icon, so callers tell them apart by
     * id only. The module id depends on which of the three links matched.
     */
    public static Module createTopbarModule(String link) {
        Module topbarModule = null;
        if ("pptv://page/home".equals(link) || "pptv://page/cate".equals(link) || "pptv://page/discover".equals(link)) {
            topbarModule = new Module();
            if ("pptv://page/home".equals(link)) {
                topbarModule.moudleId = "Home_Topbar";
            } else if ("pptv://page/cate".equals(link)) {
                topbarModule.moudleId = "channel_Topbar";
            } else if ("pptv://page/discover".equals(link)) {
                topbarModule.moudleId = "Find_Topbar";
            } else if ("pptv://page/usercenter".equals(link)) {
                topbarModule.moudleId = "Usercenter_Topbar";
            }
            // Uses the same header template that findHeaderModule filters on, so the synthetic
            // module can stand in for a server-sent one.
            topbarModule.templateId = "t_header_1";
            ArrayList<DlistItem> list = new ArrayList<>();
            // The id is the only field set to a distinguishing value; target "native" marks it for
            // the native router, and link and icon are blank.
            DlistItem downloadItem = new DlistItem();
            downloadItem.id = "download";
            downloadItem.target = "native";
            downloadItem.link = "";
            downloadItem.icon = "";
            list.add(downloadItem);
            DlistItem historyItem = new DlistItem();
            historyItem.id = "record";
            historyItem.target = "native";
            historyItem.link = "";
            historyItem.icon = "";
            list.add(historyItem);
            DlistItem searchItem = new DlistItem();
            searchItem.id = "search";
            searchItem.target = "native";
            searchItem.link = "";
            searchItem.icon = "";
            list.add(searchItem);
            topbarModule.list = list;
        }
        return topbarModule;
    }

    /**
     * Returns a new list of the input items that pass per-id rules, kept in input order. It
     * returns null when the input is null or empty, but an empty list when every item was dropped.
     * An item normally needs a non-null, non-empty target and link. The one exception is id
     * "cloudDrill", which is kept without them. Some ids also get isShowRedDot recomputed, which
     * changes the caller's item objects too.
     */
    public static ArrayList<DlistItem> filterDlistItems(Context context, ArrayList<DlistItem> items) {
        ArrayList<DlistItem> eveItems = new ArrayList<DlistItem>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                DlistItem item = items.get(i);
                // Example: {id "game", target "native", link "x"} passes this gate; {id "search",
                // target "native", link ""} is dropped unless its id is "cloudDrill".
                if (item != null && !TextUtils.isEmpty(item.target) && !TextUtils.isEmpty(item.link)) {
                    if ("game".equals(item.id)) {
                        // The game entry always stays; only its red-dot flag comes from the
                        // game-center preferences.
                        item.isShowRedDot = GCSharedPreferences.getGameRedDotShouldShow(context);
                        eveItems.add(item);
                    } else if ("appstore".equals(item.id)) {
                        // The app-store entry appears only while app recommendation is enabled in
                        // config; otherwise it is silently left out.
                        if (ConfigUtil.isAppRencommendEnabled(context)) {
                            eveItems.add(item);
                        }
                    } else if ("ppcontroller".equals(item.id)) {
                        // HONEYCOMB is API level 11, so this entry is kept only on devices at that
                        // level or newer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            eveItems.add(item);
                        }
                    } else if ("huodong".equals(item.id)) {
                        // Reset to false before the check so that a true value left from an
                        // earlier pass is cleared when the discover helper reports nothing new.
                        item.isShowRedDot = false;
                        if (DiscoverRedDotHelper.isDiscoverActUpdated(context)) {
                            item.isShowRedDot = true;
                        }
                        eveItems.add(item);
                    } else if ("music".equals(item.id)) {
                        // Same reset-then-check pattern as above, using the music update flag.
                        item.isShowRedDot = false;
                        if (DiscoverRedDotHelper.isDiscoverMusicUpdated(context)) {
                            item.isShowRedDot = true;
                        }
                        eveItems.add(item);
                    } else if ("".equals(item.id)) {
                        item.isShowRedDot = false;
                        if (DiscoverRedDotHelper.is818ActUpdated(context)) {
                            item.isShowRedDot = true;
                        }
                        eveItems.add(item);
                    } else {
                        // Any other id that has both target and link passes unchanged, with its
                        // red-dot flag untouched.
                        eveItems.add(item);
                    }
                } else if (item != null && "cloudDrill".equals(item.id)) {
                    eveItems.add(item);
                }

            }
        } else {
            // A null result signals "no input" as opposed to "all filtered"; findHeaderModule
            // treats both as no match.
            eveItems = null;
        }
        return eveItems;
    }

    /**
     * Reads a room id from the item's link, parses it with 0 as the default, and opens the room
     * detail screen only for a positive id. A missing, non-numeric or zero id opens nothing. The
     * intent carries room_id, view_from, tracking info for the link, and page_from when the item
     * has an outFromPage value.
     */
    private static void openSelteRelDetail(final Context context, final @NonNull DlistItem item, final int viewFrom, int jumpToLedou) {
        String roomId = UrlParamUtils.getQueryParamValue(item.link, "");
        int id = ParseUtil.parseInt(roomId, 0);
        if(id > 0) {
            Intent i = new Intent(context, SelteRelDetailActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as an application context or a service.
            if(!(context instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            i.putExtra("room_id", id);
            i.putExtra("view_from", viewFrom);
            // Tracking info is attached before startActivity, so whatever BipManager puts on the
            // intent travels with it.
            BipManager.sendInfo(i, context, item.link);
            if (!TextUtils.isEmpty(item.outFromPage))
                putPageFrom(i, item.outFromPage);
            context.startActivity(i);
        }
    }

    /**
     * Parses the query part of item.link by hand into type, video id and play-type values. It
     * opens the live detail screen for type "live" and the info player screen for any other type.
     * A null item, an empty link, a link with no "?", or nothing after "?" returns without doing
     * anything. A non-empty userfrom parameter forces viewFrom to 62.
     */
    private static void openVideoDetail(final Context context, final DlistItem item, int viewFrom, String pushid, int showPlayer) {
        if (item == null || TextUtils.isEmpty(item.link)) {
            return;
        }

        String link = item.link;
        if(!TextUtils.isEmpty(UrlParamUtils.getQueryParamValue(link, "userfrom"))){
            viewFrom = 62;
        }

        // The pre-increment skips the "?" itself. Example: "x?type=live&k=v" gives index 1, so
        // substring(2) is "type=live&k=v".
        int i = link.indexOf("?");
        if (i != -1) {
            String str = link.substring(++i);
            if (TextUtils.isEmpty(str)) {
                return;
            }
            String[] infos = str.split("&");
            String type = "";
            String playType = "";
            String vid = "";
            for (String info : infos) {
                // Only exact key=value pairs are used. "k" or "k=" split to length 1, "k=a=b"
                // splits to length 3, and all three are skipped, so a value containing "=" is
                // never read here.
                String[] keyvalue = info.split("=");
                if (keyvalue != null && keyvalue.length == 2) {
                    // A decoding error is logged per pair, so one bad value leaves the other pairs
                    // parsed.
                    try {
                        if ("type".equals(keyvalue[0])) {
                            type = URLDecoder.decode(keyvalue[1], "UTF-8");
                        } else if ("".equals(keyvalue[0])) {
                            vid = URLDecoder.decode(keyvalue[1], "UTF-8");
                        } else if ("".equals(keyvalue[0])) {
                            playType = URLDecoder.decode(keyvalue[1], "UTF-8");
                        } else if ("".equals(keyvalue[0])) {
                            DownloadHelper2.openDownloadById(context, ParseUtil.parseInt(URLDecoder.decode(keyvalue[1], "UTF-8"), -1));
                        }
                    } catch (Exception e) {
                        LogUtils.error(e + "");
                    }
                }
            }

            // Example: "?type=live&..." builds a LiveVideo whose vid is parsed as an int; any
            // other type builds a ChannelInfo with the video id as a long and the play-type value
            // as the site id.
            if ("live".equals(type)) {
                LiveList.LiveVideo liveVideo = new LiveList.LiveVideo();
                liveVideo.setVid(ParseUtil.parseInt(vid));
                liveVideo.setNowPlayName(item.title);
                final Intent intent = new Intent();
                intent.setClass(context, LiveDetailActivity.class);
                intent.putExtra("video", liveVideo);
                // The push id extra is added only when non-empty, so a missing key marks a launch
                // that did not come from a push.
                if(!TextUtils.isEmpty(pushid)) {
                    intent.putExtra("push_id", pushid);
                }
                intent.putExtra("view_from", viewFrom);
                // The single caller in this class passes 1 for the vertical-screen player link.
                intent.putExtra("show_player", showPlayer);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else {
                final Intent intent = new Intent();
                ChannelInfo detail = new ChannelInfo();
                intent.setClass(context, InfoTenPlayerActivity.class);
                detail.setVid(ParseUtil.parseLong(vid));
                detail.setSiteid(ParseUtil.parseLong(playType));
                intent.putExtra("detail", detail);
                intent.putExtra("view_from", viewFrom);
                if(!TextUtils.isEmpty(pushid)) {
                    intent.putExtra("push_id", pushid);
                }
                intent.putExtra("show_player", showPlayer);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Looks up a utm value in the link and, when it is non-empty, saves its URL-encoded form
     * through UtmStorage. Any exception, including one from encoding or storage, is logged and
     * swallowed so that the navigation that follows still runs. jumpToNativeLink calls this before
     * routing, so every native link click updates the stored value.
     */
    public static void reportLinkClick(Context context, String link) {
        try {
            String utm_source = UrlParamUtils.getQueryParamValue(link, "");
            if (!TextUtils.isEmpty(utm_source)) {
                UtmStorage.saveUtm(context, URLEncoder.encode(utm_source, "utf-8"));
                LogUtils.debug("" + utm_source);
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    /**
     * Same as openWebPageWithPush with an empty push id, which takes the plain startActivity path
     * with no task flag.
     */
    public static void openWebPage(Context context, String url, String gameid_lz, int viewFrom) {
        openWebPageWithPush(context, url, gameid_lz, viewFrom, "");
    }

    /**
     * Normalizes url, falls back to a game detail page built from gameid_lz, adds the account's
     * username and token for logged-in users, and opens CategoryWebActivity with its title and
     * tool bars hidden. With a push id, it either wraps the page intent in a FirstActivity launch
     * when the app is not running, or starts it directly. Both push cases add NEW_TASK. Without a
     * push id, the page is started on the given context as is.
     */
    public static void openWebPageWithPush(Context context, String url, String gameid_lz, int viewFrom,String pushid) {
        Intent intent = new Intent(context, CategoryWebActivity.class);
        ChannelType type = new ChannelType();
        // Tracking receives the url exactly as passed in, before any of the rewriting below.
        BipManager.sendInfo(intent, context, url);
        if (TextUtils.isEmpty(url) || url.startsWith("") || !URLUtil.isNetworkUrl(url)) {
            url = "";
        }
        // The game page is used only when no usable url remained and a game id was supplied; the
        // id is inserted as given by String.format.
        if (!TextUtils.isEmpty(gameid_lz) && TextUtils.isEmpty(url)) {
            url = String.format("http://#m.game.example/game_list/detail?gid=%s", gameid_lz);
        }
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        if (AccountPreferences.getLogin(context)) {
            if (!url.contains("?")) {
                url += "?";
            } else {
                url += "&";
            }
            // If encoding the username throws, the exception is swallowed and the url keeps its
            // trailing separator with no credentials after it.
            try {
                url += "username=" + URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8");
                url += "" + AccountPreferences.getLoginToken(context);
            } catch (Exception e) {
            }
        }
        // The final url travels inside a ChannelType as recTypeInfo under the "_type" extra, which
        // is how CategoryWebActivity receives it here.
        type.recTypeInfo = url;
        type.setName("");
        intent.putExtra("extra_title_bar_show", false);
        intent.putExtra("extra_tool_bar_show", false);
        intent.putExtra("_type", type);
        if(!TextUtils.isEmpty(pushid)) {
            Intent tmpIntent;
            // when the app is not running yet, start it first and let it redirect to the page
            if(!AppPreferences.isAppRun(context)){
                tmpIntent = new Intent();
                // The fully built page intent is nested as the "redirect" extra, together with the
                // push id and a "push" start marker.
                tmpIntent.putExtra("redirect", intent);
                tmpIntent.setClass(context, FirstActivity.class);
                tmpIntent.setAction("android.intent.action.MAIN");
                tmpIntent.putExtra("pushid", pushid);
                tmpIntent.putExtra("startExtra", "push");
            } else {
                tmpIntent = intent;
            }
            // Both push paths add NEW_TASK because a push can arrive while only a non-Activity
            // context is available.
            tmpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(tmpIntent);
        } else {
            // No flag is added here, so this path needs an Activity context, or one that permits
            // starting activities without NEW_TASK.
            context.startActivity(intent);
        }

    }

    /**
     * Adds page_from only for a non-empty value, so receivers see either a real source page or no
     * key at all.
     */
    private static void putPageFrom(@NonNull Intent intent, String from) {
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("page_from", from);
        }
    }

    /**
     * Returns true for a logged-in user. Otherwise it starts login with no callback, logs a login
     * click and a login page view, and returns false. Callers then skip their screen, so the user
     * must tap the link again after logging in.
     */
    private static boolean ensureLogin(Context context) {
        if (!AccountPreferences.getLogin(context)) {
            PPTVAuth.login(context, null);
            BipManager.onEvent(context, "usercenter_login", BipManager.EventType.mv, "pptv://page/usercenter");
            BipManager.onEventPageShow(context, "pptv://page/usercenter/login");
            return false;
        }
        return true;
    }


    /**
     * Entry point without a push id; also used to re-dispatch links that other methods rewrite,
     * such as a search link turned into a search-result link.
     */
    public static boolean jumpToLink(Context context, DlistItem item, int viewfrom) {
        return handleItemClick(context, item, viewfrom, null);
    }

    /**
     * For links listed by isUserCenterLink, a logged-out user is sent to login. Navigation then
     * resumes only from onComplete; cancel and error drop it. In that case the method returns true
     * at once, before login finishes, so true means "taken care of", not "screen opened". All
     * other calls return jumpToNativeLink's result. Precondition: item and item.link must be
     * non-null, because the link is read before any check.
     */
    public static boolean handleItemClick(final Context context, final DlistItem item, final int viewFrom, final String pushid){

        if (isUserCenterLink(item.link) && !AccountPreferences.getLogin(context)) {
            PPTVAuth.login(context, new IAuthUiListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onError(String e) {
                }

                @Override
                public void onComplete(User result) {
                    // The resumed jump's boolean result is discarded, because the outer call
                    // returned long before the callback fires.
                    jumpToNativeLink(context, item, viewFrom, pushid);
                }
            });

            return true;
        }

        return jumpToNativeLink(context, item, viewFrom, pushid);
    }

    /**
     * Same as openVrVideoWithPush with no push id.
     */
    public static boolean openVrVideo(Context context, String type, String pid, String sid, String title, int viewFrom, String link) {
        return openVrVideoWithPush(context, type, pid, sid, title, viewFrom, link, "");
    }

    /**
     * Needs an Activity context and at least one of pid or sid; otherwise it returns false. When
     * fullscreen-only VR is off, it builds a native item with type, pid, sid and activity=vr in
     * its query and routes it through jumpToLink. When fullscreen-only is on, it launches the
     * player activity directly. jumpToDetail calls this only when that setting is on, so its calls
     * take the direct branch and never loop back into jumpToLink.
     */
    public static boolean openVrVideoWithPush(Context context, String type, String pid, String sid, String title, int viewFrom, String link, String pushid) {
        if (context != null && context instanceof Activity && (!TextUtils.isEmpty(pid) || !TextUtils.isEmpty(sid))) {
            if (!AppPreferences.isVrFullscreenOnly(context)) {
                DlistItem vrItem = new DlistItem();
                vrItem.title = title;
                vrItem.target = "native";
                vrItem.link = "";
                // The query is built by concatenation without encoding, so each value is appended
                // as given.
                vrItem.link += "?type=" + type;
                if (!TextUtils.isEmpty(pid)) {
                    vrItem.link += "" + pid;
                }
                if (!TextUtils.isEmpty(sid)) {
                    vrItem.link += "" + sid;
                }
                vrItem.link += "&activity=vr";
                return jumpToLink(context, vrItem, viewFrom);
            } else {
                // Direct launch of the full-screen player, marked as VR through extra_is_vr_video
                // below.
                Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
                if(!TextUtils.isEmpty(pushid)) {
                    intent.putExtra("push_id", pushid);
                }
                if ("".equals(type)) {
                    ChannelInfo detail = new ChannelInfo();
                    detail.setVid(ParseUtil.parseLong(sid));
                    detail.setSiteid(ParseUtil.parseLong(pid));
                    intent.putExtra("videoPlayer_ChannelInfo", detail);
                } else if ("live".equals(type)) {
                    LiveList.LiveVideo video = new LiveList.LiveVideo();
                    video.setVid(ParseUtil.parseInt(sid));
                    video.setNowPlayName(title);
                    video.setType(211297);
                    intent.putExtra("videoPlayer_LiveVideo", video);
                } else {
                    // An unrecognised type returns false without starting any activity.
                    return false;
                }
                intent.putExtra("view_from", viewFrom);
                intent.putExtra("extra_is_vr_video", true);
                // Tracking is attached only when a source link was passed.
                if(!TextUtils.isEmpty(link)) {
                    BipManager.sendInfo(intent, context, link);
                }
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Routes category links by path. The exact category root is matched first by equality, so its
     * sub-paths fall through to the contains checks. Within the vine family, the space and
     * ttdetail paths are tested before the bare vine path that they contain. Links that match no
     * known sub-path are sent on according to their pagetype query value. A null item or empty
     * link does nothing.
     */
    private static void jumpToCategory(Context context, final DlistItem item, int viewFrom) {
        if (item == null || TextUtils.isEmpty(item.link)) {
            return;
        }
        String link = item.link;
        if ("pptv://page/cate".equals(link)) {
            Intent intent = new Intent(context, ChannelCategoryActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/cate/recommend")) {
            Intent intent = new Intent(context, GuessYouLikeActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);

        } else if (link.contains("pptv://page/cate/charts")) {
            // Only the value "cartoon_charts" opens the cartoon ranking; any other value,
            // including a missing one, opens the general ranking with the item title.
            String cartoonType = UrlParamUtils.getQueryParamValue(link, "");
            if ("cartoon_charts".equals(cartoonType)) {
                Intent intent = new Intent(context, CartoonRankActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, RankActivity.class);
                intent.putExtra("intent_key", item.title);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            }
        } else if (link.contains("pptv://page/cate/cartoon/bangumi")) {
            Intent intent = new Intent(context, CartoonScheduleActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/cate/live/game")) {
            Intent intent = new Intent(context, GameLiveActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/cate/vine/space")) {
            Intent intent = new Intent(context, ShortVideoPgcActivity.class);
            BipManager.sendInfo(intent, context, link);
            // The author value is passed as is, and may be empty when the link has no author.
            final String vupId = UrlParamUtils.getQueryParamValue(link, "author");
            intent.putExtra("author", vupId);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/cate/vine/ttdetail")) {
            Intent intent = new Intent(context, WeMediaInfoDetailActivity.class);
            BipManager.sendInfo(intent, context, link);
            long mediaId = Long.parseLong(UrlParamUtils.getQueryParamValue(link, "newsid"));

            // Besides the news id as a long, the detail screen gets from, the request uuid and the
            // category name, each read from the query.
            String from = UrlParamUtils.getQueryParamValue(link, "from");
            String uuid = UrlParamUtils.getQueryParamValue(link, "requestUUid");
            String categoryName = UrlParamUtils.getQueryParamValue(link, "categoryName");

            intent.putExtra("mediaId", mediaId);
            intent.putExtra("from", from);
            intent.putExtra("uuid", uuid);
            intent.putExtra("categoryName", categoryName);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/cate/vine")) {
            Intent intent = new Intent(context, ShortVideoActivity.class);
            BipManager.sendInfo(intent, context, link);
            final String vupName = UrlParamUtils.getQueryParamValue(link, "name");
            intent.putExtra("EXTRA_KEY_SELECTED_CATEGORY", vupName);
            context.startActivity(intent);
        }else if (link.contains("pptv://page/cate/more")) {
            // The "?" position splits the channel location, everything before it, from the query;
            // a link without a query opens nothing. Example: ".../cate/more?type=2&pictype=1"
            // gives location ".../cate/more", type 2 and picture type 1.
            int categoryId = link.indexOf("?");
            if (categoryId != -1) {
                Bundle data = new Bundle();
                String type = UrlParamUtils.getQueryParamValue(link, "type");
                String param = UrlParamUtils.getQueryParamValue(link, "param");
                String pictype = UrlParamUtils.getQueryParamValue(link, "pictype");
                if (!TextUtils.isEmpty(param)) {
                    // The nested param string is expanded into the filter bundle by
                    // CategoryFilterUtils.
                    CategoryFilterUtils.parseParamsToBundle(data, param);
                }

                Intent intent = new Intent(context, ChannelListFilterActivity.class);
                intent.putExtra("extra_key_channel_location", link.substring(0, categoryId));
                intent.putExtra("extra_key_picture_type", ParseUtil.parseInt(pictype, -1));
                intent.putExtra("extra_key_channel_type", ParseUtil.parseInt(type, 0));
                intent.putExtra("extra_key_filter_param", data);
                intent.putExtra("extra_key_channel_name", item.title);
                // Show type 1 marks this "more" list; the pagetype "more" branch uses 1 as well,
                // and the filter branch uses 0.
                intent.putExtra("extra_key_channel_show_type", 1);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            }
        }  else {
            // Fallback dispatch on pagetype. An unknown or missing pagetype opens the main
            // activity on the home tab with the link as the selected channel.
            String pagetype = UrlParamUtils.getQueryParamValue(link, "pagetype");
            String pictype = UrlParamUtils.getQueryParamValue(link, "pictype");
            if ("quick".equals(pagetype)) {
                String CURR_CATEGORY_ID = UrlParamUtils.getQueryParamValue(link, "");
                // A "/live" segment picks the TV list over the quick channel list.
                if (link.contains("/live")) {
                    String position = UrlParamUtils.getQueryParamValue(link, "position");
                    Intent channelIntent = new Intent(context, TVListActivity.class);
                    channelIntent.putExtra("extra_key_channel_position", position);
                    // The location sent is the part of the link before "?" with the category id
                    // appended.
                    channelIntent.putExtra("extra_key_channel_location", link.substring(0, link.indexOf("?")) + "" + CURR_CATEGORY_ID);
                    BipManager.sendInfo(channelIntent, context, link);
                    context.startActivity(channelIntent);
                } else {
                    String type = UrlParamUtils.getQueryParamValue(link, "type");
                    String position = UrlParamUtils.getQueryParamValue(link, "position");

                    Intent channelIntent = new Intent(context, ChannelListQuickActivity.class);
                    channelIntent.putExtra(ChannelListQuickActivity.extraChannelLocationKey, link.substring(0, link.indexOf("?")) + "" + CURR_CATEGORY_ID);
                    // Type defaults to 0 and picture type to -1 when missing or not numeric, the
                    // same defaults the other list branches use.
                    channelIntent.putExtra(ChannelListQuickActivity.extraChannelTypeKey, ParseUtil.parseInt(type, 0));
                    channelIntent.putExtra(ChannelListQuickActivity.extraChannelPositionKey, position);
                    channelIntent.putExtra(ChannelListQuickActivity.extraPictureTypeKey, ParseUtil.parseInt(pictype, -1));
                    BipManager.sendInfo(channelIntent, context, link);
                    context.startActivity(channelIntent);
                }
            } else if ("filter".equals(pagetype)) {
                Bundle data = new Bundle();
                String type = UrlParamUtils.getQueryParamValue(link, "type");
                String position = UrlParamUtils.getQueryParamValue(link, "position");
                String param = UrlParamUtils.getQueryParamValue(link, "param");
                String CURR_CATEGORY_ID = UrlParamUtils.getQueryParamValue(link, "");
                if (!TextUtils.isEmpty(param)) {
                    // The param value is read as a query of its own by prefixing "?"; only its
                    // order entry goes into the bundle, unlike the "more" branches, which expand
                    // every entry.
                    String tempParam = "?" + param;
                    String order = UrlParamUtils.getQueryParamValue(tempParam, "order");
                    data.putString("order", order);
                }
                Intent channelIntent;
                if(link.contains("")) {
                    channelIntent = new Intent(context,LiveListActivity.class);
                    channelIntent.putExtra("CURR_CATEGORY_ID",CURR_CATEGORY_ID);
                    channelIntent.putExtra("extra_page_link", link);
                } else {
                    channelIntent = new Intent(context, ChannelListFilterActivity.class);
                    channelIntent.putExtra("extra_key_channel_location", link.substring(0, link.indexOf("?")) + "" + CURR_CATEGORY_ID);
                    channelIntent.putExtra("extra_key_channel_type", ParseUtil.parseInt(type, 0));
                    channelIntent.putExtra("extra_key_filter_position", position);
                    channelIntent.putExtra("extra_key_filter_param", data);
                    channelIntent.putExtra("extra_key_picture_type", ParseUtil.parseInt(pictype, -1));
                    channelIntent.putExtra("extra_key_channel_show_type", 0);
                }
                // Tracking and launch are shared by both intent choices above.
                BipManager.sendInfo(channelIntent, context, link);
                context.startActivity(channelIntent);

            } else if ("more".equals(pagetype)) {
                // Same location/query split as the ".../cate/more" branch; nothing opens without a
                // "?".
                int categoryId = link.indexOf("?");
                if (categoryId != -1) {
                    Bundle data = new Bundle();
                    String type = UrlParamUtils.getQueryParamValue(link, "type");
                    String param = UrlParamUtils.getQueryParamValue(link, "param");
                    if (!TextUtils.isEmpty(param)) {
                        CategoryFilterUtils.parseParamsToBundle(data, param);
                    }

                    Intent intent = new Intent(context, ChannelListFilterActivity.class);
                    intent.putExtra("extra_key_channel_location", link.substring(0, categoryId));
                    intent.putExtra("extra_key_picture_type", ParseUtil.parseInt(pictype, -1));
                    intent.putExtra("extra_key_channel_type", ParseUtil.parseInt(type, 0));
                    intent.putExtra("extra_key_filter_param", data);
                    intent.putExtra("extra_key_channel_name", item.title);
                    intent.putExtra("extra_key_channel_show_type", 1);
                    BipManager.sendInfo(intent, context, link);
                    context.startActivity(intent);
                }
            } else if ("featured".equals(pagetype)) {
                // The recommend screen gets a ChannelType holding the numeric type, the whole link
                // as location and the item title as name.
                ChannelType type = new ChannelType();
                type.id = ParseUtil.parseInt(UrlParamUtils.getQueryParamValue(item.link, "type"), 0);
                type.location = item.link;
                type.name = item.title;
                Intent channelIntent = new Intent(context, ChannelRecommendActivity.class);
                channelIntent.putExtra(ChannelRecommendActivity.extraChannelTypeKey, type);
                BipManager.sendInfo(channelIntent, context, link);
                context.startActivity(channelIntent);
            } else if ("game".equals(pagetype)) {
                Intent channelIntent = new Intent(context, GameLiveActivity.class);
                BipManager.sendInfo(channelIntent, context, link);
                context.startActivity(channelIntent);
            } else {
                // The main screen receives the full link as its selected channel and is opened on
                // the home tab.
                Intent mainIntent = new Intent(context, MainFragmentActivity.class);
                mainIntent.putExtra("extra_key_selected_tab", "home");
                mainIntent.putExtra("extra_key_selected_channel", item.link);
                BipManager.sendInfo(mainIntent, context, link);
                context.startActivity(mainIntent);
            }
        }
    }

    /**
     * Opens the right player or detail screen for a player link; showPlayer is 1 from the
     * half-screen path and 0 from the full-screen path. Links carrying a sectionid or matchid go
     * to the statistics reporter service when it is registered and the id is positive; otherwise
     * they fall through. Then activity=sports and activity=vine open their own screens. The rest
     * are parsed by hand and opened as a live or a channel detail. Every exception is caught and
     * logged, so a malformed link simply opens nothing.
     */
    private static void jumpToDetail(final Context context, final DlistItem itemdata, int from, final String pushid, final int showPlayer) {
        try {
            if (itemdata == null || TextUtils.isEmpty(itemdata.link)) {
                return;
            }
            // When both ids are present, sectionid wins because it is tested first. Example:
            // sectionid=0 does not parse above 0, so the link falls through to the generic
            // handling below.
            if (itemdata.link.contains("sectionid")
                    || itemdata.link.contains("matchid")) {
                String sectionid = "";
                if (itemdata.link.contains("sectionid")) {
                    sectionid = UrlParamUtils.getQueryParamValue(itemdata.link, "sectionid");
                    if (ParseUtil.parseLong(sectionid) > 0) {
                        // A missing service also falls through, so the link is still opened by the
                        // generic handling instead of being dropped.
                        StatisticsReporter service = ServiceRegistry.getInstance().getService(StatisticsReporter.class);
                        if (service != null) {
                            service.showNotificationWithAction(context, sectionid, null, null, -1);
                            return;
                        }
                    }
                } else {
                    String matchid = UrlParamUtils.getQueryParamValue(itemdata.link, "matchid");
                    if (ParseUtil.parseLong(matchid) > 0) {
                        StatisticsReporter service = ServiceRegistry.getInstance().getService(StatisticsReporter.class);
                        if (service != null) {
                            service.showNotification(context, matchid, -1);
                            return;
                        }
                    }
                }
            }
            String type = "";
            String sid = "";
            String int_id = "";
            String pcode = "";
            String link = itemdata.link;
            String outFromPage = itemdata.outFromPage;
            // Like openVideoDetail, a non-empty userfrom forces the source code to 62 for every
            // branch below.
            if(!TextUtils.isEmpty(UrlParamUtils.getQueryParamValue(link, "userfrom"))){
                from = 62;
            }
            String activity = UrlParamUtils.getQueryParamValue(link, "activity");
            if ("sports".equals(activity)) {
                String csid = UrlParamUtils.getQueryParamValue(link, "csid");
                String sectionid = UrlParamUtils.getQueryParamValue(link, "sectionid");
                final Intent intent = new Intent();
                if(!TextUtils.isEmpty(pushid)) {
                    intent.putExtra("push_id", pushid);
                }
                intent.setClass(context, LiveDetailActivity.class);
                BipManager.sendInfo(intent, context, link);
                intent.putExtra("version", 1);
                // The competition id defaults to -1 when missing or not numeric; the section id is
                // sent, with use_sectionID, only when present.
                intent.putExtra("competitionid", ParseUtil.parseLong(csid, -1L));
                if (!TextUtils.isEmpty(sectionid)) {
                    intent.putExtra("use_sectionID", true);
                    intent.putExtra("sectionid", ParseUtil.parseLong(sectionid, -1L));
                }
                if (!TextUtils.isEmpty(outFromPage)) {
                    putPageFrom(intent, outFromPage);
                }
                context.startActivity(intent);
                return;
            } else if ("vine".equals(activity)) {
                String newsid = UrlParamUtils.getQueryParamValue(link, "newsid");
                long longNewsId = ParseUtil.parseLong(newsid);

                final Intent intent = new Intent(context, ShortVideoDetailActivity.class);
                BipManager.sendInfo(intent, context, link);
                intent.putExtra("", longNewsId);
                if (!TextUtils.isEmpty(outFromPage)) {
                    putPageFrom(intent, outFromPage);
                }
                context.startActivity(intent);
                return;
            }

            // Links without "?", or with nothing after it, open nothing.
            int i = link.indexOf("?");
            if (i != -1) {
                String str = link.substring(++i);
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                String[] infos = str.split("&");

                for (String info : infos) {
                    // Pairs are not length-checked. A pair like "type" with no "=" makes
                    // keyvalue[1] throw, and the catch below handles it for that key.
                    String[] keyvalue = info.split("=");
                    try {
                        if ("type".equals(keyvalue[0])) {
                            type = URLDecoder.decode(keyvalue[1], "UTF-8");
                        } else if ("".equals(keyvalue[0])) {
                            sid = URLDecoder.decode(keyvalue[1], "UTF-8");
                        } else if ("".equals(keyvalue[0])) {
                            int_id = URLDecoder.decode(keyvalue[1], "UTF-8");
                        } else if ("".equals(keyvalue[0])) {
                            DownloadHelper2.openDownloadById(context, ParseUtil.parseInt(URLDecoder.decode(keyvalue[1], "UTF-8"), -1));
                        } else if ("".equals(keyvalue[0])) {
                            pcode = URLDecoder.decode(keyvalue[1], "UTF-8");
                        }
                    } catch (Exception e) {
                        // On failure the matching variable is cleared, so a later good pair for
                        // the same key still takes effect.
                        if ("type".equals(keyvalue[0])) {
                            type =  "";
                        } else if ("".equals(keyvalue[0])) {
                            sid = "";
                        } else if ("".equals(keyvalue[0])) {
                            int_id =  "";
                        } else if ("".equals(keyvalue[0])) {
                            DownloadHelper2.openDownloadById(context, -1);
                        }
                    }
                }

                // The music-festival check runs after parsing and stops with a short toast,
                // opening no screen.
                if ("musicfestival".equals(activity)) {
                    ToastUtil.showShortMsg(context, "\u6682\u4e0d\u652f\u6301\u8be5\u89c6\u9891\u7684\u64ad\u653e");
                    return;
                } else if (AppPreferences.isVrFullscreenOnly(context) && "".equals(activity)) {
                    openVrVideo(context, type, int_id, sid, itemdata.title, from, link);
                    return;
                }

                // Live items open LiveDetailActivity with the video id as an int and the item
                // title as the now-playing name.
                if ("live".equals(type)) {
                    LiveList.LiveVideo liveVideo = new LiveList.LiveVideo();
                    liveVideo.setVid(ParseUtil.parseInt(sid));
                    liveVideo.setNowPlayName(itemdata.title);
                    final Intent intent = new Intent();
                    intent.setClass(context, LiveDetailActivity.class);
                    intent.putExtra("video", liveVideo);
                    if(!TextUtils.isEmpty(pushid)) {
                        intent.putExtra("push_id", pushid);
                    }
                    intent.putExtra("view_from", from);
                    intent.putExtra("show_player", showPlayer);
                    if ("".equals(activity)) {
                        liveVideo.setType(211297);
                        intent.putExtra("extra_is_vr_video", true);
                    }
                    BipManager.sendInfo(intent, context, link);
                    if (!TextUtils.isEmpty(outFromPage))
                        putPageFrom(intent, outFromPage);
                    context.startActivity(intent);
                    return;
                } else {
                    final Intent intent = new Intent();
                    ChannelInfo detail = new ChannelInfo();
                    intent.setClass(context, ChannelDetailActivity.class);
                    // sid becomes the video id and int_id the site id, the same mapping
                    // openVrVideo receives through its pid and sid arguments.
                    detail.setVid(ParseUtil.parseLong(sid));
                    detail.setSiteid(ParseUtil.parseLong(int_id));
                    intent.putExtra("detail", detail);
                    intent.putExtra("view_from", from);
                    intent.putExtra("", pcode);
                    if(!TextUtils.isEmpty(pushid)) {
                        intent.putExtra("push_id", pushid);
                    }
                    intent.putExtra("show_player", showPlayer);
                    BipManager.sendInfo(intent, context, link);
                    if (!TextUtils.isEmpty(outFromPage))
                        putPageFrom(intent, outFromPage);
                    if ("".equals(activity)) {
                        intent.putExtra("extra_is_vr_video", true);
                    }
                    context.startActivity(intent);

                    // Only on the channel-detail path: for source code 50 with an Activity
                    // context, the calling screen is finished after the launch, so Back does not
                    // return to it.
                    if (from == 50 && context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    return;
                }
            }
        } catch (Exception e) {
            // Only the exception message is logged; the stack trace is not.
            LogUtils.error("jumpToDetail " + e.getMessage());
        }
    }

    /**
     * Returns false without side effects for a null item, a target other than "native", or an
     * empty link. Otherwise it records the utm value and tests the link against page paths in a
     * fixed order. The first match wins. Most matched branches fall through to the final true even
     * when they opened nothing, for example when ensureLogin started a login. Branches that return
     * false do so explicitly.
     */
    private static boolean jumpToNativeLink(final Context context, DlistItem item, int viewFrom, String pushid) {

        if (item == null || !"native".equals(item.target) ||TextUtils.isEmpty(item.link)) {
            return false;
        }

        final String link = item.link;
        reportLinkClick(context, link);

        // The withdrawals path is tested before the wallet path it contains, so it opens the
        // wallet in withdrawal mode with the account type from the query.
        if (link.contains("pptv://page/usercenter/mywallet/redpacket/withdrawals")) {
            WalletLauncher.toWallet(context, true, UrlParamUtils.getQueryParamValue(link,"faresAccountType"));
        } else if (link.contains("pptv://page/usercenter/mywallet")) {
            WalletLauncher.toWallet(context, false, "");

        } else if (link.contains("pptv://page/usercenter/vine")) {
            Intent intent = new Intent(context, InformationManageActivity.class);
            intent.putExtra("TITLE", item.title);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);

        } else if (link.contains("pptv://page/usercenter/pleasure/favourite")) {
            Intent intent = new Intent(context, MyFollowActivity.class);
            intent.putExtra("TITLE", item.title);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);

        } else if (link.contains("pptv://page/usercenter/pleasure/history")) {
            Intent intent = new Intent(context, LiveHistoryActivity.class);
            intent.putExtra("TITLE", item.title);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);

        } else if (link.contains("pptv://page/usercenter/pleasure/recharge")) {
            // The recharge page opens only when the SDK reports that its view can be shown;
            // otherwise nothing opens and true is still returned.
            if (SelteRelSdk.getInstance().canShowRNView()) {
                SelteRelSdk.getInstance().getApi().gotoRechargedetails(context);
            }

        } else  if (link.contains("pptv://page/usercenter/pleasure")) {
            Intent intent = new Intent(context, MyPleasureActivity.class);
            intent.putExtra("TITLE", item.title);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);

        } else if (link.contains("pptv://page/cate/yoyo/detail")) {
            // The room opens only from the dialog's click callback, after this method has already
            // returned true. The callback sets a static confirmed flag before opening, and passes
            // the room id and type parsed with 0 as the default.
            AlertDialogHelper.showExternalResourceConfirm(context, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SelteRelBasePlayer.userConfirmed = true;
                    SelteRelAccountSync.openRoom(context, ParseUtil.parseInt(UrlParamUtils.getQueryParamValue(link, ""), 0), ParseUtil.parseInt(UrlParamUtils.getQueryParamValue(link, "type"), 0));
                }
            }, null);

        } else if (link.contains("pptv://page/cate/yoyo/list")) {

            // The live list gets the pagetype, the numeric picture type, the name and the item
            // title from the link.
            Intent intent = new Intent(context, LZLiveListActivity.class);
            String pageType = UrlParamUtils.getQueryParamValue(link, "pagetype");
            intent.putExtra("PAGE_TYPE", pageType);

            int pictype = ParseUtil.parseInt(UrlParamUtils.getQueryParamValue(link, "pictype"));
            intent.putExtra("", pictype);

            String name = UrlParamUtils.getQueryParamValue(link, "name");
            intent.putExtra("NAME", name);
            intent.putExtra("TITLE", item.title);

            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);

        } else if (link.contains("pptv://page/isliving/detail")) {
            openSelteRelDetail(context, item, viewFrom, 1);

        } else if (link.contains("pptv://page/isliving/usercenter")) {
            SelteRelManager.openPersonalCenter(context);
        } else if (link.contains("pptv://page/cate")) {
            jumpToCategory(context, item, viewFrom);

        } else if (link.contains("pptv://page/player/halfscreen")) {

            // Half-screen links open with the player shown (1); the full-screen branch below
            // passes 0.
            jumpToDetail(context, item, viewFrom, pushid, 1);

        } else if (link.contains("pptv://page/player/fullscreen")) {

            jumpToDetail(context, item, viewFrom, pushid, 0);
        }  else if (link.contains("pptv://page/topic/ten/list")) {
            // The ten-list screen gets a date and an id read from the link's query.
            Intent intent = new Intent(context, InfoTenListActivity.class);
            String sid = UrlParamUtils.getQueryParamValue(link, "");
            intent.putExtra("extra_current_date", UrlParamUtils.getQueryParamValue(link, ""));
            intent.putExtra("extra_current_sid", sid);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (!link.contains("")) {

            if (link.contains("pptv://page/player/vertscreen")) {

                // Vertical-screen links go through openVideoDetail with the player shown.
                openVideoDetail(context, item, viewFrom, pushid, 1);
            } else if (link.contains("pptv://page/action")) {
                // Promotion links start or resume an app download instead of opening a screen.
                handleAppPromotion(context, item, viewFrom);

            } else if (link.contains("pptv://page/discover/appstore")) {
                Intent intent = new Intent(context, AppMarketActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);

            } else if (link.contains("pptv://page/cache/cached")) {
                // The cached and caching paths open the same download manager with the item title;
                // no extra tells them apart.
                final Intent intent = new Intent(context, DownloadManageActivity.class);
                intent.putExtra("EXTRA_TITLE_STR", item.title);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);

            } else if (link.contains("pptv://page/cache/caching")) {
                final Intent intent = new Intent(context, DownloadManageActivity.class);
                intent.putExtra("EXTRA_TITLE_STR", item.title);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);

            } else if (link.contains("pptv://page/cache/local") || link.contains("pptv://page/cache/local/video")) {
                // Local cache links open the download list on tab index 2.
                final Intent intent = new Intent(context, DownloadListActivity.class);
                intent.putExtra("extra_tab_to_show", 2);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/cache/app")) {
                Intent intent = new Intent(context, DownloadAppManageActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/search/result")) {
                Intent intent = new Intent(context, SearchResultActivity.class);
                final String keyword = UrlParamUtils.getQueryParamValue(link, "");
                int source = ParseUtil.parseInt(UrlParamUtils.getQueryParamValue(link, "source"), 0);
                if (!TextUtils.isEmpty(keyword)) {
                    intent.putExtra("keyword", keyword);
                    intent.putExtra("source", source);
                    try {
                        SearchHistoryDao.getInstance(context).addKeyword(keyword);
                    } catch (Throwable e) {
                        LogUtils.error("devuser goto search result page, add kw error " + e, e);
                    }
                    BipManager.sendInfo(intent, context, link);
                    context.startActivity(intent);
                }
            } else if (link.contains("pptv://page/search")) {
                // A non-empty query value makes the item's link be rewritten in place to the
                // result path and dispatched again through jumpToLink. The caller's item keeps the
                // rewritten link, and the utm report runs a second time.
                if (!TextUtils.isEmpty(UrlParamUtils.getQueryParamValue(link, ""))) {
                    item.link = item.link.replace("pptv://page/search", "pptv://page/search/result");
                    return jumpToLink(context, item, viewFrom);
                }
                // Without that value, the search screen opens, pre-filled only when
                // extra_key_words is present.
                final String keyword = UrlParamUtils.getQueryParamValue(link, "extra_key_words");
                Intent intent = new Intent(context, SearchActivity.class);
                if (!TextUtils.isEmpty(keyword)) {
                    intent.putExtra("extra_key_words", keyword);
                }
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/history")) {
                Intent intent = new Intent(context, HistoryActivity.class);
                intent.putExtra("link", link);
                intent.putExtra("EXTRA_TITLE_STR", item.title);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/discover/canaan")) {
                // The two discover plugin paths open their plugin bundles through PluginLauncher
                // instead of an activity.
                PluginLauncher.openPluginWithBundle(context, DynamicLoadManager.PluginType.CLOUD);
            }else if (link.contains("pptv://page/discover/ppkc")) {
                PluginLauncher.openPluginWithBundle(context, DynamicLoadManager.PluginType.PPKUAICHUAN);
            } else if (link.contains("pptv://page/discover/ppcontroller")) {
            } else if (link.contains("pptv://page/discover/scan")) {
                Intent mIntent = new Intent(context, BarcodeCaptureActivity.class);
                BipManager.sendInfo(mIntent, context, link);
                context.startActivity(mIntent);
            } else if (link.contains("pptv://page/discover/lan")) {
            } else if (link.contains("pptv://page/discover/game/detail")) {
                // Passing a null url makes openWebPageWithPush treat it as empty and build the
                // game detail page from this game id.
                final String lzgameid = UrlParamUtils.getQueryParamValue(link, "");
                openWebPage(context, null, lzgameid, viewFrom);

            } else if (link.contains("pptv://page/discover/game")) {

                openWebPage(context, null, null, viewFrom);

            } else if (link.contains("pptv://page/usercenter/book")) {
                // The book and favourite paths both open the favourites screen with the item
                // title.
                final Intent intent = new Intent(context, MyFavoriteActivity.class);
                intent.putExtra("EXTRA_TITLE_STR", item.title);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);

            } else if (link.contains("pptv://page/usercenter/favourite")) {
                final Intent intent = new Intent(context, MyFavoriteActivity.class);
                intent.putExtra("EXTRA_TITLE_STR", item.title);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);

            } else if (link.contains("pptv://page/usercenter/setting/check")) {
                // The check and feedback paths both open the feedback screen; all three settings
                // sub-paths are tested before the bare settings path.
                Intent intent = new Intent(context, FeedbackActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/usercenter/setting/about")) {
                Intent intent = new Intent(context, AboutUsActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/usercenter/setting/feedback")) {
                Intent intent = new Intent(context, FeedbackActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/usercenter/setting")) {
                Intent intent = new Intent(context, SettingsActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/usercenter/vip/openVip/vipService")) {
                // The license text is read from an asset; if the read fails, the method returns
                // false. new String(byte[]) uses the platform default charset, which is UTF-8 on
                // Android.
                byte[] licenseData = AppUtils.readAssetBytes(context, "vip_license.txt");
                if (licenseData == null) {
                    return false;
                }
                String license = new String(licenseData);
                Intent intent = new Intent(context, InfoActivity.class);
                intent.putExtra("EXTRA_TITLE_RES", R.string.vip_rule_title);
                intent.putExtra("EXTRA_TITLE_ARRAY", new String[]{context.getString(R.string.vip_rule_title)});
                intent.putExtra("EXTRA_CONTENT_ARRAY", new String[]{license});
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/usercenter/vip/pufaSign")) {
                // The context must be an Activity here, because it is cast for
                // startActivityForResult with request code 1; item.bundle goes in as a single
                // extra.
                Intent mIntent = new Intent(context, PufaSignActivity.class);
                BipManager.sendInfo(mIntent, context, link);
                mIntent.putExtra("PufaSignActivity_extra", item.bundle);
                ((Activity) context).startActivityForResult(mIntent, 1);
            } else if (link.contains("pptv://page/usercenter/vip/pufaPay")) {
                Intent mIntent = new Intent(context, PufaFirstPayActivity.class);
                BipManager.sendInfo(mIntent, context, link);
                mIntent.putExtra("PufaFirstPayActivity_extra", item.bundle);
                context.startActivity(mIntent);
            } else if (link.contains("pptv://page/usercenter/vip/pufafastPay")) {
                Intent mIntent = new Intent(context, PufaPayDialogActivity.class);
                BipManager.sendInfo(mIntent, context, link);
                // Unlike the sign branch, the item bundle is merged into the intent's top-level
                // extras; the context must again be an Activity.
                mIntent.putExtras(item.bundle);
                ((Activity) context).startActivityForResult(mIntent, 1);
            } else if (link.contains("pptv://page/usercenter/vip") ||
                    link.contains("pptv://page/usercenter/vip/openVip")) {
                // Price code and source video id (as a long) are added only when present.
                // item.bundle is merged last, so any keys it shares with them replace the values
                // from the link.
                Intent intent = new Intent(context, UserCenterVipActivity.class);
                BipManager.sendInfo(intent, context, link);
                String priceCode = UrlParamUtils.getQueryParamValue(link, "pricecode");
                if (!TextUtils.isEmpty(priceCode)) {
                    intent.putExtra("extra_price_code_str", priceCode);
                }
                String vid = UrlParamUtils.getQueryParamValue(link, "");
                if (!TextUtils.isEmpty(vid)) {
                    intent.putExtra("", vid);
                }
                String fromVid = UrlParamUtils.getQueryParamValue(link, "fromvid");
                if (!TextUtils.isEmpty(fromVid)) {
                    intent.putExtra("fromvid", ParseUtil.parseLong(fromVid));
                }
                if (item.bundle != null)
                    intent.putExtras(item.bundle);
                context.startActivity(intent);

            } else if (link.contains("pptv://page/usercenter/unicomOrder")) {
                // Carrier order management opens only from an Activity context; otherwise nothing
                // happens and true is returned.
                if(context instanceof Activity) {
                    CarrierSDK.enterUserCenter(context, false);
                }
            } else if (link.contains("")) {
                Intent intent = new Intent(context, HomeConnectActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/usercenter/mission")) {
                // In the ensureLogin-gated branches that have no explicit return, a logged-out
                // user gets the login prompt and the method still returns true.
                if (ensureLogin(context)) {
                    Intent intent = new Intent(context, MyScoreActivity.class);
                    BipManager.sendInfo(intent, context, link);
                    context.startActivity(intent);
                }
            } else if (link.contains("pptv://page/usercenter/attendance")) {
                if (ensureLogin(context)) {
                    Intent intent = new Intent(context, SignActivity.class);
                    BipManager.sendInfo(intent, context, link);
                    context.startActivity(intent);

                }
            } else if (link.contains("pptv://page/usercenter/level/rule")) {
                // The level rule is tested before the level path it contains and needs no login;
                // it shows static rule text from resources.
                Intent intent = new Intent(context, InfoActivity.class);
                intent.putExtra("EXTRA_TITLE_RES", R.string.level_rule);
                intent.putExtra("EXTRA_TITLE_ARRAY_RES", R.array.growth_rule_title);
                intent.putExtra("EXTRA_CONTENT_ARRAY_RES", R.array.growth_rule_content);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/usercenter/level")) {
                if (ensureLogin(context)) {
                    Intent intent = new Intent(context, UserLevelActivity.class);
                    BipManager.sendInfo(intent, context, link);
                    context.startActivity(intent);
                }
            } else if (link.contains("pptv://page/usercenter/score/record")) {
                if (ensureLogin(context)) {
                    // The score record and score rule paths come before the bare score path;
                    // record opens the score screen on its record tab.
                    Intent intent = new Intent(context, MyScoreActivity.class);
                    intent.putExtra("extra_show_tab_score_record", true);
                    BipManager.sendInfo(intent, context, link);
                    context.startActivity(intent);
                }
            } else if (link.contains("pptv://page/usercenter/score/rule")) {
                if (ensureLogin(context)) {
                    Intent intent = new Intent(context, InfoActivity.class);
                    intent.putExtra("EXTRA_TITLE_RES", R.string.usercenter_credit_rule);
                    intent.putExtra("EXTRA_TITLE_ARRAY_RES", R.array.point_rule_title);
                    intent.putExtra("EXTRA_CONTENT_ARRAY_RES", R.array.point_rule_content);
                    BipManager.sendInfo(intent, context, link);
                    context.startActivity(intent);
                }
            } else if (link.contains("pptv://page/usercenter/score")) {
                if (ensureLogin(context)) {
                    Intent intent = new Intent(context, MyScoreActivity.class);
                    BipManager.sendInfo(intent, context, link);
                    context.startActivity(intent);
                }
            } else if (link.contains("pptv://page/usercenter/info/pb")) {
                // The privilege screen is told which page to show through a key set to 1 in the
                // bundle.
                if (ensureLogin(context)) {
                    Intent intent = new Intent(context, MyPrivilegeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("MyPrivilegeActivity_Intent_Key", 1);
                    intent.putExtras(bundle);
                    BipManager.sendInfo(intent, context, link);
                    context.startActivity(intent);
                }
            } else if (link.contains("pptv://page/usercenter/info/modifypassword")) {
                // The password, email, phone and ticket branches return false when login is
                // missing, unlike the branches above.
                if (!ensureLogin(context)) {
                    return false;
                }
                // Third-party or device-id accounts cannot change a password, so the request ends
                // with a logged reason and false.
                if (AccountPreferences.isThirdPartOrImeiLogin(context)) {
                    LogUtils.error("devuser isThirdPartOrImeiLogin : true, cannot change password");
                    return false;
                }
                Intent intent = new Intent(context, ResertPasswordActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/usercenter/info/boundemail")) {
                // An account that is logged out, third-party or device-id, or already mail-bound
                // returns false with a logged reason.
                if (!ensureLogin(context)) {
                    return false;
                }
                if (AccountPreferences.isThirdPartOrImeiLogin(context)) {
                    LogUtils.error("devuser isThirdPartOrImeiLogin : true, cannot bound email");
                    return false;
                }
                if (AccountPreferences.isMailBound(context)) {
                    LogUtils.error("devuser isMailBound : true, cannot bound email");
                    return false;
                }
            } else if (link.contains("pptv://page/usercenter/info/boundphone")) {
                if (!ensureLogin(context)) {
                    return false;
                }
                // A phone counts as bound only when the flag is set and a number is stored; a
                // bound flag with an empty number still reaches the bind screen unless the account
                // is an MVip.
                if (AccountPreferences.isPhoneBound(context)
                        && !TextUtils.isEmpty(AccountPreferences.getPhone(context))) {
                    LogUtils.error("devuser isPhoneBound : true, cannot bound phone");
                    return false;
                }
                if (AccountPreferences.isMVip(context)) {
                    LogUtils.error("devuser isMVip : true, cannot bound phone");
                    return false;
                }
                Intent intent = new Intent(context, BoundPhoneActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/usercenter/info")) {
                if (ensureLogin(context)) {
                    Intent intent = new Intent(context, PersonalDetailActivity.class);

                    BipManager.sendInfo(intent, context, link);
                    context.startActivity(intent);
                }
            } else if (link.contains("pptv://page/usercenter/ticket/expired") ||
                    link.contains("pptv://page/usercenter/ticket/used") ||
                    link.contains("pptv://page/usercenter/ticket/usable")) {
                if (!ensureLogin(context)) {
                    return false;
                }
                Intent intent = new Intent(context, MovieTicketListActivity.class);
                // ticket status: 0 expired, 1 used, 2 usable
                int status = 2;
                // The default of 2 stands for usable, because the outer test guarantees that one
                // of the three ticket paths matched.
                if (link.contains("pptv://page/usercenter/ticket/expired")) {
                    status = 0;
                } else if (link.contains("pptv://page/usercenter/ticket/used")) {
                    status = 1;
                }
                intent.putExtra("extra_ticket_staus", status);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/usercenter/ticket")) {
                if (!ensureLogin(context)) {
                    return false;
                }
                Intent intent = new Intent(context, MovieTicketActivity.class);

                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/usercenter/login")) {
                // An existing login shows a toast and returns false; without one, ensureLogin has
                // just started login and the branch returns true.
                if (ensureLogin(context)) {
                    ToastUtil.showShortMsg(context, R.string.login_already);
                    return false;
                }
            } else if (link.contains("pptv://page/usercenter/snlogin")) {
                // Opens the login screen with login type 1 only when logged out; CLEAR_TOP with
                // SINGLE_TOP reuses an existing login screen instead of stacking a new one.
                if (!AccountPreferences.getLogin(context)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("extra_login_Type", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }
            } else if (link.contains("pptv://page/payment/vip")) {
                Intent intent = new Intent(context, VipPayPageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Every query parameter of the link is handed to the payment page as an extra.
                intent.putExtras(UrlParamUtils.parseQueryToBundle(link));
                context.startActivity(intent);
            }else if (link.contains("pptv://page/usercenter/accountupgrade")) {
                // A logged-out user gets false with no login prompt, unlike the ensureLogin
                // branches.
                if (!AccountPreferences.getLogin(context)) {
                   return false;
                } else {
                    Intent intent = new Intent(context, AccountUpgradeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    if(item.bundle != null) {
                        intent.putExtras(item.bundle);
                    }
                    BipManager.sendInfo(intent, context, link);
                    context.startActivity(intent);
                }
            } else if (link.contains("pptv://page/usercenter/register")) {
                // Registration starts with no callback, so nothing resumes here after it
                // completes.
                PPTVAuth.register(context, null);
            } else if (link.contains("pptv://page/usercenter/service")) {
                Intent intent = new Intent(context, AddServiceActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/usercenter/myproperty")) {
                Intent intent = new Intent(context, MyAssetActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/usercenter/message/list")) {
                Intent intent = new Intent(context, MemberMessageActivity.class);
                BipManager.sendInfo(intent, context, link);
                String tab = UrlParamUtils.getQueryParamValue(link, "tab");
                if("".equals(tab)) {
                    intent.putExtra("extra_is_activity", false);
                }
                // From an Activity, the message list starts for result with request code 5912 so
                // that the caller's onActivityResult can react; otherwise it starts normally.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 5912);
                } else {
                    context.startActivity(intent);
                }
            } else if (link.contains("pptv://page/discover")) {
                // The bare discover path is tested after every discover sub-path above.
                Intent intent = new Intent(context, DiscoverActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/isliving/search")) {
                // The live-section search and charts paths come before the generic live-section
                // tab match below.
                SelteRelManager.openSearch(context, link);

            } else if (link.contains("pptv://page/isliving/charts")) {
                SelteRelManager.openRankPage(context);
            } else if (link.contains("pptv://page/home") ||
                    link.contains("pptv://page/usercenter") ||
                    link.contains("pptv://page/competition") ||
                    link.contains("pptv://page/vip") ||
                    link.contains("pptv://page/isliving")) {
                // The tab is chosen by the first path that matches. The main activity then opens
                // with CLEAR_TOP and SINGLE_TOP, so an existing main screen is brought forward and
                // receives the intent through onNewIntent instead of being recreated.
                String tabName = "";
                if (link.contains("pptv://page/usercenter")) {
                    tabName = "";
                } else if (link.contains("pptv://page/competition")) {
                    tabName = "";
                } else if (link.contains("pptv://page/vip")) {
                    tabName = "";
                } else if (link.contains("pptv://page/isliving")) {
                    tabName = "";
                }
                Intent mainIntent = new Intent(context, MainFragmentActivity.class);
                mainIntent.putExtra("extra_key_selected_tab", tabName);
                mainIntent.putExtra("extra_key_selected_channel", link);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                BipManager.sendInfo(mainIntent, context, link);
                context.startActivity(mainIntent);
            } else if (link.contains("pptv://page/web")) {
                // The web page's url and title come from the url and title query values. uitype 0
                // hides the tool bar, 9 hides both bars, and any other value keeps the screen's
                // defaults.
                Intent intent = new Intent(context, CategoryWebActivity.class);
                ChannelType type = new ChannelType();
                type.recTypeInfo = UrlParamUtils.getQueryParamValue(item.link, "url");
                type.setName(UrlParamUtils.getQueryParamValue(item.link, "title"));
                int uitype = ParseUtil.parseInt(UrlParamUtils.getQueryParamValue(item.link, "uitype"), -1);
                switch (uitype) {
                    case 0:
                        intent.putExtra("extra_tool_bar_show", false);
                        break;
                    case 9:
                        intent.putExtra("extra_title_bar_show", false);
                        intent.putExtra("extra_tool_bar_show", false);
                        break;
                }
                // htmltitle defaults to 1, so the page title follows the HTML title unless another
                // number is given. Example: htmltitle=0 gives false.
                intent.putExtra("extra_title_show_html_title", ParseUtil.parseInt(UrlParamUtils.getQueryParamValue(item.link, "htmltitle"), 1) == 1);
                intent.putExtra("_type", type);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if (link.contains("pptv://page/comic")) {
                // Comic links open nothing here; the result only reports whether the comic feature
                // is enabled.
                return ComicPageHelper.isEnabled();
            } else {
                // An unrecognised link returns false so callers can fall back to other handling.
                return false;
            }
        }
        // Reached by every matched branch that did not return early, including those that opened
        // nothing.
        return true;
    }

    /**
     * Lists the links that handleItemClick holds back until the user logs in; link must be
     * non-null.
     */
    private static boolean isUserCenterLink(String link) {
        return  link.contains("pptv://page/usercenter/message/list")
                || link.contains("pptv://page/usercenter/myproperty")
                || link.contains("pptv://page/isliving/usercenter");
    }

    /**
     * Parses a promotion link's query into download fields and acts only when type is "download".
     * A finished download (control 3) for the sid is installed or launched. Otherwise, for
     * jumptype "game", an in-progress download shows a toast, and no record starts a new game
     * download that opens the app manager once the task is added. Other jumptypes go through the
     * app installer with the item's own icon and title. A null item does nothing.
     */
    private static void handleAppPromotion(final Context context, DlistItem item, final int viewFrom) {
        String sid = "";
        String type = "";
        String applink = "";
        String title = "";
        String packageName = "";
        String gicon = "";
        String jumptype = "";
        if (item != null) {
            String link = item.link;
            int i = link.indexOf("?");
            // A link without "?" leaves every field empty, so type is not "download" and nothing
            // happens.
            if (i != -1) {
                String str = link.substring(++i);
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                String[] infos = str.split("&");

                for (String info : infos) {
                    String[] keyvalue = info.split("=");
                    // keyvalue[1] is read without a length check; a pair with no "=" throws, and
                    // the catch resets the matching field so the loop goes on.
                    try {
                        if ("type".equals(keyvalue[0])) {
                            type = URLDecoder.decode(keyvalue[1], "UTF-8");
                        } else if ("".equals(keyvalue[0])) {
                            sid = URLDecoder.decode(keyvalue[1], "UTF-8");
                        } else if ("".equals(keyvalue[0])) {
                            applink = URLDecoder.decode(keyvalue[1], "UTF-8");
                        } else if ("jumptype".equals(keyvalue[0])) {
                            jumptype = URLDecoder.decode(keyvalue[1], "UTF-8");
                        } else if ("gname".equals(keyvalue[0])) {
                            title = URLDecoder.decode(keyvalue[1], "UTF-8");
                        } else if ("gpackagename".equals(keyvalue[0])) {
                            packageName = URLDecoder.decode(keyvalue[1], "UTF-8");
                        } else if ("gicon".equals(keyvalue[0])) {
                            gicon = URLDecoder.decode(keyvalue[1], "UTF-8");
                        }
                    } catch (Exception e) {
                        if ("type".equals(keyvalue[0])) {
                            type =  "";
                        } else if ("".equals(keyvalue[0])) {
                            sid = "0";
                        } else if ("".equals(keyvalue[0])) {
                            applink =  "";
                        } else if ("jumptype".equals(keyvalue[0])) {
                            jumptype =  "";
                        } else if ("gname".equals(keyvalue[0])) {
                            title =  "";
                        } else if ("gpackagename".equals(keyvalue[0])) {
                            packageName =  "";
                        } else if ("gicon".equals(keyvalue[0])) {
                            gicon =  "";
                        }
                    }
                }

            }

            // Everything below depends on the looked-up download record for this sid; all other
            // promotion types are ignored.
            if ("download".equals(type)) {
                DownloadInfo downloaded = AppInstaller.queryDownloadInfoBySid(context, sid);
                // control 3: finished; 0, 1, 2: still in progress
                if (downloaded != null && downloaded.mControl == 3) {
                    if (viewFrom == 50) {
                        AppInstaller.installOrLaunch(context, downloaded.mId, "");
                    } else {
                        AppInstaller.installOrLaunch(context, downloaded.mId, "");
                    }
                } else {
                    if ("game".equals(jumptype)) {
                        // Existing tasks in states 0, 1 or 2 stop here with a toast, so the same
                        // game is not queued twice.
                        if (downloaded != null && (downloaded.mControl == 1
                                || downloaded.mControl == 2 || downloaded.mControl == 0)) {
                            ToastUtil.showShortMsg(context, R.string.game_task_exit);
                            return;
                        } else {
                            // Builds a fresh APK download record. Example: sid "123" gives file
                            // name and hint "123.apk", the APK MIME type, and the app link as the
                            // download URI.
                            downloaded = new DownloadInfo();
                            downloaded.appSid = sid;
                            downloaded.mFileName = sid + ".apk";
                            downloaded.mHint = downloaded.mFileName;
                            downloaded.mMimeType = "application/vnd.android.package-archive";
                            downloaded.channelType = "game";
                            downloaded.mTitle = title;
                            downloaded.appIcon = gicon;
                            downloaded.appPackage = packageName;
                            downloaded.appLink = applink;
                            downloaded.mUri = downloaded.appLink;
                            // The app manager opens only when a task is actually added, passing
                            // viewFrom through.
                            DownloadHelper.downloadAppWithCheck(downloaded, context, new IDownloadListener.SimpleOnDownloadListener() {
                                @Override
                                public void onTaskAdd(int arg0, String arg1) {
                                    super.onTaskAdd(arg0, arg1);
                                    DownloadAppManageActivity.openAppManage(context, viewFrom);
                                }
                            });
                        }
                    } else {
                        // The app-store path uses the item's own icon and title, not the gicon and
                        // gname values parsed from the link.
                        AppStoreUpdate appStoreUpdate = new AppStoreUpdate();
                        appStoreUpdate.setSid(sid);
                        appStoreUpdate.setIcon(item.icon);
                        appStoreUpdate.setName(item.title);
                        appStoreUpdate.setLink(applink);
                        appStoreUpdate.type = "app";

                        AppInstaller.download(context, appStoreUpdate);
                    }

                    // On the game path, the downloaded variable now holds the new record, so this
                    // report fires only for non-game promotions from source code 50 that had no
                    // download record.
                    if (viewFrom == 50 && downloaded == null) {
                        AccountManager2.reportEventWithValue(context, "detail_promotion_apk", item.title + "_download");
                        LogUtils.debug("umeng_detail_promotion_apk:" + item.title + "_download");
                    }
                }
            }
        }
    }
}
