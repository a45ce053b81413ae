/*
 * Keeps one process-wide object that holds the live-room module's shared collaborators and
 * settings, created through the nested SingleBuilder. build() constructs it on the first call,
 * requiring an Application and an HttpManager, and returns that same object on every later call;
 * getInstance() throws until then. The constructor derives a default video height from the screen
 * width and a via code from the report app key, opens a private preferences file, and copies the
 * builder's fields. init() is a separate call on the built object that starts the shared timer,
 * registers two recurring config fetches and loads the emoji list.
 */
package com.selviren.liveroom;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selterel.report.DeviceInfo2;
import com.selviren.liveroom.base.http.HttpManager;
import com.selviren.liveroom.base.timer.BaseTimerTask;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.chat.server.ChatClient;
import com.selviren.liveroom.face.EmojiTool;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.UserModel;
import com.selviren.liveroom.protocol.Proxy;
import com.selviren.liveroom.protocol.ReportLink;
import com.selviren.liveroom.protocol.YoyoAgent;
import com.selviren.liveroom.protocol.YoyoInteraction;
import com.selviren.liveroom.protocol.YoyoVideoView;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.serverapi.ConfigServer;
import com.selviren.liveroom.serverapi.OwnApiServer;

import java.util.List;

public class YoyoExt {
    /**
     * Null until SingleBuilder.build() first runs, and nothing here resets it, so the first
     * successful build fixes every collaborator for the rest of the process.
     */
    private static YoyoExt INSTANCE;
    private Context applicationContext;
    private HttpManager httpManager;
    private UserModel userModel;
    private Class<? extends YoyoVideoView> videoViewCls;
    private Class<? extends ChatClient> chatClientCls;
    /**
     * Computed once in the constructor and never recalculated here, so it reflects the screen
     * width at construction time.
     */
    private int videoDefaultHeight;
    private YoyoAgent yoyoAgent;
    private ReportLink report;
    /**
     * Opened on the YOYO_PRESYSTEM file. The test environment index lives in a different file,
     * "yoyo_setting", which is reopened on each access rather than cached.
     */
    private SharedPreferences mPreference;
    private static final String YOYO_PRESYSTEM = "selterel_yoyo_presystem";
    /**
     * Held only in memory and false at every process start; setOpenFollow does not persist it.
     */
    private boolean openFollow = false;
    private Proxy mProxy;
    private YoyoInteraction interaction;


    /**
     * Stays "-1" only until the constructor replaces it with the value read from DeviceInfo2.
     */
    private String appkey = "-1";    // 应用唯一标识appkey
    /**
     * Stays "android" unless the constructor finds one of two specific app keys; an empty key or
     * any other key keeps this default.
     */
    private String via = "android"; // 标记应用来源:
    private static String[] testEnv = new String[]{
            "", "test.", "test1.", "test2.", "test3.", "test4.", "test5."
    };


    /**
     * build() checks only app and httpManager, so the other collaborators copied here may be null,
     * and their getters then return null.
     */
    private YoyoExt(SingleBuilder builder) {
        this.applicationContext = builder.app.getApplicationContext();
        // Integer arithmetic with the multiplication done first. A 1080-pixel width gives 3*1080/4
        // = 810, and a 1081-pixel width gives 3243/4, which truncates to 810.
        this.videoDefaultHeight = 3 * Util.getScreenWidth(applicationContext) / 4;
        this.httpManager = builder.httpManager;
        this.chatClientCls = builder.chatClientCls;
        this.videoViewCls = builder.videoViewCls;
        this.userModel = builder.userModel;
        this.yoyoAgent = builder.yoyoAgent;
        this.report = builder.report;
        this.mProxy = builder.mProxy;

        mPreference = applicationContext.getSharedPreferences(YOYO_PRESYSTEM, Context.MODE_PRIVATE);

        //获取appkey, 以确定via 的值
        this.appkey = DeviceInfo2.getReportAppKey(applicationContext);
        // TextUtils.isEmpty treats null and "" alike, so a missing key skips both comparisons and
        // via keeps its default.
        if (!TextUtils.isEmpty(appkey)) {
            if ("100008".equals(appkey)) {
                via = "11";
            } else if ("100006".equals(appkey)) {
                via = "9";
            }
        }

        this.interaction = builder.interaction;
    }

    /**
     * Registers both tasks under fixed names with the same 1000L, 1000L timing arguments. Calling
     * init again registers them again under those names, and TimerManage decides what a repeated
     * name does.
     */
    public void init() {
        TimerManage.getInstance().start();
        TimerManage.getInstance().addTask("get_vip_config", new BaseTimerTask() {
            @Override
            protected void run() {
                ConfigServer.getVipResConfig();
            }
        }, 1000L, 1000L);
        TimerManage.getInstance().addTask("get_room_jump_strategy", new BaseTimerTask() {
            @Override
            protected void run() {
                OwnApiServer.jumpStrategy();
            }
        }, 1000L, 1000L);
        // Uses the application context captured in the constructor rather than any Activity.
        EmojiTool.getInstance().getList(applicationContext);
    }

    /**
     * Throws NullPointerException with a message instead of returning null, so any call before
     * SingleBuilder.build() fails here rather than later.
     */
    public static YoyoExt getInstance() {
        if (INSTANCE == null) {
            throw new NullPointerException("Please initialize first");
        }
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public YoyoAgent getYoyoAgent() {
        return yoyoAgent;
    }


    /**
     * Never null once built, because build() rejects a builder without an HttpManager.
     */
    public HttpManager http() {
        return httpManager;
    }

    public int getVideoDefaultHeight() {
        return videoDefaultHeight;
    }

    public Class<? extends YoyoVideoView> getVideoViewCls() {
        return videoViewCls;
    }

    public Class<? extends ChatClient> getChatClientCls() {
        return chatClientCls;
    }

    public ReportLink getReport() {
        return report;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public SharedPreferences getPreference() {
        return mPreference;
    }

    public boolean isOpenFollow() {
        return openFollow;
    }

    public void setOpenFollow(boolean openFollow) {
        this.openFollow = openFollow;
    }


    public Proxy getProxy() {
        return mProxy;
    }

    public String getVia() {
        return via;
    }

    public String getAppkey() {
        return appkey;
    }

    public YoyoInteraction getInteraction() {
        return interaction;
    }

    /**
     * Index 0 selects "" and index 2 selects "test1.". saveTestEnv accepts any int, so a saved
     * index outside 0 to 6 makes this throw ArrayIndexOutOfBoundsException.
     */
    public String getTestEnv() {
        return testEnv[getTestEnvIndex()];
    }

    public int getTestEnvIndex() {
        SharedPreferences preferences = applicationContext.
                getSharedPreferences("yoyo_setting", Context.MODE_PRIVATE);
        // Returns 0 when nothing has been saved, which maps to the empty first entry of testEnv.
        return preferences.getInt("test_env", 0);
    }

    public void saveTestEnv(int index) {
        SharedPreferences preferences = applicationContext.getSharedPreferences("yoyo_setting", Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getTestEnvIndex already sees the new index.
        preferences.edit().putInt("test_env", index).apply();
    }


    /**
     * 保存礼物列表
     */
    public void saveGiftConfigs(String cardGiftInfoList) {
        // A null or empty string leaves the current gift configs unchanged. A parse failure is
        // caught and printed, which also leaves them unchanged.
        if (!TextUtils.isEmpty(cardGiftInfoList)) {
            try {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds GiftConfigRecord objects rather than generic maps.
                final List<GiftConfigRecord> giftConfigs = gson.fromJson(cardGiftInfoList,
                        new TypeToken<List<GiftConfigRecord>>() {}.getType());
                ConfigModel.getInstance().setGiftConfigs(giftConfigs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The fields are package-private so the YoyoExt constructor can read them directly; every
     * setter returns the builder for chaining.
     */
    public static final class SingleBuilder {
        Application app;
        HttpManager httpManager;
        Class<? extends YoyoVideoView> videoViewCls;
        Class<? extends ChatClient> chatClientCls;
        UserModel userModel;
        YoyoAgent yoyoAgent;
        ReportLink report;
        Proxy mProxy;
        YoyoInteraction interaction;

        public SingleBuilder() {
        }

        public SingleBuilder registerHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public SingleBuilder setChatClientCls(final Class<? extends ChatClient> chatClientCls){
            this.chatClientCls = chatClientCls;
            return this;
        }

        public SingleBuilder setReport(ReportLink report) {
            this.report = report;
            return this;
        }

        public SingleBuilder setApplication(Application application) {
            this.app = application;
            return this;
        }

        public SingleBuilder setUserModel(UserModel userModel) {
            this.userModel = userModel;
            return this;
        }


        public SingleBuilder setYoyoAgent(YoyoAgent yoyoAgent) {
            this.yoyoAgent = yoyoAgent;
            return this;
        }

        public SingleBuilder setVideoViewCls(Class<? extends YoyoVideoView> cls) {
            this.videoViewCls = cls;
            return this;
        }


        public SingleBuilder setProxy(Proxy mProxy) {
            this.mProxy = mProxy;
            return this;
        }

        public SingleBuilder setYoyoInteration(YoyoInteraction interaction) {
            this.interaction = interaction;
            return this;
        }

        /**
         * Only the first successful call uses this builder. Later calls return the existing
         * instance and ignore their own fields, even a null app or httpManager.
         */
        public YoyoExt build() {
            if (INSTANCE == null) {
                // Checked only while INSTANCE is null, so the requirement applies to the creating
                // call alone.
                if (app == null || httpManager == null) {
                    throw new IllegalArgumentException("Invalid arguments");
                }
                INSTANCE = new YoyoExt(this);
            }
            return INSTANCE;
        }
    }
}
