/*
 * Keeps a local cache of ad media in one folder. It downloads images and videos over HTTP into
 * that folder, finds cached files by URL, returns them as paths or file URIs, and decodes cached
 * or downloaded images at a sample size scaled to the screen. A cached file's name is the text
 * after the last slash of its URL, added straight onto adDirectory, so a download and a later
 * lookup of the same URL reach the same file. The one-argument video download and the image
 * download write to a ".tmp" name and rename it when done. Both share the static StopDownLoad flag
 * with a five-second time limit, and clear that flag after an abort.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.URLUtil;

import com.zalnera.videoplayer.DirectoryManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.UnicomHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class AdUtils
{

    /**
     * Used as a plain prefix: file names are joined to it with no separator added, except in
     * getAdPathInSdcardByUrl and loadImgFromSdcard, which add "/".
     */
    private static String adDirectory = DirectoryManager.AD_DIR;

    /**
     * Read after every chunk by downLoadFile(String) and loadImgFile. Those methods also set it
     * when their five-second limit passes and reset it to false after aborting, so one stop
     * request or timeout cancels one download. downLoadFile(String, String) never reads it.
     */
    public static boolean StopDownLoad = false;

    /**
     * 根据图片大小和手机分辨率计算采样率
     * 
     * @param size
     * @return
     */
    private static int computeInSampleSize(long size, Context ctx)
    {
        // Finds the smallest factor n with n*n*maxMemoryRate >= size. Decoding at sample size n
        // divides the pixel count by about n squared. Example: a 512000-byte file on a large
        // screen (122880) tries 1 (122880), then 2 (491520), both below size, and stops at 3
        // (1105920). A size of zero or less returns 1.
        int insample = 1;
        long maxMemoryRate = getMaxSize(ctx);

        while (true)
        {
            if (insample * insample * maxMemoryRate < size)
            {
                insample++;
            }
            else
            {
                break;
            }
        }
        return insample;
    }

    private static Bitmap decodeBitmapFromBytes(Context ctx, byte[] bs)
    {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int inSampleSize = computeInSampleSize(bs.length, ctx);
        while (true)
        {
            try
            {
                opts.inSampleSize = inSampleSize;
                LogUtils.error("opts.inSampleSize=" + inSampleSize);
                // BitmapFactory returns null when the bytes cannot be decoded. That null ends the
                // loop like a success and is returned to the caller.
                bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length, opts);

            }
            catch (OutOfMemoryError e)
            {
                LogUtils.error(e.toString(), e);
                System.gc();
                inSampleSize++;
                continue;
            }
            break;
        }
        return bitmap;
    }

    private static String getFileExtension(String filename)
    {
        // With no dot, lastIndexOf gives -1 and the whole string comes back. For example "pic"
        // yields "pic", while "clip.mp4" yields "mp4".
        int position = filename.lastIndexOf(".");
        String suffix = filename.substring(position + 1, filename.length());
        return suffix;
    }

    private static String replaceFileExtension(String filename, String newExtension)
    {
        int position = filename.lastIndexOf(".");
        String newfilename = null;
        // Accepts only a dot that is neither the first nor the last character. "clip.mp4" becomes
        // "clip.tmp", but "clip", ".mp4" and "clip." all give null.
        if (position < filename.length() - 1 && position > 0)
        {
            newfilename = filename.substring(0, position + 1) + newExtension;
        }
        else
        {
            LogUtils.error("invalid filename:" + filename);
        }
        return newfilename;
    }

    private static String getFileNameFromUrl(String url)
    {
        String name = null;

        // Trims the input before validating it. Returns null for null or invalid URLs, and an
        // empty string when the URL ends with "/".
        if (null != url && URLUtil.isValidUrl(url = url.trim()))
        {
            name = url.substring(url.lastIndexOf("/") + 1);
        }
        return name;
    }

    /**
     * 创建空白文件(.nomedia),让多媒体图库不自动扫描文件夹
     * 
     */
    private static void createNoMediaFile(String url)
    {
        // The path is joined directly to ".nomedia", so the argument must end in a separator for
        // the marker to land inside the folder. A failed create is only logged.
        File mediafile = new File(url + ".nomedia");
        if (!mediafile.exists())
        {
            try
            {
                mediafile.createNewFile();
                LogUtils.error("nomedia文件创建成功");
            }
            catch (IOException e)
            {
                LogUtils.error(e.toString(), e);
                LogUtils.error("nomedia文件创建失败");
            }
        }
        else
        {
            LogUtils.error(".nomedia文件存在");
        }
    }

    /**
     * 算一下是否存在当前广告文件
     * 
     * @param url
     * @return
     */
    public static boolean compareLocalAdFromRemote(String url)
    {
        boolean isOk = false;

        if (null != url)
        {
            String adFilename = "";
            // Takes the text after the last "/" without trimming. A URL ending in "/" gives an
            // empty name, and the check then tests adDirectory itself.
            adFilename = url.substring(url.lastIndexOf("/") + 1);

            File file = new File(adDirectory + adFilename);
            if (!file.exists())
            {
                LogUtils.error("SD卡上不存在广告" + url);
            }
            else
            {
                isOk = true;
            }
        }

        return isOk;
    }

    /**
     * 判断本地是否存在该url对应的广告文件(不比较大小)
     * 
     * @param url
     * @return
     */
    public static boolean compareLocalFileToRemote(String url)
    {
        boolean isOk = false;

        if (null != url)
        {
            String adFilename = "";
            // Same check as compareLocalAdFromRemote: only existence is tested, never size or
            // content, and the extra logging is the only difference.
            adFilename = url.substring(url.lastIndexOf("/") + 1);

            LogUtils.error("compareLocalAdFromRemote  adFilename:" + adFilename);
            File file = new File(adDirectory + adFilename);
            if (!file.exists())
            {
                LogUtils.error("zhangsan SD卡上不存在广告" + url);
            }
            else
            {
                LogUtils.error("zhangsan SD卡上存在广告,开始比较大小" + url);
                LogUtils.error("跳过比较大小");
                isOk = true;
            }
        }

        return isOk;
    }

    /**
     * 根据路径创建图像
     * 
     * @param picPath
     * @return
     */
    public static Bitmap createBitmap(Context context, String picPath, final long fileSize)
    {

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // fileSize only seeds the sample size. The return inside the try leaves on the first
        // decode that does not throw OutOfMemoryError, so the loop repeats only after that error,
        // each time with a sample size one larger.
        int inSampleSize = computeInSampleSize(fileSize, context);
        while (true)
        {
            try
            {
                opt.inSampleSize = inSampleSize;
                LogUtils.error("opts.inSampleSize=" + inSampleSize);
                return BitmapFactory.decodeFile(picPath, opt);
            }
            catch (OutOfMemoryError e)
            {
                LogUtils.error(e.toString(), e);
                System.gc();
                inSampleSize++;
                continue;
            }
        }
    }

    /**
     * 创建广告缓存文件夹
     * 
     */
    public static boolean createNewAdFolder()
    {
        // Returns true whenever the path already exists, without checking external storage.
        // Storage state is checked only when the folder must be created, and the mkdirs result is
        // not checked.
        boolean cando = true;
        // 广告文件夹
        File floder = new File(adDirectory);

        // 如果已经存在我们的文件夹
        if (floder.exists())
        {
            // 如果文件夹应该是文件则将文件删除
            if (floder.isFile())
            {
                // A plain file at the folder's path is deleted here. The method still returns
                // true, and no directory is created on this call.
                floder.delete();
            }

            createNoMediaFile(adDirectory);
        }
        else
        {
            if (existSdCard())
            {
                floder.mkdirs();
                createNoMediaFile(adDirectory);
            }
            else
            {
                cando = false;
            }
        }
        return cando;
    }

    /**
     * 下载文件并以指定文件名保存到广告文件夹
     * 
     * @param url
     * @param filename
     */
    public static void downLoadFile(String url, String filename)
    {
        // Nothing is downloaded unless external storage is mounted. Bad URLs and failures are only
        // logged, and the caller gets no result.
        if (!existSdCard())
        {
            LogUtils.error("SDCARD 不存在");
        }
        else
        {
            LogUtils.error("SDCARD 存在");
            boolean success = false;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;

            LogUtils.error("zhangsan 下载文件:" + url);
            // 下载网络文件
            if (URLUtil.isValidUrl(url))
            {
                try
                {
                    // A null second argument is passed to the connection helper here, while
                    // loadImgFile passes its Context. The timeouts limit connecting (5 s) and each
                    // read (10 s), but the total time is not capped, unlike the one-argument
                    // overload.
                    conn = (HttpURLConnection) UnicomHttpUtil.getConntion(url, null);
                    conn.setDoInput(true);
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(10000);
                    conn.connect();

                    is = conn.getInputStream();

                    byte[] buffer = new byte[1024];
                    int length = 0;

                    // The folder is prepared only after the connection is open, so the request has
                    // already been sent even if the folder step fails.
                    success = createNewAdFolder();

                    if (success)
                    {

                        // Writes straight to the caller's file name with no temporary name, so an
                        // interrupted copy may leave a partial file. Any exception below removes
                        // that file through removeAdFile.
                        File subFile = new File(adDirectory + filename);

                        // 在指定的文件夹中创建文件
                        subFile.createNewFile();

                        fos = new FileOutputStream(subFile);
                        while ((length = is.read(buffer)) != -1)
                        {
                            fos.write(buffer, 0, length);
                        }
                        fos.flush();
                        LogUtils.error("zhangsa 广告文件下载成功" + url);
                    }
                    else
                    {
                        LogUtils.error("zhangsa 创建广告文件夹失败");
                    }

                }
                catch (Exception e)
                {
                    removeAdFile(filename);
                    LogUtils.error(url, e);
                }
                finally
                {
                    if (null != is)
                    {
                        try
                        {
                            is.close();
                        }
                        catch (IOException e)
                        {
                            LogUtils.error(e.toString(), e);
                        }
                    }

                    if (null != fos)
                    {
                        try
                        {
                            fos.close();
                        }
                        catch (IOException e)
                        {
                            LogUtils.error(e.toString(), e);
                        }
                    }
                }
            }
            else
            {
                LogUtils.error("文件名不合法");
            }
        }
    }

    /**
     * 下载视频文件
     * 
     * @param url
     */
    public static boolean downLoadFile(String url)
    {
        boolean success = false;

        if (!existSdCard())
        {
            LogUtils.error("zhangsan SDCARD 不存在");
        }
        else
        {

            LogUtils.error("下载视频: " + url);

            HttpURLConnection conn = null;

            InputStream is = null;
            FileOutputStream fos = null;

            // The cached name comes from the URL's last segment. The download goes to the same
            // name with its extension swapped for "tmp", so lookups by URL do not see the file
            // until the rename at the end.
            String filename = url.substring(url.lastIndexOf("/") + 1);
            String tmpFilename = replaceFileExtension(filename, "tmp");

            // 下载网络文件
            if (URLUtil.isValidUrl(url))
            {

                try
                {
                    // The folder is checked before connecting. On failure the method returns false
                    // at once, and the finally block still runs with both streams null.
                    success = createNewAdFolder();

                    if (!success)
                    {
                        LogUtils.error("zhangsan 创建广告文件夹失败" + url);
                        return success;
                    }

                    conn = (HttpURLConnection) UnicomHttpUtil.getConntion(url, null);
                    conn.setDoInput(true);
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(10000);
                    conn.connect();
                    // The five-second download limit is measured from here, after connect, so
                    // connect time does not count against it.
                    long startTime = System.currentTimeMillis();
                    LogUtils.error("下载大小: " + conn.getContentLength());

                    is = conn.getInputStream();

                    byte[] buffer = new byte[1024];
                    int length = 0;

                    File subFile = new File(adDirectory + tmpFilename);

                    // 在指定的文件夹中创建文件
                    subFile.createNewFile();

                    fos = new FileOutputStream(subFile);

                    long currentTime = 0;
                    boolean stopped = false;
                    while ((length = is.read(buffer)) != -1)
                    {
                        // The time is checked after each read and before that chunk is written. A
                        // slow final chunk can therefore push past five seconds and still abort
                        // the whole file.
                        currentTime = System.currentTimeMillis() - startTime;

                        if (currentTime > 5 * 1000)
                        {
                            LogUtils.error("下载超时: " + currentTime);
                            StopDownLoad = true;
                        }

                        if (StopDownLoad)
                        {
                            stopped = true;
                            break;
                        }
                        fos.write(buffer, 0, length);
                    }

                    //下载完成
                    if (!stopped)
                    {
                        fos.flush();
                        subFile.renameTo(new File(adDirectory + filename));
                        success = true;
                        LogUtils.error("下载视频成功: " + filename + ", " + currentTime / 1000);
                    }
                    //下载被停止或超时
                    else
                    {
                        fos.flush();

                        subFile.delete();
                        // The flag is cleared so that the next download starts unstopped. This
                        // matters whether the stop came from the timeout above or from an outside
                        // caller.
                        StopDownLoad = false;
                        success = false;
                        LogUtils.error("停止下载并删除临时文件: " + tmpFilename);
                    }
                }

                catch (Exception e)
                {
                    success = false;
                    LogUtils.error("zhangsan 下载视频失败: " + e.toString() + ", url=" + url);
                    // Only the temporary file is removed. The final name is created only by a
                    // successful rename, so it is left alone here.
                    removeAdFile(tmpFilename);
                }
                finally
                {
                    if (null != is)
                    {
                        try
                        {
                            is.close();
                        }
                        catch (IOException e)
                        {
                            LogUtils.error(e.toString(), e);
                        }
                    }

                    if (null != fos)
                    {
                        try
                        {
                            fos.close();
                        }
                        catch (IOException e)
                        {
                            LogUtils.error(e.toString(), e);
                        }
                    }
                }

            }
            else
            {

                LogUtils.error("zhangsan 文件名不合法" + url);
            }
        }

        return success;
    }

    /**
     * 判断SD卡是否存在
     * 
     * @return
     */
    public static boolean existSdCard()
    {
        // Only MEDIA_MOUNTED counts as present. Read-only mounts, removed cards and other states
        // all return false.
        String flag = Environment.getExternalStorageState();
        if (flag.equals(Environment.MEDIA_MOUNTED))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 获取存储卡中的文件的路径
     * 
     * @param url
     * @return
     */
    public static String getAdPathInSdcardByUrl(String url)
    {
        String filePath = null;

        LogUtils.error("获取文件在sdcard中的路径");
        // The name is taken the same way as in getFileNameFromUrl: trimmed, validated, and the
        // text after the last "/". The method returns the path only if that file exists, otherwise
        // null.
        String filename = getFileNameFromUrl(url);

        File file = new File(adDirectory + "/" + filename);
        LogUtils.error(file.getPath());
        if (file.exists())
        {
            filePath = file.getPath();
        }

        return filePath;
    }

    /**
     * 获取uri字符串
     * 
     * @param adfilename
     * @return
     */
    public static String getAdUriStr(String adfilename)
    {
        String uri = null;

        File file = new File(adDirectory + adfilename);
        if (file.exists())
        {
            uri = "file://" + adDirectory + adfilename;
        }
        return uri;
    }

    /**
     * 获取uri
     * 
     * @param adfilename
     * @return
     */
    public static Uri getAdUri(String adfilename)
    {
        Uri uri = null;

        File file = new File(adDirectory + adfilename);
        if (file.exists())
        {
            // Same rule as getAdUriStr, parsed into a Uri object, and null when the file is
            // missing.
            uri = Uri.parse("file://" + adDirectory + adfilename);
        }

        return uri;
    }

    /**
     * 此类方法的作用是创建一个目录或文件前先判断是否存在
     * 
     * @param filePath
     * @param fileName
     * @return
     */
    public static File getFilePath(String filePath, String fileName)
    {
        // Only the last folder level is created, because makeRootDirectory uses mkdir. The
        // returned File is not created on disk, and filePath must end in a separator since the two
        // strings are joined directly.
        makeRootDirectory(filePath);
        File file = null;
        try
        {
            file = new File(filePath + fileName);
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

        return file;
    }

    /**
     * 根据屏幕分辨率确定图片的最大尺寸
     */
    public static long getMaxSize(Context ctx)
    {
        long maxSize = 0;
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Picks a byte limit from the screen's pixel count. Up to 153600 pixels (480x320) gives 20
        // KB, and up to 518400 (960x540) gives 60 KB. Larger screens get 120 KB, so a 1080x1920
        // screen (2073600) gets 122880 bytes.
        int w = width * height;

        if (w <= 480 * 320)
            maxSize = 20 * 1024;
        else if (w <= 960 * 540)
            maxSize = 60 * 1024;
        else
            maxSize = 120 * 1024;
        return maxSize;
    }

    /**
     * 判断是否为图片广告
     * 
     * @param mimeType 广告类型 image/jpeg image/png
     * @return
     */
    public static boolean isImgAd(String mimeType)
    {
        boolean isOk = false;

        // Null or empty gives false. Only "image/jpeg" and "image/png" match, ignoring case, so
        // for example "image/jpg" or "image/gif" returns false.
        if (TextUtils.isEmpty(mimeType))
        {
            isOk = false;
        }
        else if ("image/jpeg".equalsIgnoreCase(mimeType) || "image/png".equalsIgnoreCase(mimeType))
        {
            isOk = true;
        }

        return isOk;
    }

    /**
     * 判断url是否合法图片 文件
     * 
     * @param url
     * @return
     */
    public static boolean isValidImgUrl(String url)
    {
        boolean isOk = false;

        if (null != url && URLUtil.isValidUrl(url = url.trim()))
        {
            // The extension is whatever follows the last dot of the whole trimmed URL. A query
            // string therefore defeats the match: "a.png?x=1" yields "png?x=1" and returns false.
            String ext = getFileExtension(url);
            String[] splist = new String[] { "jpg", "png", "jpeg" };

            if (ext != null)
            {
                for (int i = 0; i < splist.length; i++)
                {
                    if (ext.equalsIgnoreCase(splist[i]))
                    {
                        isOk = true;
                        break;
                    }
                }
            }
        }

        return isOk;
    }

    /**
     * 判断是否是mp4格式的文件
     * 
     * @param url
     * @return
     */
    public static boolean isValidMp4File(String url)
    {
        boolean isOk = false;

        if (null != url && URLUtil.isValidUrl(url = url.trim()))
        {
            String ext = getFileExtension(url);
            // Accepts three extensions, mp4, 3gp and flv, ignoring case. The extension comes from
            // the last dot of the URL, as in isValidImgUrl.
            String[] splist = new String[] { "mp4", "3gp", "flv" };

            if (ext != null)
            {
                for (int i = 0; i < splist.length; i++)
                {
                    if (ext.equalsIgnoreCase(splist[i]))
                    {
                        isOk = true;
                        break;
                    }
                }
            }
        }

        return isOk;
    }

    /**
     * 判断是否为视频广告
     * 
     * @param mimeType 广告类型 video/x-flv video/mp4 video/3gpp
     * @return
     */
    public static boolean isVideoAd(String mimeType)
    {
        boolean isOk = false;

        // Null or empty gives false. Only these three video MIME types match, ignoring case.
        if (TextUtils.isEmpty(mimeType))
        {
            isOk = false;
        }
        else if ("video/3gpp".equalsIgnoreCase(mimeType) || "video/x-flv".equalsIgnoreCase(mimeType) || "video/mp4".equalsIgnoreCase(mimeType))
        {
            isOk = true;
        }
        return isOk;
    }

    /**
     * 下载图片并保存到广告文件夹,返回解码后的图片
     * 
     * @param ctx
     * @param requestUrl
     * @return
     */
    public static Bitmap loadImgFile(final Context ctx, String requestUrl)
    {
        LogUtils.error("下载图片: " + requestUrl);
        // 将图片写入本地
        Bitmap bitmap = null;

        long bytesum = 0;
        long byteread;
        HttpURLConnection conn = null;
        InputStream is = null;
        // Each chunk goes both to this in-memory buffer and to the temporary file, so the image
        // can be decoded without reading the file back.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        FileOutputStream fos = null;

        String filename = requestUrl.substring(requestUrl.lastIndexOf("/") + 1);
        String tmpFilename = replaceFileExtension(filename, "tmp");

        if (URLUtil.isValidUrl(requestUrl))
        {
            try
            {
                conn = (HttpURLConnection) UnicomHttpUtil.getConntion(requestUrl, ctx);
                conn.setDoInput(true);
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(10000);
                conn.connect();
                long length = 0;
                try
                {
                    // A missing header makes getHeaderField return null, and Long.parseLong(null)
                    // throws NumberFormatException. Length then stays 0, which the size check
                    // below treats as unknown.
                    length = Long.parseLong(conn.getHeaderField("Content-Length"));
                }
                catch (NumberFormatException e)
                {
                    LogUtils.error("ad debug: invalid content length " + conn.getHeaderField("Content-Length"));
                }

                long startTime = System.currentTimeMillis();
                long currentTime = 0;

                LogUtils.error("下载大小: " + length);

                is = conn.getInputStream();

                byte[] buffer = new byte[1024];

                // Unlike downLoadFile(String), the folder is checked after connecting and opening
                // the input stream. On failure the method returns null early, and the finally
                // block closes what was opened.
                boolean success = createNewAdFolder();
                if (!success)
                {
                    LogUtils.error("zhangsan 创建广告文件夹失败" + requestUrl);
                    return bitmap;
                }

                File subFile = new File(adDirectory + tmpFilename);

                // 在指定的文件夹中创建文件
                subFile.createNewFile();

                fos = new FileOutputStream(subFile);

                boolean stopped = false;
                while ((byteread = is.read(buffer)) != -1)
                {
                    // Same five-second rule as the video download: the time is checked before each
                    // chunk is stored, and either the timeout or an outside StopDownLoad request
                    // aborts the download.
                    currentTime = System.currentTimeMillis() - startTime;

                    if (currentTime > 5 * 1000)
                    {
                        LogUtils.error("下载超时: " + currentTime);
                        StopDownLoad = true;
                    }

                    if (StopDownLoad)
                    {
                        stopped = true;
                        break;
                    }
                    bos.write(buffer, 0, (int) byteread);
                    fos.write(buffer, 0, (int) byteread);
                    bytesum += byteread;
                }

                // 下载完成
                if (!stopped)
                {

                    // A length mismatch is only logged. The file is still kept and decoded,
                    // because only an empty body blocks the rename and decode.
                    if (length != 0 && length != bytesum)
                    {
                        LogUtils.error("contentLength error: contentLength=" + length + ", totalLen=" + bytesum);
                    }
                    if (bytesum != 0)
                    {
                        fos.flush();
                        subFile.renameTo(new File(adDirectory + filename));
                        // The image is decoded from the in-memory bytes, and its sample size is
                        // chosen from their total count, as in decodeBitmapFromBytes.
                        bitmap = decodeBitmapFromBytes(ctx, bos.toByteArray());
                        LogUtils.error("下载图片成功: " + filename + ", " + currentTime / 1000);
                    }
                    else
                    {
                        LogUtils.error("totalLen == 0");
                    }
                }
                // 下载被停止或超时
                else
                {
                    fos.flush();

                    subFile.delete();
                    // The flag is cleared here as in downLoadFile(String), so a later download is
                    // not stopped by this abort.
                    StopDownLoad = false;
                    LogUtils.error("停止下载并删除临时文件: " + tmpFilename);
                }

            }
            catch (Exception e)
            {
                LogUtils.error("zhangsan 下载图片失败: " + requestUrl);
                // Both the final and the temporary names are removed, since the exception may come
                // after the rename, for example during decoding.
                removeAdFile(filename);
                removeAdFile(tmpFilename);
                LogUtils.error(e.toString(), e);
            }
            finally
            {
                if (null != is)
                {
                    try
                    {
                        is.close();
                    }
                    catch (IOException e)
                    {
                        LogUtils.error(e.toString(), e);
                    }
                }

                if (null != bos)
                {
                    try
                    {
                        bos.close();
                    }
                    catch (IOException e)
                    {
                        LogUtils.error(e.toString(), e);
                    }
                }

                if (null != fos)
                {
                    try
                    {
                        fos.close();
                    }
                    catch (IOException e)
                    {
                        LogUtils.error(e.toString(), e);
                    }
                }
            }
        }
        else
        {
            LogUtils.error("inValidUrl: " + requestUrl);
        }

        return bitmap;
    }

    /**
     * 加载图片
     * 
     * @param url
     * @return
     */
    public static Bitmap loadImgFromSdcard(Context context, String url)
    {
        Bitmap bitmap = null;

        // Makes sure the .nomedia marker exists before any lookup, without creating the folder
        // itself.
        createNoMediaFile(adDirectory);

        LogUtils.error("zhangsan 获取本地图片" + url);
        String adFilename = getFileNameFromUrl(url);

        if (adFilename == null)
        {
            LogUtils.error("zhangsan 文件名为空,文件不存在" + url);
        }
        else
        {

            // 先判断sd卡上是否存在图片
            File file = new File(adDirectory + "/" + adFilename);

            if (file.exists())
            {
                LogUtils.error("zhangsan 文件存在" + url);
                // The file's byte length sets the starting sample size. createBitmap then retries
                // with larger sizes if it runs out of memory.
                bitmap = AdUtils.createBitmap(context, adDirectory + "/" + adFilename, file.length());
            }
            else
            {
                LogUtils.error("广告文件不存在" + url);
            }
        }

        return bitmap;
    }

    /**
     * 此类方法的作用是创建目录前先判断是否存在
     * 
     * @param filePath
     */
    public static void makeRootDirectory(String filePath)
    {
        File file = null;
        try
        {
            // Uses mkdir, so a missing parent folder means nothing is created. Any exception is
            // swallowed, and the result is never reported.
            file = new File(filePath);
            if (!file.exists())
            {
                file.mkdir();
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 删除广告文件
     * 
     * @param filename
     */
    public static void removeAdFile(String filename)
    {

        LogUtils.debug("zhangsan removeFile " + filename);
        // The name is joined straight onto adDirectory. A missing file is skipped without notice,
        // and the result of delete is ignored.
        File file = new File(adDirectory + filename);
        if (file.exists())
        {
            file.delete();
        }
    }

    /**
     * * 删除sdcard中的广告文件
     * 
     */
    public static boolean removeAdFileInSdcard()
    {
        boolean result = true;
        // Returns true when storage is not mounted or the folder is absent. Otherwise it returns
        // the result of File.delete, which removes a directory only when it holds nothing.
        if (existSdCard())
        {
            File file = new File(adDirectory);
            if (file.exists())
            {
                result = file.delete();
            }
        }

        return result;
    }

    /**
     * 删除广告文件夹
     * 
     */
    public static void removeAdFolder()
    {
        // 广告文件夹
        File floder = new File(adDirectory);
        // 如果已经存在我们的文件夹
        if (floder.exists())
        {
            LogUtils.error("zhangsan removeAdFolder 文件夹已经存在,开始清空");
            // 如果文件夹应该是文件则将文件删除
            if (floder.isFile())
            {
                floder.delete();

            }
            else if (floder.isDirectory())
            {
                // Deletes only the direct children, then the folder. A child folder that still has
                // contents stays, and then the folder's own delete also fails. Results are only
                // logged.
                File[] filelist = floder.listFiles();
                for (int i = 0; i < filelist.length; i++)
                {
                    filelist[i].delete();
                    LogUtils.error(filelist[i].getName() + "被删除");
                }
                floder.delete();
            }
        }

    }

    public static void removeAdTmpFile()
    {
        LogUtils.error("removeAdTmpFile: " + adDirectory.toString());

        File floder = new File(adDirectory);

        String filename;
        if (floder.exists())
        {
            File[] list = floder.listFiles();

            for (File file : list)
            {

                filename = file.getName();
                // Compares the text after the last dot to "tmp", case-sensitively, so "clip.tmp"
                // is removed but "clip.TMP" is kept. A name with no dot counts as a whole, so a
                // file named exactly "tmp" is removed as well.
                if (filename.substring(filename.lastIndexOf(".") + 1).equals("tmp"))
                {
                    file.delete();
                }

            }

        }
    }
}
