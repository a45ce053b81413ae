/*
 * Exposes download-task operations to web pages through methods marked with InjectedMethod, each
 * taking a JSON request string, a native context and a callback. Each injected method acts only
 * when the request is non-empty and the context wraps an Activity; otherwise it returns without
 * calling the callback. The payload comes from the request's "data" field via getData and is
 * turned into a DownloadInfo. The work is then handed to JSDownloadManager, and results go back as
 * JSON strings through onSuccess, while any thrown error is logged and reported with code 100. For
 * finished downloads and status lookups, getExStatus compares the installed app's version with the
 * APK on disk, and getApkFile maps a sid to a file that must stay inside the download directory.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadComponent extends BaseWebComponent {
	
    /**
     * handleUrl below always returns false without acting, so this component's work is done in the
     * injected methods rather than through URL matching.
     */
    @Override
    public String getUrlPattern() {
        return "";
    }

    @Override
    public boolean handleUrl(WebNativeContext context, String url,
    		WebCallback callback) {
        return false;
    }
    
    /**
     * The request is only checked for being non-empty; its contents are not read. Every task
     * JSDownloadManager returns is serialized with toInfoJsonObject, and a null or empty list
     * yields "[]".
     */
    @InjectedMethod(jsName = "getDownloadList")
    public void getDownloadList(String url, final WebNativeContext context, final WebCallback callback) {
        if (!TextUtils.isEmpty(url) && context != null && context.context instanceof Activity) {
        	try {
        		ArrayList<DownloadInfo> list = JSDownloadManager.getAllTasks(context.context);
        		JSONArray result = new JSONArray();
        		if (list == null || list.isEmpty()) {
        			callback.onSuccess(result.toString());
                } else {
                	for (DownloadInfo task : list) {
                		JSONObject json = task.toInfoJsonObject();
                		result.put(json);
                	}
                	callback.onSuccess(result.toString());
                }
        	} catch (Throwable e) {
        		LogUtils.error(e + "", e);
        		callback.onError(100, e.getMessage());
        	}
        }
    }
    
    /**
     * For each finished task, the state on disk replaces the stored one. A task whose APK is gone
     * (status -1) is deleted from the manager and dropped from the reply. Otherwise mControl
     * becomes the derived status, and version_code is added. For example, installed version 5 and
     * APK version 7 give UPDATE with version_code 7.
     */
    @InjectedMethod(jsName = "getDownloadedList")
    public void getDownloadedList(String url, final WebNativeContext context, final WebCallback callback) {
        if (!TextUtils.isEmpty(url) && context != null && context.context instanceof Activity) {
        	try {
        		ArrayList<DownloadInfo> list = JSDownloadManager.getFinishedTasks(context.context);
        		JSONArray result = new JSONArray();
        		if (list == null || list.isEmpty()) {
        			callback.onSuccess(result.toString());
                } else {
                	for (Iterator<DownloadInfo> iterator = list.iterator(); iterator.hasNext();) {

                	    DownloadInfo task = iterator.next();

                	    // Index 0 holds the derived status or -1, and index 1 holds the version
                	    // code that goes with it.
                	    int[] status = getExStatus(context.context, task.appPackage, task.appSid);
                	    if (status[0] < 0) {
                	        // A failed delete is only logged; the entry is still removed below, so
                	        // it never appears in the reply.
                	        try {
                	            JSDownloadManager.deleteTask(context.context, task.appSid);
                	        } catch (Throwable e) {
                	            LogUtils.error(e + "", e);
                	        }
                	        // Removing through the iterator rather than the list keeps the
                	        // iteration valid.
                	        iterator.remove();
                	        continue;
                	    } else {
                	        task.mControl = status[0];
                	    }

                		JSONObject json = task.toInfoJsonObject();
                		json.put("version_code", status[1]);
                		
                		result.put(json);
                	}
                	
                	callback.onSuccess(result.toString());
                }
        	} catch (Throwable e) {
        		LogUtils.error(e + "", e);
        		callback.onError(100, e.getMessage());
        	}
        }
    }

    /**
     * The sid and link must be present, and getApkFile must accept the sid, so a sid that resolves
     * outside the download directory is rejected before any task is created. The result arrives
     * asynchronously through the listener.
     */
    @InjectedMethod(jsName = "addDownload")
    public void addDownload(String url, final WebNativeContext context, final WebCallback callback) {
        if (!TextUtils.isEmpty(url) && context != null && context.context instanceof Activity) {
        	try {
				final DownloadInfo data = DownloadInfo.parseDownloadInfo(getData(url));
        		if (data == null || TextUtils.isEmpty(data.appSid) || TextUtils.isEmpty(data.appLink)
        				|| getApkFile(data.appSid) == null) {
        			throw new Exception("数据解析失败");
        		}
        		
    			data.mMimeType = "application/vnd.android.package-archive";
    			// Naming the file sid + ".apk" matches the path getApkFile builds from the sid,
    			// which getExStatus and installApk later look up.
    			data.mHint = data.appSid + ".apk";
    			data.mFileName = data.appSid + ".apk";
    			data.mUri = data.appLink;
    			data.channelType = "game";
    			
        		JSDownloadManager.addTask(context.context, data, new JSDownloadManager.IAddDownloadListener() {
					@Override
					public void onAddDownload(boolean result, long taskId) {
						// Only the task id decides the outcome; the boolean result flag is
						// ignored.
						if (taskId >= 0) {
							callback.onSuccess("{\"result\":1}");
						} else {
							callback.onError(-1, "添加下载任务失败");
						}
					}
				});
        	} catch (Throwable e) {
        		LogUtils.error(e + "", e);
        		callback.onError(100, e.getMessage());
        	}
        }
    }
    
    /**
     * The status tested here is the mControl value sent in the request, not one looked up from the
     * manager. States 0 to 6 and DOWNLOADED allow deletion by sid, while INSTALLED (240) or UPDATE
     * (241) get error -1.
     */
    @InjectedMethod(jsName = "deleteDownload")
    public void deleteDownload(String url, final WebNativeContext context, final WebCallback callback) {
        if (!TextUtils.isEmpty(url) && context != null && context.context instanceof Activity) {
        	try {
        		final DownloadInfo data = DownloadInfo.parseDownloadInfo(getData(url));
        		if (data == null || TextUtils.isEmpty(data.appSid) || TextUtils.isEmpty(data.appLink)) {
        			throw new Exception("数据解析失败");
        		}
        		
    			int status = data.mControl;
        		
    			if ((status >= 0 && status <= 6) || status == STATUS.DOWNLOADED) {
    				JSDownloadManager.deleteTask(context.context, data.appSid);
        			callback.onSuccess("{\"result\":1}");
    			} else {
    				callback.onError(-1, "不支持的操作");
    			}
        		
        	} catch (Throwable e) {
        		LogUtils.error(e + "", e);
        		callback.onError(100, e.getMessage());
        	}
        }
    }

    /**
     * getDownloadInfo either finds a stored task by app_sid or derives the state from disk. A null
     * result means neither source knows the app, and the page receives error -1.
     */
    @InjectedMethod(jsName = "getDownloadStatus")
    public void getStatus(String url, final WebNativeContext context, final WebCallback callback) {
        if (!TextUtils.isEmpty(url) && context != null && context.context instanceof Activity) {
        	try {
				final JSONObject object = new JSONObject(getData(url));
        		DownloadInfo data = getDownloadInfo(context, object);
        		if (data == null) {
        			callback.onError(-1, "没有该游戏的下载状态");
        		} else {
        			JSONObject json = data.toInfoJsonObject();
        			callback.onSuccess(json.toString());
        		}
        		
        	} catch (Throwable e) {
        		LogUtils.error(e + "", e);
        		callback.onError(100, e.getMessage());
        	}
        }
    }
    
    /**
     * The task comes from the "data" payload, and the operation number from the top-level "op"
     * field. Each operation runs only in the state listed in its case. Otherwise the page receives
     * -1 with the current state for a known op, or -2 for an unknown one. For example, a missing
     * "op" parses to -1, falls to default and gives -2.
     */
    @InjectedMethod(jsName = "setDownloadStatus")
    public void setStatus(String url, final WebNativeContext context, final WebCallback callback) {
        if (!TextUtils.isEmpty(url) && context != null && context.context instanceof Activity) {
        	try {
				final JSONObject object = new JSONObject(getData(url));
        		DownloadInfo data = getDownloadInfo(context, object);
        		if (data == null) {
        			throw new Exception("没有所要的数据");
        		}
        		
        		// The whole request is parsed again because "op" sits beside "data", not inside
        		// it.
        		JSONObject json = new JSONObject(url);
        		int op = ParseUtil.parseInt(json.optString("op"), -1);
        		boolean consume = false;
        		switch (op) {
				case OP.OPEN: {
					int status = data.mControl;
	        		if (status == STATUS.INSTALLED) {
	        			try {
	        				PackageManager pm = context.context.getPackageManager();
	        				Intent appIntent = pm.getLaunchIntentForPackage(data.appPackage);
	        				// A failed launch, such as a package with no launch intent, is logged
	        				// here but still counts as handled.
	        				context.context.startActivity(appIntent);
	        			} catch (Throwable e) {
	        		        LogUtils.error(e.getMessage(), e);
	        			}
	        			consume = true;
	        		}
					break; 
				}
				case OP.PAUSE: {
					int status = data.mControl;
	        		if (status == 1) {
	        			JSDownloadManager.pauseTask(context.context, data.mId);
	        			consume = true;
	        		}
					break; 
				}
				case OP.RESUME: {
					int status = data.mControl;
	        		if (status == 0 || status == 4 || status == 2) {
	        			JSDownloadManager.resumeTask(context.context, data.mId);
	        			consume = true;
	        		}
					break; 
				}
				case OP.INSTALL: {
					int status = data.mControl;
        			if (status == STATUS.DOWNLOADED) {
        				installApk(context.context, data.appSid, data.tjInstall);
        				consume = true;
        			}
					break; 
				}
				default: 
					consume = false;
					break;
        		}
				
				if (consume) {
					callback.onSuccess("{\"result\":1}");
				} else {
					if (op == OP.OPEN || op == OP.PAUSE || op == OP.RESUME || op == OP.INSTALL) {
						callback.onError(-1, "不支持你设定的操作，当前状态为：" + data.mControl);
					} else {
						callback.onError(-2, "不支持的操作:" + op);
					}
				}
        	} catch (Throwable e) {
		        LogUtils.error(e.getMessage(), e);
        		callback.onError(100, e.getMessage());
        	}
        }
    }
    
    /**
     * Returns the string form of the "data" field. An absent or empty field becomes an exception
     * carrying the whole request, which callers report with code 100.
     */
    private String getData(String json) throws Throwable {
    	JSONObject object = new JSONObject(json);
    	String dataString = object.optString("data");
    	if (TextUtils.isEmpty(dataString)) {
			throw new Exception("数据解析出错" + json);
		}
    	return dataString;
    }
    
    /**
     * 获取下载信息
     */
    private DownloadInfo getDownloadInfo(WebNativeContext context, JSONObject params) throws JSONException {
    	// A stored task found by app_sid is returned with its own mControl. Without one, the
    	// parameters are parsed and the state is computed from the APK on disk, giving null when
    	// getExStatus finds no file.
    	if (context == null || params == null) {
    		return null;	
    	}

    	DownloadInfo data = null;
    	if (params.has("app_sid")) {
    		data = JSDownloadManager.getTask(context.context, params.getString("app_sid"));
    	}
    	
    	if (data == null) {
    		data = DownloadInfo.parseDownloadInfo(params.toString());
    		int[] status = getExStatus(context.context, data.appPackage, data.appSid);
    		if (status[0] < 0) {
    			return null;
    		} else {
    			data.mControl = status[0];
    		}
    	}
    	return data;
    }

    /**
     * Does nothing when the APK file is missing. Otherwise it starts an ACTION_VIEW intent on the
     * file URI with the APK MIME type, naming this app as installer, and any failure is only
     * logged.
     */
    private void installApk(Context context, String appSid, String installLogPrefix) {
    	if (context == null) {
    		return;	
    	}
    	try {
    		File file = getApkFile(appSid);
        	// 尝试安装
        	if (file != null && file.exists()) {
        		Intent intent = new Intent(Intent.ACTION_VIEW);
        		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        		intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, context.getPackageName());
        		context.startActivity(intent);
        	}
    	} catch (Exception e) {
	        LogUtils.error(e + "", e);
    	}
    }
    
    /**
     * Starts as {-1, -1} and keeps that when the APK is absent or rejected. A missing or unnamed
     * package counts as installed version 0, and an unreadable archive as version 0. For example,
     * not installed with APK 12 gives {DOWNLOADED, 12}; installed 10 with APK 12 gives {UPDATE,
     * 12}; installed 12 with APK 12 gives {INSTALLED, 12}; and not installed with an unreadable
     * APK gives 0 >= 0, so {INSTALLED, 0}.
     */
    private int[] getExStatus(Context context, String appPackage, String appSid) {
    	int[] result = new int[] { -1, -1 };	
    	
    	try {
    		File file = getApkFile(appSid);
        	if (file != null && file.exists()) {
        		int installedVersionCode = 0;
            	if (!TextUtils.isEmpty(appPackage)) {
            		try {
            			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
            			installedVersionCode = packageInfo != null ? packageInfo.versionCode : 0;	
					} catch (Exception e) {
				        LogUtils.info("未安装该应用：" + appPackage);
					}
            	}
        		// 判断是否可升级或安装
            	int downloadVersionCode = 0;
            	try {
            		PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            		downloadVersionCode = packageInfo != null ? packageInfo.versionCode : 0;	
				} catch (Exception e) {
			        LogUtils.error(e + "", e);
				}
            	if (installedVersionCode >= downloadVersionCode) {
            		// 已安装
            		result[0] = STATUS.INSTALLED;
            		result[1] = installedVersionCode;
            	} else {
            		// 升级或已下载
            		result[0] = installedVersionCode == 0 ? STATUS.DOWNLOADED : STATUS.UPDATE;
            		result[1] = downloadVersionCode;
            	}
        	}
    	} catch (Exception e) {
	        LogUtils.error(e + "", e);
    	}
    	return result;
    }
    
    /**
     * Both paths are made canonical, and the base gets a trailing separator so a sibling directory
     * sharing the prefix cannot pass the startsWith test. A sid such as "../x" that resolves
     * outside therefore yields null, and IOException from canonicalization propagates to the
     * caller.
     */
    private static File getApkFile(String appSid) throws IOException {
    	String dir = DirectoryManager.DOWNLOAD_DIR;
    	File file = new File(dir + appSid + ".apk");
    	String base = new File(dir).getCanonicalPath();
    	if (!base.endsWith(File.separator)) {
    		base = base + File.separator;
    	}
    	if (!file.getCanonicalPath().startsWith(base)) {
    		return null;
    	}
    	return file;
    }
    
    /**
     * Values accepted in the request's "op" field by setStatus.
     */
    public static final class OP {
    	public static final int OPEN = 0;
    	public static final int PAUSE = 1;
    	public static final int RESUME = 2;
    	public static final int INSTALL = 3;
    }
    
    /**
     * States derived by getExStatus, set well above the 0 to 6 mControl values that deleteDownload
     * and setStatus compare against.
     */
    public static final class STATUS {
    	public static final int INSTALLED = 240;
    	public static final int UPDATE = 241;
    	public static final int DOWNLOADED = 242;
    }
}
