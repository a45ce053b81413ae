/*
 * Carries one transaction's details (amounts, status, channel, merchant, card and timestamps)
 * between Android components as a Parcel. The Parcel constructor and writeToParcel are the two
 * halves of one format: strings and four lists of untyped items, written and read in a fixed
 * order. CREATOR ties the two together so the bean can be rebuilt from a parcel. Only statusCode
 * is public, and every other field is private with no getter here, so outside code sees those
 * values only through the parcel and toString.
 */
package com.mivaro.epa_plugin.assets.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易详情共通bean
 */

public class BillDetailCommonBean implements Parcelable {
    private String payAmount;
    /**
     * These initialisers only serve the no-argument constructor, because the Parcel constructor
     * replaces each list before reading into it.
     */
    private List<Object> payItems = new ArrayList();
    private List<Object> refundItems = new ArrayList();
    private String billType;
    private String payStatusName;
    private String orderNo;
    private String payTime;
    private String payChannel;
    private String merchantName;//机构名称
    private String remark;
    private List<Object> extraItems = new ArrayList();
    private String couponInfo;
    private List<Object> feeItems = new ArrayList();
    private String bankName;
    private String cardNo;
    private String serviceFee;//服务费
    private String discount;//用户优惠
    public String statusCode;
    private String createTime;
    private String updateTime;
    private String tradeType;
    private String tradeNo;
    private String tradeRemark;
    public BillDetailCommonBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Any change must keep both sides
     * aligned field for field.
     */
    public BillDetailCommonBean(Parcel src) {
        payAmount = src.readString();
        // readList appends to the list it is given, so each list is made fresh and empty before
        // the four readList calls below fill it.
        payItems = new ArrayList<Object>();
        billType = src.readString();
        payStatusName = src.readString();
        payTime = src.readString();
        payChannel = src.readString();
        orderNo = src.readString();
        merchantName = src.readString();
        remark = src.readString();
        extraItems = new ArrayList<>();
        couponInfo = src.readString();
        bankName = src.readString();
        cardNo = src.readString();
        feeItems = new ArrayList<>();
        refundItems = new ArrayList<Object>();
        // Reads four lists in the order payItems, extraItems, feeItems, refundItems, matching the
        // writeList calls. Elements are rebuilt with this class's loader, so they must be types
        // that Parcel's writeValue supports.
        src.readList(payItems, getClass().getClassLoader());
        src.readList(extraItems, getClass().getClassLoader());
        src.readList(feeItems, getClass().getClassLoader());
        src.readList(refundItems, getClass().getClassLoader());
        // The strings after the lists must also keep writeToParcel's order: serviceFee, discount,
        // statusCode, then the time and trade fields.
        serviceFee = src.readString();
        discount = src.readString();
        statusCode = src.readString();
        createTime = src.readString();
        updateTime = src.readString();
        tradeType = src.readString();
        tradeNo = src.readString();
        tradeRemark = src.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints only the amount, status name and bill type, so card number and bank stay out of
        // the string.
        return "BillDetailNewBean{" +
                "payAmount='" + payAmount + '\'' +
                ", payStatusName='" + payStatusName + '\'' +
                ", billType=" + billType +
                '}';
    }

    /**
     * flags is ignored. writeList stores each element through writeValue, so a list element of a
     * type Parcel cannot write makes this throw at write time.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payAmount);
        dest.writeString(billType);
        dest.writeString(payStatusName);
        dest.writeString(payTime);
        dest.writeString(payChannel);
        dest.writeString(orderNo);
        dest.writeString(merchantName);
        dest.writeString(remark);
        dest.writeString(couponInfo);
        dest.writeString(bankName);
        dest.writeString(cardNo);
        dest.writeList(payItems);
        dest.writeList(extraItems);
        dest.writeList(feeItems);
        dest.writeList(refundItems);
        dest.writeString(serviceFee);
        dest.writeString(discount);
        dest.writeString(statusCode);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(tradeType);
        dest.writeString(tradeNo);
        dest.writeString(tradeRemark);
    }

    /**
     * Looked up by name when the bean is read back from a parcel, and createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        public BillDetailCommonBean createFromParcel(Parcel src) {
            return new BillDetailCommonBean(src);
        }

        public BillDetailCommonBean[] newArray(int size) {
            return new BillDetailCommonBean[size];
        }
    };
}
