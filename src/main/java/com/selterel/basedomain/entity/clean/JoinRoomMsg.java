/*
 * Represents one recent room message: an id, a type string and a DetailMsg body holding level,
 * open, red envelope id, status, type and money. Both classes can travel as Java-serialized
 * objects or as Parcels. Each Parcel constructor reads fields in the same order its writeToParcel
 * writes them, and JoinRoomMsg nests its DetailMsg through writeParcelable and readParcelable.
 */
package com.selterel.basedomain.entity.clean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class JoinRoomMsg implements Parcelable,Serializable {

    private long id;
    private String type;
    private DetailMsg msg;

    public JoinRoomMsg() {
    }

    /**
     * Passes DetailMsg's class loader so that the nested Parcelable class can be found when the
     * parcel is read back.
     */
    protected JoinRoomMsg(Parcel in) {
        id = in.readLong();
        type = in.readString();
        msg = in.readParcelable(DetailMsg.class.getClassLoader());
    }

    public static final Creator<JoinRoomMsg> CREATOR = new Creator<JoinRoomMsg>() {
        @Override
        public JoinRoomMsg createFromParcel(Parcel in) {
            return new JoinRoomMsg(in);
        }

        @Override
        public JoinRoomMsg[] newArray(int size) {
            return new JoinRoomMsg[size];
        }
    };

    public long getId() {
        return id;
    }

    public DetailMsg getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsg(DetailMsg msg) {
        this.msg = msg;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(type);
        // writeParcelable stores the class name along with the body, which is what lets
        // readParcelable rebuild a DetailMsg; the flags are passed straight through.
        dest.writeParcelable(msg, flags);
    }

    public static class DetailMsg implements Parcelable,Serializable {

        private int level;
        private String open;
        private int redEnvelopeId;
        private int status;
        private int type;
        private double money;

        public DetailMsg() {
        }

        /**
         * Reads six values in a fixed order: an int, a string, three ints and a double. Changing
         * this order without changing writeToParcel shifts every later field.
         */
        protected DetailMsg(Parcel in) {
            level = in.readInt();
            open = in.readString();
            redEnvelopeId = in.readInt();
            status = in.readInt();
            type = in.readInt();
            money = in.readDouble();
        }

        public static final Creator<DetailMsg> CREATOR = new Creator<DetailMsg>() {
            @Override
            public DetailMsg createFromParcel(Parcel in) {
                return new DetailMsg(in);
            }

            @Override
            public DetailMsg[] newArray(int size) {
                return new DetailMsg[size];
            }
        };

        public int getLevel() {
            return level;
        }

        /**
         * Boxes the stored double, so the result is never null.
         */
        public Double getMoney() {
            return money;
        }

        public String getOpen() {
            return open;
        }

        public int getRedEnvelopeId() {
            return redEnvelopeId;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Unboxes its argument, so passing null throws NullPointerException.
         */
        public void setMoney(Double money) {
            this.money = money;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public void setRedEnvelopeId(int redEnvelopeId) {
            this.redEnvelopeId = redEnvelopeId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(level);
            dest.writeString(open);
            dest.writeInt(redEnvelopeId);
            dest.writeInt(status);
            dest.writeInt(type);
            dest.writeDouble(money);
        }
    }
}
