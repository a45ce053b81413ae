/*
 * Parses JSON commands and launches either the SDK's web page activity or an activity inside the
 * separately installed app. executeComiCmd reads the action field and routes to the main, details
 * or reader page. For details and reader, mode "app" tries the installed app first and falls back
 * to the web page when that does not return SUCCESS; "h5", any other mode or no mode goes straight
 * to the web page. Every launch uses the stored context with FLAG_ACTIVITY_NEW_TASK, and a null
 * context yields ERROR_NOT_INIT.
 */
package com.fentera.sdk.openapi;

import static com.fentera.sdk.ComiConstants.COMI_APP_PACKAGE_NAME;
import static com.fentera.sdk.ComiSDK.ERROR_APP_NOT_INSTALLED;
import static com.fentera.sdk.ComiSDK.ERROR_CMD_CONFUSED;
import static com.fentera.sdk.ComiSDK.ERROR_NOT_INIT;
import static com.fentera.sdk.ComiSDK.SUCCESS;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fentera.sdk.ComiConstants;
import com.fentera.sdk.tools.DeviceTool;
import com.fentera.sdk.web.ComiWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

class ComiAPIImplComm implements IComiAPI{

    /**
     * Held for this object's whole lifetime and used for every startActivity; the constructor does
     * not check it for null, so each launch method does.
     */
    private final Context mContext;

    /**
     * 在传入Context的对象内不要定义类静态成员变量，该接口内可能会长期持有该对象，禁止内存泄露
     * @param ctx 注意使用的android四大组件
     */
    ComiAPIImplComm(Context ctx){
        mContext = ctx;
    }

    @Override
    public boolean isComiAppInstalled()
    {
        return (mContext != null) && DeviceTool.isAppInstalled(mContext, COMI_APP_PACKAGE_NAME);
    }

    @Override
    public int executeComiCmd(String cmd)
    {
        JSONObject cmdObj;
        // An empty or null cmd, malformed JSON, a missing action or an unknown action all end in
        // ERROR_CMD_CONFUSED.
        if (!TextUtils.isEmpty(cmd)) {
            try {
                cmdObj 		= new JSONObject(cmd);
                // optString returns an empty string when the key is absent, so a command without
                // an action is rejected by the check below.
                String action = cmdObj.optString("action");
                if (!TextUtils.isEmpty(action)) {
                    switch(action) {
                        case "comi_details":
                        {
                            String mode = cmdObj.optString("mode");
                            // optLong yields 0 when comic_id is missing or cannot be read as a
                            // number, and that 0 is still put into the URL.
                            long comicId = cmdObj.optLong("comic_id");
                            if (!TextUtils.isEmpty(mode)) {
                                // 1 means web page and 2 means installed app; an unknown mode
                                // leaves -1, which the default branch below treats like 1.
                                int runMode  = -1;
                                switch(mode) {
                                    case "h5": {
                                        runMode = 1;
                                    }break;

                                    case "app": {
                                        runMode = 2;
                                    }break;

                                    default: {
                                        // unknown mode, fall back to the web page
                                    }break;
                                }

                                switch (runMode){
                                    case 1: {
                                        return startComiDetailsPage(comicId);
                                    }

                                    case 2: {
                                        // Example:
                                        // {"action":"comi_details","mode":"app","comic_id":42}
                                        // with the app absent gets ERROR_APP_NOT_INSTALLED here,
                                        // so the web detail page for 42 opens instead and its
                                        // result is returned.
                                        if (SUCCESS != startComiDetailsPageClient(comicId)) {
                                            return startComiDetailsPage(comicId);
                                        }

                                        return SUCCESS;
                                    }

                                    default:
                                        return startComiDetailsPage(comicId);
                                }
                            } else {
                                return startComiDetailsPage(comicId);
                            }
                        }

                        case "comi_reader":
                        {
                            String mode = cmdObj.optString("mode");
                            long comicId = cmdObj.optLong("comic_id");
                            // ep_id also defaults to 0 when absent.
                            long epId = cmdObj.optLong("ep_id");

                            if(!TextUtils.isEmpty(mode)){
                                int runMode = -1;
                                // No default case here: any mode other than h5 or app leaves
                                // runMode at -1, and the reader web page is used.
                                switch (mode){
                                    case "h5":
                                    {
                                        runMode = 1;
                                    }break;
                                    case "app":
                                    {
                                        runMode = 2;
                                    }break;
                                }

                                switch (runMode){
                                    case 1:
                                    {
                                        return startComiReaderPage(comicId, epId);
                                    }
                                    case 2:
                                    {
                                        if (SUCCESS != startComiReaderPageClient(comicId, epId)) {
                                            return startComiReaderPage(comicId, epId);
                                        }

                                        return SUCCESS;
                                    }
                                    default:
                                    {
                                        return startComiReaderPage(comicId, epId);
                                    }
                                }
                            } else {
                                return startComiReaderPage(comicId, epId);
                            }
                        }

                        case "comi_main":
                        {
                            // Any other fields in the command are ignored.
                            return startComiMainPage();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A JSONException is printed and also ends up here.
        return ERROR_CMD_CONFUSED;
    }

    /**
     * Opens the SDK web activity at the base page URL, passed under INTENT_KEY_URL. NEW_TASK is
     * required because the context may not be an Activity, for example the application context
     * that init asks for.
     */
    private int startComiMainPage()
    {
        int ret = SUCCESS;
        if (mContext != null) {
            Intent intent = new Intent(mContext, ComiWebActivity.class);
            intent.putExtra(ComiConstants.INTENT_KEY_URL, ComiConstants.MAIN_PAGE_URL);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            ret = ERROR_NOT_INIT;
        }

        return ret;
    }

    private int startComiDetailsPage(long comicId)
    {
        int ret = SUCCESS;
        if (mContext != null) {
            // For comic 42 the URL is the base page address followed by
            // /content/detail.html?comic_id=42.
            String url =  ComiConstants.MAIN_PAGE_URL + "/content/detail.html?comic_id=" + comicId;
            Intent intent = new Intent(mContext, ComiWebActivity.class);
            intent.putExtra(ComiConstants.INTENT_KEY_URL, url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            ret = ERROR_NOT_INIT;
        }

        return ret;
    }

    /**
     * Opens the installed app's detail screen with a VIEW intent whose URI uses a custom scheme.
     * Returns ERROR_APP_NOT_INSTALLED when the package check fails or startActivity throws, and
     * ERROR_NOT_INIT for a null context.
     */
    @Override
    public int startComiDetailsPageClient(long comicId)
    {
        int ret = SUCCESS;
        if (mContext != null) {
            // This check also needs a minimum version code and a matching signing certificate, so
            // an older or differently signed copy counts as not installed.
            if (DeviceTool.isAppInstalled(mContext, COMI_APP_PACKAGE_NAME)) {
                String url = "comicool://m.app.comics-portal.example/smart_open/detail.php?comicid=" + comicId;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Sets the from-bho flag to false and tags the start source as the SDK.
                intent.putExtra(ComiConstants.INTENT_KEY_FROM_BHO, false);
                intent.putExtra(ComiConstants.INTENT_KEY_BHO_START_SOURCE,
                        ComiConstants.INTENT_VALUE_BHO_START_FROM_SDK);
                // Names the target component outright, so the URI goes to that activity rather
                // than through intent resolution.
                intent.setClassName(COMI_APP_PACKAGE_NAME, "com.fentera.comi.activity.ComicoolBhoActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Catching Exception also covers the named activity being absent from the
                // installed package; that is reported as not installed.
                try{
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ret = ERROR_APP_NOT_INSTALLED;
                }
            } else {
                ret = ERROR_APP_NOT_INSTALLED;
            }
        } else {
            ret = ERROR_NOT_INIT;
        }

        return ret;
    }

    private int startComiReaderPage(long comicId, long epId)
    {
        int ret = SUCCESS;
        if (mContext != null) {
            // Example: comic 42 and episode 7 give the base page address plus
            // /content/reader.html?comic_id=42&ep_id=7&mode=other.
            String url = ComiConstants.MAIN_PAGE_URL + "/content/reader.html?comic_id=" + comicId
                    + "&ep_id=" + epId
                    + "&mode=other";
            Intent intent = new Intent(mContext, ComiWebActivity.class);
            intent.putExtra(ComiConstants.INTENT_KEY_URL, url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            ret = ERROR_NOT_INIT;
        }

        return ret;
    }

    /**
     * Same flow as startComiDetailsPageClient but for the reader; the URI lists epid before
     * comicid, and the same failures map to the same codes.
     */
    @Override
    public int startComiReaderPageClient(long comicId, long epId)
    {
        int ret = SUCCESS;
        if (mContext != null) {
            if (DeviceTool.isAppInstalled(mContext, COMI_APP_PACKAGE_NAME)) {
                String url = "comicool://m.app.comics-portal.example/smart_open/read.php?epid=" + epId +
                        "&comicid=" + comicId;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.putExtra(ComiConstants.INTENT_KEY_FROM_BHO, false);
                intent.putExtra(ComiConstants.INTENT_KEY_BHO_START_SOURCE,
                        ComiConstants.INTENT_VALUE_BHO_START_FROM_SDK);
                intent.setClassName(COMI_APP_PACKAGE_NAME, "com.fentera.comi.activity.ComicoolBhoActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ret = ERROR_APP_NOT_INSTALLED;
                }
            } else {
                ret = ERROR_APP_NOT_INSTALLED;
            }
        } else {
            ret = ERROR_NOT_INIT;
        }

        return ret;
    }

}
