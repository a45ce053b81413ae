package com.zalnera.androidphone.ui.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.Result;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.barcode.camera.CameraManager;

/**
 * The barcode scanner: shows the camera's preview, decodes its frames one at a time on a worker
 * thread and hands the first code read to BarcodeResultHandler, which acts on it.
 */
public class BarcodeCaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    private final CameraManager cameraManager = new CameraManager();
    private HandlerThread decodeThread;
    private DecodeHandler decodeHandler;
    private BarcodeResultHandler resultHandler;
    /** Vibrates when a code is read; BarcodeResultHandler decides for which codes. */
    BeepManager beepManager;
    private View progressLayout;
    private TextView progressText;
    /**
     * Gates decoder results: messages arriving after a code was taken or the surface went away are
     * dropped, so only the first code is handled.
     */
    private boolean scanning;

    /** Hears the decoder: a code read ends the scan, a frame with none asks for the next one. */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == R.id.decode_succeeded && scanning) {
                // Cleared before handleResult, because handleResult may call restartScan, which
                // sets it again.
                scanning = false;
                resultHandler.handleResult((Result) message.obj);
            } else if (message.what == R.id.decode_failed && scanning) {
                // Frames go one at a time: the next is requested only after the previous one held
                // no code.
                cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_capture);
        progressLayout = findViewById(R.id.progress_layout);
        progressText = (TextView) findViewById(R.id.app_progress_text);
        beepManager = new BeepManager(this);
        resultHandler = new BarcodeResultHandler(this);
        // Decoding runs on its own thread so the main thread keeps drawing the preview.
        decodeThread = new HandlerThread("barcode-decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, null,
                DecodeHintParser.parseHints(getIntent()), null, null);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera opens only once the surface exists, because its preview needs the holder.
        if (!cameraManager.openDriver(holder)) {
            ToastUtil.showShortMsg(this, R.string.barcode_camera_error);
            finish();
            return;
        }
        restartScan();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Results stop being taken before the camera closes.
        scanning = false;
        cameraManager.closeDriver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed again in case surfaceDestroyed didn't run; closeDriver does nothing once the
        // camera is released.
        cameraManager.closeDriver();
        // Quitting the looper drops any decode requests still queued.
        decodeThread.quit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultHandler.onActivityResult(requestCode, resultCode, data);
    }

    Handler getHandler() {
        return handler;
    }

    CameraManager getCameraManager() {
        return cameraManager;
    }

    /** Scans again after a code was handled (or refused). */
    void restartScan() {
        scanning = true;
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
    }

    void showProgress(boolean show, String msg) {
        progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        progressText.setText(msg);
    }
}
