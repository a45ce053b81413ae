package com.mivaro.sports.modulepublic.widget.picker;

public class ManagerForbidReplyDialog extends AbsPickerDialog {
     private int selectedIndex;
     private WheelView wheelView;
     @Override
     protected void onStart() {
          super.onStart();
          // selectedIndex is one-based here; the wheel gets it minus one on each start.
          wheelView.setCurrentItem(selectedIndex-1);
     }
}
