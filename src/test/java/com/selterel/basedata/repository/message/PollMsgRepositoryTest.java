/*
 * Checks that PollMsgRepository keeps a callback passed to requestData before any user info
 * exists. When showUserInfo later supplies a room, the data source built for it must receive that
 * same callback exactly once. The test source does nothing but record each callback it is given.
 */
package com.selterel.basedata.repository.message;

import static org.junit.Assert.assertEquals;

import com.selterel.basedomain.common.contract.UserInfoView;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.tga.data.entity.UserType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PollMsgRepositoryTest {

    /** The callback given before the first user info reaches the source that user info builds. */
    @Test
    public void aCallbackGivenFirstReachesTheSourceBuiltLater() {
        final List<Object> given = new ArrayList<>();
        // The source's only behaviour is recording callbacks passed to requestData; the other
        // methods are left empty.
        final UserInfoView<PollMsgBean> source = new UserInfoView<PollMsgBean>() {
            @Override
            public void showUserInfo(int roomId, String domain, String userId, UserType type) {
            }

            @Override
            public void requestData(Callback2<PollMsgBean> callback) {
                given.add(callback);
            }

            @Override
            public void stop() {
            }

            @Override
            public void start() {
            }
        };
        MessageDataSourceFactory factory = new MessageDataSourceFactory();
        // The factory's fallback provider returns the recording source, so the source the
        // repository builds is the one observed here.
        factory.fallbackDataSourceProvider = () -> source;
        PollMsgRepository repository = new PollMsgRepository(factory, null, null, null, null, null);
        UserInfoView.Callback2<PollMsgBean> callback = bean -> { };

        // The order matters: the callback is given first, and only then does showUserInfo for room
        // 100 and user "7" lead to the source.
        repository.requestData(callback);
        repository.showUserInfo(100, "room", "7", UserType.COMMON);

        // A singleton list means the source got this exact callback once, not zero or two times.
        assertEquals(Collections.singletonList(callback), given);
    }
}
