/*
 * Carries LiveActivity launch arguments. obtain returns a shared builder with a fresh ArgsData,
 * the with methods fill it, and createIntent stores the whole ArgsData as one Serializable extra
 * keyed by LiveActivity's canonical name. On the receiving side, fromIntent uses that extra when
 * present and otherwise reads separate extras through BundleUtils. injectArgs, also reached
 * through inject from TargetInjector, copies into a LiveActivity only the fields whose presence
 * flag ArgsData has set.
 */
package com.selterel.tga.clean.liveroom;

import android.content.Context;
import android.content.Intent;

import com.selterel.tga.clean.event.TabRefreshEvent;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

/**
 * LiveActivity 跳转参数的构建与注入
 */
public class QtLiveActivity implements TargetInjector {
  private final static String extraKey = LiveActivity.class.getCanonicalName();
  /**
   * A single builder is shared; each obtain replaces its argsData, so a chain started with obtain
   * should reach createIntent before the next obtain, or its values land in the newer ArgsData.
   */
  private static QtLiveActivity instance = null;
  private ArgsData argsData;

  private int pendingIndex = -1;

  private QtLiveActivity() {
  }

  /**
   * 从跳转的Intent中获取参数
   * @param intent
   * @return
   */
  public static QtLiveActivity.ArgsData fromIntent(Intent intent) {
    // A null intent or a missing combined extra falls back to reading each key on its own.
    if (intent != null && intent.getSerializableExtra(extraKey) != null) {
      return (QtLiveActivity.ArgsData) intent.getSerializableExtra(extraKey);
    } else {
      return readExtrasFromIntent(intent);
    }
  }

  /**
   * 从跳转的Intent中获取参数并注入LiveActivity属性
   * @param clazzIntent
   */
  public static void injectArgs(LiveActivity clazzIntent) {
    if (clazzIntent != null) {
      // fromIntent never returns null, so the flags can be read without a check.
      QtLiveActivity.ArgsData argsData = fromIntent(clazzIntent.getIntent());
      // Presence flags, not values, decide each copy; a field whose flag is unset leaves the
      // activity's existing value as it is.
      if (argsData.isQtEvent) {
        clazzIntent.tabRefreshEvent = argsData.getEvent();
      }
      if (argsData.isQtCoverUrl) {
        clazzIntent.roomTag = argsData.getCoverUrl();
      }
      if (argsData.isQtDomain) {
        clazzIntent.domain = argsData.getDomain();
      }
      if (argsData.isQtRoomId) {
        clazzIntent.roomId2 = argsData.getRoomId();
      }
      if (argsData.isQtIsSubscribe) {
        clazzIntent.fullScreen = argsData.getIsSubscribe();
      }
    }
  }

  private static QtLiveActivity.ArgsData readExtrasFromIntent(Intent intent) {
    ArgsData argsData = new ArgsData();
    // With no intent, an empty ArgsData with all flags unset is returned.
    if (intent == null) {
      return argsData;
    }
    // Each key is read in its own try, so one missing or mistyped extra leaves the others
    // untouched; the stack trace prints only when InjectRegistry reports it is initialized.
    try {
      Object obj = com.selterel.tga.bundle.BundleUtils.getExtraFromIntent("com.selterel.tga.clean.event.TabRefreshEvent", intent, "event");
      argsData.setEvent((com.selterel.tga.clean.event.TabRefreshEvent) obj);
    } catch (Exception e) {
      if (InjectRegistry.isInitialized()) {
        e.printStackTrace();
      }
    }
    try {
      Object obj = com.selterel.tga.bundle.BundleUtils.getExtraFromIntent("java.lang.String", intent, "coverUrl");
      argsData.setCoverUrl((java.lang.String) obj);
    } catch (Exception e) {
      if (InjectRegistry.isInitialized()) {
        e.printStackTrace();
      }
    }
    try {
      Object obj = com.selterel.tga.bundle.BundleUtils.getExtraFromIntent("java.lang.String", intent, "domain");
      argsData.setDomain((java.lang.String) obj);
    } catch (Exception e) {
      if (InjectRegistry.isInitialized()) {
        e.printStackTrace();
      }
    }
    try {
      Object obj = com.selterel.tga.bundle.BundleUtils.getExtraFromIntent("int", intent, "roomId");
      // If the lookup yields null, unboxing for setRoomId throws NullPointerException, the catch
      // takes it, and roomId stays unflagged; the boolean read below behaves the same way.
      argsData.setRoomId((Integer) obj);
    } catch (Exception e) {
      if (InjectRegistry.isInitialized()) {
        e.printStackTrace();
      }
    }
    try {
      Object obj = com.selterel.tga.bundle.BundleUtils.getExtraFromIntent("boolean", intent, "isSubscribe");
      argsData.setIsSubscribe((Boolean) obj);
    } catch (Exception e) {
      if (InjectRegistry.isInitialized()) {
        e.printStackTrace();
      }
    }
    return argsData;
  }

  /**
   * 获取参数构建对象
   * @return
   */
  public static QtLiveActivity obtain() {
    if (instance == null) {
      instance = new QtLiveActivity();
    }
    // A fresh ArgsData on every obtain, so values from an earlier chain do not carry over.
    instance.argsData = new ArgsData();
    return instance;
  }

  /**
   * 结束构造, 创建一个包含参数的Intent对象
   * @param context
   * @return
   */
  public Intent createIntent(Context context) {
    Intent intent = new Intent(context, LiveActivity.class);
    // The whole ArgsData, flags included, is serialized into one extra that fromIntent reads back
    // first.
    intent.putExtra(extraKey, argsData);
    return intent;
  }

  /**
   * 设置LiveActivity的roomId参数
   * @param roomId
   */
  public QtLiveActivity withRoomId(int roomId) {
    argsData.setRoomId(roomId);
    return this;
  }

  /**
   * 设置LiveActivity的event参数
   * @param event
   */
  public QtLiveActivity withEvent(com.selterel.tga.clean.event.TabRefreshEvent event) {
    argsData.setEvent(event);
    return this;
  }

  /**
   * 设置LiveActivity的coverUrl参数
   * @param coverUrl
   */
  public QtLiveActivity withCoverUrl(java.lang.String coverUrl) {
    argsData.setCoverUrl(coverUrl);
    return this;
  }

  /**
   * 设置LiveActivity的isSubscribe参数
   * @param isSubscribe
   */
  public QtLiveActivity withIsSubscribe(boolean isSubscribe) {
    argsData.setIsSubscribe(isSubscribe);
    return this;
  }

  @Override
  public Class getTargetClass() {
    return LiveActivity.class;
  }

  @Override
  public boolean inject(Object clazzIntent) {
    boolean result = false;
    // Returns true only for a non-null LiveActivity; any other target is left untouched.
    if (clazzIntent != null && clazzIntent instanceof LiveActivity) {
      injectArgs((LiveActivity) clazzIntent);
      result = true;
    }
    return result;
  }

  /**
   * LiveActivity参数类
   */
  public static class ArgsData implements Serializable {
    /**
     * Each value is paired with a flag that marks it as supplied; injectArgs reads only the flag
     * to decide whether to copy.
     */
    private TabRefreshEvent event;
    private boolean isQtEvent;

    private String coverUrl;
    private boolean isQtCoverUrl;

    private String domain;
    private boolean isQtDomain;

    private int roomId;
    private boolean isQtRoomId;

    private boolean isSubscribe;
    private boolean isQtIsSubscribe;

    /**
     * set
     */
    private ArgsData markEventSet(boolean present) { this.isQtEvent = present; return this; }

    private ArgsData markCoverUrlSet(boolean present) { this.isQtCoverUrl = present; return this; }

    private ArgsData markDomainSet(boolean present) { this.isQtDomain = present; return this; }

    private ArgsData markRoomIdSet(boolean present) { this.isQtRoomId = present; return this; }

    private ArgsData markIsSubscribeSet(boolean present) { this.isQtIsSubscribe = present; return this; }

    /**
     * get
     */
    public TabRefreshEvent getEvent() { return event; }

    public String getCoverUrl() { return coverUrl; }

    public String getDomain() { return domain; }

    public int getRoomId() { return roomId; }

    public boolean getIsSubscribe() { return isSubscribe; }

    /**
     * set
     */
    public ArgsData setEvent(TabRefreshEvent event) { if (this.event != event) { markEventSet(true); this.event = event; } return this; }

    public ArgsData setCoverUrl(String coverUrl) { if (this.coverUrl != coverUrl) { markCoverUrlSet(true); this.coverUrl = coverUrl; } return this; }

    public ArgsData setDomain(String domain) { if (this.domain != domain) { markDomainSet(true); this.domain = domain; } return this; }

    /**
     * With the default 0, setRoomId(0) leaves the flag unset and the room id is never injected,
     * while setRoomId(42) raises it and injectArgs copies 42.
     */
    public ArgsData setRoomId(int roomId) { if (this.roomId != roomId) { markRoomIdSet(true); this.roomId = roomId; } return this; }

    /**
     * With the default false, setIsSubscribe(false) leaves the flag unset; only
     * setIsSubscribe(true) raises it, and injectArgs then assigns the value to fullScreen.
     */
    public ArgsData setIsSubscribe(boolean isSubscribe) { if (this.isSubscribe != isSubscribe) { markIsSubscribeSet(true); this.isSubscribe = isSubscribe; } return this; }
  }
}
