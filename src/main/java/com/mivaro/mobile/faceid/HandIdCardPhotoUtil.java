package com.mivaro.mobile.faceid;

public class HandIdCardPhotoUtil {
}
