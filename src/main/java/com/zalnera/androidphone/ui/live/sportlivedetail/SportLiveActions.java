/*
 * Provides the purchase, login, sports-ticket redemption and link-opening actions of the sports
 * live detail screen. Every instance method works through the Context passed to the constructor.
 * Purchase and redemption first check the stored login state and start the login flow instead of
 * going on when the user is not signed in. Redemption shows a confirmation dialog, then sends the
 * exchange request as a task on ThreadPool and reports the result through ActionCallback. The
 * static methods open the live web page without needing an instance.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2.DipPriceInfo;
import com.zalnera.android.data.model.dip.TicketExchange;
import com.zalnera.android.carrier.AlertDialogHelper;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.ui.buy.SingleMovieBuyActivity;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.logic.DipDataProvider;
import com.zalnera.androidphone.utils.dialog.CheckDialog;

public class SportLiveActions {

    private Context context;
    /**
     * Created on the first call to showTicketConfirm and kept for the life of this object, so
     * later confirmations show the same dialog again.
     */
    private CheckDialog checkDialog;

    public SportLiveActions(Context c) {
        context = c;
    }

    /**
     * Returns null both when the provider has no detail model for the id and when the model has no
     * price info; buySingleMovie treats that null as an expired purchase window.
     */
    public DipPriceInfo loadPriceInfo(long diplomaId) {
        DipLiveDetailModelV2 model = DipDataProvider.getDipLiveDetail2(context, diplomaId);
        return model != null ? model.getLivePriceInfo() : null;
    }

    public void buySingleMovie(DipPriceInfo b, LiveVideo movie) {
        // The purchase window is checked before login, so a user past the end time sees the toast
        // even when signed out.
        if (isBuyExpired(b)) {
            ToastUtils.showToast(context, R.string.dip_over_buy_time, 0);
            return;
        }
        
        // When not signed in, only the login flow starts; the caller has to call this method again
        // after login to reach the purchase screen.
        if (!AccountPreferences.getLogin(context)) {
            PPTVAuth.login(context, 0);
            return;
        }

        // The purchase activity gets the flag, the price info and the video as Bundle extras under
        // fixed keys, so it must read them with the same keys.
        Intent intent = new Intent(context, SingleMovieBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_is_live_movie", true);
        bundle.putSerializable("extra_model", b);
        bundle.putSerializable("extra_movie", movie);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Passes the ticket value with an empty redeem code, while redeemSportsTicketAlt passes the
     * reverse, so the exchange request carries only one of the two values.
     */
    public void redeemSportsTicket(final int num, String ticket, final ActionCallback callback) {
        showTicketConfirm(ticket, "", num, callback);
    }

    public void redeemSportsTicketAlt(final int num, String ticketAlt, final ActionCallback callback) {
        showTicketConfirm("", ticketAlt, num, callback);
    }

    public void confirmOpenOutLink(final String link) {
        // Both listeners can end in openOutLink: the first opens the link at once, and the second
        // shows a hint dialog whose confirm button opens it.
        AlertDialogHelper.showExternalResourceConfirm(context, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                openOutLink(link);
            }
        }, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                SimpleDialog.Builder builder = new SimpleDialog.Builder(context);
                builder.setContent(context.getString(R.string.live_outlink_hint));
                builder.setCancelButton("取消", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                builder.setConfirmButton("确认", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        openOutLink(link);
                    }
                });
                builder.create().show();
            }
        });
    }

    public boolean isPurchased(long gid) {
        return DipDataProvider.isSectionBought(context, gid);
    }

    /**
     * A null price info counts as expired, so callers never need a separate null check before
     * buying.
     */
    public boolean isBuyExpired(DipPriceInfo b) {
        if (b == null) {
            return true;
        }
        long currentTime = ServerTimeSync.getServerTimeSeconds();
        // The end time is compared with the synced server time in seconds, so an end time of 1000
        // with server time 1001 is expired, and with 1000 it is not.
        return b.getEndBuyTime() < currentTime;
    }
    
    /**
     * A signed-out user only gets the login flow, and the page does not open after login unless
     * this is called again.
     */
    public static void openLiveWithLogin(Context context, long sectionId, long channelId, int requestCode) {
        if (!AccountPreferences.getLogin(context)) {
            PPTVAuth.login(context, 0);
            return;
        } else {
            openMainLiveWeb(context, sectionId, channelId, requestCode);
        }
    }

    public static void openMainLiveWeb(Context context, long sectionId, long channelId, int requestCode) {
        DlistItem item = new DlistItem();
        StringBuilder builder = new StringBuilder("https://live-portal.example/vip/openMainLive.html");
        // The username and login token go straight into the query string, followed by whatever
        // DataCommon.addBipParam returns.
        builder.append("?username=").append(AccountPreferences.getUsername(context))
            .append("&token=").append(AccountPreferences.getLoginToken(context))
            .append(DataCommon.addBipParam(context));

        // At most one id is added and the section id wins: sectionId 5 with channelId 9 gives
        // "&sectionId=5", sectionId 0 with channelId 9 gives "&channelId=9", and both 0 add
        // neither.
        if (sectionId != 0) {
            builder.append("&sectionId=")
                .append(sectionId);
        } else if (channelId != 0) {
            builder.append("&channelId=")
                .append(channelId);
        }
        item.link = builder.toString();
        item.target = "html5";
        // The navigator gets an item with target "html5" and the built link, plus the caller's
        // request code.
        CategoryNavigator.navigate(context, item, requestCode, 10037);
    }

    private void showTicketConfirm(final String ticket, final String redeemCode, final int num,
            final ActionCallback callback) {
        // The login check runs before the dialog is built, so a signed-out user never sees the
        // confirmation.
        if (!AccountPreferences.getLogin(context)) {
            PPTVAuth.login(context, 0);
            return;
        }
        if (checkDialog == null) {
            checkDialog = new CheckDialog.Builder(context, new CheckDialog.Callback() {

                @Override
                public void onCallback() {
                }
            })
            .setMessage(context.getString(R.string.confirm_use_sports_ticket, num + ""))
            .setNegativeButton("取消", new CheckDialog.OnButtonClickListener() {

                @Override
                public void onClick() {
                    if (checkDialog != null && checkDialog.isShowing()) {
                        checkDialog.dismiss();
                    }
                }
            })
            .setPositiveButton("确定", new CheckDialog.OnButtonClickListener() {

                @Override
                public void onClick() {
                    // The exchange is queued before the dialog is dismissed, and its result comes
                    // back only through the callback, not through the dialog.
                    exchangeTicket(ticket, redeemCode, num, callback);
                    if (checkDialog != null && checkDialog.isShowing()) {
                        checkDialog.dismiss();
                    }
                }
            })
            .create();
        }
        checkDialog.show();
    }
    
    private void exchangeTicket(final String ticket, final String redeemCode, final int num,
            final ActionCallback callback) {
        ThreadPool.add(new Runnable() {
            
            @Override
            public void run() {
                // Runs inside the queued task, off the caller's stack, so the callback is invoked
                // from that task as well.
                TicketExchange result = DataService.get(context).ticketExchange("0", ticket, redeemCode, num, true);
                if (callback != null) {
                    if (result != null) {
                        // An errorCode of 0 means success, and any other code is passed to onError
                        // unchanged.
                        if (result.errorCode == 0) {
                            callback.onSuccess();
                        } else {
                            callback.onError(result.errorCode);
                        }
                    } else {
                        // A null response is reported as error code -1; with a null callback the
                        // outcome is not reported at all.
                        callback.onError(-1);
                    }
                }
            }
        });
    }
    
    private void openOutLink(final String link) {
        // The config flag picks the route: when it is off, the link opens in the in-app web
        // activity with the native player extra set, and otherwise in an external viewer.
        if (!ConfigUtil.useOutBrowserInSports(context)) {
            ChannelType chType = new ChannelType();
            chType.recTypeInfo = link;
            Intent intent = new Intent();
            intent.putExtra("_type", chType);
            intent.putExtra("extra_native_player", true);
            intent.setClass(context, CategoryWebActivity.class);
            context.startActivity(intent);
        } else {
            Intent outlinkInetn = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            try {
                context.startActivity(outlinkInetn);
            } catch (ActivityNotFoundException err) {
                ToastUtil.showShortMsg(context, "没有找到浏览器");
            }
        }
    }

    public interface ActionCallback {
        void onSuccess();
        void onError(int errorCode);
    }
}
