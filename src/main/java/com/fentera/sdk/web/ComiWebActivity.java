/*
 * Hosts one in-app web page. It builds its whole view tree in code, loads the URL passed in the
 * launching Intent, and mirrors the web view's progress, start, finish, error and title callbacks
 * onto a title bar, a thin progress strip and an error panel. Pages call out through a JS object
 * registered as "comicool", and those calls arrive as Messages on a main-looper Handler. The
 * Handler opens another instance of this activity, a comic details page or an episode reader, but
 * only while the shown page shares the host of the URL this activity was opened with. onCreate
 * reads the extras before initView and attaches the bridge after the web view exists; onDestroy
 * detaches both before releasing the web view.
 */
package com.fentera.sdk.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentera.comi.web.core.IComiCoreWebInterface;
import com.fentera.sdk.ComiSDK;
import com.fentera.sdk.openapi.IComiAPI;
import com.fentera.sdk.tools.LayoutTool;
import com.fentera.sdk.tools.ResourceTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the web view's core callback target and as the click listener for both the back button
 * and the error panel.
 */
public class ComiWebActivity extends Activity implements OnClickListener, IComiCoreWebInterface{
    /**
     * URL from the "intent_key_url" extra; it stays null if the extra is absent. It is reloaded
     * when the error panel is tapped and is the host reference for isOpenedHost.
     */
    private String mUrl = null;
    /**
     * Initial title from the "intent_key_title" extra; when it is null or empty the title bar
     * falls back to a fixed default, and page titles received later replace it on screen.
     */
    private String mTitle = null;
    private ComiSDKWebView mWebView = null;
    private TextView mTxtTitle = null;
    private RelativeLayout mLayoutError = null;
    private ImageView mImgBack = null;
    private ProgressBar mProgressLoading = null;

    /**
     * Created in onCreate and given to the JS bridge, then cleared in onDestroy.
     */
    private Handler mHandler = null;

    /**
     * Stacks children on one RelativeLayout: a 48dp title bar at the top, then the web view, the
     * error panel, the progress strip and a shadow, each anchored BELOW the title bar. Later
     * children draw over earlier ones, so the 2dp strip and shadow overlay the top edge of the
     * page instead of pushing it down. Reads mTitle, so it must run after the extras are read.
     */
    private void initView(final Context context){
        RelativeLayout layoutRoot = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutRootParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutRoot.setLayoutParams(layoutRootParams);
        setContentView(layoutRoot);

        RelativeLayout layoutTitleContainer = new RelativeLayout(context);
        // Each view gets a generated id because the BELOW rules further down refer to the title
        // bar by id.
        layoutTitleContainer.setId(LayoutTool.generateViewId());
        RelativeLayout.LayoutParams layoutTitleContainerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, LayoutTool.convertDP2PX(getApplicationContext(), 48));
        layoutTitleContainerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutTitleContainer.setBackgroundColor(Color.argb(0xff, 0xf8, 0xf8, 0xf8));
        layoutTitleContainer.setLayoutParams(layoutTitleContainerParams);

        mTxtTitle = new TextView(context);
        mTxtTitle.setId(LayoutTool.generateViewId());
        mTxtTitle.setText(TextUtils.isEmpty(mTitle) ? "可米酷漫画" : mTitle);
        mTxtTitle.setTextSize(16);
        mTxtTitle.setSingleLine(true);
        mTxtTitle.setEllipsize(TruncateAt.END);
        mTxtTitle.setGravity(Gravity.CENTER);
        mTxtTitle.setTextColor(Color.argb(0xff, 0x32, 0x32, 0x32));
        RelativeLayout.LayoutParams layoutParamsTitle = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                LayoutTool.convertDP2PX(getApplicationContext(), 48));
        // The 48dp side margins keep the centred text clear of the 48dp-wide back button on the
        // left; with ellipsize END a long title is cut off rather than running under the button.
        layoutParamsTitle.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParamsTitle.leftMargin = LayoutTool.convertDP2PX(getApplicationContext(), 48);
        layoutParamsTitle.rightMargin = LayoutTool.convertDP2PX(getApplicationContext(), 48);
        mTxtTitle.setLayoutParams(layoutParamsTitle);
        layoutTitleContainer.addView(mTxtTitle);

        mImgBack = new ImageView(context);
        mImgBack.setId(LayoutTool.generateViewId());
        mImgBack.setScaleType(ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams layoutParamsBack = new RelativeLayout.LayoutParams(
                LayoutTool.convertDP2PX(getApplicationContext(), 48), 
                LayoutTool.convertDP2PX(getApplicationContext(), 48));
        layoutParamsBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // 16dp of top and bottom padding inside a 48dp box leaves a 16dp-high area, which
        // CENTER_INSIDE scales the icon down to fit.
        mImgBack.setPadding(0, LayoutTool.convertDP2PX(getApplicationContext(), 16), 0, 
                LayoutTool.convertDP2PX(getApplicationContext(), 16));
        mImgBack.setBackgroundColor(Color.TRANSPARENT);
        mImgBack.setLayoutParams(layoutParamsBack);
        // Both state paths name the same asset; when the result is null the button shows no image
        // but still receives clicks.
        StateListDrawable btnBg = ResourceTool.getStateListDrawableFromAssert(getApplicationContext(),
                "drawable-xxhdpi/common_btn_back.png",
                "drawable-xxhdpi/common_btn_back.png");
        if(null != btnBg){
            mImgBack.setImageDrawable(btnBg);
        }
        mImgBack.setOnClickListener(this);
        layoutTitleContainer.addView(mImgBack);

        layoutRoot.addView(layoutTitleContainer);

        mWebView = new ComiSDKWebView(context);
        mWebView.setId(LayoutTool.generateViewId());

        RelativeLayout.LayoutParams layoutParamsWebView = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height combined with BELOW fills the rest of the screen under the title
        // bar.
        layoutParamsWebView.addRule(RelativeLayout.BELOW, layoutTitleContainer.getId());
        mWebView.setLayoutParams(layoutParamsWebView);
        layoutRoot.addView(mWebView);

        /************* ERR VIEW *************************/
        mLayoutError = new RelativeLayout(context);
        mLayoutError.setId(LayoutTool.generateViewId());
        RelativeLayout.LayoutParams layoutParamsError = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParamsError.addRule(RelativeLayout.BELOW, layoutTitleContainer.getId());
        mLayoutError.setBackgroundColor(Color.WHITE);
        mLayoutError.setLayoutParams(layoutParamsError);
        // Hidden until onPageError; it covers the same area as the web view.
        mLayoutError.setVisibility(View.GONE);

        ImageView imgFace = new ImageView(context);
        imgFace.setId(LayoutTool.generateViewId());
        RelativeLayout.LayoutParams layoutParamsErrorFace = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsErrorFace.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgFace.setLayoutParams(layoutParamsErrorFace);
        imgFace.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgFace.setPadding(0, 0, 0, LayoutTool.convertDP2PX(getApplicationContext(), 24));
        Drawable drawableErrWarning = ResourceTool.getDrawableFromAssert(getApplicationContext(), 
                "drawable-xxhdpi/error_view_face_normal.png", false);
        if(null != drawableErrWarning){
            imgFace.setImageDrawable(drawableErrWarning);
        }
        mLayoutError.addView(imgFace);

        TextView txtErrTitle = new TextView(context);
        txtErrTitle.setId(LayoutTool.generateViewId());
        RelativeLayout.LayoutParams layoutParamsErrTitle = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsErrTitle.addRule(RelativeLayout.BELOW, imgFace.getId());
        layoutParamsErrTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
        txtErrTitle.setTextSize(16);
        txtErrTitle.setTextColor(Color.BLACK);
        txtErrTitle.setGravity(Gravity.CENTER);
        txtErrTitle.setText("三次元的网络不行呀\n╮(╯▽╰)╭");
        txtErrTitle.setLayoutParams(layoutParamsErrTitle);
        mLayoutError.addView(txtErrTitle);

        // The whole panel is clickable, and onClick reloads mUrl from it.
        mLayoutError.setOnClickListener(this);
        layoutRoot.addView(mLayoutError);

        /************* PROGRESS BAR **********************/
        mProgressLoading = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressLoading.setId(LayoutTool.generateViewId());
        mProgressLoading.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams layoutParamsPorbar = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutTool.convertDP2PX(getApplicationContext(), 2));
        layoutParamsPorbar.addRule(RelativeLayout.BELOW, layoutTitleContainer.getId());
        mProgressLoading.setLayoutParams(layoutParamsPorbar);
        // ProgressBar sets the clip level from progress relative to max, and the colour is
        // revealed from the start edge. With max 100, a progress of 40 shows the left 40% of the
        // strip.
        ClipDrawable progressDrawable = new ClipDrawable(
                new ColorDrawable(Color.argb(0xff, 0x73, 0xd6, 0xff)),
                Gravity.START, ClipDrawable.HORIZONTAL);
        mProgressLoading.setProgressDrawable(progressDrawable);
        mProgressLoading.setMax(100);
        // Shown only by onPageStart and hidden again by onPageFinish.
        mProgressLoading.setVisibility(View.GONE);
        layoutRoot.addView(mProgressLoading);

        // A vertical fade from alpha 0x50 through 0x14 to fully transparent, drawn as a 2dp shadow
        // under the title bar.
        GradientDrawable shadowDrawable = new GradientDrawable(Orientation.TOP_BOTTOM,
                new int[] {Color.argb(0x50, 0x00, 0x00, 0x00), Color.argb(0x14, 0x00, 0x00, 0x00), Color.argb(0x00, 0x00, 0x00, 0x00)});
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        ImageView shadow = new ImageView(context);
        shadow.setId(LayoutTool.generateViewId());
        RelativeLayout.LayoutParams layoutParamsShadow = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutTool.convertDP2PX(getApplicationContext(), 2));
        layoutParamsShadow.addRule(RelativeLayout.BELOW, layoutTitleContainer.getId());

        shadow.setImageDrawable(shadowDrawable);
        shadow.setLayoutParams(layoutParamsShadow);

        // Added last so it draws above the web view, the error panel and the progress strip.
        layoutRoot.addView(shadow);
    }
	

	@Override
	public void onClick(View v) {
	    // Tapping the error panel retries by loading mUrl again. The panel hides only when
	    // onPageStart or onPageFinish later reports no error. The back button finishes this
	    // activity even if the web view has history.
	    if(v == mLayoutError){
	        if(null != mWebView){
	            mWebView.loadUrl(mUrl);
	        }
	    } else if(v == mImgBack){
	        finish();
	    }
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras must be read before initView, which uses mTitle for the initial text.
        if(null != getIntent()){
            mUrl = getIntent().getStringExtra("intent_key_url");
            mTitle = getIntent().getStringExtra("intent_key_title");
        }

        // Handles requests posted by the page through the JS bridge, while the page shown is on
        // the host of the page this activity opened
        mHandler = new Handler(getMainLooper()){

            @Override
            public void handleMessage(Message msg) {
                final Bundle bd = msg.getData();
                // Each request carries its arguments as a JSON string under
                // "bundle_key_json_params". Messages without data are dropped, and so are messages
                // arriving while isOpenedHost() is false.
                if(null != bd && isOpenedHost()){
                    switch(msg.what){
                    case ComiSDKJs.MSG_ID_OPEN_NEW_BROWSER:
                        // Expects {"url":..., "title":...}. optString returns "" for missing keys,
                        // so a missing url opens nothing, and a missing title leaves the new
                        // activity on its default title.
                        String jsonParams = bd.getString("bundle_key_json_params");

                        if(!TextUtils.isEmpty(jsonParams)){
                            try {
                                JSONObject jsonObj = new JSONObject(jsonParams);
                                String url = jsonObj.optString("url");
                                String title = jsonObj.optString("title");

                                if(!TextUtils.isEmpty(url)){
                                    // Stacks a new instance of this same activity, whose own host
                                    // check then compares against this new url.
                                    Intent it = new Intent(ComiWebActivity.this, ComiWebActivity.class);
                                    it.putExtra("intent_key_url", url);
                                    if(!TextUtils.isEmpty(title)){
                                        it.putExtra("intent_key_title", title);
                                    }
                                    startActivity(it);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        
                        break;
                    case ComiSDKJs.MSG_ID_OPEN_COMIC_DETAILS: {
                        // Reuses the jsonParams declared in the first case, because all cases
                        // share one switch scope; the braces only keep each case's ids separate.
                        jsonParams = bd.getString("bundle_key_json_params");

                        if(!TextUtils.isEmpty(jsonParams)){
                            // A missing or non-numeric value leaves comic_id at 0, and so does
                            // malformed JSON through the catch. Since 0 means no comic, nothing
                            // opens in that case.
                            long comic_id = 0L;
                            try {
                                JSONObject jsonObj = new JSONObject(jsonParams);
                                comic_id = jsonObj.optLong("comic_id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Nothing happens when the SDK returns no API instance.
                            IComiAPI comiAPI = ComiSDK.getComiAPI();
                            if(null != comiAPI){
                                if(comic_id != 0L){
                                    comiAPI.startComiDetailsPageClient(comic_id);
                                }
                            }
                        }

                        break;
                    }
                    case ComiSDKJs.MSG_ID_OPEN_EPISODE_READER: {
                        jsonParams = bd.getString("bundle_key_json_params");

                        if(!TextUtils.isEmpty(jsonParams)){
                            long comic_id = 0L;
                            long ep_id = 0L;

                            try {
                                JSONObject jsonObj = new JSONObject(jsonParams);
                                comic_id = jsonObj.optLong("comic_id");
                                ep_id = jsonObj.optLong("ep_id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            IComiAPI comiAPI = ComiSDK.getComiAPI();
                            if(null != comiAPI){
                                // Both ids must be non-zero: for example {"comic_id":12} alone
                                // gives ep_id 0, and the reader is not started.
                                if(comic_id != 0L && ep_id != 0L){
                                    comiAPI.startComiReaderPageClient(comic_id, ep_id);
                                }
                            }
                        }

                        break;
                    }
                    default:
                        break;
                    }
                }
            }
            
        };

        initView(this);
        mWebView.setCoreInterface(this);
        // The bridge object is registered under the name "comicool" before the first load.
        mWebView.setJSInterface(new ComiSDKJs(mHandler), "comicool");
        mWebView.loadUrl(mUrl);
    }
    
    /**
     * Compares only hosts, so two pages on the same host with a different scheme or path count as
     * a match. A null shown URL or null mUrl yields false. TextUtils.equals treats two null hosts
     * as equal, so two URLs that both lack a host pass.
     */
    private boolean isOpenedHost() {
        String shown = null != mWebView ? mWebView.getUrl() : null;
        return null != shown && null != mUrl
                && TextUtils.equals(Uri.parse(shown).getHost(), Uri.parse(mUrl).getHost());
    }

    @Override
    protected void onDestroy() {
        // Detaches the callbacks and the JS bridge before onWebViewDestroy, then drops the
        // reference; the callbacks below null-check their fields before touching views.
        if(null != mWebView){
            mWebView.setCoreInterface(null);
            mWebView.setJSInterface(null, null);
            mWebView.onWebViewDestroy();
            mWebView = null;
        }

        mHandler = null;
        
        super.onDestroy();
    }

    @Override
    public void onLoadingProgress(int progress) {
        if(null != mProgressLoading){
            mProgressLoading.setProgress(progress);
        }
    }

    @Override
    public void onPageError(int errCode, String message) {
        if(null != mLayoutError){
            mLayoutError.setVisibility(View.VISIBLE);
        }

        if(null != mWebView){
            mWebView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageFinish(String url, boolean bError) {
        
        if(!bError){
            if(null != mLayoutError){
                mLayoutError.setVisibility(View.GONE);
            }
            
            if(null != mWebView){
                mWebView.setVisibility(View.VISIBLE);
            }
        }

        if(null != mProgressLoading){
            mProgressLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStart(String url, boolean bError) {
        
        if(!bError){
            if(null != mLayoutError){
                mLayoutError.setVisibility(View.GONE);
            }
            
            if(null != mWebView){
                mWebView.setVisibility(View.VISIBLE);
            }
            
            if(null != mProgressLoading){
                mProgressLoading.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReceiveTitle(String pageTitle) {
        if(null != mTxtTitle){
            mTxtTitle.setText(pageTitle);
        }
    }
}
