/*
 * Fetches a gift animation zip, unpacks it and builds a frame animation from its numbered PNG
 * files. getGiftAnimDrawable calls downloadAnimZipFile, which reuses an already unpacked folder or
 * downloads, verifies and unzips the archive, then hands back the folder path. loadComGiftAnim
 * then lists that folder through getFileList, orders the files with sortByNum, and decodes each
 * one into an 80 ms frame, reusing bitmaps from BitmapUtil2's cache. Every failure along this path
 * reaches the caller as a null record.
 */
package com.selviren.liveroom.giftanim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.selviren.liveroom.base.http.callback.OnServerCallback;
import com.selviren.liveroom.base.http.params.BaseParamHandler;
import com.selviren.liveroom.base.http.params.PluDownloadParamHandler;
import com.selviren.liveroom.base.utils.FileUtil;
import com.selviren.liveroom.http.HttpClient;
import com.selviren.liveroom.record.ComGiftAnimRecord;
import com.selviren.liveroom.serverapi.HostUrls;
import com.selterel.utils.common.BitmapUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类功能介绍：礼物动画下载类 <p>
 */
public class GiftAnimDownload {

    /**
     * Created eagerly when the class loads; getInstance returns this same object.
     */
    public static GiftAnimDownload INSTANCE = new GiftAnimDownload();

    private GiftAnimDownload() {
    }

    public static GiftAnimDownload getInstance() {
        return INSTANCE;
    }

    /**
     * 对xx_001.png 是这种格式的东西进行排序
     *
     * @param files
     * @return
     */
    private List<String> sortByNum(List<String> files, String giftId) {
        // Holds one slot more than there are files, and slot n-1 takes the frame numbered n.
        String[] result = new String[files.size() + 1];

        for (int i = 0; i < files.size(); i++) {
            try {
                String path = files.get(i);
                // Takes the digits between the last "_" and the last "." of the path; with no "_",
                // it takes the two characters before the dot.
                if (!TextUtils.isEmpty(path) && path.endsWith("png")) {
                    String index = "";
                    int start = path.lastIndexOf("_");
                    int end = path.lastIndexOf(".");
                    if (start < 0) {
                        start = end - 3;
                    }
                    if (path.length() > end && end > start) {
                        index = path.substring(start + 1, end);
                    }
                    if (!TextUtils.isEmpty(index)) {
                        // Text that is not a number throws here, and the catch skips that file.
                        int num = Integer.valueOf(index);
                        // Example: files "x/a_002.png", "x/a_001.png" and "x/cfg.json" give a
                        // 4-slot array [a_001, a_002, null, null]; a number above 4, or 0, would
                        // be skipped.
                        if (num <= files.size() + 1) {
                            // A repeated frame number overwrites the earlier path in that slot.
                            result[num - 1] = path;

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Unfilled slots stay null, and loadComGiftAnim skips them as empty paths.
        List<String> array = Arrays.asList(result);
        if (array.size() <= 0) {
            return files;
        }
        return array;
    }

    /**
     * 下载对应的礼物动画到本地
     *
     * @param context
     * @param urlPath
     * @param fileName
     */
    public void downloadAnimZipFile(final Context context, String urlPath, final String fileName, final DownloadCallback callback) {
        // Reports an error when storage is unavailable, so a caller waiting on a result gets one.
        if (!FileUtil.isExternalStorageAvailable()) { //SD卡不可用
            if (null != callback) {
                callback.onError("storage unavailable");
            }
            return;
        }
        // The same fileName names both the zip file and its unpacked folder, and a success path
        // always ends with a separator.
        if (FileUtil.isAnimFileExist(context, fileName)) { //如果存在就直接返回目录的地址回去
            if (null != callback) {
                callback.onSucess(FileUtil.getAnimUnZipPath(context) + File.separator + fileName + File.separator);
            }
        } else { //不存在就是有可能是没有下载或者是下载的内容已经被移动
            final String saveFilePath = FileUtil.getAnimZipPath(context) + File.separator + fileName;
            // urlPath is requested against the config API host, and the response is saved to the
            // zip path.
            BaseParamHandler animParamHandler = new BaseParamHandler.Builder()
                    .baseUrl(HostUrls.ConfigApi)
                    .setMethod(urlPath)
                    .setSaveFilePath(saveFilePath)
                    .build(PluDownloadParamHandler.class);

            // No request parameters are passed; the server reply only needs to reach the saved
            // file.
            HttpClient.callServer(animParamHandler, new OnServerCallback() {
                @Override
                public void onOK(Object result) {
                    String unZipPath = FileUtil.getAnimUnZipPath(context) + File.separator + fileName + File.separator;
                    // Unzipping runs only after verifyZip passes, and either failing reports the
                    // same unzip error.
                    if (FileUtil.verifyZip(fileName, saveFilePath) && FileUtil.unzipFile(saveFilePath, unZipPath)) {
                        if (null != callback) {
                            callback.onSucess(unZipPath);
                        }
                    } else {
                        if (null != callback) {
                            callback.onError("解压出错");
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (null != callback) {
                        // The server's message is passed on as given, and the error code is
                        // dropped.
                        callback.onError(message);
                    }
                }
            }, null);//下载到本地解压就可以了
        }
    }

    /**
     * @param unzipFilePath    解压后的文件夹
     * @param specialGitFileId 当前礼物名称
     * @return 得到当前解压文件夹中的所有文件
     */
    public List<String> getFileList(String unzipFilePath, String specialGitFileId) {
        File file = new File(unzipFilePath);
        List<String> fileList = new ArrayList<>();
        if (null != file) {
            // listFiles gives null when the path is not a readable folder, which leaves an empty
            // list.
            File files[] = file.listFiles();
            if (files != null && files.length > 0) {
                for (File mFile : files) {
                    fileList.add(mFile.getAbsolutePath());
                }
                // The ordered list can contain null slots and can be longer than the number of
                // files.
                fileList = sortByNum(fileList, specialGitFileId);
            }
        }
        return fileList;
    }

    /**
     * 下载礼物动画的资源并处理回调
     *
     * @param context            上下文
     * @param giftAnimZipName    下载的礼物的zip包的名称
     * @param specialGitFileId   礼物的名称
     * @param comGiftAnimCallback 回调
     */
    public void getGiftAnimDrawable(final Context context, String giftAnimZipName, final String specialGitFileId, final ComGiftAnimCallback comGiftAnimCallback) {
        // The zip name is used as the request path, and the gift id names both the zip file and
        // its folder.
        downloadAnimZipFile(context, giftAnimZipName, specialGitFileId, new DownloadCallback() {
            @Override
            public void onProgress(float progress) {
                //下载不需要考虑进度问题，只要回调个成功或者失败就可以了，中途有问题在解压缩中返回
            }

            @Override
            public void onSucess(String unzipPath) { //解压文件夹
                // 到这里就算都下载完成啦(动画的资源下载完成，这个其他的问题统一放在下面的那个失败的回调中)
                ComGiftAnimRecord animRecord = loadComGiftAnim(unzipPath, specialGitFileId);
                // Null from loadComGiftAnim, meaning no files, is delivered like a download error.
                if (null != comGiftAnimCallback) {
                    comGiftAnimCallback.result(animRecord);
                }
            }

            @Override
            public void onError(String error) {
                if (null != comGiftAnimCallback) {
                    // Download and unzip failures reach the caller as null, the same value an
                    // empty folder gives.
                    comGiftAnimCallback.result(null);
                }
            }
        });
    }

    /**
     * 在本地文件加载礼物特效
     *
     * @param unzipFilePath    解压礼物动画资源
     * @param specialGitFileId 礼物名称
     * @return
     */
    public ComGiftAnimRecord loadComGiftAnim(String unzipFilePath, String specialGitFileId) {
        List<String> fileList = getFileList(unzipFilePath, specialGitFileId);
        // An empty folder gives null, but a folder holding no usable PNG still gives a record
        // whose animation has no frames.
        if (fileList.size() == 0) {
            return null;
        }
        ComGiftAnimRecord record = new ComGiftAnimRecord();
        // The gift id is stored as the record's icon value as given.
        record.setGiftIcon(specialGitFileId);
        AnimationDrawable drawable = new AnimationDrawable();
        for (String imagePath : fileList) {
            if (!TextUtils.isEmpty(imagePath)) {
                Bitmap bitmap = null;
                //如果缓存在就加载缓存，不在就重新生产
                Bitmap cacheBitmap = BitmapUtil2.getInstance().getBitmap(imagePath);
                // A cached bitmap that has been recycled is decoded again from the file instead of
                // being reused.
                if (null != cacheBitmap && !cacheBitmap.isRecycled()) {
                    bitmap = cacheBitmap;
                } else {
                    bitmap = BitmapFactory.decodeFile(imagePath);
                    if (null != bitmap) {
                        // Cache type 3 is passed as it stands to BitmapUtil2.
                        BitmapUtil2.getInstance().putBitmap(3, imagePath, bitmap);
                    }
                }

                if (null != bitmap) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                    // Each frame shows for 80 ms, so 25 frames make a 2-second cycle; files that
                    // fail to decode add no frame.
                    drawable.addFrame(bitmapDrawable, 80);
                }
            }
        }
        record.setAnimaDrawable(drawable);
        return record;
    }

    /**
     * 礼物动画加载结果回调
     */
    public interface ComGiftAnimCallback {
        /**
         * Receives the loaded record, or null when download, unzip or an empty folder stops the
         * load.
         */
        public void result(ComGiftAnimRecord comGiftAnimRecord);
    }

    /**
     * 下载礼物状态的监听器
     */
    public interface DownloadCallback {
        /**
         * 下载进度回调
         *
         * @param progress 进度
         */
        public void onProgress(float progress);

        /**
         * 下载成功的回调
         *
         * @param unZipPath 解压路径
         */
        public void onSucess(String unZipPath);

        /**
         * 下载失败的回调
         *
         * @param error 失败的原因
         */
        public void onError(String error);
    }

}
