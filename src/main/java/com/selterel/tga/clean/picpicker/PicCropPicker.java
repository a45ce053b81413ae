/*
 * Drives image selection from a host activity and hands the cropped result back through
 * ImageCallback. takePhoto (request 1) and pickImage (request 3) start the camera or the gallery.
 * The host must forward its onActivityResult here, where either result starts PicCropActivity
 * (request 2) with the stored crop size, and a successful crop delivers the saved file path to the
 * callback. Crop width and height are read only when the crop starts, so set them before the
 * camera or gallery returns.
 */
package com.selterel.tga.clean.picpicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.selterel.tga.R;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.util.ClickUtils;
import com.selterel.utils.common.FileUtils2;
import com.selterel.utils.android.UriUtils;

import java.io.File;

public class PicCropPicker {

    private Activity activity;
    private float cropWidth, cropHeight;
    /**
     * Camera output target, set by takePhoto; cropPhoto dereferences it, so it needs a prior
     * takePhoto.
     */
    private File photoFile;
    private ImageCallback callback;

    public PicCropPicker(Activity activity) {
        this.activity = activity;
    }

    private void startCrop(float width, float height, String path) {
        Intent intent = new Intent(activity, PicCropActivity.class);
        intent.putExtra("crop_width", width);
        intent.putExtra("crop_height", height);
        intent.putExtra("bitmap", path);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is created and the camera launched only when some app can handle the capture
        // intent; otherwise a toast is shown and photoFile keeps its previous value.
        if (captureIntent.resolveActivity(activity.getPackageManager()) != null) {
            photoFile = FileUtils2.createImageFile(activity);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            activity.startActivityForResult(captureIntent, 1);
        } else {
            Toast.makeText(activity, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    public void setCropWidth(float width) {
        this.cropWidth = width;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (photoFile != null && photoFile.exists()) {
                    cropPhoto();
                }
            } else {
                // A cancelled or failed capture deletes the file takePhoto created.
                if (photoFile != null && photoFile.exists()) {
                    photoFile.delete();
                }
            }
        } else if (requestCode == 2) {
            // A cancelled crop is ignored and the callback is not called.
            if (resultCode == Activity.RESULT_OK) {
                String path = data.getStringExtra("path");
                if (callback != null) {
                    callback.onPathSelected(path);
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                // The content URI is turned into a file path because PicCropActivity decodes from
                // a path.
                String str = UriUtils.getPath(activity, uri);
                startCrop(cropWidth, cropHeight, str);
            }
        }
    }

    public void setCallback(ImageCallback callback) {
        this.callback = callback;
    }

    public void cropPhoto() {
        startCrop(cropWidth, cropHeight, photoFile.getAbsolutePath());
    }

    public void setCropHeight(float cropHeight) {
        this.cropHeight = cropHeight;
    }

    /**
     * 从本地相册选图
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (ClickUtils.isIntentAvailable(activity, intent)) {
            activity.startActivityForResult(intent, 3);
        } else {
            ToastUtil2.showToast("未找到可用的图片...");
        }
    }

    public interface ImageCallback {
        void onPathSelected(String imagePath);
    }

}
