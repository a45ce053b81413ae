package com.mivaro.epa_plugin.assets.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A bank card that can take a withdrawal, as the card list request returns it. Card type "1" is
 * a debit card, "2" a credit card; card status "0" means the card cannot be used.
 */
public class WithdrawCardBean implements Parcelable {
    private String cardId;
    private String cardNo;
    private String cardFullNo;
    private String bankName;
    private String bankCode;
    private String cardType;
    private String cardStatus;
    private String iconUrl;
    private String quickPayFlag;
    private String userName;
    private String cardHolderName;
    private String quickOpenStatus;
    private String quickSupportStatus;
    private String arrivalDesc;

    /**
     * Fields stay null until parse or a parcel fills them.
     */
    public WithdrawCardBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field has to go at
     * the same place in both.
     */
    protected WithdrawCardBean(Parcel in) {
        cardId = in.readString();
        cardNo = in.readString();
        cardFullNo = in.readString();
        bankName = in.readString();
        bankCode = in.readString();
        cardType = in.readString();
        cardStatus = in.readString();
        iconUrl = in.readString();
        quickPayFlag = in.readString();
        userName = in.readString();
        cardHolderName = in.readString();
        quickOpenStatus = in.readString();
        quickSupportStatus = in.readString();
        arrivalDesc = in.readString();
    }

    /** Fills the fields from one entry of the card list; missing keys stay empty. */
    public void parse(JSONObject json) {
        // A null object leaves every field as it was.
        if (json == null) {
            return;
        }
        // optString gives "" for a missing key and the text form of a non-string value, so parsed
        // fields are never null.
        cardId = json.optString("cardId");
        cardNo = json.optString("cardNo");
        cardFullNo = json.optString("cardFullNo");
        bankName = json.optString("bankName");
        bankCode = json.optString("bankCode");
        cardType = json.optString("cardType");
        cardStatus = json.optString("cardStatus");
        iconUrl = json.optString("iconUrl");
        quickPayFlag = json.optString("quickPayFlag");
        userName = json.optString("userName");
        cardHolderName = json.optString("cardHolderName");
        quickOpenStatus = json.optString("quickOpenStatus");
        quickSupportStatus = json.optString("quickSupportStatus");
        arrivalDesc = json.optString("arrivalDesc");
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardFullNo() {
        return cardFullNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCardType() {
        return cardType;
    }

    /**
     * "0" means the card cannot be used; no other value is checked here.
     */
    public String getCardStatus() {
        return cardStatus;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getQuickPayFlag() {
        return quickPayFlag;
    }

    public String getUserName() {
        return userName;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getQuickOpenStatus() {
        return quickOpenStatus;
    }

    public String getQuickSupportStatus() {
        return quickSupportStatus;
    }

    /** When the money reaches this card, as the server words it. */
    public String getArrivalDesc() {
        return arrivalDesc;
    }

    @Override
    public int describeContents() {
        // No file descriptors among the fields, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor. Null fields are written and read back as null.
        dest.writeString(cardId);
        dest.writeString(cardNo);
        dest.writeString(cardFullNo);
        dest.writeString(bankName);
        dest.writeString(bankCode);
        dest.writeString(cardType);
        dest.writeString(cardStatus);
        dest.writeString(iconUrl);
        dest.writeString(quickPayFlag);
        dest.writeString(userName);
        dest.writeString(cardHolderName);
        dest.writeString(quickOpenStatus);
        dest.writeString(quickSupportStatus);
        dest.writeString(arrivalDesc);
    }

    /**
     * Required by Parcelable; the system finds the reader for this class through this field.
     */
    public static final Creator<WithdrawCardBean> CREATOR = new Creator<WithdrawCardBean>() {
        @Override
        public WithdrawCardBean createFromParcel(Parcel in) {
            return new WithdrawCardBean(in);
        }

        @Override
        public WithdrawCardBean[] newArray(int size) {
            return new WithdrawCardBean[size];
        }
    };
}
