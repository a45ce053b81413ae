/*
 * Checks that a UserInfoBean with a phone number and a UserStealthly nickname survives a Java
 * serialization round trip through a byte array.
 */
package com.selterel.basedomain.entity;

import static org.junit.Assert.assertEquals;

import com.selterel.tga.data.entity.UserStealthly;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UserInfoBeanTest {

    @Test
    public void userWithProfilesAndStealthySurvivesJavaSerialization() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setPhoneNum("13800000000");
        UserStealthly stealthly = new UserStealthly();
        stealthly.setNickname("ghost");
        user.setUserStealthly(stealthly);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // writeObject fails with NotSerializableException if the bean or anything it holds cannot
        // be serialized.
        new ObjectOutputStream(bytes).writeObject(user);
        UserInfoBean copy = (UserInfoBean) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();

        // The copy is read back from the bytes, so matching values mean both fields were written
        // and restored.
        assertEquals("13800000000", copy.getPhoneNum());
        assertEquals("ghost", copy.getUserStealthly().getNickname());
    }
}
