/*
 * Checks that a prop listener set on the prop manager from DefaultChatComponent still receives
 * props after the manager is fetched from the component a second time. This holds only if the
 * second getPropManager call leaves the listener in place.
 */
package com.mivaro.sports.chat.provider;

import static org.junit.Assert.assertEquals;

import com.mivaro.sports.chat.box.PropController;
import com.mivaro.sports.chat.entity.model.PropModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultChatComponentTest {

    @Test
    public void aCallersPropListenerStaysWhenThePropManagerIsAskedForAgain() {
        DefaultChatComponent component = new DefaultChatComponent(RuntimeEnvironment.getApplication());
        final List<PropModel> ready = new ArrayList<>();
        component.getPropManager().setPropListener(new PropController.PropQueueListener() {
            @Override
            public void onPropReady(PropModel model) {
                ready.add(model);
            }

            @Override
            public void onQueueFlushed() {
            }
        });

        // The manager is fetched a second time, and the listener set above must still be on it.
        PropController props = component.getPropManager();
        // The manager is marked ready before the prop is shown.
        props.setReady(true);
        PropModel superProp = new PropModel();
        superProp.propType = "2";
        props.showProp(superProp, false, true);

        // Exactly one onPropReady call is expected, for the one prop shown.
        assertEquals(1, ready.size());
    }
}
