/*
 * Press-and-hold voice search panel: holding a touch on the search bar for 300 ms starts a cloud
 * speech recognizer, and releasing stops it and shows a spinner while the recognizer's callbacks
 * deliver the text. Touch handling sets recognizing and cancelled. The recognizer callbacks set
 * hasError and append each fragment to resultBuilder. Whichever comes second, the release or the
 * failing callback, shows the no-result text. Every failure path posts message 1, which calls
 * reset() one second later to clear the session and destroy the recognizer. The final text, with
 * ideographic full stops removed, reaches the RecognizedResultListener as a one-item list.
 */
package com.zalnera.androidphone.ui.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.search.SearchTextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * 语音控制类
 */
public class VoiceRecognitionView extends RelativeLayout {

    private static final String TAG = VoiceRecognitionView.class.getSimpleName();

    /**
     * Kept for inflating the layout, showing toasts and recreating the recognizer in
     * configureRecognizer().
     */
    private Context context;
    private SpeechRecognizer speechRecognizer;
    /**
     * cancelled is written only by isTouchInside(). hasError is set by onError or an empty final
     * result, and stopRecording() reads it to choose the no-result state.
     */
    private boolean cancelled, hasError;
    private RecognizedResultListener recognizedResultListener;
    /**
     * Per-session text buffer: created by setVoiceVisible(true), appended by parseResult() and set
     * to null by reset().
     */
    private StringBuilder resultBuilder;

    @BindView(R.id.voice_search_ll)
    LinearLayout mVoiceSearchLayout;
    @BindView(R.id.voice_content_rl)
    RelativeLayout mVoiceContentLayout;
    @BindView(R.id.voice_load_normal_rl)
    RelativeLayout mVoiceLoadNormalLayout;
    @BindView(R.id.voice_loading_ll)
    LinearLayout mVoiceLoadingLayout;
    @BindView(R.id.voice_no_content_tv)
    TextView mVoiceNoContentTv;
    @BindView(R.id.search_on_keyboard_tv)
    TextView mVoiceSearchTv;
    @BindView(R.id.voice_content_tv)
    TextView mVoiceContentTv;
    @BindView(R.id.view_voice_load)
    VoiceLoadingView mVoiceLoadView;
    @BindView(R.id.voice_mic_iv)
    ImageView mVoiceMicIv;
    @BindView(R.id.voice_anim_view)
    VoiceWaveView mVoiceWaveView;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.what == 1) {
                reset();
            }
        }
    };

    /**
     * Posted 300 ms after an ACTION_DOWN inside the bar and removed on ACTION_UP, so a tap shorter
     * than 300 ms never starts recording.
     */
    private Runnable startRecordingRunnable = new Runnable() {
        @Override
        public void run() {
            startRecording();
        }
    };

    /**
     * 初始化SpeechRecognizer回调<br/>
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LogUtils.debug(TAG + "SpeechRecognizer init() code = " + code);

            // Any code other than SUCCESS only shows a toast; the recognizer object is still kept
            // and used later.
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showShortMsg(context, R.string.voice_no_device);
            }
        }
    };

    /**
     * 识别回调监听
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume) {
            // Forwarded on every sample; VoiceWaveView ignores the samples until
            // showRecordingState() calls startAnimating().
            mVoiceWaveView.setVolume(volume);
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            // The recognizer reporting end of speech switches to the spinner even while the finger
            // is still down.
            showProcessingState();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            if (results != null) {
                // parseResult() appends this fragment to the session buffer, so result holds all
                // text of the session so far, not just this fragment.
                String result = parseResult(results);

                // Only the final callback delivers text, and only when it is non-empty. Because of
                // the shared buffer, this is the whole utterance.
                if (isLast && recognizedResultListener != null && !TextUtils.isEmpty(result)) {
                    ArrayList<String> hotWordList = new ArrayList<>();
                    hotWordList.add(result.replaceAll("。", ""));
                    recognizedResultListener.onRecognized(hotWordList);
                }

                // An empty final result counts as an error. If the user has already released, the
                // no-result state is shown here; otherwise the release that follows shows it.
                if (isLast && TextUtils.isEmpty(result)) {
                    hasError = true;
                    if (!recognizing) {
                        showLateNoResult();
                    }
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            // If the finger is still down, only the flag is set, and the release in
            // stopRecording() shows the no-result state.
            hasError = true;
            if (!recognizing) {
                showLateNoResult();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Extracts the fragment text, reads its "sn" field from the JSON, puts the pair into a
     * one-entry map and appends its value to resultBuilder. It returns the whole buffer. For
     * example, fragments "打开" and then "设置" make the second call return "打开设置". If the JSON fails
     * to parse, the fragment is not appended, but the earlier text is still returned.
     */
    private String parseResult(RecognizerResult results) {
        String resultString = results.getResultString();
        String text = SearchTextHelper.extractText(resultString);

        try {
            JSONObject resultJson = new JSONObject(resultString);
            String sn = resultJson.optString("sn");
            HashMap<String, String> rsltMap = new LinkedHashMap<>();
            rsltMap.put(sn, text);

            for (String key : rsltMap.keySet()) {
                resultBuilder.append(rsltMap.get(key));
            }

        } catch (Exception e) {
            LogUtils.error(TAG + e.getMessage());
        }
        return resultBuilder.toString();
    }

    public VoiceRecognitionView(Context context) {
        this(context, null);
    }

    public VoiceRecognitionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The recognizer is created before the layout is inflated and the views are bound.
     */
    public VoiceRecognitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initRecognizer();
        initView();
    }

    /**
     * Compares raw screen coordinates with the view's on-screen rectangle, using its measured
     * size. As a side effect, a touch inside clears cancelled and a touch above the top edge sets
     * it; touches below or to either side leave it unchanged. For example, with the bar's top at
     * y=1500, a touch at y=1400 sets cancelled to true.
     */
    private boolean isTouchInside(View view, int rawX, int rawY) {
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int viewX = location[0];
            int viewY = location[1];
            int right = viewX + view.getMeasuredWidth();
            int bottom = viewY + view.getMeasuredHeight();

            if (rawY >= viewY && rawY <= bottom && rawX >= viewX && rawX <= right) {
                cancelled = false;
                return true;
            } else if (rawY < viewY) {
                cancelled = true;
            }
        }
        return false;
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.search_over_keyboard, this);
        ButterKnife.bind(this);
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // Set first, because the recognizer callbacks and ACTION_UP read it to decide who shows
        // the result state.
        recognizing = true;
        mVoiceMicIv.setImageResource(R.drawable.mic_button_black);
        mVoiceSearchLayout.setBackgroundResource(R.drawable.voice_search_bg_selected);
        startListening();
        AccountManager2.reportEvent(getContext(), "search_voice");
    }

    private void initRecognizer() {
        // Registers the app id from resources before the recognizer is created.
        SpeechUtility.createUtility(getContext(), "appid=" + getContext().getString(R.string.MSC_appid));
        speechRecognizer = SpeechRecognizer.createRecognizer(context, initListener);
    }

    private void startListening() {
        configureRecognizer();
        // If the recognizer cannot start, the panel shows no result and resets after a second.
        // Otherwise setVoiceVisible(true) opens the panel and starts a new buffer.
        if (speechRecognizer.startListening(recognizerListener) != ErrorCode.SUCCESS) {
            showNoResultState();
            Message message = Message.obtain();
            message.what = 1;
            handler.sendMessageDelayed(message, 1000);
        } else {
            setVoiceVisible(true);
        }
    }

    /**
     * Called on release while recording. The text comes later through onResult.
     */
    private void stopRecording() {
        mVoiceSearchTv.setText(R.string.search_voice_text);
        // stopListening() is called only while the recognizer still listens, because it may
        // already have stopped itself on end of speech or an error.
        if (speechRecognizer != null && speechRecognizer.isListening()) {
            speechRecognizer.stopListening();
        }
        showProcessingState();

        // An error that came before the release is shown now. Otherwise the content panel is
        // hidden while the final result is awaited.
        if (hasError) {
            showNoResultState();
            Message message = Message.obtain();
            message.what = 1;
            handler.sendMessageDelayed(message, 1000);
        } else {
            if (mVoiceContentLayout != null) {
                mVoiceContentLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * 展示语音输入的喇叭动画
     */
    private void showRecordingState() {
        mVoiceLoadNormalLayout.setVisibility(View.VISIBLE);
        mVoiceWaveView.startAnimating();
        mVoiceLoadingLayout.setVisibility(View.GONE);
        mVoiceNoContentTv.setVisibility(GONE);
    }

    /**
     * 展示处理的转圈动画
     */
    private void showProcessingState() {
        mVoiceLoadNormalLayout.setVisibility(View.GONE);
        mVoiceNoContentTv.setVisibility(GONE);
        mVoiceLoadingLayout.setVisibility(View.VISIBLE);
        mVoiceLoadView.startLoading();
    }

    /**
     * 展示无结果文案
     */
    private void showNoResultState() {
        setVisibility(View.VISIBLE);
        mVoiceLoadNormalLayout.setVisibility(View.GONE);
        mVoiceLoadingLayout.setVisibility(View.GONE);
        mVoiceNoContentTv.setVisibility(View.VISIBLE);
    }

    /**
     * For failures reported after the release: stopRecording() has already hidden the content
     * panel, so it is made visible again before the no-result text and the delayed reset.
     */
    private void showLateNoResult() {
        mVoiceContentLayout.setVisibility(View.VISIBLE);
        showNoResultState();
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Clears the session buffer, the error flag and the cancel flag, then cancels and destroys the
     * recognizer. speechRecognizer is cleared after destroy(), and a new one is created on the
     * next configureRecognizer().
     */
    public void reset() {
        resultBuilder = null;
        cancelled = false;
        hasError = false;
        mVoiceSearchTv.setText(R.string.search_voice_text);
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        if (mVoiceWaveView.isAnimating()) {
            mVoiceWaveView.reset();
        }
        mVoiceContentLayout.setVisibility(GONE);
    }

    /**
     * true opens a new session with an empty buffer and the recording animation; false hides the
     * panel and tears down the recognizer through reset().
     */
    public void setVoiceVisible(boolean visible) {
        if (visible) {
            resultBuilder = new StringBuilder();
            setVisibility(VISIBLE);
            mVoiceContentLayout.setVisibility(View.VISIBLE);
            showRecordingState();
            mVoiceSearchTv.setText(R.string.voice_touch_up);
        } else {
            setVisibility(GONE);
            reset();
        }
    }

    /**
     * Recreates the recognizer if reset() destroyed it, and clears old parameters before setting
     * the cloud engine, JSON results and Mandarin. It also sets 4000 ms of leading silence, 2000
     * ms of trailing silence and punctuation on.
     */
    public void configureRecognizer() {
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createRecognizer(context, initListener);
        }
        // 清空参数
        speechRecognizer.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        speechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);

        // 设置返回结果格式
        speechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // 设置语言
        speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");

        // 设置语言区域
        speechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter(SpeechConstant.VAD_BOS, "4000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer.setParameter(SpeechConstant.VAD_EOS, "2000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter(SpeechConstant.ASR_PTT, "1");
    }

    /**
     * True from startRecording() until ACTION_UP. The recognizer callbacks use it to know whether
     * the finger has been released.
     */
    private boolean recognizing;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        boolean inside = isTouchInside(mVoiceSearchLayout, rawX, rawY);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!inside) {
                return false;
            } else {
                postDelayed(startRecordingRunnable, 300);
            }
        }
        // The hint changes on each move according to the cancelled flag, which isTouchInside() has
        // just updated.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (cancelled) {
                mVoiceContentTv.setText(R.string.voice_touch_cancel);
                mVoiceSearchLayout.setBackgroundResource(R.drawable.voice_search_bg_selected);
            } else {
                mVoiceContentTv.setText(R.string.voice_up_cancel);
            }
        }
        // Released before the 300 ms start shows the long-press toast. Recording and not cancelled
        // stops and waits for the result. Any other case, such as a cancelled drag or a release
        // outside the bar without recording, resets the session.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (!recognizing && inside) {
                ToastUtil.showShortMsg(context, R.string.voice_touch_long);
            } else if (!cancelled && recognizing) {
                stopRecording();
                recognizing = false;
            } else {
                reset();
                recognizing = false;
            }
            // Drops a pending start so a short tap cannot begin recording after the finger is up.
            removeCallbacks(startRecordingRunnable);
            mVoiceSearchLayout.setBackgroundResource(R.drawable.voice_search_bg);
            mVoiceMicIv.setImageResource(R.drawable.mic_button_orange);
        }
        return true;
    }

    public interface RecognizedResultListener {
        void onRecognized(ArrayList<String> wordList);
    }

    public void setRecognizedResultListener(RecognizedResultListener recognizedResultListener) {
        this.recognizedResultListener = recognizedResultListener;
    }
}
