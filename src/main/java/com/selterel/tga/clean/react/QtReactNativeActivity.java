/*
 * Builds launch intents for ReactNativeActivity and fills that activity's fields from them. A
 * caller chains builder(), the with* setters and start, which packs one ArgsData under
 * argsExtraKey and starts the activity for result. On the receiving side, inject or injectArgs
 * calls getArgs, which uses that ArgsData if present and otherwise reads each field from its own
 * extra. Each ArgsData setter marks its field only when the value changes, and injectArgs copies
 * only marked fields, so ReactNativeActivity keeps its own values for anything not set.
 */
package com.selterel.tga.clean.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

/**
 * Activity启动器<br>
 */
@SuppressWarnings("all")
public class QtReactNativeActivity implements TargetInjector {

    /**
     * A single shared builder; builder() resets its args and requestCode each time.
     */
    private static QtReactNativeActivity instance = null;

    /**
     * Arguments for the launch being built; replaced by builder() and serialized whole into the
     * intent.
     */
    private ArgsData argsData;

    /**
     * Extra key for the whole ArgsData, distinct from the per-field keys read by
     * readArgsFromIntent.
     */
    private static final String argsExtraKey = ReactNativeActivity.class.getCanonicalName();

    /**
     * Stays -1 unless withRequestCode is called; Android's startActivityForResult with a negative
     * code returns no result, like startActivity.
     */
    private int requestCode = -1;

    /**
     * Private so that instances come only from builder().
     */
    private QtReactNativeActivity() {
    }

    /**
     * Fallback for intents that carry separate extras rather than an ArgsData. Each key is read in
     * its own try block, so a missing or mistyped extra leaves only that field unmarked; e.g. a
     * missing "pageNo" yields null, and unboxing it for setPageNo(int) throws
     * NullPointerException, which is caught. A null intent yields an ArgsData with nothing marked.
     */
    private static ArgsData readArgsFromIntent(Intent $SELF$) {
        ArgsData argsData = new ArgsData();
        if ($SELF$ != null) {
            try {
                argsData.setReactTitle((String) BundleUtils.getExtraFromIntent(String.class.getName(), $SELF$, "reactTitle"));
            } catch (Exception e) {
                // Failures are printed only once InjectRegistry is initialized; before that they
                // pass silently.
                if (InjectRegistry.isInitialized())
                    e.printStackTrace();
            }
            try {
                argsData.setPageNo((Integer) BundleUtils.getExtraFromIntent(Integer.TYPE.getName(), $SELF$, "pageNo"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized())
                    e.printStackTrace();
            }
            try {
                argsData.setRoomInfo((GuardRoomInfo) BundleUtils.getExtraFromIntent(GuardRoomInfo.class.getName(), $SELF$, "roomInfo"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized())
                    e.printStackTrace();
            }
            try {
                argsData.setItemPage((Integer) BundleUtils.getExtraFromIntent(Integer.TYPE.getName(), $SELF$, "itemPage"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized())
                    e.printStackTrace();
            }
            try {
                argsData.setChildPage((Integer) BundleUtils.getExtraFromIntent(Integer.TYPE.getName(), $SELF$, "childPage"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized())
                    e.printStackTrace();
            }
            try {
                argsData.setMIsPureWhiteTitleBg((Boolean) BundleUtils.getExtraFromIntent(Boolean.TYPE.getName(), $SELF$, "mIsPureWhiteTitleBg"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized())
                    e.printStackTrace();
            }
            try {
                argsData.setRemoveTitleBar((Boolean) BundleUtils.getExtraFromIntent(Boolean.TYPE.getName(), $SELF$, "removeTitleBar"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized())
                    e.printStackTrace();
            }
        }
        return argsData;
    }


    public static ArgsData getArgs(Intent $SELF$) {
        // Prefers the single ArgsData extra written by buildIntent.
        if ($SELF$ != null && $SELF$.getSerializableExtra(argsExtraKey) != null) {
            return (ArgsData) $SELF$.getSerializableExtra(argsExtraKey);
        } else {
            return readArgsFromIntent($SELF$);
        }
    }
      /**
       * Copies marked fields onto the target under its own field names: pageNo to type, itemPage
       * to roomId, childPage to tabPosition, mIsPureWhiteTitleBg to darkTitleBar and
       * removeTitleBar to showTitleBar. Example: withPageNo(3) sets type to 3, while withPageNo(0)
       * on a fresh ArgsData leaves the flag false and type unchanged.
       */
      public static void injectArgs(ReactNativeActivity target) {
        if (target != null) {
            ArgsData argsData = getArgs(target.getIntent());
            if (argsData.isQtReactTitle)
                target.title = argsData.getReactTitle();
            if (argsData.isQtPageNo)
                target.type = argsData.getPageNo();
            if (argsData.isQtRoomInfo)
                target.guardRoomInfo = argsData.getRoomInfo();
            if (argsData.isQtItemPage)
                target.roomId = argsData.getItemPage();
            if (argsData.isQtChildPage)
                target.tabPosition = argsData.getChildPage();
            if (argsData.isQtMIsPureWhiteTitleBg)
                target.darkTitleBar = argsData.getMIsPureWhiteTitleBg();
            if (argsData.isQtRemoveTitleBar)
                target.showTitleBar = argsData.getRemoveTitleBar();
        }
    }
    /**
     * Reuses one shared instance, so a second builder() call resets any chain still in progress;
     * finish one chain with start or buildIntent before beginning the next.
     */
    public static QtReactNativeActivity builder() {
        if (instance == null)
            instance = new QtReactNativeActivity();
        instance.argsData = new ArgsData();
        instance.requestCode = -1;
        return instance;
    }

    /**
     * Only the ArgsData goes into the intent; requestCode is used by start alone.
     */
    public Intent buildIntent(Context $CONTEXT$) {
        Intent $SELF$ = new Intent($CONTEXT$, ReactNativeActivity.class);
        $SELF$.putExtra(argsExtraKey, argsData);
        return $SELF$;
    }


    public QtReactNativeActivity withPageNo(int pageNo) {
        argsData.setPageNo(pageNo);
        return this;
    }

    public QtReactNativeActivity withRoomInfo(GuardRoomInfo roomInfo) {
        argsData.setRoomInfo(roomInfo);
        return this;
    }

    public QtReactNativeActivity withReactTitle(String reactTitle) {
        argsData.setReactTitle(reactTitle);
        return this;
    }

    public QtReactNativeActivity withMIsPureWhiteTitleBg(boolean mIsPureWhiteTitleBg) {
        argsData.setMIsPureWhiteTitleBg(mIsPureWhiteTitleBg);
        return this;
    }

    public QtReactNativeActivity withItemPage(int itemPage) {
        argsData.setItemPage(itemPage);
        return this;
    }

    public QtReactNativeActivity withChildPage(int childPage) {
        argsData.setChildPage(childPage);
        return this;
    }

    public QtReactNativeActivity withRemoveTitleBar(boolean removeTitleBar) {
        argsData.setRemoveTitleBar(removeTitleBar);
        return this;
    }

    public QtReactNativeActivity withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public QtReactNativeActivity start(Context $CONTEXT$) {
        Intent $SELF$ = buildIntent($CONTEXT$);
        // Launching needs an Activity context; for any other Context nothing is started and the
        // builder is simply returned.
        if ($CONTEXT$ instanceof Activity)
            ((Activity) $CONTEXT$).startActivityForResult($SELF$, requestCode);
        return this;
    }


    @Override
    public Class getTargetClass() {
        return com.selterel.tga.clean.react.ReactNativeActivity.class;
    }

    @Override
    public boolean inject(Object target) {
        if (target != null && target instanceof ReactNativeActivity) {
            injectArgs((ReactNativeActivity) target);
            return true;
        }else {
            return false;
        }
    }


        /**
         * Serializable argument set in which each value has an isQt flag recording whether a
         * setter changed it, letting injectArgs tell an explicit value from a default.
         */
        public static class ArgsData implements Serializable {
        private int childPage;
        private int itemPage;
        private boolean mIsPureWhiteTitleBg;
        private int pageNo;
        private String reactTitle;
        private boolean removeTitleBar;
        private GuardRoomInfo roomInfo;
        /**
         * Flags start false and are only ever set to true, so a marked field stays marked even if
         * later set back to its default.
         */
        private boolean isQtChildPage;
        private boolean isQtItemPage;
        private boolean isQtMIsPureWhiteTitleBg;
        private boolean isQtPageNo;
        private boolean isQtReactTitle;
        private boolean isQtRemoveTitleBar;
        private boolean isQtRoomInfo;

        private ArgsData flagReactTitleSet(boolean qtReactTitle) {
            isQtReactTitle = qtReactTitle;
            return this;
        }

        private ArgsData flagPageNoSet(boolean qtPageNo) {
            isQtPageNo = qtPageNo;
            return this;
        }

        private ArgsData flagRoomInfoSet(boolean qtRoomInfo) {
            isQtRoomInfo = qtRoomInfo;
            return this;
        }

        private ArgsData flagItemPageSet(boolean qtItemPage) {
            isQtItemPage = qtItemPage;
            return this;
        }

        private ArgsData flagChildPageSet(boolean qtChildPage) {
            isQtChildPage = qtChildPage;
            return this;
        }

        private ArgsData flagMIsPureWhiteTitleBgSet(boolean qtMIsPureWhiteTitleBg) {
            isQtMIsPureWhiteTitleBg = qtMIsPureWhiteTitleBg;
            return this;
        }

        private ArgsData flagRemoveTitleBarSet(boolean qtRemoveTitleBar) {
            isQtRemoveTitleBar = qtRemoveTitleBar;
            return this;
        }


        public ArgsData setReactTitle(String reactTitle) {
            // Compared by reference with !=, so an equal but distinct string still counts as a
            // change, while null on a fresh ArgsData does not.
            if (this.reactTitle!= reactTitle){
                flagReactTitleSet(true);
                this.reactTitle = reactTitle;
            }
            return this;
        }
        public String getReactTitle() {
            return reactTitle;
        }



        public ArgsData setPageNo(int pageNo) {
            // e.g. pageNo 0 on a fresh ArgsData equals the default 0, so nothing is marked.
            if (this.pageNo!= pageNo){
                flagPageNoSet(true);
                this.pageNo = pageNo;
            }
            return this;
        }
        public int getPageNo() {
            return pageNo;
        }



        public ArgsData setRoomInfo(GuardRoomInfo roomInfo) {
            // Reference comparison as for reactTitle; setting null on a fresh ArgsData is not a
            // change.
            if (this.roomInfo!= roomInfo){
                flagRoomInfoSet(true);
                this.roomInfo = roomInfo;
            }
            return this;
        }
        public GuardRoomInfo getRoomInfo() {
            return roomInfo;
        }



        public ArgsData setItemPage(int itemPage) {
            if (this.itemPage!= itemPage){
                flagItemPageSet(true);
                this.itemPage = itemPage;
            }
            return this;
        }
        public int getItemPage() {
            return itemPage;
        }



        public ArgsData setChildPage(int childPage) {
            if (this.childPage!= childPage){
                flagChildPageSet(true);
                this.childPage = childPage;
            }
            return this;
        }
        public int getChildPage() {
            return childPage;
        }



        public ArgsData setMIsPureWhiteTitleBg(boolean mIsPureWhiteTitleBg) {
            // Setting false on a fresh ArgsData matches the default and leaves the flag off;
            // removeTitleBar behaves the same.
            if (this.mIsPureWhiteTitleBg!= mIsPureWhiteTitleBg){
                flagMIsPureWhiteTitleBgSet(true);
                this.mIsPureWhiteTitleBg = mIsPureWhiteTitleBg;
            }
            return this;
        }
        public boolean getMIsPureWhiteTitleBg() {
            return mIsPureWhiteTitleBg;
        }



        public ArgsData setRemoveTitleBar(boolean removeTitleBar) {
            if (this.removeTitleBar!= removeTitleBar){
                flagRemoveTitleBarSet(true);
                this.removeTitleBar = removeTitleBar;
            }
            return this;
        }
        public boolean getRemoveTitleBar() {
            return removeTitleBar;
        }


    }
}
