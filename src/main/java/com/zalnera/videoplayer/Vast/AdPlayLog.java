package com.zalnera.videoplayer.Vast;

/**
 * The ad play log.
 */
public class AdPlayLog extends BaseBipLog {

    private static final long serialVersionUID = 4817202664462090061L;

    @Override
    public String getBaseLogUrl() {
        // Only the base url differs; the query comes from the fields of BaseBipLog.
        return "http://ads.data.example/play/1.html?";
    }
}
