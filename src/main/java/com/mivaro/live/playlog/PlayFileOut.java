/*
 * Makes reversed, length-limited copies of the play log JSON files. OutFile fetches the directory
 * paths from PlayFileJson and empties the copy and temp directories. It then copies each .json
 * file from the log directory into the copy directory. Finally it writes each copy into the temp
 * directory under the same name, last line first, stopping after a line limit. The path fields are
 * set by OutFile and read by read(), so read needs OutFile to have run first.
 */
package com.mivaro.live.playlog;

import android.content.Context;

import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.baseui.utils.FileUtils;
import com.mivaro.sports.hw.common_utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.RandomAccessFile;

/**
 * Lazily created singleton; each OutFile call refreshes the directory paths from PlayFileJson
 * before using them.
 */
public class PlayFileOut {

    private static PlayFileOut instance;
    private Context context;
    private String playDirPath = "";
    private String playTempDirPath = "";
    private String playCopyDirPath = "";
    private String playDirParentPath = "";

    private PlayFileOut(Context context) {
        // Keeps the application context rather than the one passed in, so the singleton does not
        // hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static PlayFileOut getInstance(Context context) {
        // The first call creates the instance; the context of any later call is ignored.
        if(null == instance) {
            instance = new PlayFileOut(context);
        }
        return  instance;
    }

    /**
     * Copies a text file line by line; println ends every copied line with the platform line
     * separator, whatever the source used. Missing files and read or write errors are printed and
     * swallowed, so the caller goes on to the next file.
     */
    private static void copyFile(String oldPath, String newPath) throws Exception {
        BufferedReader br = null;
        PrintStream ps = null;
        try {
            // 通过读写行的方式来进行复制
            br = new BufferedReader(new InputStreamReader(new FileInputStream(oldPath)));
            ps = new PrintStream(new FileOutputStream(newPath));
            String str = null;
            while ((str = br.readLine()) != null) {
                ps.println(str);
                ps.flush();
            }
        } catch (FileNotFoundException fne) {
            fne.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                if(br != null)
                    br.close();
                if(ps != null)
                    ps.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Runs read() on every regular .json file directly inside strPath; a missing directory yields
     * no work.
     */
    private void readFileList(String strPath,int lineSize) throws Exception{
        File dir = new File(strPath);
        if(dir.exists()){
            File[] file = dir.listFiles();
            if(dir.listFiles() != null){
                for(int i=0;i<file.length;i++){
                    if(file[i].isFile() && file[i].getName().endsWith(".json")){
                        read(file[i],lineSize);
                    }
                }
            }
        }
    }

    public void OutFile(){

        try {
            playDirParentPath = PlayFileJson.getInstance(context).getPlayDirParentPath();

            playDirPath = PlayFileJson.getInstance(context).getPlayFilePath();
            playTempDirPath = PlayFileJson.getInstance(context).getTempDirPath();
            playCopyDirPath = PlayFileJson.getInstance(context).getCopyFilePath();

            // Nothing happens when no log path is configured. The directories are cleared before
            // they are created, so each run starts with empty copy and temp directories, which
            // matters because read() opens its output in append mode.
            if(!StringUtils.isEmpty(playDirPath)){
                FileUtils.clearDir(playTempDirPath);//读取自增json时使用，先清空
                FileUtils.clearDir(playCopyDirPath);//复制副本时使用，先清空
                FileUtils.createDirs(playDirPath);//读取日志
                FileUtils.createDirs(playTempDirPath);//临时目录
                FileUtils.createDirs(playCopyDirPath);//复制目录

                copyFileList(playDirPath,playCopyDirPath);
                // 50 is the line limit per file; see read() for how many lines that actually
                // writes.
                readFileList(playCopyDirPath,50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OutFile creates the source directory before calling this; only regular .json files at its
     * top level are copied, keeping their names.
     */
    public void copyFileList(String srcDirPath, String destDirPath) throws Exception {

        File srcDir = new File(srcDirPath);

        File[] subFiles = srcDir.listFiles();

        File destDir = new File(destDirPath);
        if(!destDir.exists()){
            destDir.mkdirs();
        }

        for(File subFile : subFiles){
            if(subFile.isFile() && subFile.getName().endsWith(".json")){
                copyFile(subFile.getPath(),destDirPath + File.separator + subFile.getName());
            }
        }
    }

    /**
     * Walks the file backwards one byte at a time from its last byte. On each '\n' or '\r' it
     * reads forward with readLine the line that follows, appends it with "\r\n" and counts it, so
     * the output holds the lines in reverse order. A lineSize of 0 means no limit.
     */
    public void read(File file, int lineSize) throws Exception {

        long len = 0;
        int totleSize = 0;
        long start = 0;
        long nextend = 0;
        RandomAccessFile randomFile = null;
        FileWriter fw = null;

        try {
            randomFile = new RandomAccessFile(file, "r");
            // Append mode; OutFile empties the temp directory beforehand, so output does not pile
            // up across runs.
            fw = new FileWriter((playTempDirPath + File.separator + file.getName()),true);

            len = randomFile.length();
            start = randomFile.getFilePointer();
            // Offset of the last byte, e.g. 9 for a 10-byte file.
            nextend = start + len - 1;
            String line;
            randomFile.seek(nextend);
            int c;
            while (nextend > start) {
                c = randomFile.read();
                // After read() the pointer sits one past the break, so readLine returns the text
                // after it. A break as the file's last byte gives a null line: nothing is written,
                // but it still counts.
                if (c == '\n' || c == '\r') {
                    // The check comes before the write, so with lineSize 50 a line is written at
                    // counts 0 through 50, which is 51 lines, and returning here never writes the
                    // file's first line.
                    if(lineSize != 0 && totleSize > lineSize) {
                        return;
                    }

                    line = randomFile.readLine();
                    if (line != null && null != fw) {
                        fw.write(line);
                        fw.write("\r\n");
                        fw.flush();
                    }

                    // With the decrement below, this steps back two bytes, passing over the '\r'
                    // of a "\r\n" pair so one break is not counted twice.
                    nextend--;
                    totleSize++;
                }
                nextend--;
                randomFile.seek(nextend);
                // Byte 0 has no break before it, so the file's first line is written here once the
                // scan reaches the start.
                if (nextend == 0 ) {
                    line = randomFile.readLine();
                    if (line != null && null != fw) {
                        fw.write(line);
                        fw.write("\r\n");
                        fw.flush();
                    } else {
                        LogUtils2.log("playLogJson", "第一行数据为空");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(randomFile != null){
                    randomFile.close();
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}
