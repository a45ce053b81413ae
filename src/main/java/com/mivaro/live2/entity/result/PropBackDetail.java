/*
 * Holds one prop's display data as eight strings and moves it across Android Parcels. The Parcel
 * constructor reads the fields back in the order writeToParcel writes them, and CREATOR exposes
 * that constructor and array creation. PropBackListData embeds this type through writeParcelable.
 */
package com.mivaro.live2.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 道具item的实体类
 */

 public  class PropBackDetail implements Parcelable{
      public String barEffect;
      public String barIcon;
      public String name;
      public String propId;
      public String propType;
      public String sendEffect;
      public String sendIcon;
      public String superCode;


     /**
      * The read order must match writeToParcel field for field. Adding or moving a field in only
      * one of the two places shifts every later value.
      */
     protected PropBackDetail(Parcel in) {
         barEffect = in.readString();
         barIcon = in.readString();
         name = in.readString();
         propId = in.readString();
         propType = in.readString();
         sendEffect = in.readString();
         sendIcon = in.readString();
         superCode = in.readString();
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
         dest.writeString(barEffect);
         dest.writeString(barIcon);
         dest.writeString(name);
         dest.writeString(propId);
         dest.writeString(propType);
         dest.writeString(sendEffect);
         dest.writeString(sendIcon);
         dest.writeString(superCode);
     }

     @Override
     public int describeContents() {
         return 0;
     }

     /**
      * Android looks up a Parcelable's creator through this static field, so it must stay public
      * static final and keep the name CREATOR.
      */
     public static final Creator<PropBackDetail> CREATOR = new Creator<PropBackDetail>() {
         @Override
         public PropBackDetail createFromParcel(Parcel in) {
             return new PropBackDetail(in);
         }

         @Override
         public PropBackDetail[] newArray(int size) {
             return new PropBackDetail[size];
         }
     };
 }
