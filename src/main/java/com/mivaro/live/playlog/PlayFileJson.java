/*
 * Writes playback samples as JSON lines to per-session files under the external cache directory.
 * For each sample, printMessage reads the current vvid and rid from the player, takes the log time
 * from the sample, and calls open. On the first call for a new session, open builds the play_temp,
 * temp and copy folders, records the session in the local database and the shared PlayFileConfig
 * path list, and opens an appending FileWriter. println then writes the Gson output followed by
 * CRLF, with the file kept under 2 MB. close releases the writer and forgets the seen ids, so the
 * next sample opens a new file.
 */
package com.mivaro.live.playlog;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.baseui.utils.FileUtils;
import com.mivaro.baseui.utils.SDCardUtils;
import com.mivaro.sports.hw.common_utils.StringUtils;
import com.mivaro.support.util.CrashHandler;
import com.mivaro.localdb.PlayFileHelper;
import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sports.modulepublic.manager.UserManager;

import java.io.File;
import java.io.FileWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PlayFileJson {

    //local parameter
    private Context context;
    /**
     * The current JSON file; println checks its length before every write.
     */
    private File file;
    /*
     * 2兆代表文件大小（单位：byte）
     */
    private static final long LOG_FILE_MAX_SIZE = 2 * 1024 * 1024;
    /**
     * These paths are filled in only by open and stay "" until it succeeds once.
     */
    private String playDirPath = "";
    private String playTempDirPath = "";
    private String playFilePath = "";
    private String playCopyDirPath = "";
    private String playDirParentPath = "";

    private FileWriter writer = null;
    private String msg = new String(); // 输出日志对象


    private String rid;
    private String vvid;
    private String logTime;
    /**
     * Lazily created singleton shared by all callers; getInstance has no locking.
     */
    private static PlayFileJson instance;
    private static final String PPTV_PLAYER_TAG = "PPTVView";

    //输出记录状态记录
    private List<String> ridList = new ArrayList<String>();
    /**
     * Ids of sessions already opened, so open skips the folder and file setup when the same ids
     * come again.
     */
    private List<String> vvidList = new ArrayList<String>();
    /**
     * 功能：获取当前JSON日志文件时间
     * @param times 传入当前时间
     */
    public static String getCaseStringTimes(String times) {
        // Returns "" when times does not parse, which makes the file name just "app_".
        String logTimeStr = "";

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置时间格式
        SimpleDateFormat df2 = new SimpleDateFormat("yyyyMMddHHmmss");//设置时间格式
        try {
            // The input must match the yyyy-MM-dd HH:mm:ss pattern; the output has the same fields
            // with the separators removed, giving 14 digits.
            Date date = df.parse(times);
            logTimeStr = df2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return logTimeStr;
    }

    /**
     * 功能：构造方法
     * @param context 传入application
     */
    private PlayFileJson(Context context) {
        // Keeps the application context, so the singleton does not hold on to the caller's own
        // context.
        this.context = context.getApplicationContext();
    }

    /**
     * 功能：单例方法
     * @param context
     */
    public static PlayFileJson getInstance(Context context) {
        if (instance == null) {
            instance = new PlayFileJson(context);
        }

        return instance;
    }

    /**
     * Linear search by equals; null, an empty list or an empty string all give false.
     */
    private boolean isContrastList(List<String> list, String str) {
        if(list == null || list.isEmpty() || StringUtils.isEmpty(str))
            return false;
        for(Iterator<String> iter = list.iterator(); iter.hasNext(); ) {
            String data = iter.next();
            if(data.equals(str))
                return true;
        }

        return false;
    }

    /**
     * 功能：关闭输出
     */
    public void close() {
        // Closes the writer but keeps the reference, so println may still call it until open
        // assigns a new one.
        if (writer != null) {
            try {
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clearing both lists makes the next open build a new file, even for the same vvid and
        // rid.
        if(ridList != null && !ridList.isEmpty()) {
            try {
                ridList.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(vvidList != null && !vvidList.isEmpty()) {
            try {
                vvidList.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 功能：获取copy目录文件路径
     * @return 返回copy目录文件路径
     */
    public String getCopyFilePath() {
        return playCopyDirPath;
    }

    /**
     * 功能：获取临时目录文件路径
     * @return 返回临时目录文件路径
     */
    public String getTempDirPath() {
        return playTempDirPath;
    }

    /**
     * 功能：获取目录父文件路径
     * @return 返回日志路径
     */
    public String getPlayDirParentPath() {
        return playDirParentPath;
    }

    /**
     * 功能：获取目录文件路径
     * @return 返回日志路径
     */
    public String getPlayFilePath() {
        // Returns the session directory, not the path of the JSON file.
        return playDirPath;
    }

    /**
     * 功能：创建File文件，自动创建多层目录
     */
    public void open(SNVideoPlayerView playerView) {
        // 外部缓存目录可用时才创建；同一 vvid 与 rid 已打开过则跳过
        if ((Build.VERSION.SDK_INT >= 9) && SDCardUtils.isAvailable() && null != context && null != context.getExternalCacheDir()) {
            // The two lists are checked separately: it returns when vvid was seen before and rid
            // was seen before, even if not in the same session.
            if(isContrastList(vvidList, vvid) && isContrastList(ridList, rid))
                return;

            try {
                // With vvid V and rid R, the layout is <cache>/play_temp/V_R for logs,
                // <cache>/play_temp/temp/V_R, and <cache>/play_temp/copy/V_R.
                playDirParentPath = context.getExternalCacheDir().getAbsolutePath() + File.separator + PlayFileConstance.playDirName;

                playDirPath = playDirParentPath + File.separator + vvid + "_" + rid;
                playTempDirPath = playDirParentPath + File.separator + PlayFileConstance.playTempDirName + File.separator + vvid + "_" + rid;
                playCopyDirPath = playDirParentPath + File.separator + PlayFileConstance.playCopyDirName + File.separator + vvid + "_" + rid;
                // 文件名
                playFilePath = playDirPath + File.separator + "app_" + getCaseStringTimes(logTime);
                LogUtils2.e("playLogJson", "文件名称:" + playFilePath);

                FileUtils.createDirs(playDirPath);
                FileUtils.createDirs(playTempDirPath);
                FileUtils.createDirs(playCopyDirPath);
                // Appends on every setup pass, into the shared list owned by PlayFileConfig.
                PlayFileConfig.getPlayDirPathList().add(playDirPath);

                String nickname = UserManager.getNickname();
                if(StringUtils.isEmpty(nickname)) {
                    nickname = "";
                }

                boolean bln = false;
                // The stored state is true only when both main switches are on.
                if (PlayFileConfig.isFilePlayMainOnOff() && PlayFileConfig.isWriterJsonMainOnOff()){
                    bln = true;
                } else {
                    bln = false;
                }

                PlayFileBean playFileBean = new PlayFileBean();
                playFileBean.setUidPlay(nickname);
                playFileBean.setRidPlay(playerView.getPPTVMediaInfo().rid);
                playFileBean.setVvidPlay(playerView.getPPTVMediaInfo().vvid);
                playFileBean.setCidPlay(PlayFileConfig.getCidPlay());
                playFileBean.setPathPlay(playDirPath);
                playFileBean.setStatePlay(bln);
                // The database record is inserted before the file is checked, so it exists even if
                // the file setup fails later.
                PlayFileHelper.insertPlayFile(playFileBean);

                // The full file is <session dir>/app_<14-digit time>.json, where the time comes
                // from the sample's log time.
                file = new File(playFilePath + ".json");

                if (!file.exists()) {
                    file.createNewFile();
                }
                // 设置JSON日志文件大小
                if (file.length() < LOG_FILE_MAX_SIZE) {
                    // 如果文件不存在，FileWriter会自动创建文件
                    CrashHandler.crashDir = file.getAbsolutePath();
                    // Opens in append mode, so samples add to an existing file; it also points
                    // CrashHandler's static crashDir at this file.
                    writer = new FileWriter(CrashHandler.crashDir, true);
                } else {
                    // 调用FileUtils 方法
                    FileUtils.deleteFile(playFilePath + ".json");
                    // A file of 2 MB (2097152 bytes) or more is deleted first, then open runs
                    // again. The ids are not yet in the lists at this point, so the second pass
                    // goes through the setup and creates a new file.
                    open(playerView);
                }

                // Marks the ids as opened only after setup; any exception earlier skips this step,
                // so the next sample tries again.
                ridList.add(rid);
                vvidList.add(vvid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void printMessage(Object obj, SNVideoPlayerView playerView) {
        try {
            // The ids come from the player on every call; samples with an empty vvid or rid are
            // dropped.
            vvid = playerView.getPPTVMediaInfo().vvid;
            rid = playerView.getPPTVMediaInfo().rid;
            if(StringUtils.isEmpty(vvid) || StringUtils.isEmpty(rid))
                return;
            // obj must be a PlayFileObject; any other type throws ClassCastException, which the
            // catch below logs.
            logTime = ((PlayFileObject) obj).getLogTime();
            open(playerView);
            Gson gson = new Gson();
            String json = gson.toJson(obj);
            // Each object becomes one line of compact Gson JSON.
            println(json, playerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：写文件
     * @param msg 写入要写入文件的日志
     * @throws Exception
     */
    public void println(String msg, SNVideoPlayerView playerView) throws Exception {

        // Does nothing until open has made a writer.
        if (writer != null) {
            try {
                // 设置日志文件大小
                if (file.length() < LOG_FILE_MAX_SIZE) {
                    // Flushing after every line keeps the file length current for the next size
                    // check.
                    writer.write(msg);
                    writer.write("\r\n");
                    writer.flush();
                } else {
                    // 调用FileUtils 方法
                    FileUtils.deleteFile(playFilePath + ".json");
                    writer.close();
                    writer = new FileWriter(file, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
