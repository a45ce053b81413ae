/*
 * Loads the user center page as a list of modules and fills each module with data fetched in the
 * background. loadTemplateData reads the template on a pool thread, moves the VIP entries of the
 * login module into a module of their own, and posts what 0 to a handler on the main looper, which
 * passes the list to the listener. loadModuleData then picks one request per relevant module from
 * the pageType field, which must be set through setPageType first. Each request runs on the pool
 * and posts its own what code back. The handler counts the replies down and calls
 * onModulesRefreshed once the last one arrives.
 */
package com.zalnera.androidphone.ui.usercenter.homelayout.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zalnera.android.data.CloudTipsFetcher;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.CloudTipsModel;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.passport.AccountUpgradeHelper;
import com.zalnera.android.data.passport.VipGradeRequest;
import com.zalnera.android.data.passport.VipInfoClient;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.login.UserStatsManager;
import com.zalnera.androidphone.ui.ms.model.RenderDevice;
import com.zalnera.androidphone.ui.usercenter.actions.UserBaseInfoLoader;
import com.zalnera.androidphone.ui.usercenter.actions.UsercenterDataFiller;
import com.zalnera.androidphone.ui.usercenter.homelayout.HomeLayoutPresenter;
import com.zalnera.androidphone.ui.usercenter.homelayout.UserCenterConsts;
import com.zalnera.androidphone.ui.usercenter.template.UserBaseInfoModel;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;
import com.zalnera.dlna.DlnaSDK;
import com.zalnera.dlna.filter.CallableRenderFilter;
import com.zalnera.dlna.upnp.IUpnpDevice;
import com.zalnera.dlna.upnp.UpnpServiceController;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.model.CarrierInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Pool threads change the shared module objects, and all listener callbacks and bookkeeping run on
 * the main looper through ModuleHandler.
 */
public class ModuleLoader {

    /**
     * Used for preferences, account data and the main looper.
     */
    private Context context;
    /**
     * Gets onModulesLoaded, onModulesRefreshed and onRequestDone, each on the main thread.
     */
    private LoadCallback listener;
    /**
     * The high byte holds the state tested by isLocalType and isLoginType, and the low 24 bits
     * hold the code tested by matchesType.
     */
    private int pageType;
    /**
     * Maps each handler what code back to the request that sent it, so a reply can be removed from
     * pendingRequests.
     */
    private static SparseArray<UserCenterConsts.REQUEST> requestByWhat = new SparseArray<>();
    /**
     * The requests of the current loadModuleData round; it is locked while scheduling and while
     * removing so the two don't overlap.
     */
    private LinkedList<UserCenterConsts.REQUEST> pendingRequests;
    /**
     * Counts down from the number of requests; the round ends when it and pendingRequests both
     * reach zero.
     */
    private int pendingCount = 0;
    /**
     * Set when a load starts and cleared when the round or template load reports completion.
     */
    private boolean loading = false;
    /**
     * Bound to the main looper, so every reply is handled on the main thread no matter which pool
     * thread sent it.
     */
    private ModuleHandler handler;

    public ModuleLoader(Context context, LoadCallback listener) {
        this.context = context;
        this.listener = listener;
        pendingRequests = new LinkedList<>();
        // A static handler holding a weak reference keeps queued messages from holding the loader
        // alive.
        handler = new ModuleHandler(context.getMainLooper(), this);
    }

    // Finds the module with the given id and records its position in the list
    private Module findModule(ArrayList<Module> list, String id) {
        // An empty or null id returns null at once. Only the first match is returned, and its
        // index is written to pos so a removal message can later name it by position.
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0; i < list.size(); i++) {
                Module module = list.get(i);
                if (id.equals(module.moudleId)) {
                    module.pos = i;
                    return module;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Each module adds zero or more requests according to its id, the login state and pageType.
     * The login module and the cloudDrill item can each add yunZuan, so one request may appear
     * twice; each copy runs and completes on its own.
     */
    private LinkedList<UserCenterConsts.REQUEST> collectRequests(ArrayList<Module> list) {
        LinkedList<UserCenterConsts.REQUEST> ret = new LinkedList<>();
        for (Module module : list) {
            if ("login".equals(module.moudleId)) {
                // When logged out, the login module keeps its template items and adds no request.
                if (AccountPreferences.getLogin(context)) {
                    // Must run before any user-info request, because findUserBaseInfo expects the
                    // model to be the first item of this module.
                    attachUserInfo(module);
                    if (isLocalType(pageType)) {
                        ret.add(UserCenterConsts.REQUEST.localUserInfo);
                    } else if (isLoginType(pageType) && matchesType(pageType, 1, 2)) {
                        ret.add(UserCenterConsts.REQUEST.level);
                        ret.add(UserCenterConsts.REQUEST.signInInfo);
                        ret.add(UserCenterConsts.REQUEST.avatarNickCheck);
                        ret.add(UserCenterConsts.REQUEST.privateMsg);
                        ret.add(UserCenterConsts.REQUEST.yunZuan);
                        ret.add(UserCenterConsts.REQUEST.filmVip);
                    }
                }
            } else if ("usercenter_vip".equals(module.moudleId) && isLoginType(pageType) && matchesType(pageType, 1, 2)) {
                if (AccountPreferences.getLogin(context)) {
                    // The VIP module only gets a refresh flag; no request is added for it.
                    module.refresh = true;
                }
            } else if ("usercenter_history".equals(module.moudleId)) {
                ret.add(UserCenterConsts.REQUEST.history);
            } else if ("usercenter_favourite".equals(module.moudleId)) {
                if (AccountPreferences.getLogin(context)) {
                    ret.add(UserCenterConsts.REQUEST.favorite);
                }
            } else if ("usercenter_cache".equals(module.moudleId)) {
                ret.add(UserCenterConsts.REQUEST.download);
            } else if ("home_connection".equals(module.moudleId) && isLoginType(pageType) && matchesType(pageType, 1, 2)) {
                ret.add(UserCenterConsts.REQUEST.homeInterConnect);
            } else if ("unicomOrder".equals(module.moudleId)) {
                ret.add(UserCenterConsts.REQUEST.unicom);
            } else if ("usercenter_shandongliantong".equals(module.moudleId) && isLoginType(pageType) && matchesType(pageType, 1, 2)) {
                ret.add(UserCenterConsts.REQUEST.shandongMobile);
            } else if ("usercenter_fun".equals(module.moudleId) && isLoginType(pageType)) {
                // The raw cast is needed because module.list is declared with BaseModel elements.
                ArrayList dlistItems = (ArrayList) module.list;
                if (dlistItems != null) {
                    for (Module.DlistItem item : (ArrayList<Module.DlistItem>) dlistItems) {
                        if (item != null && "cloudDrill".equals(item.id)) {
                            if (matchesType(pageType, 1, 2)) {
                                if (AccountPreferences.getLogin(context)) {
                                    ret.add(UserCenterConsts.REQUEST.yunZuan);
                                } else {
                                    // On a type 1 or 2 page, a logged-out user gets the cloudDrill
                                    // item with its link cleared.
                                    item.link = "";
                                }
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    // Replaces the login module's items with a single user info model holding them as sub items
    private void attachUserInfo(Module module) {
        // The DlistItems found in the login module become the model's subList, and the module's
        // list becomes just that model. Non-DlistItem entries are dropped.
        List<BaseModel> gList = new ArrayList<>();
        UserBaseInfoModel model = UserBaseInfoModel.getUserBaseInfo(context);
        if (module.list != null && !module.list.isEmpty()) {
            for (BaseModel baseModel : module.list) {
                if (baseModel instanceof Module.DlistItem) {
                    if (model.subList == null) {
                        model.subList = new ArrayList<>();
                    }
                    model.subList.add((Module.DlistItem) baseModel);
                }
            }
        }
        gList.add(model);
        module.list = gList;
    }

    /**
     * Modules marked for removal by replies 4098 and 4099. They stay in the list until the round
     * ends, so the pos values of later replies still point at the same entries.
     */
    private ArrayList<Module> removedModules = new ArrayList<>();

    /**
     * Called on the main thread for each reply. The list and the counter are changed under the
     * same lock loadModuleData holds while it schedules requests.
     */
    private void onRequestComplete(UserCenterConsts.REQUEST request, ArrayList<Module> modules) {
        synchronized (pendingRequests) {
            pendingRequests.remove(request);
            pendingCount--;
        }
        LogUtils.info("time   complete req " + request.name() + "  ->" + System.currentTimeMillis() + "  needRequestCount=" + pendingCount);
        // Only when the last reply arrives are the marked modules removed and the listener
        // notified, and only once per round.
        if (pendingCount == 0 && pendingRequests.size() == 0) {
            loading = false;
            removeInsertedModules(modules);
            listener.onModulesRefreshed(modules, pageType);
        }
    }

    // The high byte of the page type holds the login state
    public static boolean isLoginType(int pageType) {
        // 0xFF << 24 masks the top byte, and 33554432 is 2 << 24, so this is true only when that
        // byte equals 2.
        return (pageType & (0xFF << 24)) == 33554432;
    }

    // Compares the lower 24 bits of the page type with the given types
    public static boolean matchesType(int pageType, int... types) {
        // Any extra types are compared in turn; with no types it returns false. For example, with
        // pageType 0x02000001 the code is 1, so matchesType(pageType, 1, 2) is true.
        boolean b = false;
        int code = pageType & 0xffffff;
        for (int type : types) {
            if (code == type) {
                b = true;
                break;
            }
        }
        return b;
    }

    private UserBaseInfoModel findUserBaseInfo(ArrayList<Module> list) {
        Module module = findModule(list, "login");
        // Relies on attachUserInfo having put the model at index 0. Returns null when there is no
        // login module.
        return module != null ? (UserBaseInfoModel) module.list.get(0) : null;
    }

    @WorkerThread
    private void executeRequest(UserCenterConsts.REQUEST request, ArrayList<Module> modules) {
        LogUtils.info("time   start req " + request.name() + "  ->" + System.currentTimeMillis());
        Message message = null;
        switch (request) {
            case localUserInfo:
                message = handler.obtainMessage();
                message.what = 1;
                break;
            case level:
                UserStatsManager usm = UserStatsManager.getInstance(context);
                // The grade is read only after this fetch has finished on this thread.
                usm.fetchUserInfo(AccountPreferences.getUsername(context), AccountPreferences.getLoginToken(context));
                UserBaseInfoModel model = findUserBaseInfo(modules);
                message = handler.obtainMessage(2);
                if (model != null) {
                    model.setLevel(usm.getUserGrade());
                }
                break;
            case signInInfo:
                UserBaseInfoModel model1 = findUserBaseInfo(modules);
                UserBaseInfoLoader.getInstance().loadSignedState(context, model1);
                message = handler.obtainMessage(3);
                break;
            case avatarNickCheck:
                UserBaseInfoModel model2 = findUserBaseInfo(modules);
                UserBaseInfoLoader.getInstance().loadAvatarStatus(context, model2);
                message = handler.obtainMessage(4);
                break;
            case privateMsg:
                UserBaseInfoModel model3 = findUserBaseInfo(modules);
                UserBaseInfoLoader.getInstance().loadMessageCounts(context, model3);
                message = handler.obtainMessage(5);
                break;
            case signInRecord:
                UserBaseInfoModel model4 = findUserBaseInfo(modules);
                UserBaseInfoLoader.getInstance().loadSuccessiveSignRecord(context, model4);
                message = handler.obtainMessage(6);
                break;
            case history:
                Module mHistory = findModule(modules, "usercenter_history");
                if (mHistory != null) {
                    // Up to 10 history entries.
                    ArrayList<UsercenterItemModel.ItemData> l = UsercenterDataFiller.getHistoryItems(context, 10);
                    if (mHistory.list != null && mHistory.list.size() > 0) {
                        if (l == null) {
                            l = new ArrayList<>();
                        }
                        // Walking backwards and inserting each at index 0 keeps template order
                        // ahead of history. For example, template items A, B and history h1 give
                        // A, B, h1.
                        for (int i = mHistory.list.size() - 1; i >= 0; i--) {
                            Module.DlistItem item = (Module.DlistItem) mHistory.list.get(i);
                            UsercenterItemModel.ItemData data = new UsercenterItemModel.ItemData();
                            data.icon = item.img;
                            data.name = item.title;
                            data.data = item;
                            // Item type 107 marks entries built from template items rather than
                            // from history.
                            data.type = 107;
                            l.add(0, data);
                        }
                        mHistory.list.clear();
                    }
                    mHistory.list = l;
                }
                message = handler.obtainMessage(9);
                break;
            case favorite:
                Module mCollection = findModule(modules, "usercenter_favourite");
                if (mCollection != null) {
                    mCollection.list = UsercenterDataFiller.getFollowItems(context, 10);
                }
                message = handler.obtainMessage(7);
                break;
            case download:
                Module mDownload = findModule(modules, "usercenter_cache");
                if (mDownload != null) {
                    mDownload.list = UsercenterDataFiller.getRecentPlayItems(context, 10);
                }
                message = handler.obtainMessage(8);
                break;
            case homeInterConnect:
                Module mHome = findModule(modules, "home_connection");
                if (mHome != null) {
                    // The old list is replaced only when the controller exists; otherwise the
                    // module is left as it was and only the reply is sent.
                    ArrayList deviceList = new ArrayList<>();
                    UpnpServiceController controller = DlnaSDK.getInstance().getUpnpServiceController();
                    if (controller != null) {
                        ArrayList<IUpnpDevice> iUpnpDevices = controller.getServiceListener().getFilteredDeviceList(new CallableRenderFilter());
                        if (iUpnpDevices != null && !iUpnpDevices.isEmpty()) {
                            for(IUpnpDevice iUpnpDevice: iUpnpDevices){
                                deviceList.add(new RenderDevice(iUpnpDevice));
                            }
                        }
                        mHome.list = deviceList;
                        mHome.otherList = UsercenterDataFiller.getHistoryItems(context, 10);
                    }
                }
                message = handler.obtainMessage(16);
                break;
            case unicom:
                Module mUnicom = findModule(modules, "unicomOrder");
                if (mUnicom != null) {
                    CarrierInfo cInfo = CarrierSDK.getInstance(context).getUserCenterEntranceTitle();
                    // A missing carrier title sends 4098 with the module's position instead of 17,
                    // so the module is marked for removal. The break leaves the switch and skips
                    // the normal reply.
                    if (cInfo == null || TextUtils.isEmpty(cInfo.getCarrierTitle())) {
                        // no carrier entrance: mark the module for removal
                        message = handler.obtainMessage(4098);
                        message.arg1 = mUnicom.pos;
                        break;
                    } else {
                        mUnicom.title = cInfo.getCarrierTitle();
                        mUnicom.icon = "res:///" + cInfo.getCarrierIcon();
                    }
                }
                // Also reached when the module isn't found.
                message = handler.obtainMessage(17);
                break;
            case shandongMobile:
                Module mMobile = findModule(modules, "usercenter_shandongliantong");
                if (mMobile != null) {
                    CloudTipsModel cModel = CloudTipsFetcher.getInstance(context).getCloudTipsForModel("sdmob");
                    if (cModel != null) {
                        // commit writes the flag synchronously before the isShowMobile check that
                        // follows.
                        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
                        editor.putInt("sdmobile_show", cModel.getSdMobileShow());
                        editor.commit();
                        // If the mobile entry is hidden, reply 4099 marks the module for removal.
                        if (!ConfigUtil.isShowMobile(context)) {
                            message = handler.obtainMessage(4099);
                            message.arg1 = mMobile.pos;
                            break;
                        }
                    } else {
                        // No tips for the module also removes it.
                        message = handler.obtainMessage(4099);
                        message.arg1 = mMobile.pos;
                        break;
                    }
                }
                message = handler.obtainMessage(18);
                break;
            case yunZuan:
                // The count is saved both in preferences and on the user info model, if there is
                // one.
                String num = DataService.get(context).getYunZuanCount(AccountPreferences.getSuningID(context));
                AccountPreferences.setYunZuanNum(context, num);
                UserBaseInfoModel model5 = findUserBaseInfo(modules);
                if (model5 != null) {
                    model5.yunzuanNum = num;
                }
                message = handler.obtainMessage(19);
                break;
            case sportsVip:
                // The reply is obtained before the network call, so it is still sent when the call
                // returns null.
                message = handler.obtainMessage(22);
                AccountUpgradeHelper.SportVipStatus sportsVipResult = AccountUpgradeHelper.getSportVipStatus(AccountPreferences.getUsername(context), AccountPreferences.getLoginToken(context));
                if (sportsVipResult != null) {
                    // Status 1 is saved as true; any other status is saved as false.
                    AccountPreferences.putSportVip(context, sportsVipResult.status == 1);
                }
                break;
            case vipGrade:
                // A null result leaves the saved grade as it was, and 21 is still sent.
                VipGradeRequest.VipGradeResult vipGradeResult = DataService.get(context).getVipGradeInfo(AccountPreferences.getUsername(context), AccountPreferences.getLoginToken(context));
                if (vipGradeResult != null) {
                    AccountManager2.saveVipGradeInfo(context, vipGradeResult);
                }
                message = handler.obtainMessage(21);
                break;
            case filmVip:
                // Each VIP flag and validity date is overwritten from the result. The plain VIP
                // flag is stored as "1" or "0".
                VipInfoClient.VipResult vipResult = VipInfoClient.queryVipInfo(AccountPreferences.getUsername(context), AccountPreferences.getLoginToken(context));
                if (vipResult != null) {
                    LogUtils.error("个人中心刷新 获取到用户VIP信息 --->" + vipResult);
                    AccountPreferences.putSVip(context, vipResult.isSvip);
                    AccountPreferences.putVip(context, vipResult.isVip ? "1" : "0");
                    AccountPreferences.putMVip(context, vipResult.isMvip);
                    AccountPreferences.putSVipValidDate(context, vipResult.svipValidDate);
                    AccountPreferences.setVipValidDate(context, vipResult.vipValidDate);
                    AccountPreferences.putMVipValidDate(context, vipResult.mvipValidDate);
                }
                message = handler.obtainMessage(23);
                break;
        }
        // A request with no case here leaves message null and posts nothing.
        if (message != null) {
            LogUtils.info("finish req " + request.name() + "  -->" + System.currentTimeMillis());
            // The handler reads the list from obj, for example to find the module at arg1.
            message.obj = modules;
            handler.sendMessage(message);
        }
    }

    /**
     * 16777216 is 1 << 24, so this is true only when the top byte equals 1.
     */
    public static boolean isLocalType(int pageType) {
        return (pageType & (0xFF << 24)) == 16777216;
    }

    static {
        // Filled once per class load and shared by every instance.
        requestByWhat.put(1, UserCenterConsts.REQUEST.localUserInfo);
        requestByWhat.put(2, UserCenterConsts.REQUEST.level);
        requestByWhat.put(3, UserCenterConsts.REQUEST.signInInfo);
        requestByWhat.put(4, UserCenterConsts.REQUEST.avatarNickCheck);
        requestByWhat.put(5, UserCenterConsts.REQUEST.privateMsg);
        requestByWhat.put(6, UserCenterConsts.REQUEST.signInRecord);
        requestByWhat.put(7, UserCenterConsts.REQUEST.favorite);
        requestByWhat.put(8, UserCenterConsts.REQUEST.download);
        requestByWhat.put(9, UserCenterConsts.REQUEST.history);
        requestByWhat.put(16, UserCenterConsts.REQUEST.homeInterConnect);
        requestByWhat.put(17, UserCenterConsts.REQUEST.unicom);
        requestByWhat.put(18, UserCenterConsts.REQUEST.shandongMobile);
        requestByWhat.put(19, UserCenterConsts.REQUEST.yunZuan);
        requestByWhat.put(21, UserCenterConsts.REQUEST.vipGrade);
        requestByWhat.put(22, UserCenterConsts.REQUEST.sportsVip);
        requestByWhat.put(23, UserCenterConsts.REQUEST.filmVip);
        // The removal codes map back to their requests, so a removed module still counts as a
        // completed request.
        requestByWhat.put(4099, UserCenterConsts.REQUEST.shandongMobile);
        requestByWhat.put(4098, UserCenterConsts.REQUEST.unicom);
        requestByWhat.put(4100, UserCenterConsts.REQUEST.NULL);
    }

    /**
     * Takes modules off the end of removedModules, which leaves it empty for the next round. Each
     * one is removed from the list by equality, not by index, so the removals don't disturb each
     * other.
     */
    private void removeInsertedModules(ArrayList<Module> modules) {
        for (int i = removedModules.size() - 1; i >= 0; i--) {
            Module module = removedModules.remove(i);
            modules.remove(module);
        }
    }

    /**
     * Static so that it holds no implicit reference to the loader.
     */
    private static class ModuleHandler extends Handler {

        /**
         * Once the loader is collected, incoming messages are dropped.
         */
        private WeakReference<ModuleLoader> outer;

        ModuleHandler(Looper looper, ModuleLoader loader) {
            super(looper);
            outer = new WeakReference<>(loader);
        }

        @Override
        public void handleMessage(Message msg) {
            if (outer.get() != null) {
                ModuleLoader outerm = outer.get();
                switch (msg.what) {
                    // The template reply is passed on only to a HomeLayoutPresenter listener. It
                    // returns before onRequestComplete because it is not a counted request.
                    case 0:
                        ArrayList<Module> list1 = ((AppModulesObject) msg.obj).moduleLists;
                        if (outerm.listener instanceof HomeLayoutPresenter) {
                            outerm.listener.onModulesLoaded(list1, outer.get().pageType);
                        }
                        return;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 4100:
                        break;
                    // The module at arg1 is looked up in the list carried by obj and marked. It is
                    // removed only when the round finishes.
                    case 4098:
                    case 4099:
                        outerm.removedModules.add(((ArrayList<Module>) msg.obj).get(msg.arg1));
                        break;
                    // Ends loading without a module list, and is not counted as a request reply.
                    case 4097:
                        outerm.loading = false;
                        outerm.listener.onRequestDone(outer.get().pageType);
                        return;
                    default:
                        return;
                }
                // Every counted code reaches this point, including the two removal codes.
                outerm.onRequestComplete(requestByWhat.get(msg.what), (ArrayList<Module>) msg.obj);
            }
        }
    }

    /**
     * The template is chosen by the top byte of the pageType field. The result comes back as what
     * 0 on the main thread, and loading is not cleared here.
     */
    public void loadTemplateData() {
        LogUtils.info("zym --> loadTemplateData");
        loading = true;
        ThreadPool.add(new Runnable() {
            // Moves the VIP items of the login module into a new VIP module placed right after it
            private void insertVipModule(ArrayList<Module> list) {
                // Only the first login module is split. The new VIP module takes the login
                // module's unline value, and the login module's unline is set to "1". If there is
                // no login module, nothing changes.
                for (int i = 0; i < list.size(); i++) {
                    Module module = list.get(i);
                    if ("login".equals(module.moudleId)) {
                        Module vipM = new Module();
                        vipM.templateId = "t_usercenter_vip";
                        vipM.moudleId = "usercenter_vip";
                        vipM.unline = module.unline;
                        module.unline = "1";
                        if (module.list != null && module.list.size() > 0) {
                            ArrayList inserted = new ArrayList<>();
                            // Walking backwards lets items be removed by index without skipping
                            // any, but it collects them in reverse. For example, a,
                            // usercenter_vip, vipdue_7 leaves a in the login module and gives
                            // vipdue_7, usercenter_vip to the VIP module.
                            for (int j = module.list.size() - 1; j >= 0; j--) {
                                Module.DlistItem item = (Module.DlistItem) module.list.get(j);
                                if ("usercenter_vip".equals(item.id)
                                        || "usercenter_vipsports".equals(item.id)
                                        || "vipdue_0".equals(item.id)
                                        || "vipdue_7".equals(item.id)
                                        || "vipdue_15".equals(item.id)
                                        || "vipdue_30".equals(item.id)) {
                                    inserted.add(item);
                                    module.list.remove(j);
                                }
                                vipM.list = inserted;
                            }
                        }
                        // The VIP module is placed directly after the login module, and the break
                        // stops the index from moving onto it.
                        list.add(i + 1, vipM);
                        break;
                    }
                }
            }

            @Override
            public void run() {
                AppModulesObject object;
                // Clearing the low 24 bits leaves only the state byte, the same test isLocalType
                // and isLoginType make.
                switch (pageType & ~0xffffff) {
                    case 16777216:
                        // local template data
                        object = DataService.get(context).getLocalData("pptv://page/usercenter");
                        // If the local data is missing, the default CMS JSON file is read instead.
                        if (object == null) {
                            object = DataService.get(context).getDefaultCmsDataFromLocalCacheFile("usercenter_default_cms_data.json");
                        }
                        insertVipModule(object.moduleLists);
                        Message lmsg = handler.obtainMessage(0);
                        lmsg.obj = object;
                        handler.sendMessage(lmsg);
                        break;
                    case 33554432:
                        // template data from the network
                        object = DataService.get(context).getModuleLists("pptv://page/usercenter", true, true);
                        if (object == null) {
                            object = DataService.get(context).getDefaultCmsDataFromLocalCacheFile("usercenter_default_cms_data.json");
                        }
                        handler.obtainMessage(4097);
                        insertVipModule(object.moduleLists);
                        Message msg = handler.obtainMessage(0);
                        msg.obj = object;
                        LogUtils.info("zym --> loadTemplateData success from net ");
                        handler.sendMessage(msg);
                        break;
                    // Any other top byte posts nothing.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Requests and the callbacks use the pageType field set through setPageType.
     */
    public void loadModuleData(final ArrayList<Module> modules, int pageType) {
        LogUtils.info("zym --> loadModuleData -->" + System.currentTimeMillis());
        if (modules != null) {
            // Replaces any earlier round's requests, and the counter is set to match.
            pendingRequests.clear();
            pendingRequests.addAll(collectRequests(modules));
            pendingCount = pendingRequests.size();
            // With nothing to fetch, the listener gets onRequestDone at once instead of
            // onModulesRefreshed.
            if (pendingCount == 0) {
                loading = false;
                listener.onRequestDone(this.pageType);
            } else {
                loading = true;
                // Holding the lock while scheduling makes any onRequestComplete removal wait, so
                // the indices read here stay valid until every request has been queued.
                synchronized (pendingRequests) {
                    for (int i = 0; i < pendingCount; i++) {
                        final UserCenterConsts.REQUEST request = pendingRequests.get(i);
                        LogUtils.info("time  trigger request " + request.name() + " -->" + System.currentTimeMillis());
                        ThreadPool.add(new Runnable() {
                            @Override
                            public void run() {
                                // Every request shares the same list, and the requests change
                                // different modules in it.
                                executeRequest(request, modules);
                            }
                        });
                    }
                }
            }
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Must be called before the load methods, since they read this field.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
