/*
 * Picks destination files for downloads, checks free space and reads storage settings. Each
 * generate method chooses a root directory, creates it if missing and compares StatFs free space
 * with the expected size. On failure it returns a DownloadFileInfo with a null path and mode 492,
 * and on success a path with mode 0. Most also broadcast an intent when storage is full or the
 * directory cannot be made. The download root comes from the STORAGE_DIRECTORY key in the
 * "download" preferences, falling back to DEFAULT_DIRECTORY. All generated paths except the
 * transfer one end in TEMP_EXTENSION.
 */
package com.zalnera.android.download.provider;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account.AccountStatus;
import com.zalnera.android.data.dac.DacRecord;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.database.WayDataManager;
import com.zalnera.android.data.way.WayConfig;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DownloadHelperUtils {
	/**
	 * Results of checkAvailableSize: CHECK_NO_ROOM_NO_TOAST means the other root was found to have
	 * room and the directory-change broadcast went out.
	 */
	public static final int CHECK_NO_ROOM = 0;

	public static final int CHECK_NO_ROOM_NO_TOAST = 1;
	public static final int CHECK_HAS_ROOM = 2;
	
	  /**
     * 流畅
     */
    public static final int FT_MIDDLE_400 = 0;
    /**
     * 高清
     */
    public static final int FT_MIDDLE_600 = 1;
    /**
     * 超清
     */
    public static final int FT_HIGH = 2;
    /**
     * 蓝光
     */
    public static final int FT_BD = 3;
    /**
     * 流畅
     */
    public static final int FT_LOW_300 = 5;
    
    /**
     * 下载临时文件的后缀
     */
    public static final String TEMP_EXTENSION = ".pdd";
    
	/**
	 * Fallback download root when the preference is unset; generateApkGameSaveFile always uses it,
	 * ignoring the preference.
	 */
	public static final String DEFAULT_DIRECTORY = DirectoryManager.DOWNLOAD_DIR;

    /**
     * Tries name.ext, then name(1).ext, name(2).ext and so on until neither the final file nor its
     * temp file exists, then reserves the slot by creating the temp file. For example, with
     * movie.mp4 present it returns "movie(1)" and creates movie(1).mp4.pdd. extension is passed
     * without its dot. It returns null when the temp file cannot be created.
     */
    private static String findAvailableName(Context context, File folder, String filename, String extension) {
    	String path = folder.getPath() + File.separator + filename + "." + extension;
    	String temppath = path + TEMP_EXTENSION;
		File file = new File(path);
		File temp = new File(temppath);
		int i=0;
		while(file.exists() || temp.exists()){
			// A temp file with no final file and no task recorded for that path is an orphan: it
			// is deleted and its name reused, so the loop stops at the current i.
			if(!file.exists() && temp.exists() && !DownloadHelper.isFileExist(context, path)){//这个任务不存在，说明这个临时文件无用，要删除。
				LogUtils.error("下载任务不存在，"+"删除文件："+temppath);
				temp.delete();
				break;
			}
			i++;
			path = folder.getPath() + File.separator + filename + "("+i+")." + extension;
			temppath = path + TEMP_EXTENSION;
			file = new File(path);
			temp = new File(temppath);
		}
	
		// Only a suffixed candidate changes the returned base name; i equal to 0 keeps filename as
		// given.
		if(i > 0){
			filename = filename + "("+i+")";
		}
		boolean created = false;
		try {
			// createNewFile returns false if the file already exists, so a name taken between the
			// loop and this call yields null instead of sharing a file.
			created = temp.createNewFile();
		} catch (IOException e) {
			LogUtils.error(e.toString(), e);
		}
		if(created){
			return filename;
		} else {
			return null;
		}

    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The trailing separator
     * stops a sibling such as /sd/dl2/x from matching the root /sd/dl.
     */
    private static boolean isInside(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Looks at the configured download root, not the file's own directory, and needs strictly more
     * than totalBytes free there. Only then does it send an explicit broadcast to DownloadReceiver
     * carrying the task id as "mid" and the path as "file". It returns true only if that broadcast
     * was sent.
     */
    private static boolean notifyDirectoryChange(int dwId,Context context, long totalBytes, String url) {
        boolean result = false;
        File rootDirectory = new File(getDownloadPath(context));
        if ((rootDirectory.isDirectory() || rootDirectory.exists() || rootDirectory.mkdirs())
                && (getAvailableSize(context, rootDirectory.getPath()) > totalBytes)) {
            Intent intent = new Intent("android.intent.action.DOWNLOAD_DIRECTORY_CHANGE_PPTV");
            intent.setClassName(context, DownloadReceiver.class.getName());
            intent.putExtra("mid", dwId);
            intent.putExtra("file", url);
            context.sendBroadcast(intent);
            result = true;
        }
        return result;
    }
    
    public static int checkAvailableSize(int dwId, Context context,
                                         String fileName,
                                         long totalBytes, boolean isNewDownload) {
        int result = CHECK_NO_ROOM;
        File file = new File(fileName); 
        
        // Free space is measured in the file's parent directory; getAvailableSize returns 0 for an
        // unreadable path, so a missing parent counts as no room whenever totalBytes is positive.
        if (getAvailableSize(context, file.getParent()) < totalBytes) {
            LogUtils.error("download aborted - not enough free space");
            
            // Only a download that is not new tries moving to the configured root; a new download
            // with too little space always gets CHECK_NO_ROOM.
            if(!isNewDownload) {
                if (notifyDirectoryChange(dwId, context, totalBytes, fileName)) {
                    result = CHECK_NO_ROOM_NO_TOAST;
                }
            }
        } else {
            result = CHECK_HAS_ROOM;
        }

        return result;
    }
    
    /**
     * 保存广告相关文件
     * 
     * @param context
     * @param filename
     * @param totalBytes
     * @return 文件信息，失败时路径为null
     * @throws Exception
     */
    public static DownloadFileInfo generateAdSaveFile(Context context,String filename,int totalBytes) throws Exception {
        // Ad files go under DirectoryManager.VAST_AD_DIR. This path sends no broadcast on failure
        // and creates no file; it only picks a free name.
        File rootDirectory = new File(DirectoryManager.VAST_AD_DIR);
        if (rootDirectory.isDirectory() || rootDirectory.exists() || rootDirectory.mkdirs()) {
            if (getAvailableSize(context, rootDirectory.getPath()) < totalBytes) {
                LogUtils.error("download aborted - not enough free space");
                return new DownloadFileInfo(null,null, 492);
            } else {
            	
            	String name = filename;
				String extension = "";
				// Here extension keeps its dot and is empty when there is none, so a name without
				// a dot still works.
				int idx = filename.lastIndexOf(".");//找一下最后一个点的位置，
				if (idx != -1){
	        		name = filename.substring(0, idx);
	        		extension = filename.substring(idx);// 包含“.”
	        	}
				// Starting at -1 makes the first pass try the plain name. Only the temp path is
				// checked: a.mp4 gives a.mp4.pdd, then a(1).mp4.pdd, and so on.
				int i = -1;
				File destFile = null;
				do{
					i++;
					String path = rootDirectory.getPath() + File.separator + name;
					if(i == 0){
						path += extension+TEMP_EXTENSION;
					} else {
						path += "("+i+")"+extension+TEMP_EXTENSION;
					}
					destFile = new File(path);
				}while(destFile.exists());
				// filename may contain separators or "..", so the chosen path is checked against
				// the root after it is built and rejected if it lies outside.
				if (!isInside(rootDirectory, destFile)) {
					return new DownloadFileInfo(null,null, 492);
				}
				return new DownloadFileInfo(destFile.getCanonicalPath(),null, 0);
                }    
        }else{
        	 LogUtils.error("download aborted - can't create base directory "
        			 + rootDirectory.getPath());
        	return new DownloadFileInfo(null,null, 492);
        }    
    }
    
    /**
     * 保存游戏网游相关文件
     * 
     * @param context
     * @param filename
     * @param totalBytes
     * @return 文件信息，失败时路径为null
     * @throws Exception
     */
    public static DownloadFileInfo generateApkGameSaveFile(Context context,String filename,int totalBytes) throws Exception {
        File rootDirectory = new File(DEFAULT_DIRECTORY);
        // The containment check runs before the directory exists; canonical paths still resolve
        // for paths that do not exist. An IOException from it propagates to the caller.
        if (!isInside(rootDirectory, new File(rootDirectory, filename + TEMP_EXTENSION))) {
            return new DownloadFileInfo(null,null, 492);
        }
        if (rootDirectory.isDirectory() || rootDirectory.exists() || rootDirectory.mkdirs()) {
            if (getAvailableSize(context, rootDirectory.getPath()) < totalBytes) {
                LogUtils.error("download aborted - not enough free space");
	        		Intent getFullIntent = new Intent("android.intent.action.DOWNLOAD_FULL_PPTV");
                    context.sendBroadcast(getFullIntent);
                return new DownloadFileInfo(null,null, 492);
            } else {
            	String path = rootDirectory.getPath() + File.separator + filename + TEMP_EXTENSION;
            	File destFile = new File(path);
            	// The name is fixed rather than numbered, so an existing temp file of the same
            	// name is deleted and the download starts over in it.
            	if(destFile.exists()){
            		destFile.delete();
            	}
				return new DownloadFileInfo(destFile.getCanonicalPath(),null, 0);
                }    
        }else{
        	 LogUtils.error("download aborted - can't create base directory "
        			 + rootDirectory.getPath());
        	 Intent getNotexistIntent = new Intent("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
             context.sendBroadcast(getNotexistIntent);
        	return new DownloadFileInfo(null,null, 492);
        }    
    }
    
    /**
     * 保存游戏相关文件
     * 
     * @param context
     * @param filename
     * @param totalBytes
     * @return 文件信息，失败时路径为null
     * @throws Exception
     */
    public static DownloadFileInfo generateApkSaveFile(Context context,String filename,int totalBytes) throws Exception {
        // Same flow as generateApkGameSaveFile, but rooted at the configured download path.
        File rootDirectory = new File(getDownloadPath(context));
        if (!isInside(rootDirectory, new File(rootDirectory, filename + TEMP_EXTENSION))) {
            return new DownloadFileInfo(null,null, 492);
        }
        if (rootDirectory.isDirectory() || rootDirectory.exists() || rootDirectory.mkdirs()) {
            if (getAvailableSize(context, rootDirectory.getPath()) < totalBytes) {
                LogUtils.error("download aborted - not enough free space");
	        		Intent getFullIntent = new Intent("android.intent.action.DOWNLOAD_FULL_PPTV");
                    context.sendBroadcast(getFullIntent);
                return new DownloadFileInfo(null,null, 492);
            } else {
            	String path = rootDirectory.getPath() + File.separator + filename + TEMP_EXTENSION;
            	File destFile = new File(path);
            	if(destFile.exists()){
            		destFile.delete();
            	}
				return new DownloadFileInfo(destFile.getCanonicalPath(),null, 0);
                }    
        }else{
        	 LogUtils.error("download aborted - can't create base directory "
        			 + rootDirectory.getPath());
        	 Intent getNotexistIntent = new Intent("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
             context.sendBroadcast(getNotexistIntent);
        	return new DownloadFileInfo(null,null, 492);
        }    
    }
    
    /**
     * 保存游戏动态插件相关文件
     * 
     * 
     * @param context      上下文
     * @param dir          动态插件路径
     * @param filename     文件名
     * @param totalBytes   动态插件大小
     * @return 文件信息，失败时路径为null
     */
    public static DownloadFileInfo generateDynamicSaveFile(Context context,String dir,String filename,int totalBytes) throws Exception {
    	 // A null or empty dir fails at once, before any path checks or broadcasts.
    	 if(TextUtils.isEmpty(dir)){
    	    	return new DownloadFileInfo(null,null, 492);
    	    }
        File rootDirectory = new File(dir);
        if (!isInside(rootDirectory, new File(rootDirectory, filename + TEMP_EXTENSION))) {
            return new DownloadFileInfo(null,null, 492);
        }
        if (rootDirectory.isDirectory() || rootDirectory.exists() || rootDirectory.mkdirs()) {
            if (getAvailableSize(context, rootDirectory.getPath()) < totalBytes) {
                LogUtils.error("download aborted - not enough free space");
	        		Intent getFullIntent = new Intent("android.intent.action.DOWNLOAD_FULL_PPTV");
                    context.sendBroadcast(getFullIntent);
                return new DownloadFileInfo(null,null, 492);
            } else {
            	String path = rootDirectory.getPath() + File.separator + filename + TEMP_EXTENSION;
            	File destFile = new File(path);
            	if(destFile.exists()){
            		destFile.delete();
            	}
				return new DownloadFileInfo(destFile.getCanonicalPath(),null, 0);
                }    
        }else{
        	 LogUtils.error("download aborted - can't create base directory "
        			 + rootDirectory.getPath());
        	 Intent getNotexistIntent = new Intent("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
             context.sendBroadcast(getNotexistIntent);
        	return new DownloadFileInfo(null,null, 492);
        }    
    }
    

    /**
     * 保存文件
     * 
     * @param context
     * @param filename
     * @param ftType
     * @param totalBytes
     * @return 文件信息，失败时路径为null
     * @throws java.io.FileNotFoundException
     */
    public static DownloadFileInfo generateSaveFile(
            Context context, String filename,
            int ftType, long totalBytes) throws FileNotFoundException {

		// A filename without a dot is rejected. Unlike the ad and transfer helpers, extension here
		// excludes the dot because findAvailableName adds it.
		int idx = filename.lastIndexOf(".");//找一下最后一个点的位置，
		if (idx < 0) {// 连个后缀名都没有，就不考虑了
			return new DownloadFileInfo(null,null, 492);
        } else {
			LogUtils.error("" + filename);
			String extension = filename.substring(idx + 1);
			String name = filename.substring(0, idx);


            File rootDirectory = new File(getDownloadPath(context));
            if (rootDirectory.isDirectory() || rootDirectory.exists() || rootDirectory.mkdirs()) {
                if (getAvailableSize(context, rootDirectory.getPath()) < totalBytes) {
                    LogUtils.error("download aborted - not enough free space");
		    		Intent getFullIntent = new Intent("android.intent.action.DOWNLOAD_FULL_PPTV");
                    context.sendBroadcast(getFullIntent);
                    return new DownloadFileInfo(null,null, 492);
                } else {
                    // 必须重新命名，去除特殊字符
	                Pattern p = Pattern.compile("[\\\\/:*?\"<>|\\s]");
	                Matcher m = p.matcher(name);
					name = m.replaceAll("").trim();
					String ftStr = getFtString(ftType);
                	if(ftStr != null){
                		name += ftStr;
                	}
					LogUtils.error("filename:" + name);
					String newFilename = findAvailableName(context, rootDirectory, name, extension);
					LogUtils.error("newFilename:" + newFilename);
					// When reservation fails, a second attempt is made with the UTF-8 URL-encoded
					// name; an encoding error is only logged and leaves newFilename null.
					if (null == newFilename){//再用url编码有可能可以试一下
						try {
							newFilename = findAvailableName(context, rootDirectory, URLEncoder.encode(name, "UTF-8"), extension);
							LogUtils.error("newFilename:" + newFilename);
						} catch (Exception e) {
							LogUtils.error(e.toString(), e);
						}
					}
					
					if (null == newFilename){
						return new DownloadFileInfo(null,null, 492);
					} else {
						// findAvailableName has already created this temp file, so the returned
						// path is reserved on disk.
						String path = rootDirectory.getPath() + File.separator + newFilename+"."+extension;
						path += TEMP_EXTENSION;
						return new DownloadFileInfo(path,null, 0);
					}
                }    
            } else {
				LogUtils.error("download aborted - can't create base directory "
						+ rootDirectory.getPath());
                Intent getNotexistIntent = new Intent("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
                context.sendBroadcast(getNotexistIntent);
	    		return new DownloadFileInfo(null,null, 492);
            }
        }
    }

    public static DownloadFileInfo generateTransferSaveFile(
            Context context, String filename,
            final int totalBytes) throws Exception {

        // Transfers go to a "transfer" folder under DirectoryManager.ROOT_DIR and, unlike the
        // other helpers, get no TEMP_EXTENSION.
        File rootDirectory = new File(DirectoryManager.ROOT_DIR, "transfer");
        if (rootDirectory.isDirectory() || rootDirectory.exists() || rootDirectory.mkdirs()) {
            if (getAvailableSize(context, rootDirectory.getPath()) < totalBytes) {
                LogUtils.error("download aborted - not enough free space");
                Intent getFullIntent = new Intent("android.intent.action.DOWNLOAD_FULL_PPTV");
                context.sendBroadcast(getFullIntent);
                return new DownloadFileInfo(null,null, 492);
            } else {
            	String name = filename;
				String extension = "";
				int idx = filename.lastIndexOf(".");//找一下最后一个点的位置，
				// A dot counts as an extension separator only when it is neither the first nor the
				// last character, so ".hidden" and "a." are kept whole as names.
				if (idx > 0  && idx < filename.length() -1){
		
	        		extension = filename.substring(idx);// 包含“.”
					name = filename.substring(0, idx);
	        	} 
				int i = 0;
				File destFile = new File(rootDirectory.getPath() + File.separator + name + extension);
				// Numbering is based on the final file name: a.txt, then a(1).txt, and so on. No
				// file is created.
				while(destFile.exists()){
					i++;
					String path = rootDirectory.getPath() + File.separator + name + "("+i+")"+extension;
					destFile = new File(path);
				}
				if (!isInside(rootDirectory, destFile)) {
					return new DownloadFileInfo(null,null, 492);
				}
				return new DownloadFileInfo(destFile.getCanonicalPath(),null, 0);
                }    
        }else{
        	 LogUtils.error("download aborted - can't create base directory "
        			 + rootDirectory.getPath());
        	 Intent getNotexistIntent = new Intent("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
             context.sendBroadcast(getNotexistIntent);
        	return new DownloadFileInfo(null,null, 492);
        }    
    }

    /**
     * 获取可用的剩余空间 
     * 
     * @param context
     * @param path
     * @return
     */
    public static long getAvailableSize(Context context,String path){
    	// Any failure to build StatFs, for example a null or missing path, returns 0, which
    	// callers treat as no room.
    	StatFs statFs = null;
    	try{
    		statFs = new StatFs(path);
    	}catch(Exception e){
    		LogUtils.error("jsmith helpers getAvailableSize error: "+e+", path ="+path, e);
    		return 0;
    	}
    	
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getAvailableBlocks();
        long freeBlocks = statFs.getFreeBlocks();

        // Uses available blocks, the space usable by the app, rather than free blocks. Both
        // factors are long, so large volumes do not overflow an int.
        long available = (blocks * blockSize);

        return available;
    }
    
    /**
     * 获取总的空间
     * @param context
     * @param path
     * @return
     */
    public static long getTotalSize(Context context,String path){
    	// Unlike getAvailableSize, this has no catch, so an invalid path throws to the caller.
    	StatFs statFs = new StatFs(path);
        long blocks = statFs.getBlockCount();
        long blockSize = statFs.getBlockSize();

        long total = (blocks * blockSize);
        return total;
    }

    /**
     * 获取统计用的设备基础信息
     * 
     * @param context
     * @return
     */
    public static DacRecord getDacBaseInfo(Context context) {
        // The action type, protocol version and net type are fixed values; the rest comes from the
        // device, account and the cloud configuration.
        DacRecord record = new DacRecord();
        record.setActionType(1);
        record.setProtocolVersion(1);
        record.setNetType(4);
        
        record.setUid(UUIDDatabaseHelper.getInstance(context).getUUID());
        // accountId joins the stored UUID and the MAC address with "|".
        record.accountId = UUIDDatabaseHelper.getInstance(context).getUUID()
               + "|"
            + NetworkUtils.getMacAddress(context);
        record.setIp(DataService.getReleaseChannel());
        
        //如果取不到版本吧版本号设成空字符串
        String version = "";
        // If the package lookup fails, the version stays an empty string rather than null.
        try{
        	version = context
            .getPackageManager()
            .getPackageInfo(context.getPackageName(), 0).versionName;
        }catch(PackageManager.NameNotFoundException e){
        	LogUtils.error(e.toString(), e);
        }
        	
        record.setAppVersion(version);
        record.setImei(Build.MANUFACTURER + "|"
                + Build.MODEL + "|" + Build.DEVICE);
        record.setChannelCode(Build.VERSION.SDK_INT);
        record.sourceUrl = Build.VERSION.RELEASE;
        record.mode = AccountStatus.getLoginLevel(context);
        record.extraInfo = AccountPreferences.getUsername(context);
        WayConfig way = WayDataManager.getInstance(context).getCloudWayGet();
        // Without a cloud configuration, sourceType keeps the record's default.
        if(way != null){
        	record.sourceType = way.userType;
        }
        return record;
    }

    /**
     * 获取下载路径
     * 
     * @param context
     * @return
     */
    public static String getDownloadPath(Context context) {
        // Same lookup as getStorageDirectory, but a null context throws here instead of returning
        // null.
        SharedPreferences preferences = context.getSharedPreferences("download",
                Context.MODE_PRIVATE);
        String root = preferences.getString("STORAGE_DIRECTORY",
                DEFAULT_DIRECTORY);
        return root;
    }

    /**
     * Maps a definition type to a bracketed label, for example FT_BD gives "[蓝光]". FT_MIDDLE_400
     * and FT_LOW_300 share a label. Any other value, such as 4, returns null, and generateSaveFile
     * then appends nothing.
     */
    public static String getFtString(int ftType) {
         String ftStr = null;
         switch (ftType) {
             case DownloadHelperUtils.FT_MIDDLE_400:
             case DownloadHelperUtils.FT_LOW_300:
            	 ftStr = "流畅";
                 break;
             case DownloadHelperUtils.FT_MIDDLE_600:
            	 ftStr = "高清";
                 break;
             case DownloadHelperUtils.FT_HIGH:
            	 ftStr = "超清";
                 break;
             case DownloadHelperUtils.FT_BD:
            	 ftStr = "蓝光";
                 break;
         }
        if(ftStr != null){
        	return "["+ftStr+"]";
        }
         
         return null;
    }

    /**
     * 获取存储路径
     * 
     * @param context
     * @return
     */
    public static String getStorageDirectory(Context context) {
        if(context == null)
        	return null;
    	SharedPreferences preferences = context.getSharedPreferences("download",
                Context.MODE_PRIVATE);
        String root = preferences.getString("STORAGE_DIRECTORY",
                DEFAULT_DIRECTORY);
        return root;
    }
    
    /**
     * 判断下载路径是否可用.<br>
     * 如果文件夹不存在，创建新文件夹。
     * @param dir
     * @return
     */
    public static boolean isDirectoryAvailable(String dir){
    	try {
    		if(!TextUtils.isEmpty(dir)){
    			File rootDirectory = new File(dir);
    			// Short-circuits: an existing directory, or any existing path even if it is a
    			// plain file, counts as available; only otherwise is mkdirs attempted. A null or
    			// empty dir returns false.
    			return (rootDirectory.isDirectory() || rootDirectory.exists() || rootDirectory.mkdirs());
    		}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
    	return false;
    }
    
    /**
     * 判断这个目录是否没有足够空间保存文件（至少保留1MB）。<br>
     * 如果文件夹不存在，创建新文件夹。
     * @param dir
     * @return
     */
    public static boolean isDirectoryFull(Context context,String dir,long totalSize){
    	if(isDirectoryAvailable(dir)){
    		// Requires at least max(1 MiB, totalSize) free. A 500 KB request still needs 1,048,576
    		// bytes, while a 10 MB request needs 10 MB. An unusable directory also reports full.
    		if (getAvailableSize(context, dir) < Math.max(1048576L, totalSize)) {
	            LogUtils.error("download aborted - not enough free space");
    		} else {
    			return false;
    		}
    	}
    	return true;
    }
}
