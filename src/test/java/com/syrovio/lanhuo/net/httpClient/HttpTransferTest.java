/*
 * Runs HttpDownLoad, HttpUpload through HttpUploadTask, and BackGroundTaskManager against a JDK
 * HttpServer on 127.0.0.1. The handler reads the whole request, then answers with the status and
 * body last set by serve, either chunked or with a length. The callbacks append strings to events,
 * and each test compares the whole list, checking both which callbacks fire and in what order.
 */
package com.syrovio.lanhuo.net.httpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.StringBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpDownLoad, HttpUploadTask and BackGroundTaskManager against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpTransferTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private HttpServer server;
	private String url;
	/**
	 * Callback records in order of arrival, compared as one string at the end of a test.
	 */
	private final List<String> events = new ArrayList<String>();
	/** What the server answers: the status, and the body (null for none), sent chunked when asked. */
	private int status;
	private String body;
	private boolean chunked;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into url.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			byte[] reply = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
			// Length -1 sends no body, 0 sends a chunked body of unknown length, and any other
			// value is the exact byte count.
			exchange.sendResponseHeaders(status, body == null ? -1 : chunked ? 0 : reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		// The single context serves every path, so the path only gives the file its name.
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload/store/7.jpg";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Sets the reply for the requests that follow; the handler reads these fields on each request.
	 */
	private void serve(int status, String body, boolean chunked) {
		this.status = status;
		this.body = body;
		this.chunked = chunked;
	}

	/** Downloads into a file that holds onDisk already, recording the callbacks; gives the file's text. */
	private String download(String onDisk) throws Exception {
		// The file already holds onDisk, so the download starts against an existing part.
		File file = new File(dir.getRoot(), "7.jpg");
		Files.write(file.toPath(), onDisk.getBytes(StandardCharsets.UTF_8));
		// run is called directly, so the download happens on this thread, with a null context.
		new HttpDownLoad(null, "7.jpg", dir.getRoot().getPath(), url, new HttpDownLoad.HttpRespProgressCallBack() {
			public void downRefresh(Context context, File currentFile, int percent) { }
			public void downFilished(Context context, File f) { events.add("finished"); }
			public void error(int errorCode) { events.add("error " + errorCode); }
			public void bufferReady(Context context, File f) { }
		}).run();
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void aResumeAnsweredWithTheWholeFileReplacesThePart() throws Exception {
		// A 200 to a resume carries the whole file, so the part must be replaced: appending would
		// give abcabcdef instead of abcdef.
		serve(200, "abcdef", false);
		assertEquals("abcdef", download("abc"));
		assertEquals("[finished]", events.toString());
	}

	@Test
	public void aResumeOfUnknownLengthAndAnErrorStatusAreReportedAsErrors() throws Exception {
		// A 206 sent chunked has no length and is reported as error -4; the 416 is reported with
		// the status itself as the code.
		serve(206, "def", true);
		download("abc");
		serve(416, null, false);
		download("abcdef");
		assertEquals("[error -4, error 416]", events.toString());
	}

	@Test
	public void aStopOfADownloadNotRunAndAFailureWithNoCallbackOrTaskToRemoveEndQuietly() throws Exception {
		// This download is never run, yet stopDownLoad must return; the stopper thread has three
		// seconds to end, and it is a daemon so a hang cannot keep the JVM alive.
		HttpDownLoad queued = new HttpDownLoad(null, "7.jpg", dir.getRoot().getPath(), url, null);
		Thread stopper = new Thread(queued::stopDownLoad);
		stopper.setDaemon(true);
		stopper.start();
		stopper.join(3000);
		assertFalse(stopper.isAlive());

		// With the server gone and no callback set, run must end without throwing, as must
		// removing a task never added.
		server.stop(0);
		queued.run();
		new BackGroundTaskManager().removeTask("no such task");
	}

	@Test
	public void aFailedUploadReachesTheTasksListener() throws Exception {
		serve(500, "", false);
		// A multipart body with a single text part named images.
		CustomMultiPartEntity entity = new CustomMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null,
				StandardCharsets.UTF_8);
		entity.addPart("images", new StringBody("x", ContentType.TEXT_PLAIN));
		HttpUploadTask task = new HttpUploadTask();
		task.setHttpUploadRunnable(new HttpUpload(url, entity, null));
		task.setUploadProgressListener(new HttpUpload.UploadProgressListener() {
			public void onProgressChanged(int persent) { }
			public void onUploadFinished(byte[] bytes) { events.add("finished"); }
			public void onUploadExit(int errorNo) { events.add("exit " + errorNo); }
		});
		// doInBackground runs on this thread; the 500 must reach the listener as
		// onUploadExit(500), with no onUploadFinished.
		task.doInBackground();
		assertEquals("[exit 500]", events.toString());
	}
}
