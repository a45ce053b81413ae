/*
 * Gift billboard data: the top gift count, top sender and speaker count as display strings, plus a
 * home-versus-guest PKResult.
 */
package com.mivaro.live2.entity.result;

public class GiftBillboardEntity {

    public String propMaxNumShow;

    public String propMaxSender;

    public String speakerNumShow;

    public PKResult pkResult;

    /**
     * Mirrors the home and guest values. Gold totals come as long numbers and again as Show
     * strings, next to prop counts, speaker counts and team names.
     */
    public class PKResult {

        public long guestPropGoldNum;
        public String guestPropGoldNumShow;
        public String guestPropNumShow;
        public String guestSpeakerNumShow;
        public String guestTeamName;
        public long homePropGoldNum;
        public String homePropGoldNumShow;
        public String homePropNumShow;
        public String homeSpeakerNumShow;
        public String homeTeamName;

        public String football;
    }
}
