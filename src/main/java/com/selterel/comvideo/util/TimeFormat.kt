/*
 * Formats a millisecond duration as zero-padded hours, minutes and seconds.
 */
package com.selterel.comvideo.util

class TimeFormat {

    companion object {

        private val shortFormat = "%02d:%02d"
        private val longFormat = "%02d:%02d:%02d"

        /**
         * The sub-second remainder is dropped and hours do not wrap. For example, 3725000 ms gives
         * 3725 s, hour 1, minute 125 / 60 = 2 and second 5, so the result is "01:02:05".
         */
        fun formatDuration(mills: Long): String {
            val seconds = mills / 1000
            val hour = seconds.toInt() / 3600
            val minute = (seconds.toInt() % 3600) / 60
            val second = seconds.toInt() % 60

            return String.format(TimeFormat.longFormat, hour, minute, second)
        }
    }

}
