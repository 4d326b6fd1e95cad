/*
 * Copies an ended session's id, return code, command, state, duration and output into fields,
 * which a page reads as JSON; the subclass adds a probe's media information.
 */
package uts.sdk.modules.snUtsFfmpeg

import com.arthenica.ffmpegkit.MediaInformationSession
import com.arthenica.ffmpegkit.Session

import io.dcloud.uts.UTSJSONObject

import org.json.JSONObject

/**
 * An ended session as a page gets it.
 */
open class FFmpegApplyResult(sess: Session) : UTSJSONObject()
{
	var sessionId = sess.getSessionId();
	/**
	 * Null if the session holds no return code.
	 */
	var returnCode = sess.getReturnCode()?.getValue();
	var command = sess.getCommand();
	var state = sess.getState().ordinal;
	var duration = sess.getDuration();
	var output = sess.getOutput();
}

typealias FFprobeApplyResult = FFmpegApplyResult

class MyMediaInfoApplyResult(sess: MediaInformationSession, mediaInformation: JSONObject?) : FFmpegApplyResult(sess)
{
	var mediaInformation = mediaInformation;
}
