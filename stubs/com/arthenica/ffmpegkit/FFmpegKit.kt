/* FFmpegKit replacement, which no registry serves: these members run Debian's ffmpeg and ffprobe. */
package com.arthenica.ffmpegkit

import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread
import org.json.JSONObject

enum class SessionState { CREATED, RUNNING, FAILED, COMPLETED }

class ReturnCode(private val value: Int) {
	fun getValue() = value;
}

class Log(private val sessionId: Long, private val message: String) {
	fun getSessionId() = sessionId;
	fun getMessage() = message;
}

class Statistics(private val sessionId: Long, private val progress: Map<String, String>) {
	private fun number(key: String) = progress[key]?.trimEnd('x')?.toDoubleOrNull() ?: 0.0;
	fun getSessionId() = sessionId;
	fun getVideoFrameNumber() = number("frame").toInt();
	fun getSize() = number("total_size").toLong();
	fun getTime() = number("out_time_us") / 1000;
	fun getSpeed() = number("speed");
}

fun interface LogCallback { fun apply(log: Log) }
fun interface StatisticsCallback { fun apply(statistics: Statistics) }
fun interface FFmpegSessionCompleteCallback { fun apply(session: FFmpegSession) }
fun interface FFprobeSessionCompleteCallback { fun apply(session: FFprobeSession) }
fun interface MediaInformationSessionCompleteCallback { fun apply(session: MediaInformationSession) }

private val lastSessionId = AtomicLong();

open class Session(private val command: String) {
	internal val sessionId = lastSessionId.incrementAndGet();
	internal val createTime = Date();
	internal val output = StringBuffer();
	internal var state = SessionState.CREATED;
	@Volatile internal var process: Process? = null;
	internal var endTime: Date? = null;
	internal var returnCode: ReturnCode? = null;
	fun getSessionId() = sessionId;
	fun getCommand() = command;
	fun getState() = state;
	fun getReturnCode() = returnCode;
	/**
	 * Always null here, whereas FFmpegKit's own gives the stack trace of a session that failed.
	 */
	fun getFailStackTrace(): String? = null;
	fun getDuration() = (endTime ?: createTime).time - createTime.time;
	fun getCreateTime() = createTime;
	fun getEndTime() = endTime;
	fun getOutput() = output.toString();
}

typealias FFmpegSession = Session
typealias FFprobeSession = Session

class MediaInformationSession(command: String) : Session(command) {
	/**
	 * Gives a JSONObject parsed from ffprobe's output, or null unless the return code is 0;
	 * FFmpegKit's own returns a MediaInformation object.
	 */
	fun getMediaInformation() = if (returnCode?.getValue() == 0) JSONObject(output.substring(output.indexOf("{"))) else null;
}

object FFmpegKit {
	private val sessions = CopyOnWriteArrayList<FFmpegSession>();

	fun executeAsync(command: String, completeCallback: FFmpegSessionCompleteCallback, logCallback: LogCallback, statisticsCallback: StatisticsCallback) =
		run(Session(command).also { sessions.add(it) }, "ffmpeg -progress pipe:1 ", 0, logCallback, statisticsCallback, completeCallback::apply);
	fun cancel() = sessions.forEach { it.process?.toHandle()?.destroy() };
	fun cancel(sessionId: Long) = sessions.find { it.sessionId == sessionId }?.process?.toHandle()?.destroy();
	fun listSessions(): List<FFmpegSession> = sessions;
}

object FFprobeKit {
	fun executeAsync(command: String, completeCallback: FFprobeSessionCompleteCallback) =
		run(Session(command), "ffprobe ", 0, null, null, completeCallback::apply);
	fun getMediaInformationAsync(path: String, completeCallback: MediaInformationSessionCompleteCallback, logCallback: LogCallback, timeout: Int) =
		run(MediaInformationSession("-v error -of json -show_format -show_streams \"$path\""), "ffprobe ", timeout, logCallback, null, completeCallback::apply);
}

/** Runs the program on a thread. */
private fun <S : Session> run(session: S, program: String, timeout: Int, logCallback: LogCallback?, statisticsCallback: StatisticsCallback?, completed: (S) -> Unit) = session.also { thread {
	val arguments = Regex("\"([^\"]*)\"|\\S+").findAll(program + session.getCommand()).map { it.groups[1]?.value ?: it.value };
	// If the program cannot start, this thread throws and the session stays CREATED with no
	// complete callback, whereas FFmpegKit marks it FAILED and still calls back.
	val process = ProcessBuilder(arguments.toList()).redirectErrorStream(true).start();
	session.process = process;
	session.state = SessionState.RUNNING;
	if (timeout > 0) thread { if (!process.waitFor(timeout.toLong(), TimeUnit.MILLISECONDS)) process.toHandle().destroy() };
	val progress = HashMap<String, String>();
	process.inputStream.bufferedReader().forEachLine { line ->
		val pair = line.split('=', limit = 2);
		if (statisticsCallback != null && pair.size == 2 && ' ' !in pair[0] + pair[1].trim()) {
			progress[pair[0]] = pair[1].trim();
			if (pair[0] == "progress") statisticsCallback.apply(Statistics(session.sessionId, progress.toMap()));
		} else {
			session.output.append(line).append('\n');
			logCallback?.apply(Log(session.sessionId, line));
		}
	};
	session.returnCode = ReturnCode(process.waitFor());
	session.state = SessionState.COMPLETED;
	session.endTime = Date();
	completed(session);
} };
