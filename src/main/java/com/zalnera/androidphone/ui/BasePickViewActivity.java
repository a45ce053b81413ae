/*
 * Lets a subclass get a cropped image file picked from the gallery or taken with the camera.
 * showPickWayDialog slides a choice sheet over the decor view. Its buttons start a camera capture
 * into the fixed non-crop avatar file or a gallery pick. onActivityResult routes by request code:
 * a gallery result goes to cropImage, which starts the system crop intent writing into the crop
 * file. Camera and crop results start a CropWaitThread that polls for the output file, then posts
 * to ActivityHandler. That handler hides the progress overlay and either crops the captured file
 * or hands the cropped file to onImageFileReady.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * 一些子页面中有拾取功能时，可以让子页面继承BasePickViewActivity实现拾取的功能
 */
public abstract class BasePickViewActivity extends BaseActivity {
	
	/**
	 * Crop output size in pixels, sent as outputX/outputY; cropImage replaces zero or negative
	 * values with 300, so leaving them unset gives 300x300.
	 */
	private int cropWidth;
	private int cropHeight;
	/**
	 * Full-screen overlay added to the decor view once and then only toggled by visibility;
	 * pickWayContent is the inner sheet that slides in and out.
	 */
	private FrameLayout pickWayLayer = null;
	private View pickWayContent = null;
	/**
	 * Lazily inflated full-window progress overlay, reused by later calls to setProgressVisible.
	 */
	private LinearLayout progressBar = null;
	private File cropFile;
	
	/**
	 * Holds the activity only weakly, so a pending wait-thread message does not keep a finished
	 * activity reachable.
	 */
	private ActivityHandler handler = new ActivityHandler(this);
	
	/**
	 * Fixed names: true gives avator_upload_crop.jpg and false gives avator_upload.jpg in the
	 * image directory, so each new pick overwrites the previous one.
	 */
	public static File getAvatarFile(boolean isCropFile){
		return new File(DirectoryManager.getImageDir() + "/avator_upload" + (isCropFile?"_crop":"") + ".jpg");
	}
	
	/**
	 * 直接设置一个图片文件，继续做裁剪
	 */
	private void cropExistingFile(File imageFile){
		// Reached after the camera wait; if the capture never appeared within the timeout, a toast
		// is shown instead of cropping.
		if(imageFile != null && imageFile.exists()){
			cropImage(Uri.fromFile(imageFile));
			return;
		}
		ToastUtil.showShortMsg(this, "文件保存异常，请重新拍摄");
	}
	
	/**
	 * 从系统相册选择照片
	 */
	protected void pickImageFromGallery(){
		Intent intent = new Intent(Intent.ACTION_PICK);  
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  
                "image/*");  
        // 相册请求码
        startActivityForResult(intent, 15658720);
	}
	
	/**
	 * Receives the final image file, from ActivityHandler after a crop or directly from the
	 * fallback path in cropImage.
	 */
	protected abstract void onImageFileReady(File file);
	
	/**
	 * 设置裁剪图片的宽度
	 */
	protected void setCropWidth(int w){
		cropWidth = w;
	}
	
	/**
	 * 设置裁剪图片的高度
	 */
	protected void setCropHeight(int h){
		cropHeight = h;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.info("weantoli onActivityResult = > " + requestCode);
		if(requestCode == 15658720){
			// The gallery result's data Uri is handed straight to the crop step.
			if(data != null && resultCode == RESULT_OK){
				cropImage(data.getData());
			}
		}else if(requestCode == 15658722){
			// The crop writes to a file (return-data is false), so the result only signals
			// completion and the file must be waited for.
			if(data != null && resultCode == RESULT_OK){
				setProgressVisible(View.VISIBLE);
				// 等待裁剪文件生成，完成后发送 3072
				new CropWaitThread(handler,getAvatarFile(true), 1000, 3072).start();;
			}	
		} else if(requestCode == 15658723){
			// Only the result code is checked because the capture is written to the file passed as
			// EXTRA_OUTPUT.
			if(RESULT_OK == resultCode){
				setProgressVisible(View.VISIBLE);
				// 等待拍照文件生成，完成后发送 3073
				new CropWaitThread(handler,getAvatarFile(false), 1000, 3073).start();;
			}
		}
	}
	
	/**
	 * GONE hides the overlay if it exists; any other value shows it, inflating and attaching it to
	 * the decor view on first use.
	 */
	protected void setProgressVisible(int visible){
		if(visible == View.GONE){
			if(progressBar != null){
				progressBar.setVisibility(View.GONE);
			}
		}else{
			View decorView = getWindow().getDecorView();
			if(decorView != null && decorView instanceof ViewGroup){
				if(progressBar != null){
					progressBar.setVisibility(View.VISIBLE);
				}else{
					progressBar = (LinearLayout)getLayoutInflater().inflate(R.layout.app_progress_bar, (ViewGroup)decorView,false);
					((ViewGroup) decorView).addView(progressBar);
					// Inflating with the decor view as parent but not attached yields layout
					// params, which are then widened to fill the window with content centered.
					android.view.ViewGroup.LayoutParams params = progressBar.getLayoutParams();
					params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
					params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
					progressBar.setGravity(Gravity.CENTER);
					progressBar.setLayoutParams(params);
				}
			}
		}
	}
	
	/**
	 * Builds a square system crop request for the Uri. On launch failure it falls back to decoding
	 * the image itself and reporting the file immediately, with no progress overlay or wait.
	 */
	public void cropImage(Uri uri){
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			if(cropWidth <= 0){
				cropWidth = 300;
			}
			if(cropHeight <= 0){
				cropHeight = 300;
			}
			cropFile = getAvatarFile(true);
			// A stale crop file is removed first so CropWaitThread can only find the newly written
			// one.
			if(cropFile.exists()){
				cropFile.delete();
			}
			
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// enable crop
			intent.putExtra("crop", "true");
			// 比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// 输出图片大小
			intent.putExtra("outputX", cropWidth);
			intent.putExtra("outputY", cropHeight);
			
			// 不返回数据，设置output
			intent.putExtra("return-data", false);
			intent.putExtra("output", Uri.fromFile(cropFile));
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);

			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);
			// 不使用人脸识别
			intent.putExtra("noFaceDetection", true);
			startActivityForResult(intent, 15658722);
		} catch (Exception e) {
			// Fallback decodes at inSampleSize 8, dividing each dimension by 8 (4000x3000 becomes
			// 500x375), then writes a quality-100 JPEG to the crop file.
			LogUtils.error("com.android.camera.action.CROP error" + e, e);
			
			FileOutputStream fos = null;
			try {
				// 无法启动CROP时，直接解析Uri里的信息，输出一个图片文件给前台
				inputStream = getContentResolver().openInputStream(uri);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 8;
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(inputStream, null,
						options);
				// cropFile was assigned before the crop intent was built, so it is normally set
				// here.
				if(cropFile != null){
					fos = new FileOutputStream(cropFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				}
				onImageFileReady(cropFile);
			} catch (Exception ex) {
				LogUtils.error("bitmap null" + e, e);
			} finally {
				// 确保回收
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
				}
				
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException ioe) {
						LogUtils.error("close inputstream error" + e, e);
					}
				}

				if (fos != null) {
					try {
						fos.close();
					} catch (IOException fosioe) {
						LogUtils.error("save pic error" + e, e);
					}
				}
			}
		}
	}
	
	/**
	 * Hides the keyboard, builds or re-shows the sheet, and on every call slides the sheet up from
	 * one own-height below over 300 ms.
	 */
	protected void showPickWayDialog(){
		View decorView = getWindow().getDecorView();
		if(decorView != null && decorView instanceof ViewGroup){
			
			DeviceInfo.hideIme(this);
			
			if(pickWayContent != null){
				pickWayLayer.setVisibility(View.VISIBLE);
			}else{
				pickWayLayer = (FrameLayout)getLayoutInflater().inflate(R.layout.photo_pick_way_layout, (ViewGroup)decorView, false);
				((ViewGroup) decorView).addView(pickWayLayer);
				
				pickWayContent = pickWayLayer.findViewById(R.id.photo_pick_layout);
				
				// Tapping the backdrop slides the sheet down over 500 ms and hides the layer when
				// the animation ends; cancel and take-photo reuse this through performClick.
				pickWayLayer.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						TranslateAnimation translateAnimation = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
								TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
								TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
								TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
						translateAnimation
								.setInterpolator(new AccelerateDecelerateInterpolator());
						translateAnimation.setDuration(500);
						translateAnimation.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								if (pickWayLayer != null) {
									pickWayLayer.setVisibility(View.GONE);
								}
							}
						});
						pickWayContent.startAnimation(translateAnimation);
						
					}
					
				});
				
				pickWayLayer.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						pickWayLayer.performClick();
					}
					
				});
				pickWayLayer.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						pickWayLayer.performClick();
						
						Intent  intent  =  new Intent(MediaStore.ACTION_IMAGE_CAPTURE);    
						        // The old capture is deleted first so the wait thread detects only
						        // the new picture.
						        File  file  =  BasePickViewActivity.getAvatarFile(false);  
						        if(file.exists()){
						        	file.delete();
						        }
						        intent.putExtra(MediaStore.EXTRA_OUTPUT,  Uri.fromFile(file));   try  {  
						        startActivityForResult(intent, 15658723);    }  catch(Throwable  e){}  
					}
					
				});
				pickWayLayer.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// The gallery choice hides the layer at once, without the slide-out
						// animation.
						pickImageFromGallery();
						pickWayLayer.setVisibility(View.GONE);
					}
					
				});
				
			}
			

			TranslateAnimation translateAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			translateAnimation
					.setInterpolator(new AccelerateDecelerateInterpolator());
			translateAnimation.setDuration(300);
			pickWayContent.startAnimation(translateAnimation);
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// While the sheet is visible, including mid slide-out, back dismisses it instead of
		// leaving the activity.
		if(pickWayLayer != null && pickWayLayer.getVisibility() != View.GONE){
			pickWayLayer.performClick();
		}else{
			super.onBackPressed();
		}
	}

	/**
	 * Polls for the file until it exists or timeoutMs passes, then posts one message with the file
	 * as obj, sent whether or not the file appeared.
	 */
	private static class CropWaitThread extends Thread{
		
		private ActivityHandler handler;
		private File file;
		private long timeoutMs;
		private int what;
		
		public CropWaitThread(ActivityHandler handler, File file, long timeoutMs, int what) {
			this.handler = handler;
			this.file = file;
			this.timeoutMs = timeoutMs;
			this.what = what;
		}

		@Override
		public void run() {
			super.run();
			// elapsedRealtime is monotonic, so wall-clock changes cannot stretch or cut the
			// timeout.
			long start = SystemClock.elapsedRealtime();
			while(SystemClock.elapsedRealtime() - start < timeoutMs && file != null){
				LogUtils.info("wentaoli = > detect file " + file.getAbsolutePath());
				if(file.exists()){
					LogUtils.info("wentaoli = > detect file is exist");
					break;
				}
			}
			
			if(handler != null){
				handler.sendMessage(handler.obtainMessage(what,file));
			}
		}
		
	}
	
	/**
	 * Runs on the thread that constructed the activity. If the activity has been collected the
	 * message is dropped; otherwise 3072 goes to onImageFileReady and 3073 to cropExistingFile.
	 */
	private static class ActivityHandler extends Handler{
		
		private WeakReference<BasePickViewActivity> activityRef;
		
		public ActivityHandler(BasePickViewActivity activity) {
			activityRef = new WeakReference<BasePickViewActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(activityRef != null && activityRef.get() != null){
				// The progress overlay is hidden for every message, before the code is checked.
				activityRef.get().setProgressVisible(View.GONE);
				if(msg.obj instanceof File){
					if(msg.what == 3072){
						activityRef.get().onImageFileReady((File)msg.obj);
					}else if(msg.what == 3073){
						activityRef.get().cropExistingFile((File)msg.obj);
					}
				}
			}
		}
		
	}
	
	
}
