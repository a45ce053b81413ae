package com.mivaro.personal.entity.result;

import java.io.Serializable;

/**
 * The user-info answer's payload (UserInfoResult.data); nothing reads its fields yet.
 */
public class UserInfoBean implements Serializable {
}
