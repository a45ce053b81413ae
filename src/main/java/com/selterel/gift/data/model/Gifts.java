package com.selterel.gift.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A gift of the room's gift panel: what it is, what it costs (in coins or beans), its combo
 * interval, free count and the send counts it offers.
 */
@Deprecated
public class Gifts implements Parcelable {

    /**
     * A send count the gift offers as a button, with its note.
     */
    public static class Options implements Parcelable {
        private int num;
        private String note;

        public Options() {
        }

        /**
         * Reads num then note, the order writeToParcel writes them.
         */
        protected Options(Parcel in) {
            this.num = in.readInt();
            this.note = in.readString();
        }

        /**
         * Parcel rebuilds options through this field, as createTypedArrayList does below; it must
         * stay public, static and named CREATOR.
         */
        public static final Creator<Options> CREATOR = new Creator<Options>() {
            @Override
            public Options createFromParcel(Parcel source) {
                return new Options(source);
            }

            @Override
            public Options[] newArray(int size) {
                return new Options[size];
            }
        };

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(num);
            dest.writeString(note);
        }
    }

    private int id;
    private int kind;
    private String name;
    private String title;
    private String newBannerIcon;
    private String backgroundAppIcon2;
    private int comboInteval;
    private int freeGiftNum;
    private double moneyCost;
    private double beanCost;
    private List<Options> options;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewBannerIcon() {
        return newBannerIcon;
    }

    public void setNewBannerIcon(String newBannerIcon) {
        this.newBannerIcon = newBannerIcon;
    }

    public String getBackgroundAppIcon2() {
        return backgroundAppIcon2;
    }

    public void setBackgroundAppIcon2(String backgroundAppIcon2) {
        this.backgroundAppIcon2 = backgroundAppIcon2;
    }

    public int getComboInteval() {
        return comboInteval;
    }

    public void setComboInteval(int comboInteval) {
        this.comboInteval = comboInteval;
    }

    public int getFreeGiftNum() {
        return freeGiftNum;
    }

    public void setFreeGiftNum(int freeGiftNum) {
        this.freeGiftNum = freeGiftNum;
    }

    public double getMoneyCost() {
        return moneyCost;
    }

    public void setMoneyCost(double moneyCost) {
        this.moneyCost = moneyCost;
    }

    public double getBeanCost() {
        return beanCost;
    }

    public void setBeanCost(double beanCost) {
        this.beanCost = beanCost;
    }

    public List<Options> getOptions() {
        return options;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Whether the gift offers send counts to pick from.
     */
    public boolean isOptions() {
        // A null list and an empty one both mean there are no counts to pick.
        return options != null && !options.isEmpty();
    }

    public Gifts() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one must
     * go at the same place in the other, or every later field reads the wrong data.
     */
    protected Gifts(Parcel in) {
        this.id = in.readInt();
        this.kind = in.readInt();
        this.name = in.readString();
        this.title = in.readString();
        this.newBannerIcon = in.readString();
        this.backgroundAppIcon2 = in.readString();
        this.comboInteval = in.readInt();
        this.freeGiftNum = in.readInt();
        this.moneyCost = in.readDouble();
        this.beanCost = in.readDouble();
        this.options = in.createTypedArrayList(Options.CREATOR);
        // The flag travels as one byte, 1 for true and 0 for false.
        this.select = in.readByte() != 0;
    }

    /**
     * Parcel rebuilds a Gifts through this field; it must stay public, static and named CREATOR.
     */
    public static final Creator<Gifts> CREATOR = new Creator<Gifts>() {
        @Override
        public Gifts createFromParcel(Parcel source) {
            return new Gifts(source);
        }

        @Override
        public Gifts[] newArray(int size) {
            return new Gifts[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(kind);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(newBannerIcon);
        dest.writeString(backgroundAppIcon2);
        dest.writeInt(comboInteval);
        dest.writeInt(freeGiftNum);
        dest.writeDouble(moneyCost);
        dest.writeDouble(beanCost);
        // A null list is written as an empty one. After a round trip options is therefore an empty
        // list, never null, and isOptions() answers false either way.
        dest.writeTypedList(options == null ? new ArrayList<Options>() : options);
        dest.writeByte(select ? (byte) 1 : (byte) 0);
    }
}
