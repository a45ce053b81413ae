/*
 * Int codes for playback failures, grouped by range: reading and decoding failures at 88210 to
 * 88212, preparing and opening failures at 88301 to 88307, and 88201 for an unknown error.
 */
package com.zalnera.videoplayer.bean;

public class PlayError {
	public final static int ERROR_UNKNOWN = 88201;
	
	public final static int ERROR_DEMUXER_READ_FAIL = 88210;
	public final static int ERROR_VIDEO_DECODE_FAIL = 88211;
	public final static int ERROR_AUDIO_DECODE_FAIL = 88212;
	
	public final static int ERROR_SOURCE_URL_INVALID = 88301;
	public final static int ERROR_DEMUXER_PREPARE_FAIL = 88302;
	public final static int ERROR_VIDEO_DECODER_OPEN_FAIL = 88303;
	public final static int ERROR_VIDEO_RENDER_OPEN_FAIL = 88304;
	public final static int ERROR_AUDIO_PLAYER_PREPARE_FAIL = 88305;
	public final static int ERROR_AUDIO_DECODER_OPEN_FAIL = 88306;
	public final static int ERROR_AUDIO_FILTER_OPEN_FAIL = 88307;
}
