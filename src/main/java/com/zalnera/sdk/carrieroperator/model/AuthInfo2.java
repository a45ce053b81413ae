/*
 * Plain data holder for an authorization reply: a top-level token, name, status, message and flag,
 * plus a list of service items, each bundling button, extra and product sub-objects. Fields are
 * public and have no logic, so any code can fill or change them.
 */
package com.zalnera.sdk.carrieroperator.model;

import java.util.List;

public class AuthInfo2 {
    /**
     * Each item reuses the three sub-types twice: ButtonInfo for buttonInfo and orderInfo,
     * ExtraInfo for extraInfo and cancelInfo, and ProductInfo for productInfo and playInfo.
     */
    public static class ServiceItem {
        public int time = 0;//时间

        //状态  -1 未初始化  0 正在鉴权  1成功  2失败
        public int status = -1;
        public String rightsStatus; //产品权益状态
        public String productId; //产品id
        public String productName; //产品名
        public String brand; //品牌
        public boolean enhanced;//是否加强包
        public ButtonInfo buttonInfo;
        public ExtraInfo extraInfo;
        public ProductInfo productInfo;
        public int type;
        public int order;
        public int orderId;
        public String pkg;
        public String description;
        public String desSimple;
        public String tipsText;
        public boolean entranceIsOpen;
        public ButtonInfo orderInfo;
        public ExtraInfo cancelInfo;
        public ProductInfo playInfo;
    }

    public static class ButtonInfo {
        public String url; //button点击事件url
        public String text; //文案内容
        public String textColor; //文案颜色
        public String hasButton; //是否有按钮
        public String successUrl;
        public String submitUrl;
        public String cancelUrl;
    }

    /**
     * Flags such as productType and clickable are kept as strings, so callers compare text like
     * "1" rather than numbers or booleans.
     */
    public static class ExtraInfo {
        public String originPicUrl;//原始图片url
        public String transparentPicUrl;//透明图片url
        public String productType;//产品类型 0为无，1为领取，2为充值
        public String clickable;//是否可点击 0为不可点击，1为可点击
        public String url;
        public String successUrl;
        public String submitUrl;
        public String cancelUrl;
    }

    public static class ProductInfo {
        public String name; //产品名字
        public String expireTime; //产品过期时间戳
        public String productId; // productid: 代表每个产品的唯一标识
        public String vipEndTime; // vipendtime: vip到期时间(时间戳)
        public String serviceId; // serviceid: 鉴权号码
        public String flag; // flag: 各个子业务内部状态
        public String userHost;
        public String spid;
        public String pid;
        public String portalId;
        public String spKey;
        public String unicomLb;
    }

    public String token;
    public String name;
    public int status;
    public String message;
    public boolean flag;
    public List<ServiceItem> items;
    /**
     * count starts at 0, and nothing here keeps it in step with items.size().
     */
    public int count = 0;
}
