package com.mivaro.mobile.faceid.connector;

public class HandIdCardPhotoDate {
}
