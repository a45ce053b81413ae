package com.mivaro.epa_plugin.redpackets.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order made for a red packet withdrawal: its numbers and whether the user pays with the
 * six-digit simple password ("1") or the full payment password.
 */
public class NewRedPacketWithdrawOrderInfoBean implements Parcelable {
    public String orderNo;
    public String consumerNo;
    public String simplePwdStatus;

    public NewRedPacketWithdrawOrderInfoBean() {
    }

    /**
     * Same order as writeToParcel.
     */
    protected NewRedPacketWithdrawOrderInfoBean(Parcel in) {
        orderNo = in.readString();
        consumerNo = in.readString();
        simplePwdStatus = in.readString();
    }

    public void parseJson(JSONObject json) throws JSONException {
        // Reads the "data" object when there is one, else the top level. json must not be null.
        JSONObject data = json.has("data") && json.get("data") instanceof JSONObject ? json.getJSONObject("data") : json;
        // orderNo is required and throws JSONException when missing; the other two default to "".
        orderNo = data.getString("orderNo");
        consumerNo = data.optString("consumerNo");
        simplePwdStatus = data.optString("simplePwdStatus");
    }

    public boolean isSimplePwd() {
        // Only exactly "1"; empty, missing or any other value means the full payment password.
        return "1".equals(simplePwdStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeString(consumerNo);
        dest.writeString(simplePwdStatus);
    }

    public static final Creator<NewRedPacketWithdrawOrderInfoBean> CREATOR = new Creator<NewRedPacketWithdrawOrderInfoBean>() {
        @Override
        public NewRedPacketWithdrawOrderInfoBean createFromParcel(Parcel in) {
            return new NewRedPacketWithdrawOrderInfoBean(in);
        }

        @Override
        public NewRedPacketWithdrawOrderInfoBean[] newArray(int size) {
            return new NewRedPacketWithdrawOrderInfoBean[size];
        }
    };
}
