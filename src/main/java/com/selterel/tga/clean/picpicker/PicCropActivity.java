/*
 * Crops an image file and returns the result as a new PNG file. initData reads the crop size and
 * source path from the launching intent, decodes the source scaled against the screen and hands it
 * to the ClipImageLayout. The confirm button runs saveCrop, which takes the clipped bitmap, writes
 * it to a timestamped file, stores the same bytes in AppDataStore and finishes with RESULT_OK and
 * the file path under "path". Cancel finishes with RESULT_CANCELED and no data.
 */
package com.selterel.tga.clean.picpicker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedata.cache.AppDataStore;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.utils.common.BitmapUtil2;
import com.selterel.utils.common.FileUtils2;
import com.selterel.views.clipimglayout.ClipImageLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import javax.inject.Inject;

public class PicCropActivity extends MvpActivity<ActivityInjector, PicCropPresenter> implements PicCropView {

    @BindView(com.selterel.tga.R.id.crop_layout)
    ClipImageLayout clipImageLayout;

    @Inject
    PicCropPresenter presenter;

    /**
     * Crop size read from the intent; 0 when the extra is absent.
     */
    private float cropWidth, cropHeight;
    private String bitmapPath;
    private Bitmap cropBitmap;


    /**
     * Passes the display's width and height as target bounds so a large photo is decoded at
     * reduced size rather than at full resolution.
     */
    private Bitmap decodeBitmap(String path) {
        Display display = getWindowManager().getDefaultDisplay();
        Bitmap bitmap = BitmapUtil2.decodeSampledBitmap(path, display.getWidth(), display.getHeight());
        return bitmap;
    }


    /**
     * The extra keys must match those written by PicCropPicker.startCrop.
     */
    private void readIntentArgs() {
        Intent intent = getIntent();
        cropHeight = intent.getFloatExtra("crop_height", 0);
        cropWidth = intent.getFloatExtra("crop_width", 0);
        bitmapPath = intent.getStringExtra("bitmap");
    }

    /**
     * Needs initData to have run so the layout holds a bitmap; the activity finishes at the end
     * whether or not the file write succeeded.
     */
    private void saveCrop() {
        Intent intent = new Intent();
        Bitmap cropped = clipImageLayout.getClipBitmap();

        // The PNG bytes are kept in memory so the same array can go both to the file and to
        // AppDataStore.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        // Named by the current time in milliseconds, e.g. a time of 1234567 ms gives 1234567.png.
        File newFile = FileUtils2.createFile(PicCropActivity.this, new Date().getTime() + ".png");
        FileOutputStream fos = null;
        //输出到文件
        try {
            // If opening or writing fails, the exception is only printed and execution continues,
            // so the result below still carries the path.
            fos = new FileOutputStream(newFile);
            fos.write(outputStream.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        intent.putExtra("path", newFile.getAbsolutePath());
        // The same PNG bytes are stored under the absolute path that is returned to the caller.
        AppDataStore.get(activity).save(newFile.getAbsolutePath(), outputStream.toByteArray());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initComponent() {
        getSdkComponent().inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        readIntentArgs();
        // Both dimensions must be nonzero; e.g. width 300 with height 0 skips setClipSize and
        // leaves the layout's own clip size in place.
        if (cropWidth != 0 && cropHeight != 0) {
            clipImageLayout.setClipSize(cropWidth, cropHeight);
        }
        cropBitmap = decodeBitmap(bitmapPath);
        clipImageLayout.setImageBitmap(cropBitmap);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pic_crop);
    }

    public PicCropPresenter getCropPresenter() {
        return presenter;
    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                saveCrop();
                break;
            case R.id.cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * Returns null if called before initComponent has injected the presenter.
     */
    @Override
    public PresenterLifecycle createPresenter() {
        return getCropPresenter();
    }
}
