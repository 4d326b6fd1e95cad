/*
 * Forwards a completed media-information session to a Kotlin function as the UTSJSONObject built
 * by MyMediaInfoApplyResult.
 */
package uts.sdk.modules.snUtsFfmpeg

import com.arthenica.ffmpegkit.MediaInformationSession
import com.arthenica.ffmpegkit.MediaInformationSessionCompleteCallback

import io.dcloud.uts.UTSJSONObject

class MyMediaInfoCallback(cb : (UTSJSONObject)->Unit) : MediaInformationSessionCompleteCallback
{
	var callback: (UTSJSONObject)->Unit = cb;
	public override fun apply (sess: MediaInformationSession) {
	  // The session's media information is fetched at completion and passed alongside the session
	  // itself.
	  callback.invoke(MyMediaInfoApplyResult(sess, sess.getMediaInformation()))
	}
}
