package uts.sdk.modules.snUtsFfmpeg

import com.arthenica.ffmpegkit.Log
import com.arthenica.ffmpegkit.LogCallback

import io.dcloud.uts.UTSJSONObject

/**
 * Bridges an FFmpegKit log callback to a UTS function.
 */
class MyLogCallback(cb : (UTSJSONObject)->Unit) : LogCallback
{
	var callback: (UTSJSONObject)->Unit = cb;
	public override fun apply (log: Log) {
	  // Each log line reaches the page as its own object holding sessionId and message.
	  callback.invoke(object : UTSJSONObject() {
		var sessionId = log.getSessionId();
		var message = log.getMessage();
	  })
	}
}
