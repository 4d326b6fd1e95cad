/*
 * Forwards a completed FFmpeg session to a Kotlin function as the UTSJSONObject built by
 * FFmpegApplyResult.
 */
package uts.sdk.modules.snUtsFfmpeg

import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback

import io.dcloud.uts.UTSJSONObject

class FFmpegCallback(cb : (UTSJSONObject)->Unit) : FFmpegSessionCompleteCallback
{
	// apply reads this field when the session completes, so a function reassigned before then
	// receives the result.
	var callback: (UTSJSONObject)->Unit = cb;
	public override fun apply (sess: FFmpegSession) {
	  callback.invoke(FFmpegApplyResult(sess))
	}
}
