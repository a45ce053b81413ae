/*
 * Hosts an H5 page in a WebView and bridges it to native code: the page sends JSON commands
 * through JavaScript prompt() calls, which paseJSJson dispatches by methodName to close the
 * screen, change the header title, or start a photo flow. The photo flow picks a source (camera,
 * gallery, or a popup offering both), and onActivityResult then hands the picture to
 * PhotoUploadActivity. On a successful upload it calls the page's named callback with server and
 * local ids. The fields photoBusinessType, sizeType, callBackMethod, imagePath, imageUri and
 * photoSelectType carry state across these activity round trips, so chooseImageAndUpload must run
 * before any result arrives. Title and close requests go through a Handler that holds the activity
 * only weakly.
 */
package com.mivaro.mobile.epa.primaryrealname.activity.h5;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.other.WebViewCookieUtils;
import com.mivaro.mobile.epa.advancedauth.View.MyHintDialog;
import com.mivaro.mobile.epa.kits.utils.BitmapUtil;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.EditInputRuleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.PermissionUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;
import com.mivaro.mobile.epa.primaryrealname.util.JsonUtil;
import com.mivaro.mobile.epa.primaryrealname.view.PhotoSelectPopupWindow;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launching intent must carry the page address as an extra under LOAD_URL; without it the
 * WebView stays blank.
 */
public class PrnH5Activity extends Activity {

    /**
     * Result code expected back from the upload screen meaning the user wants another picture;
     * onActivityResult repeats the previous source using photoSelectType.
     */
    public static final int RESULT_RESELECT_PHOTO = 51;
    public static final String LOAD_URL = "url";
    /**
     * CLOSE_WEBVIEW and SET_TITLE are message codes for MyHandler; READ_EXTERNAL_STORAGE and
     * CAMERA are request codes passed to permission requests; the REQUEST_* values tell the
     * startActivityForResult stages apart.
     */
    private static final int CLOSE_WEBVIEW = 2;
    private static final int READ_EXTERNAL_STORAGE = 8888;
    private static final int CAMERA = 9999;
    private static final int SET_TITLE = 4;
    private static final int REQUEST_IMAGE_CAPTURE = 48;
    private static final int REQUEST_IMAGE_SELECT = 49;
    private static final int REQUEST_UPLOAD_PHOTO = 50;
    /**
     * MyHandler is static and keeps only a weak reference, so queued messages do not hold the
     * activity in memory.
     */
    private final Handler handler = new MyHandler(this);
    protected String loadUrl;
    private ImageView backToPreviousPage;
    private ImageView exitWebView;
    private Button rightBtn;
    private TextView titleView;
    private ImageView img;
    private WebView webView;
    /**
     * photoBusinessType, sizeType and callBackMethod are filled from the page's request in
     * chooseImageAndUpload and read later in onActivityResult.
     */
    private String photoBusinessType;
    private String sizeType;
    private String callBackMethod;
    /**
     * Local file path reported back to the page as the localIds entry; set by toPhotoCapture or
     * after a gallery pick.
     */
    private String imagePath;
    /**
     * Only toPhotoCapture sets this; the capture result is read from this file URI, not from the
     * returned intent.
     */
    private Uri imageUri;
    /**
     * 0 means camera and 1 means gallery; a reselect result uses it to repeat the same source.
     */
    private int photoSelectType;
    private PhotoSelectPopupWindow cameraPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first, because the later init steps use the view fields it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prn_sdk_activity_h5);
        initView();
        initWebView();
        initBackToPreviousPageButton();
        initExitWebViewButton();
    }

    /**
     * Chooses the source from sourceType: "2" shows the popup, "1" opens the gallery, "0" opens
     * the camera, and any other value starts nothing. sizeType and cbFunc are stored after the
     * flow is launched, but they still arrive before any result, since startActivityForResult
     * returns immediately. For example, {"sourceType":"0","sizeType":"s","cbFunc":"onPhoto"} opens
     * the camera and later calls onPhoto(...). Malformed JSON is printed, and nothing starts.
     */
    private void chooseImageAndUpload(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            photoBusinessType = json.optString("businessType");
            String type = json.optString("sourceType");
            if ("2".equals(type)) {
                cameraPopWindow = new PhotoSelectPopupWindow(PrnH5Activity.this, cameraPopItemsClick);
                // The popup is anchored at the bottom of the root layout; its buttons go through
                // cameraPopItemsClick.
                cameraPopWindow.showAtLocation((View) PrnH5Activity.this.findViewById(R.id.Prn_sdk_h5_base_layout), Gravity.BOTTOM, 0, 0);
            }

            if ("1".equals(type)) {
                toPhotoSelect();
            }

            if ("0".equals(type)) {
                toPhotoCapture();
            }

            sizeType = json.optString("sizeType");
            callBackMethod = json.optString("cbFunc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the text as well as hiding the button; it runs on every page start, so header buttons
     * reset for each page.
     */
    private void hideRightBtn() {
        rightBtn.setVisibility(View.GONE);
        rightBtn.setText("");
    }

    private void hideRightImageBtn() {
        img.setVisibility(View.GONE);
    }

    /**
     * Initial header state: back is always visible, and exit stays hidden until the user has
     * stepped back in the page history.
     */
    private void initBackToPreviousPageButton() {
        backToPreviousPage.setVisibility(View.VISIBLE);
    }

    private void initExitWebViewButton() {
        exitWebView.setVisibility(View.GONE);
    }

    private void initView() {

        backToPreviousPage = (ImageView) findViewById(R.id.imageView_backToPreviousPage);
        backToPreviousPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Steps back in page history only while there is history and the WebView is on
                // screen; otherwise the screen closes. After stepping back, the exit button
                // appears, so the user can leave in one tap.
                if (webView != null && webView.canGoBack() && webView.isShown()) {
                    webView.goBack();
                    PrnH5Activity.this.showExitWebViewButton();
                } else {
                    finish();
                }

            }
        });

        exitWebView = (ImageView) findViewById(R.id.imageView_exitWebView);
        exitWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightBtn = (Button) findViewById(R.id.btn_right);
        titleView = (TextView) findViewById(R.id.title);
        img = (ImageView) findViewById(R.id.head_image_help);
        webView = (WebView) findViewById(R.id.layout_prn_web);

    }


    private void initWebView() {

        Bundle bundle = getIntent().getExtras();

        WebSettings webSettings = webView.getSettings();
        // JavaScript must stay enabled because the prompt bridge depends on page script; on API
        // 16+ file URLs are denied access to other file or web origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        webSettings.setGeolocationEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        // Mode 0 is Context.MODE_PRIVATE, so the geolocation database lives in an app-private
        // directory.
        File databasePath = getDir("database", 0);
        webSettings.setGeolocationDatabasePath(databasePath.getPath());

        //set web browser's info
        if (PrimaryRealNameProxy.SourceType.EPP_ANDROID.getResult().equals(PrnSessionUtil.getSourceType())) {
            webSettings.setUserAgentString(webSettings.getUserAgentString()
                    .concat("; SNYifubao/" + DeviceInfoUtil.getVerName(getApplicationContext())));
        } else if (PrimaryRealNameProxy.SourceType.SN_ANDROID.getResult().equals(PrnSessionUtil.getSourceType())) {
            webSettings.setUserAgentString(webSettings.getUserAgentString()
                    .concat("; SNYifubaoPlugin/" + PrnSessionUtil.getPluginVersion()));
        }

        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes interface names that some platform versions register by default, so page
            // script cannot call them.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("accessibility");
        }

        // Returning true consumes long presses, suppressing the WebView's default selection and
        // context menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        webView.requestFocus();

        WebViewClient webViewClient = new MyWebViewClient();

        WebChromeClient webChromeClient = new MyWebChromeClient();

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        // Cookies are synced before loading so the first request carries them. An empty URL loads
        // nothing, and missing extras only show a toast.
        if (bundle != null) {
            loadUrl = bundle.getString(LOAD_URL);
            if (!TextUtils.isEmpty(loadUrl)) {
                WebViewCookieUtils.syncCookie(this, loadUrl);
                webView.loadUrl(loadUrl);
            }
        } else {
            ToastUtil.showMessage("稍后再试");
        }
    }

    /**
     * The prompt text must be a JSON object with methodName. Every recognized or unknown method
     * confirms the result so the page's prompt() returns; any parse or runtime error cancels it
     * instead.
     */
    private void paseJSJson(String message, JsPromptResult result) {
        try {
            LogUtils.d(message);
            JSONObject json = new JSONObject(message);
            String methodName = JsonUtil.getString(json, "methodName");
            if ("closeWebView".equals(methodName)) {
                // Closing is posted to the handler, so finish runs on the main loop after the
                // prompt has been answered.
                handler.sendEmptyMessage(CLOSE_WEBVIEW);
                result.confirm();
            } else if ("chooseImageAndUpload".equals(methodName)) {
                // Camera permission is checked first and storage second; the photo flow starts
                // only when both are granted. The first map value is read because each check asks
                // for a single permission. When one is missing, a hint dialog's button requests
                // it, and the prompt is still confirmed.
                Map<String, Boolean> permission = PermissionUtil.checkAppPermissions(this, Manifest.permission.CAMERA);
                if (permission != null && (Boolean) permission.values().toArray()[0]) {
                    Map<String, Boolean> permissionStorage = PermissionUtil.checkAppPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (permissionStorage != null && (Boolean) permissionStorage.values().toArray()[0]) {
                        String jsonValue = json.optString("jsonValue");
                        chooseImageAndUpload(jsonValue);
                    } else {
                        MyHintDialog.showMyHintDialog("当前业务想访问您的设备存储进行图片预览，为了帮您更便捷的完成验证", "我知道了",
                                "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PermissionUtil.applyAppPermissions(PrnH5Activity.this, READ_EXTERNAL_STORAGE, Manifest.permission
                                                .READ_EXTERNAL_STORAGE);
                                        MyHintDialog.dismissDialog();
                                    }
                                }, null, getFragmentManager(), false);
                    }
                } else {
                    MyHintDialog.showMyHintDialog("当前业务想访问您的相机，为了帮您更便捷的完成验证", "我知道了",
                            "", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PermissionUtil.applyAppPermissions(PrnH5Activity.this, CAMERA, Manifest.permission.CAMERA);
                                    MyHintDialog.dismissDialog();
                                }
                            }, null, getFragmentManager(), false);
                }
                result.confirm();
            } else if ("updateTitle".equals(methodName)) {
                // The title is passed through the handler in a Bundle under "title"; MyHandler
                // reads it back with the same key.
                String msg = JsonUtil.getString(json, "jsonValue");
                Message msgTitle = new Message();
                msgTitle.what = SET_TITLE;
                Bundle bundle = new Bundle();
                bundle.putString("title", msg);
                msgTitle.setData(bundle);
                handler.sendMessage(msgTitle);
                result.confirm();
            } else {
                result.confirm();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            result.cancel();
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only exit; it confirms the JsResult so the
     * page's alert() call can return.
     */
    private void showAlertDialog(String msg, final JsResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("提示");
        b.setMessage(msg);
        b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        b.setCancelable(false);
        b.create();
        b.show();
    }

    /**
     * Saves to a fixed folder on external storage, named by a timestamp down to the second plus
     * ".jpg". It records photoSelectType 0 so a reselect reopens the camera.
     */
    private void toPhotoCapture() {
        photoSelectType = 0;
        Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = new File(Environment.getExternalStorageDirectory() + "//SNEPA");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String imageName = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File out = new File(Environment.getExternalStorageDirectory() + "//SNEPA", imageName);
        // The path is stored now because the camera writes to this file and returns no path of its
        // own.
        imagePath = out.getAbsolutePath();
        intentCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intentCapture.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024);
        imageUri = Uri.fromFile(out);
        intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // If no installed app handles image capture, only a toast is shown and no result will
        // arrive.
        if (intentCapture.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intentCapture, REQUEST_IMAGE_CAPTURE);
        } else {
            ToastUtil.showMessage("未检测到相机设备");
        }
    }

    /**
     * Limits the picker to openable images; the chosen URI comes back in the result intent's data,
     * and photoSelectType 1 marks the gallery for reselection.
     */
    private void toPhotoSelect() {
        photoSelectType = 1;
        Intent intentChoose = new Intent(Intent.ACTION_GET_CONTENT);
        intentChoose.addCategory(Intent.CATEGORY_OPENABLE);
        intentChoose.setType("image/*");
        startActivityForResult(intentChoose, REQUEST_IMAGE_SELECT);
    }

    /**
     * Always returns false, so the WebView loads every URL itself; an empty URL only produces a
     * toast.
     */
    private boolean urlIntercept(WebView view, String url) {
        LogUtils.d("WebViewClient", "loading");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showMessage("url不能为空，稍后重试！");
        }
        return false;
    }

    /**
     * Runs in three stages: a gallery or camera result launches PhotoUploadActivity with uri_path
     * and size_type, plus business_type only when non-empty; the upload result then either answers
     * the page or restarts the previous source.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_SELECT) {
            if (data != null) {
                Intent intent = new Intent(this, PhotoUploadActivity.class);
                Uri uri = data.getData();
                intent.putExtra("uri_path", uri);
                intent.putExtra("size_type", sizeType);
                if (!TextUtils.isEmpty(photoBusinessType)) {
                    intent.putExtra("business_type", photoBusinessType);
                }
                startActivityForResult(intent, REQUEST_UPLOAD_PHOTO);
                // The gallery file path is resolved from the content URI after the upload screen
                // is launched, and becomes the localIds entry.
                imagePath = BitmapUtil.getPath(this, uri);
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
            // Null when no capture was prepared by toPhotoCapture in this activity instance; the
            // user is asked to try again.
            if (imageUri == null) {
                ToastUtil.showMessage("图片处理异常，请再试一次");
                return;
            }

            Intent intent = new Intent(this, PhotoUploadActivity.class);
            intent.putExtra("uri_path", imageUri);
            intent.putExtra("size_type", sizeType);
            if (!TextUtils.isEmpty(photoBusinessType)) {
                intent.putExtra("business_type", photoBusinessType);
            }
            startActivityForResult(intent, REQUEST_UPLOAD_PHOTO);
        }

        // The result object is {"serverIds":[serverId],"localIds":[imagePath]}, or {} when no data
        // came back. Other result codes, such as cancel, send nothing to the page.
        if (requestCode == REQUEST_UPLOAD_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                JSONObject jsonArray = new JSONObject();
                if (data != null) {
                    try {
                        String serverId = data.getStringExtra("serverId");
                        JSONArray serverIds = new JSONArray();
                        serverIds.put(serverId);
                        jsonArray.put("serverIds", serverIds);

                        JSONArray localIds = new JSONArray();
                        localIds.put(imagePath);
                        jsonArray.put("localIds", localIds);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // pass the result as a properly escaped JS string literal
                webView.loadUrl("javascript:" + callBackMethod + "(" + JSONObject.quote(jsonArray.toString()) + ")");
            } else if (resultCode == RESULT_RESELECT_PHOTO) {
                // Repeats the same source the user chose before; any other photoSelectType value
                // does nothing.
                if (photoSelectType == 0) {
                    toPhotoCapture();
                } else if (photoSelectType == 1) {
                    toPhotoSelect();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key behaves like the header back button, consuming the event only when
        // it steps back in the page history.
        if (null != webView && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && webView.isShown()) {
            webView.goBack();
            showExitWebViewButton();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shortens a title only when it is longer than 8 characters and contains Chinese. For example,
     * a 10-character Chinese title becomes its first 8 characters plus "...", which is 11
     * characters. Latin titles of any length stay unchanged.
     */
    public void setHeadTitle(String title) {
        if (!TextUtils.isEmpty(title) && title.length() > 8 && EditInputRuleUtil.isHaveChinese(title)) {
            title = title.substring(0, 8).concat("...");
        }

        titleView.setText(title);
        LogUtils.d("setHeadTitle", title);
    }

    protected void showExitWebViewButton() {
        exitWebView.setVisibility(View.VISIBLE);
    }

    View.OnClickListener cameraPopItemsClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The popup is dismissed before acting, so the camera or picker opens with no popup
            // left above the page.
            if (cameraPopWindow != null && cameraPopWindow.isShowing()) {
                cameraPopWindow.dismiss();
            }
            int id = view.getId();
            if (id == R.id.pop_btn_first) {
                toPhotoCapture();
            } else if (id == R.id.pop_btn_second) {
                toPhotoSelect();
            } else if (id == R.id.pop_btn_cancel) {
                cameraPopWindow.dismiss();
            }
        }
    };

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            LogUtils.d("onGeolocationPermissionsShowPrompt");
            AlertDialog.Builder b = new AlertDialog.Builder(PrnH5Activity.this);
            b.setTitle("提示");
            b.setMessage("当前页面想获取您的位置信息，是否允许？");
            b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, true, false);
                }
            });
            b.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, false, false);
                }
            });
            b.setCancelable(false);
            b.show();

            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            LogUtils.d("onJsAlert");
            showAlertDialog(message, result);
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            LogUtils.d("onJsPrompt " + url);
            paseJSJson(message, result);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setHeadTitle(title);
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.d("currentUrl pageFinish", url);
            String title = "";
            try {
                // If reading the title throws, the header is set to an empty title.
                title = view.getTitle();
            } catch (Exception e) {

            }
            setHeadTitle(title);

            try {
                super.onPageFinished(view, url);
            } catch (Exception e) {

            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Header buttons are hidden at every page start, so a button shown for one page does
            // not stay up on the next.
            hideRightBtn();

            hideRightImageBtn();
            LogUtils.d("currentUrl pageStart", url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            try {
                // Loading stops on a load error; the failed content is left as the WebView shows
                // it.
                webView.stopLoading();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any TLS certificate error cancels that load rather than proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return urlIntercept(view, url);
        }
    }

    /**
     * Messages that arrive after the activity has been collected are dropped by the null check in
     * handleMessage.
     */
    static class MyHandler extends Handler {
        private final WeakReference<PrnH5Activity> mActivity;

        public MyHandler(PrnH5Activity activity) {
            mActivity = new WeakReference<PrnH5Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity == null || mActivity.get() == null) {
                return;
            }
            switch (msg.what) {
                case CLOSE_WEBVIEW:
                    if (mActivity != null && mActivity.get() != null) {
                        mActivity.get().finish();
                    }
                case SET_TITLE:
                    String title = msg.getData().getString("title");
                    if (mActivity != null && mActivity.get() != null) {
                        mActivity.get().setHeadTitle(title);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
