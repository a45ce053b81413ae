package com.selviren.liveroom.view.flashview;

/**
 * The events of a flash animation's playback (stand-in of the flash animation engine, see
 * FlashView).
 */
public class FlashDataParser {

    public enum FlashViewEvent {
        /**
         * In a play: START first, FRAME per frame, ONELOOPEND after each pass, STOP once last.
         */
        START, FRAME, ONELOOPEND, STOP
    }

    /**
     * The frame an event is about.
     */
    public static class FlashViewEventData {
        /**
         * The frame's 0-based index.
         */
        public int index;

        public FlashViewEventData(int index) {
            this.index = index;
        }
    }

    public interface IFlashViewEventCallback {
        void onEvent(FlashViewEvent event, FlashViewEventData data);
    }
}
