/*
 * Defines integer bit flags that name profile fields, each single flag a distinct power of two,
 * plus three preset masks built by OR-ing flags together. Code can test whether a mask includes a
 * field with (mask & Phone) != 0.
 */
package com.selterel.tga.data.entity;

public class UserProfileField {
    public static final int NotSet = 0;
    public static final int SubscriptedRoom = 1;
    public static final int UserBalance = 1 << 1;
    public static final int RoomDomain = 1 << 2;
    public static final int UserGrade = 1 << 3;
    public static final int SubscriptedCount = 1 << 4;
    public static final int MyLiveRoomCount = 1 << 5;
    public static final int IsValid = 1 << 6;
    public static final int UserBean = 1 << 7;
    public static final int Phone = 1 << 8;
    public static final int Isphoneaccount = 1 << 9;
    public static final int RoomGrade = 1 << 10;
    public static final int Xcoin = 1 << 11;
    public static final int Certification = 1 << 12;
    public static final int VIP = 1 << 13;
    /**
     * All covers twelve flags and leaves out RoomDomain and IsValid, giving the value 16315.
     */
    public static final int All =
            SubscriptedRoom |
                    UserBalance |
                    SubscriptedCount |
                    MyLiveRoomCount |
                    Phone |
                    UserGrade |
                    Isphoneaccount |
                    RoomGrade |
                    Xcoin |
                    Certification |
                    VIP |
                    UserBean;

    /**
     * Of the three masks, only this one includes IsValid; its value is 971.
     */
    public static final int CHECK_LOGIN = SubscriptedRoom |
            UserBalance |
            UserGrade |
            IsValid |
            UserBean |
            Phone |
            Isphoneaccount;

    /**
     * 更新用户信息
     */
    public static final int UPDATEINFO = UserBalance |
            UserGrade |
            UserBean |
            Phone |
            Isphoneaccount |
            RoomGrade |
            Xcoin |
            Certification |
            VIP
            ;
}
