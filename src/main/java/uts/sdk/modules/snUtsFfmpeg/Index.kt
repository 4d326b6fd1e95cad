package uts.sdk.modules.snUtsFfmpeg

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFprobeKit

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console

import java.io.File

fun getPath(path: String): String {
	if (path.startsWith("file://")) {
		return path.substring(7);
	}
	var realPath = if (path.startsWith("/storage")) {
		path
	} else {
		UTSAndroid.getResourcePath(path)
	}
	// Anything still outside storage is placed under the app's external files directory
	if (!realPath.startsWith("/storage")) {
		val picturesDir = UTSAndroid.getAppContext()!!.getExternalFilesDir("Pictures");
		var folder = picturesDir!!.getParentFile();
		// The original path, not realPath, is joined to the folder, so "video/out.mp4" becomes
		// <parent of the Pictures dir>/video/out.mp4.
		var outFile = File(folder, path);
		if (!outFile.getParentFile().exists()) {
			outFile.getParentFile().mkdirs();
		}
		realPath = outFile.getAbsolutePath();
	}
	return realPath;
}
fun executeFFmpeg(
	cmd: String,
	cb: (res: UTSJSONObject) -> Unit, // 执行完回调
	statCb: (res: UTSJSONObject) -> Unit, // 统计回调，实时更新转换进度
	startCb: (res: UTSJSONObject) -> Unit, // 开始执行时回调
	logCb: (res: UTSJSONObject) -> Unit // 日志回调，详细描述转换过程
) {
	// executeAsync returns at once, and completion, log and statistics results reach the caller
	// through the wrapper callbacks.
	val session = FFmpegKit.executeAsync(cmd, FFmpegCallback(cb), MyLogCallback(logCb), MyStatisticsCallback(statCb));
	// startCb runs synchronously once the session exists and hands the caller the sessionId that
	// calcel takes.
	startCb(object : UTSJSONObject() {
		var sessionId = session.getSessionId();
	});
}
fun executeFFprobe(cmd: String, cb: (res: UTSJSONObject) -> Unit) {
	FFprobeKit.executeAsync(cmd, FFprobeCallback(cb));
}
fun getMediaInformation(path: String, cb: (res: UTSJSONObject) -> Unit, logCb: (res: UTSJSONObject) -> Unit, timeout: Number = 5000) {
	// timeout is truncated to Int before it is passed on, and it defaults to 5000.
	FFprobeKit.getMediaInformationAsync(getPath(path), MyMediaInfoCallback(cb), MyLogCallback(logCb), timeout.toInt());
}
fun cancelAll() {
	FFmpegKit.cancel();
}
fun calcel(sessionId: Number) {
	FFmpegKit.cancel(sessionId.toLong());
}
fun getSessions(): UTSArray<Any> {
	val result = UTSArray<Any>();
	val sessions = FFmpegKit.listSessions();
	val size = sessions.size;
	console.log("size", size);
	for (i in 0 until size) {
		var session = sessions.get(i);
		result.push(object : UTSJSONObject() {
			// returnCode and endTime are read null-safely, so they stay null when the session has
			// none yet.
			var returnCode = session.getReturnCode()?.getValue();
			var command = session.getCommand();
			var sessiondId = session.getSessionId();
			// state is exported as the enum ordinal, so callers compare numbers rather than names.
			var state = session.getState().ordinal;
			var failStackTrace = session.getFailStackTrace();
			var duration = session.getDuration();
			var createTime = session.getCreateTime().getTime();
			var endTime = session.getEndTime()?.getTime();
		});
	}
	
	return result;
}
fun getRealPath(path: String): String {
	val realPath = getPath(path);
	val file = File(realPath);
	if (!file.getParentFile().exists()) {
		file.getParentFile().mkdirs();
	}
	return realPath;
}
fun executeFFmpegByJs(
	cmd: String,
	cb: UTSCallback, // 执行完回调
	statCb: UTSCallback, // 统计回调，实时更新转换进度
	startCb: UTSCallback, // 开始执行时回调
	logCb: UTSCallback // 日志回调，详细描述转换过程
) {
	executeFFmpeg(cmd, { res -> cb.invoke(res) }, { res -> statCb.invoke(res) }, { res -> startCb.invoke(res) }, { res -> logCb.invoke(res) });
}
fun executeFFprobeByJs(cmd: String, cb: UTSCallback) {
	executeFFprobe(cmd, { res -> cb.invoke(res) });
}
fun getMediaInformationByJs(path: String, cb: UTSCallback, logCb: UTSCallback, timeout: Number = 5000) {
	getMediaInformation(path, { res -> cb.invoke(res) }, { res -> logCb.invoke(res) }, timeout);
}
fun cancelAllByJs() {
	cancelAll();
}
fun calcelByJs(sessionId: Number) {
	calcel(sessionId);
}
fun getSessionsByJs(): UTSArray<Any> {
	return getSessions();
}
fun getRealPathByJs(path: String): String {
	return getRealPath(path);
}
