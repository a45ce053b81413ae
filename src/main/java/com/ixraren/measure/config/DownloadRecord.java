/*
 * Holds the outcome of downloading one file: its URL, size and ISP from the config, the connected
 * IP, an error code, the timing breakdown, speed and a retry count. UploadData.toJson copies these
 * fields into one upload entry.
 */
package com.ixraren.measure.config;

import com.ixraren.net.util.FormatUtils;

public class DownloadRecord {

    public String fileUrl; //下载URL
    public String fileSize; //文件大小
    public String fileIsp; //文件ISP

    public float downloadSize; //下载量

    public String connectIp; //连接IP
    public int errorCode; //错误码

    public float dnsDuration; //DNS时长
    public float connectDuration; //建立连接时长
    public float waitDuration; //等待返回第一个数据包时长
    public float downloadDuration; //下载时长
    public float downloadSpeed; //下载速度
    public float totalDuration; //下载总时长

    /**
     * The constructor does not set this, so every record starts at zero retries until a caller
     * raises it. UploadData.toJson sends it, but toString leaves it out.
     */
    public int retryTimes =0;

    /**
     * The constructor does not set this either, and neither toString nor UploadData.toJson
     * includes it.
     */
    public String nodeName;

    public DownloadRecord(String fileUrl, String fileSize, String fileIsp, float downloadSize, String connectIp, int errorCode, float dnsDuration, float connectDuration, float waitDuration, float downloadDuration, float downloadSpeed, float totalDuration) {
        this.fileUrl = fileUrl;
        this.fileSize = fileSize;
        this.fileIsp = fileIsp;
        this.downloadSize = downloadSize;
        this.connectIp = connectIp;
        this.errorCode = errorCode;
        this.dnsDuration = dnsDuration;
        this.connectDuration = connectDuration;
        this.waitDuration = waitDuration;
        this.downloadDuration = downloadDuration;
        this.downloadSpeed = downloadSpeed;
        this.totalDuration = totalDuration;
    }

    @Override
    public String toString() {
        return "{" +
                "file_url='" + fileUrl + '\'' +
                ", file_size=" + fileSize +
                ", file_isp=" + fileIsp +
                ", download_size=" + downloadSize +
                ", connect_ip='" + connectIp + '\'' +
                ", error_code=" + errorCode +
                ", dns_duration=" + FormatUtils.format(dnsDuration) +
                ", connect_duration=" + FormatUtils.format(connectDuration) +
                ", wait_duration=" + FormatUtils.format(waitDuration) +
                ", download_duration=" + FormatUtils.format(downloadDuration) +
                ", download_speed=" + FormatUtils.format(downloadSpeed) +
                ", total_duration=" + FormatUtils.format(totalDuration) +
                '}';
    }
}
