/*
 * Robolectric tests that drive the plugin's Js entry points through a Page callback, which turns
 * each call's first argument into a JSONObject and queues it, so a test blocks on next() for the
 * next result. Example runs any command given as the system property cmd. IndexTest makes a
 * one-second test clip, then checks completion results, probing, cancelling, path resolution and
 * the two WeChat activities.
 */
package uts.sdk.modules.snUtsFfmpeg

import android.app.Activity
import io.dcloud.uts.UTSCallback
import java.io.File
import java.util.concurrent.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import uni.UNIEAB2F29.wxapi.*

/** A page's callback: keeps what it gets, printed when named. */
class Page(private val name: String = "") : UTSCallback() {
	val objects = LinkedBlockingQueue<JSONObject>();
	override fun invoke(vararg args: Any?) {
		if (name != "") println(name + " " + args[0]);
		objects.add(JSONObject(args[0].toString()));
	}
	// Waits up to five minutes; on a timeout poll gives null, and the !! turns that into a
	// NullPointerException that fails the test.
	fun next() = objects.poll(5, TimeUnit.MINUTES)!!;
}

/** The start: a page runs the FFmpeg command -Dcmd. */
@RunWith(RobolectricTestRunner::class)
class Example {
	@Test fun run() {
		val complete = Page("complete");
		executeFFmpegByJs(System.getProperty("cmd"), complete, Page("statistics"), Page("start"), Page("log"));
		complete.next();
	}
}

@RunWith(RobolectricTestRunner::class)
class IndexTest {
	val clip = getRealPathByJs("a dir/clip.mp4");
	val start = Page();
	val statistics = Page();
	val log = Page();

	fun ffmpeg(cmd: String) = Page().also { executeFFmpegByJs(cmd, it, statistics, start, log) };
	fun makeClip() = ffmpeg("-f lavfi -i testsrc=duration=1 -y \"$clip\"").next();
	fun listed() = JSONObject(getSessionsByJs().last().toString());
	/**
	 * Gives the mediaInformation field of the result as text, so a probe with no information reads
	 * as the string null.
	 */
	fun information(path: String, timeout: Number = 5000) = Page().also { getMediaInformationByJs(path, it, log, timeout) }.next().get("mediaInformation").toString();

	@Test fun runsAndListsFFmpeg() {
		val done = makeClip();
		assertEquals(0, done.getInt("returnCode"));
		assertEquals(start.next().getLong("sessionId"), done.getLong("sessionId"));
		assertTrue(log.objects.size > 0 && statistics.objects.last().getDouble("speed") > 0);
		assertEquals(done.getString("command"), listed().getString("command"));
		// 3 is the ordinal of COMPLETED.
		assertEquals(3, listed().getInt("state"));
	}

	@Test fun probes() {
		makeClip();
		assertTrue(Page().also { executeFFprobeByJs("-show_streams \"$clip\"", it) }.next().getString("output").contains("codec_type=video"));
		assertTrue(information("file://$clip").contains("\"codec_type\":\"video\".*\"duration\":\"1.000000\"".toRegex()));
		assertEquals("null", information("missing.mp4"));
		// A 1 ms timeout stops ffprobe before it answers, so no information comes back.
		assertEquals("null", information("file://$clip", 1));
	}

	@Test fun cancels() {
		// -re reads the endless test source in real time, so both sessions keep running until
		// cancelled.
		val first = ffmpeg("-re -f lavfi -i testsrc -f null -");
		val second = ffmpeg("-re -f lavfi -i testsrc -f null -");
		Thread.sleep(1000);
		// 1 is RUNNING: the newest session is still at work.
		assertEquals(1, listed().getInt("state"));
		calcelByJs(start.next().getLong("sessionId"));
		// 255 is the return code a cancelled run ends with.
		assertEquals(255, first.next().getInt("returnCode"));
		assertTrue(second.objects.isEmpty());
		cancelAllByJs();
		assertEquals(255, second.next().getInt("returnCode"));
	}

	@Test fun resolvesPaths() {
		assertTrue(clip.endsWith("/uni.UNIEAB2F29/a dir/clip.mp4") && File(clip).getParentFile().isDirectory());
	}

	@Test fun wxActivitiesCloseUnpaid() {
		for (type in listOf(WXEntryActivity::class.java, WXPayEntryActivity::class.java)) {
			val activity = Robolectric.buildActivity(type).create().get();
			assertTrue(activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).exported);
			assertTrue(activity.isFinishing());
			assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
		}
	}
}
