package com.mivaro.statistics;

/**
 * 日志文件上传结果
 */
public interface CloudytraceLogFileUploadListener {

    /**
     * Codes are fixed numbers passed to getUploadLogFileResult; keep them when adding results.
     */
    enum UploadLogFileResult {
        SUCCESS(0, "上传成功"),
        ZIP_SUCCESS(1, "压缩成功"),
        ZIP_FAILED(2, "压缩失败"),
        ZIP_TOO_LARGE(3, "压缩包过大"),
        PACKAGE_WRITE_FAILED(4, "写入上传队列失败"),
        EMPTY_DIRECTORY(5, "日志目录为空"),
        LOG_FILE_TOO_LARGE(6, "日志文件过大"),
        FILE_NO_EXIST(7, "日志文件不存在"),
        UPLOAD_IT_LATER(8, "稍后上传"),
        DELETE_FAILED(9, "删除记录失败");

        private final int code;
        private final String msg;

        UploadLogFileResult(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        /**
         * Gives the result's description in Chinese.
         */
        public String getMsg() {
            return msg;
        }
    }

    void getUploadLogFileResult(int resultCode);
}
