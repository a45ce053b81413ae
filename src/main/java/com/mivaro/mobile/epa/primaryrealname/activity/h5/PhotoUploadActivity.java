/*
 * Lets the user confirm a picked image, uploads it and returns the server key to the caller.
 * initData reads the image URI, size type and business type from the intent. It rejects files by
 * extension or size, compresses when asked and shows a preview; the select button is enabled once
 * the preview is shown. uploadImage then sends the file through OSSUtils using the imageFile and
 * businessType set in initData. The upload callbacks close the screen with RESULT_OK and a
 * "serverId" extra, or with RESULT_CANCELED; reselect closes with result code 51.
 */
package com.mivaro.mobile.epa.primaryrealname.activity.h5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.BitmapUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.oss.OSSUtils;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.util.PrnImageHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoUploadActivity extends Activity implements View.OnClickListener{

    /**
     * Intent extra keys the caller uses: the business type for the upload, the image Uri as a
     * Parcelable, and the size type string.
     */
    public static final String BUSINESS_TYPE = "business_type";
    public static final String URI_PATH = "uri_path";
    public static final String SIZE_TYPE = "size_type";
    private ImageView photo;
    private TextView reselect;
    private TextView select;

    private File imageFile;
    private String businessType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prn_sdk_activity_photo_upload);
        initView();
        initData();
    }

    private void initData() {
        Uri uri = getIntent().getParcelableExtra(URI_PATH);
        String sizeType = getIntent().getStringExtra(SIZE_TYPE);
        businessType = getIntent().getStringExtra(BUSINESS_TYPE);

        // A null URI or an unresolvable path leaves the screen empty, with select still disabled.
        if (uri != null) {
            String filePath = BitmapUtil.getPath(PhotoUploadActivity.this, uri);
            if (!TextUtils.isEmpty(filePath)) {
                // The extension check is a case-sensitive suffix match. "photo.jpg" passes, while
                // "photo.JPG" is rejected and the screen closes with RESULT_CANCELED.
                if (!filePath.endsWith("jpg") && !filePath.endsWith("jpeg")
                        && !filePath.endsWith("png") && !filePath.endsWith("gif")) {
                    ToastUtil.showMessage(getString(R.string.prn_sdk_photo_type_error));
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                imageFile = new File(filePath);
                // Files over 10485760 bytes (10 × 1024 × 1024) get a dialog whose button closes
                // with result code 51, the same code as reselect, and no preview is shown.
                if (imageFile.exists() && imageFile.length() > 10485760) {
                    CustomAlertDialog.showNoTitleLeftBtn
                            (getFragmentManager(),"图片尺寸过大，请重新选择",
                                    "重新选择", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setResult(51);
                            finish();
                        }
                    }, false);
                }else {
                    // Broadcasts a media scan request for the chosen file before it is used.
                    Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intentBc.setData(Uri.fromFile(imageFile));
                    sendBroadcast(intentBc);

                    // Compression applies only for size type "1" and files over 1048576 bytes
                    // (1024 × 1024). For example, a 3 MB file is compressed with size type "1" but
                    // kept as is with any other size type. If compression throws
                    // FileNotFoundException, imageFile still points to the original file.
                    if ("1".equals(sizeType) && imageFile.length() > 1048576) {
                        try {
                            imageFile = PrnImageHelper.compressImage(imageFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    Bitmap bm = PrnImageHelper.decodeBitmap(PhotoUploadActivity.this, imageFile);
                    photo.setImageBitmap(bm);
                    select.setEnabled(true);
                }
            }
        }
    }

    private void initView() {
        photo = (ImageView) findViewById(R.id.prn_sdk_photo);
        reselect = (TextView) findViewById(R.id.prn_sdk_reselect);
        select = (TextView) findViewById(R.id.prn_sdk_select);

        reselect.setOnClickListener(this);
        select.setOnClickListener(this);
        select.setEnabled(false);
    }

    private void uploadImage() {
        if (imageFile == null) {
            ToastUtil.showMessage(getString(R.string.prn_sdk_photo_data_error));
            return;
        }
        if (TextUtils.isEmpty(businessType)) {
            ToastUtil.showMessage(getString(R.string.prn_sdk_photo_data_error));
            return;
        }
        select.setEnabled(true);
        ProgressViewDialog.getInstance().showProgressDialog(PhotoUploadActivity.this);
        ProgressViewDialog.getInstance().setCannotDissmis();
        // The upload gets one fixed file name, "image.jpg", and a "serverId" entry built from
        // PrnImageHelper.getFileKey on the chosen file.
        ArrayList<String> listFileName = new ArrayList<>();
        String finalImgName = "image.jpg";
        listFileName.add(finalImgName);
        Map<String, String> map = new HashMap<>();
        map.put("serverId", PrnImageHelper.getFileKey(imageFile));
        OSSUtils.getInstance().getAndUpload(businessType, listFileName, map, iOssSuccess, iFail);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.prn_sdk_reselect) {
            setResult(51);
            finish();
        } else if (id == R.id.prn_sdk_select) {
            uploadImage();
        }
    }

    /**
     * Both upload callbacks check that the activity is still alive first, since they may fire
     * after it is destroyed. On success, the "serverId" value from the result map goes back to the
     * caller.
     */
    private OSSUtils.IOSSSuccess iOssSuccess = new OSSUtils.IOSSSuccess() {
        @Override
        public void success(Map<String, String> map) {
            if (!ActivityLifeCycleUtil.isActivityDestory(PhotoUploadActivity.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                select.setEnabled(true);
                Intent intent = new Intent();
                intent.putExtra("serverId", map.get("serverId"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    private OSSUtils.IFail iFail = new OSSUtils.IFail() {
        @Override
        public void fail(String msg) {
            if (!ActivityLifeCycleUtil.isActivityDestory(PhotoUploadActivity.this)){
                ProgressViewDialog.getInstance().dismissProgressDialog();
                select.setEnabled(true);
                // An empty failure message closes the screen without a toast.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showMessage(msg);
                }
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    };
}
