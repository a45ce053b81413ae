package com.mivaro.statistics.beans;

/**
 * 页面加载数据
 *
 */
public final class PageTimingData {

    /**
     * 指标信息
     */
    private PageMetrics metrics;

    /**
     * 页面Url地址
     */
    private String pageUrl;

    /**
     * 页面标题
     */
    private String pageTitle;

    /**
     * 页面ID
     */
    private String pageId;

    /**
     * 页面的各项性能指标
     */
    public final class PageMetrics {
        /**
         * 域名解析时间
         */
        private float dnsTime;

        /**
         * 页面完全下载完成的时间
         */
        private float connectTime;

        /**
         * 网络类型
         */
        private String networkType;
        /**
         * http响应的总时间
         */
        private float responseTime;

        /**
         * 获取 DNS 解析时长
         *
         * @return dnsTime
         */
        public float getDnsTime() {
            return dnsTime;
        }

        /**
         * 设置DNS 解析时长
         *
         * @param dnsTime
         */
        public void setDnsTime(float dnsTime) {
            this.dnsTime = dnsTime;
        }

        /**
         * 设置 网络类型
         *
         * @param networkType
         */
        public void setNetworkType(String networkType) {
            this.networkType = networkType;
        }

        /**
         * 获取 页面完全解析消耗时长
         *
         * @return connectTime
         */
        public float getConnectTime() {
            return connectTime;
        }

        /**
         * 设置 页面完全解析消耗时间
         *
         * @param connectTime 时长
         */
        public void setConnectTime(float connectTime) {
            this.connectTime = connectTime;
        }

        /**
         * 获取 网络类型
         *
         * @return networkType
         */
        public String getNetworkType() {
            return networkType;
        }

        /**
         * 设置 HTTP响应耗时
         *
         * @param responseTime 时长
         */
        public void setResponseTime(float responseTime) {
            this.responseTime = responseTime;
        }

        /**
         * 获取 HTTP响应耗时
         *
         * @return responseTime
         */
        public float getResponseTime() {
            return responseTime;
        }
    }

    /**
     * 默认构造函数，创建默认实例
     */
    public PageTimingData() {
        // 默认创建指标信息
        metrics = new PageMetrics();
    }

    /**
     * 获取页面指标参数对象
     *
     * @return 指标信息
     */
    public final PageMetrics getMetrics() {
        // Never null after construction, because the constructor creates the metrics object and
        // there is no setter.
        return metrics;
    }

    /**
     * 设置页面的URL
     *
     * @param pageUrl
     */
    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * 设置页面标题
     *
     * @param pageTitle
     */
    public final void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * 设置业务自定义页面ID
     *
     * @param pageId
     */
    public final void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Fields are joined with "|" in a fixed order; a reader of this record depends on that order,
     * so new fields belong at the end. A null url, title, id or network type prints as "null".
     */
    @Override
    public final String toString() {
        // 以"|"拼接各字段，接近0的时长输出为空
        StringBuffer bf = new StringBuffer(100);

        // A duration whose magnitude is below 0.01 prints as an empty field rather than 0.0, so
        // unset metrics are blank; 0.005 gives "", 12.5 gives "12.5".
        bf.append(pageUrl) // 页面地址
                .append("|").append(pageTitle) // 页面标题
                .append("|").append(pageId) // 页面ID
                .append("|").append(Math.abs(metrics.dnsTime) < 0.01F ? "" : metrics.dnsTime) // dns解析时长
                .append("|").append(Math.abs(metrics.connectTime) < 0.01F ? "" : metrics.connectTime) // page完全解析消耗时长
                .append("|").append(metrics.networkType) // 网络类型
                .append("|")
                .append(Math.abs(metrics.responseTime) < 0.01F ? "" : metrics.responseTime);
        return bf.toString();
    }
}
