/*
 * Parses a bank card list reply into a response code, a message, three insurance text fields and a
 * list of card records. getmList returns null until setProperties or setmList has run. Each
 * setProperties call starts a new list, maps each element of the card array to a BankCardInfo
 * (renaming several keys on the way) and appends the cards in array order. setmList replaces the
 * list wholesale.
 */
package com.mivaro.epa_plugin.bankcardmanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardInfoBean implements Serializable{

    private String responseCode;
    private String responseMsg;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    /**
     * Null until setProperties or setmList runs. After setProperties it is never null; it is just
     * empty when the reply has no card array.
     */
    private ArrayList<BankCardInfo> mList;

    public ArrayList<BankCardInfo> getmList() {
        return mList;
    }

    /**
     * One card record with public mutable fields, filled by setProperties. As a non-static inner
     * class, each instance keeps a reference to the enclosing bean, so serializing a card also
     * serializes that bean.
     */
    public class BankCardInfo implements Serializable {
        /**
         * 储蓄卡
         */
        public static final String BANK_TYPE_DEPOSIT = "1";
        /**
         * 信用卡
         */
        public static final String BANK_TYPE_CREDIT = "2";
        /**
         * 隐藏部分数字的卡号
         */
        public String cardNo;
        /**
         * 完整卡号
         */

        public String cardFullNo;
        /**
         * 银行卡类型1是储蓄卡
         */
        public String cardType;
        /**
         * 卡的ID
         */
        public String cardId;
        /**
         * 开户行名称
         */
        public String bankName;
        /**
         * 开户行缩写
         */
        public String bankNameAbbr;
        /**
         * 持卡人姓名
         */
        public String userName;
        /**
         * 快捷授权ID
         */
        public String quickCardId;
        /**
         * 图标地址
         */
        public String iconUrl;
        /**
         * 单笔限额
         */
        public String transactionLimit;
        /**
         * 每日限额
         */
        public String dayLimit;
        /**
         * Starts as an empty string rather than null, so a card whose JSON has no color key still
         * holds "".
         */
        public String color = "";

        public String cardTypeMsg;
        public String productId;
        public String remindId;
        /**
         * 是否支持快捷卡
         */
        public String supportQuickCard;
        /**
         * 信用卡账单推送状态
         */
        public String rcsStatus;
        public String remindDay;

        /**
         * Both flags stay false when the key is absent or when optBoolean cannot read its value as
         * a boolean.
         */
        public boolean isSNBank;
        public boolean isSNBankEA;



    }


    /**
     * Fills this bean from a reply object; every key is optional and is copied only when present.
     * The list is replaced first, so a JSONException from any getter, or from an array element
     * that is not an object, leaves mList holding only the cards parsed before the failure.
     */
    public void setProperties(JSONObject json) throws JSONException {
        mList = new ArrayList<BankCardInfo>();
        if(json.has("responseCode")){
            responseCode = json.getString("responseCode");
        }
        if(json.has("responseMsg")){
            responseMsg = json.getString("responseMsg");
        }

        // The three insurance fields take keys spelled exactly like the field names, including
        // baoxianStauts.
        if(json.has("baoxianText")){
            baoxianText = json.getString("baoxianText");
        }
        if(json.has("baoxianUrl")){
            baoxianUrl = json.getString("baoxianUrl");
        }
        if( json.has("baoxianStauts")){
            baoxianStauts =  json.getString("baoxianStauts");
        }

        if (json.has("bankCardInfoList")) {
            JSONArray array = json.getJSONArray("bankCardInfoList");
            int len = array.length();

            for (int i = 0; i < len; i++) {
                JSONObject itemJson = array.getJSONObject(i);
                // Each array element yields exactly one card. Even an empty object gives a card,
                // with every string null except color.
                BankCardInfo bankCardInfo = new BankCardInfo();
                // The full number arrives under the key cardNo and the masked one under
                // cardHideNo, so the field names are crossed relative to the keys.
                if (itemJson.has("cardNo")) {
                    bankCardInfo.cardFullNo = itemJson.getString("cardNo");
                }
                if (itemJson.has("cardHideNo")) {
                    bankCardInfo.cardNo = itemJson.getString("cardHideNo");
                }
                if (itemJson.has("bankName")) {
                    bankCardInfo.bankName = itemJson.getString("bankName");
                }
                if (itemJson.has("cardType")) {
                    bankCardInfo.cardType = itemJson.getString("cardType");
                }
                // Several fields take differently named keys: eBankNameAbbr goes to bankNameAbbr,
                // quickAuthId to quickCardId and cardHolderName to userName.
                if (itemJson.has("eBankNameAbbr")) {
                    bankCardInfo.bankNameAbbr = itemJson.getString("eBankNameAbbr");
                }
                if (itemJson.has("cardId")) {
                    bankCardInfo.cardId = itemJson.getString("cardId");
                }
                if (itemJson.has("quickAuthId")) {
                    bankCardInfo.quickCardId = itemJson.getString("quickAuthId");
                }
                if (itemJson.has("cardHolderName")) {
                    bankCardInfo.userName = itemJson.getString("cardHolderName");
                }
                if (itemJson.has("iconUrl")) {
                    bankCardInfo.iconUrl = itemJson.getString("iconUrl");
                }
                if (itemJson.has("transactionLimit")) {
                    bankCardInfo.transactionLimit = itemJson.getString("transactionLimit");
                }
                if (itemJson.has("dayLimit")) {
                    bankCardInfo.dayLimit = itemJson.getString("dayLimit");
                }
                if (itemJson.has("color")) {
                    bankCardInfo.color = itemJson.getString("color");
                }
                if (itemJson.has("productId")) {
                    bankCardInfo.productId = itemJson.getString("productId");
                }
                if (itemJson.has("remindId")) {
                    bankCardInfo.remindId = itemJson.getString("remindId");
                }
                if (itemJson.has("supportQuickCard")) {
                    bankCardInfo.supportQuickCard = itemJson.getString("supportQuickCard");
                }
                if (itemJson.has("rcsStatus")) {
                    bankCardInfo.rcsStatus = itemJson.getString("rcsStatus");
                }
                if (itemJson.has("remindDay")) {
                    bankCardInfo.remindDay = itemJson.getString("remindDay");
                }
                if (itemJson.has("isSNBank")) {
                    bankCardInfo.isSNBank = itemJson.optBoolean("isSNBank");
                }
                if (itemJson.has("isSNBankEA")) {
                    bankCardInfo.isSNBankEA = itemJson.optBoolean("isSNBankEA");
                }
                if (itemJson.has("cardTypeMsg")) {
                    bankCardInfo.cardTypeMsg = itemJson.getString("cardTypeMsg");
                }
                mList.add(bankCardInfo);
            }
        }
    }

    public String baoxianText;
    public String baoxianUrl;
    public String baoxianStauts;


    /**
     * Stores the caller's list reference directly, so that list is shared with this bean rather
     * than copied.
     */
    public void setmList(ArrayList<BankCardInfo> mList) {
        this.mList = mList;
    }

}
