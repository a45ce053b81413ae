/*
 * Checks the UserCacheManager built by the app's component. The room-manager cache must keep its
 * own ids when the special-user cache's ids are replaced, and the super-manager cache must be a
 * separate object. The manager is reached through the component's private provider field by
 * reflection.
 */
package com.selterel.basedata.repository.user.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;

import com.selterel.basedata.cache.AppDataStore;
import com.selterel.basedata.di.DataModule;
import com.selterel.tga.clean.component.AppComponent;
import com.selterel.tga.clean.di.component.AppModule;
import com.selterel.tga.clean.di.component.ReactModule;
import com.selterel.tga.data.entity.UserType;

import java.lang.reflect.Field;
import java.util.Collections;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The caches the app's graph gives the manager, one for each user type. */
@RunWith(RobolectricTestRunner.class)
public class UserCacheManagerTest {

    @Test
    public void theRoomManagersKeepTheirIdsWhenTheSpecialUsersAreSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Builds the full component from its data, app and react modules; the react module gets
        // null as its second argument.
        Object component = AppComponent.builder().dataModule(new DataModule(AppDataStore.get(app)))
                .appModule(new AppModule(app)).reactModule(new ReactModule(app, null)).build();
        // userCacheManagerProvider is private, so it is opened with setAccessible before reading.
        Field field = AppComponent.class.getDeclaredField("userCacheManagerProvider");
        field.setAccessible(true);
        // The cast to Provider of UserCacheManager is unchecked; a field of another type would
        // fail here with ClassCastException.
        UserCacheManager manager = ((Provider<UserCacheManager>) field.get(component)).get();

        UserCache managers = manager.getCache(UserType.ROOM_MANAGER);
        managers.addUserId(7);
        // Replaces the special-user ids with [8] after 7 was added to the room-manager cache.
        manager.getCache(UserType.SPECIAL_USER).setUserIds(Collections.singletonList(8));

        // The room-manager cache must still hold exactly [7].
        assertEquals(Collections.singletonList(7), managers.getUserIds());
        assertNotSame(managers, manager.getCache(UserType.SUPER_MANAGER));
    }
}
