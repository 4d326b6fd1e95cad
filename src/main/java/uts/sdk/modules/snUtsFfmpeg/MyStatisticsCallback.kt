/*
 * Wraps a UTS function as an FFmpegKit statistics callback, passing it each report copied into a
 * new UTSJSONObject of session id, frame number, size, time and speed.
 */
package uts.sdk.modules.snUtsFfmpeg

import com.arthenica.ffmpegkit.Statistics
import com.arthenica.ffmpegkit.StatisticsCallback

import io.dcloud.uts.UTSJSONObject

/**
 * Bridges an FFmpegKit statistics callback to a UTS function.
 */
class MyStatisticsCallback(cb : (UTSJSONObject)->Unit) : StatisticsCallback
{
	var callback: (UTSJSONObject)->Unit = cb;
	public override fun apply (stat: Statistics) {
	  callback.invoke(object : UTSJSONObject() {
		var sessionId = stat.getSessionId();
		var videoFrameNumber = stat.getVideoFrameNumber();
		var size = stat.getSize();
		var time = stat.getTime();
		var speed = stat.getSpeed();
	  })
	}
}
