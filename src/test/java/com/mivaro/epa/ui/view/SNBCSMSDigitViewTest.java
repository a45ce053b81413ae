package com.mivaro.epa.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bank card SMS verify: the code goes on once six digits are typed; a deleted digit is not counted. */
@RunWith(RobolectricTestRunner.class)
public class SNBCSMSDigitViewTest {
    private String code;

    @Test
    public void sixDigitsFinishTheCode() {
        SNBCSMSDigitView view = new SNBCSMSDigitView(RuntimeEnvironment.getApplication(), null);
        view.setInputFinishOb(new SNBCSMSDigitView.DigitInputListener() {
            @Override
            public void onInputFinish(String input) {
                code = input;
            }
        });
        // Five digits go in and the "9" is then deleted, so after "5" there are still only five
        // digits and no callback.
        for (String d : new String[]{"1", "2", "3", "4", "9"}) {
            view.appendDigit(d);
        }
        view.deleteLast();
        view.appendDigit("5");
        assertNull(code);
        // The sixth digit finishes the code. "123456" shows that the deleted 9 is not part of it.
        view.appendDigit("6");
        assertEquals("123456", code);
    }
}
