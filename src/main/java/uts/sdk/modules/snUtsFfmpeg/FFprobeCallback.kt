/*
 * Forwards a completed FFprobe session to a Kotlin function as the UTSJSONObject built by
 * FFprobeApplyResult.
 */
package uts.sdk.modules.snUtsFfmpeg

import com.arthenica.ffmpegkit.FFprobeSession
import com.arthenica.ffmpegkit.FFprobeSessionCompleteCallback

import io.dcloud.uts.UTSJSONObject

class FFprobeCallback(cb : (UTSJSONObject)->Unit) : FFprobeSessionCompleteCallback
{
	// apply invokes whichever function this holds at completion time, not necessarily the
	// constructor argument.
	var callback: (UTSJSONObject)->Unit = cb;
	public override fun apply (sess: FFprobeSession) {
	  callback.invoke(FFprobeApplyResult(sess))
	}
}
