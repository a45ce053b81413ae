/*
 * Dialog whose whole content is one WheelView, moved to selectedIndex each time the dialog starts.
 */
package com.mivaro.sports.modulepublic.widget.picker;

import android.content.Context;

public class ManagerForbidReplyDialog extends AbsPickerDialog {
     private int selectedIndex;
     private WheelView wheelView;
     public ManagerForbidReplyDialog(Context context) {
          super(context);
          wheelView = new WheelView(context);
          setContentView(wheelView);
     }
     @Override
     protected void onStart() {
          super.onStart();
          // Offset by one: a selectedIndex of n moves the wheel to item n-1.
          wheelView.setCurrentItem(selectedIndex-1);
     }
}
