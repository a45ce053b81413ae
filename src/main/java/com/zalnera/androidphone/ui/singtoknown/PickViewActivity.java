/*
 * Picks an image from the gallery, crops it to a square of at most 300×300 pixels and uploads it
 * to a given address, reporting the outcome through a PickCallback. startPick checks the network,
 * sets up a fresh uploader, the address, the callback and the output size, then opens the picker.
 * onActivityResult passes the picked Uri to cropImage, which starts the system crop activity
 * writing to a fixed file, and a successful crop result uploads that file. If the crop intent
 * cannot be started, the picked image is decoded at reduced size, saved through the uploader and
 * uploaded directly. Upload outcomes are posted to handler, which dismisses the progress dialog
 * and calls the callback.
 */
package com.zalnera.androidphone.ui.singtoknown;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.singtoknown.photo.PhotoUploader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 选择照片的基类activity
 *
 */
public class PickViewActivity extends BaseActivity {

    /**
     * Request codes that let onActivityResult tell the picker result apart from the crop result.
     */
    private final static int   IMAGE_PICKER = 15658720;
    private final static int   IMAGE_CROP   = 15658722;
    /**
     * File Uri of avatarFile, passed to the crop activity as its output target.
     */
    private Uri cropUri;
    private int outputWidth = 300;
    private int outputHeight = 300;
    /**
     * Created only when this activity is a CategoryWebActivity; otherwise it stays null, which is
     * why every use checks for null.
     */
    private PlayerProgressDialog progressDialog;
    private String address; // 上传地址
    private PickCallback callback; // 上传结果回调
    private PhotoUploader uploader; // 上传服务
    private File avatarFile;
    /**
     * Set when the crop intent could not be started and reset by each startPick; while it is
     * false, a crop that ends without a result reopens the picker.
     */
    private boolean cropFailed = false;

    public interface PickCallback {
        void onCancel();
        void onSuccess(String result);
        void onFail(int code, String info);
    }

    private void launchImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, IMAGE_PICKER);
    }

    private void setCallback(PickCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing when the file is missing or no pick has created an uploader. Each outcome posts
     * a message (what -1 cancelled, 0 failed with arg1 code and obj info, 1 succeeded with obj
     * response) and then deletes the uploaded file.
     */
    private void uploadAvatar(final File file) {
        if (file != null && file.exists() && uploader != null) {
            uploader.upload(this, address, file, new PhotoUploader.UploadCallback() {

                @Override
                public void onCancelled() {
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);

                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }

                @Override
                public void onError(int statusCode, String errorInfo) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = errorInfo;
                    message.arg1 = statusCode;
                    handler.sendMessage(message);

                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = response;
                    handler.sendMessage(message);

                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }

            });
        }
    }

    private void setAddress(String address) {
        this.address = address;
    }

    /**
     * Created along with the activity, so it runs callbacks on that thread's looper rather than on
     * the thread the uploader reports from.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case -1:
                        // 上传取消.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (callback != null) {
                            callback.onCancel();
                        }
                        break;
                    case 0:
                        // 上传失败.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // A null obj becomes a null info string; any other object is passed on
                        // through toString.
                        int errorCode = msg.arg1;
                        Object obj = msg.obj;
                        String errorInfo = null;
                        if(obj == null) {
                            errorInfo = null;
                        } else {
                            errorInfo = obj.toString();
                        }
                        if (callback != null) {
                            callback.onFail(errorCode, errorInfo);
                        }
                        break;
                    case 1:
                        // 上传成功.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        String response = (String)msg.obj;
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                        break;
                }
            }
        }
    };

    private File createAvatarFile() {
        // The path is fixed, so each crop overwrites the previous output.
        return new File(DirectoryManager.getImageDir() + "/avator_upload.jpg");
    }

    /**
     * A null Uri is ignored. Otherwise the crop activity is started, and if starting it throws,
     * the fallback decodes and uploads the original image.
     */
    public void cropImage(Uri imageUri) {
        if (imageUri != null) {
            InputStream inputStream = null;
            Bitmap bitmap = null;
            File file = null;
            /*
             * 系统裁剪器不可用时，直接解码原图并上传
             */
            try {
                avatarFile = createAvatarFile();
                cropUri = Uri.fromFile(avatarFile);
                Intent crop = new Intent("com.android.camera.action.CROP");
                crop.setDataAndType(imageUri, "image/*");

                crop.putExtra("crop", "true");
                // 设置宽高比例
                crop.putExtra("aspectX", 1);
                crop.putExtra("aspectY", 1);
                // 设置裁剪后图片的宽高
                crop.putExtra("outputX", outputWidth);
                crop.putExtra("outputY", outputHeight);
                // With return-data false and EXTRA_OUTPUT set, the cropped image is written to
                // cropUri instead of being returned inside the result intent.
                crop.putExtra("return-data", false);

                crop.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
                crop.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
                // 缩放
                crop.putExtra("scale", true);
                crop.putExtra("scaleUpIfNeeded", true);
                // 取消人脸识别
                crop.putExtra("noFaceDetection", true);
                // startActivityForResult throws ActivityNotFoundException when no app handles the
                // crop action, and that sends control to the catch block below.
                startActivityForResult(crop, IMAGE_CROP);
            } catch (Exception e) {
                LogUtils.error("com.android.camera.action.CROP error");
                //删除失败的文件
                if (avatarFile != null && avatarFile.exists()) {
                    avatarFile.delete();
                }
                cropFailed = true;
                try {
                    inputStream = getContentResolver().openInputStream(imageUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 8 decodes at one eighth of the width and height, so a
                    // 2400×1600 image becomes 300×200, which keeps memory use low.
                    options.inSampleSize = 8;
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    file = uploader.saveBitmap(bitmap);
                    uploadAvatar(file);
                } catch (Exception e2) {
                    // Any failure while opening, decoding, saving or starting the upload is logged
                    // here, and the saved file is deleted if one was written.
                    LogUtils.error("bitmap null");
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e3) {
                            LogUtils.error("close inputstream error");
                        }
                    }

                    // The bitmap can be recycled at this point because the upload works from the
                    // saved file, not from the bitmap.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }

    /**
     * Without a network it shows a toast and returns without calling the callback. Sizes outside
     * 1..300 fall back to 300: width 500 becomes 300, 0 becomes 300, and 200 stays 200.
     */
    public void startPick(String address, int width, int height, PickCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.showShortMsg(this, R.string.network_error);
            return;
        }

        cropFailed = false;

        if (this instanceof CategoryWebActivity) {
            progressDialog = new PlayerProgressDialog(this);
        }
        // A new uploader for each pick, so a cancellation flag set during an earlier pick does not
        // carry over.
        uploader = new PhotoUploader();
        uploader.setCancelled(false);
        setAddress(address);
        setCallback(callback);

        outputWidth = width;
        outputHeight = height;
        if (width <= 0 || width > 300) {
            outputWidth = 300;
        }
        if (height <= 0 || height > 300) {
            outputHeight = 300;
        }
        launchImagePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_PICKER) {
            // A cancelled pick or a result without a Uri ends the flow silently, with no callback.
            if (data != null) {
                final Uri originalUri = data.getData();
                if (originalUri != null && resultCode == Activity.RESULT_OK) {
                    cropImage(originalUri);
                }
            }

        } else if (requestCode == IMAGE_CROP) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                // The upload goes ahead only if the crop activity actually wrote the output file.
                if (cropUri != null && avatarFile != null && avatarFile.exists()) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    //截取到小图之后进行上传
                    uploadAvatar(avatarFile);
                }
            }  else if(!cropFailed){
               launchImagePicker();
           }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Before any startPick the uploader is null and nothing is flagged; the flag is set after
        // the default back handling has run.
        if (uploader !=null){
            uploader.setCancelled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued upload messages so the callback and dialog are not touched after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
