/*
 * Category module model that can travel through a Parcel. The parcel constructor must read fields
 * in exactly the order writeToParcel writes them. Only this class's six fields are parceled, so
 * inherited state such as moduleName and list comes back null. CategoryItem follows the same
 * pattern for one category entry.
 */
package com.zalnera.android.data.selterel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SelteRelCategoryModel extends BaseSelteRelLiveModel implements Parcelable {

    public String id;
    public String icon;
    public String name;
    public int type;
    public String partnerlzid;
    public int showtype;

    public SelteRelCategoryModel(String moduleName) {
        super(moduleName);
    }

    public SelteRelCategoryModel() {
    }

    /**
     * Reads in the order id, icon, name, type, partnerlzid, showtype, as writeToParcel wrote them;
     * reordering either side corrupts every later field. Because super(moduleName) is not called,
     * moduleType is 0.
     */
    protected SelteRelCategoryModel(Parcel in) {
        id = in.readString();
        icon = in.readString();
        name = in.readString();
        type = in.readInt();
        partnerlzid = in.readString();
        showtype = in.readInt();
    }

    public static final Creator<SelteRelCategoryModel> CREATOR = new Creator<SelteRelCategoryModel>() {
        @Override
        public SelteRelCategoryModel createFromParcel(Parcel in) {
            return new SelteRelCategoryModel(in);
        }

        @Override
        public SelteRelCategoryModel[] newArray(int size) {
            return new SelteRelCategoryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the fields declared here. Inherited module and list fields are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(icon);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(partnerlzid);
        dest.writeInt(showtype);
    }

    /**
     * One category entry with its own id field, cateid. Inherited BaseListItem fields such as
     * title, image and tag are not parceled.
     */
    public static class CategoryItem extends BaseListItem implements Parcelable {
        public String cateid;
        public String name;
        public String icon;
        public String partnerlzid;
        public int type;
        public int showtype;
        public long roomcount;
        public boolean showAnim;

        /**
         * Values expected in showtype.
         */
        public static final int SHOW_TYPE_HOT = 1;
        public static final int SHOW_TYPE_NEW = 2;
        public static final int SHOW_TYPE_NONE = 3;

        public CategoryItem() {
        }

        /**
         * Must mirror the write order below: four strings, two ints, a long, then the byte flag.
         */
        protected CategoryItem(Parcel in) {
            cateid = in.readString();
            name = in.readString();
            icon = in.readString();
            partnerlzid = in.readString();
            type = in.readInt();
            showtype = in.readInt();
            roomcount = in.readLong();
            showAnim = in.readByte() != 0;
        }

        public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
            @Override
            public CategoryItem createFromParcel(Parcel in) {
                return new CategoryItem(in);
            }

            @Override
            public CategoryItem[] newArray(int size) {
                return new CategoryItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cateid);
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeString(partnerlzid);
            dest.writeInt(type);
            dest.writeInt(showtype);
            dest.writeLong(roomcount);
            // The boolean goes out as byte 1 or 0 and is read back with != 0.
            dest.writeByte((byte) (showAnim ? 1 : 0));
        }
    }
}
