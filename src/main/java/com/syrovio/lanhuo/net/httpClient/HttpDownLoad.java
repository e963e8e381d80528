/*
 * Downloads one URL to filePath/fileName, resuming from the bytes already in that file by sending
 * an open-ended Range header and appending what arrives. A marker file, named after the text
 * before the first dot in fileName plus .tmp, is created at the start and deleted only when the
 * byte count reaches the expected length. Progress goes to the HttpRespProgressCallBack and an
 * optional ProgressListener. Failures arrive as HTTP status codes or as negative codes -1 to -4.
 * stopDownLoad, called from another thread, clears isRunning and waits until close marks the run
 * stopped.
 */
package com.syrovio.lanhuo.net.httpClient;

import android.content.Context;

import com.syrovio.lanhuo.log.LHLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/*
 * 文件断点下载
 * 
 */
public class HttpDownLoad implements Runnable {
	public static final String LOG_TAG = "HttpDownLoad";
	private Context context = null;
	private String request;
	private HttpRespProgressCallBack httpRespProgressCallBack;
	private String filePath;
	private FileOutputStream fos;
	/**
	 * Size of the read buffer allocated inside run; a change made after run has started does not
	 * affect that run.
	 */
	private int bufferSize = 100 * 1024;
	/**
	 * Bytes, 102400, that must be written since the last bufferReady before bufferReady fires
	 * again.
	 */
	private static final int REC_BUFF = 1024 * 100;
	/**
	 * Checked after each read; clearing it ends the loop after the current read returns, leaving
	 * the .tmp marker in place.
	 */
	boolean isRunning = true;
	private FileInputStream fis;
	private InputStream netInputStream;
	/**
	 * True while no run is in progress; run clears it and close sets it again, which is what
	 * stopDownLoad waits for.
	 */
	private boolean isStoped = true;
	private String fileName;

	public static interface HttpRespProgressCallBack {
		public void downRefresh(Context context, File currentFile, int percent);

		public void downFilished(Context context, File file);

		public void error(int errorCode);

		public void bufferReady(Context context, File file);
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	public HttpDownLoad(Context context, String fileName, String filePath,
			String request, HttpRespProgressCallBack httpRespProgressCallBack) {
		this.context = context;
		this.request = request;
		this.filePath = filePath;
		this.httpRespProgressCallBack = httpRespProgressCallBack;
		this.fileName = fileName;
	}

	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	protected ProgressListener progressListener;

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	@Override
	public void run() {
		isStoped = false;
		HttpUriRequest getRequest = new HttpGet(request);
		// Element 0 is the text before the first dot, e.g. movie.part.mp4 gives movie.tmp as the
		// marker name.
		final String[] fileNameSplits = fileName.split("\\.");
		File currentFile = new File(filePath + "/" + fileName);
		File flagDownloadFilishedFile = new File(filePath + "/"
				+ fileNameSplits[0] + ".tmp");
		if (!flagDownloadFilishedFile.exists()) {
			try {
				flagDownloadFilishedFile.createNewFile();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		if (!currentFile.exists()) {
			try {
				currentFile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		try {
			// Appending output plus a fresh input stream on the same file: available on the new
			// stream gives the current file size, which becomes the resume offset.
			fos = new FileOutputStream(currentFile, true);
			fis = new FileInputStream(currentFile);
			int downloadedBytes = 0;
			// resume from the bytes already on disk
			downloadedBytes = fis.available();
			// Open-ended range, e.g. bytes=5000- asks for everything from byte 5000 onward.
			String range = new StringBuilder("bytes=").append(downloadedBytes)
					.append("-").toString();
			getRequest.addHeader("Range", range);
			HttpResponse response = new DefaultHttpClient().execute(getRequest);
			LHLogger.d(LOG_TAG,
					"statusCode= "
							+ response.getStatusLine().getStatusCode());
			int resStatus = response.getStatusLine().getStatusCode();
			if (resStatus == HttpURLConnection.HTTP_PARTIAL
					|| resStatus == HttpURLConnection.HTTP_OK) {
				HttpEntity entity = response.getEntity();
				// A 200 ignores the range and sends the whole file, which replaces the bytes on disk.
				if (resStatus == HttpURLConnection.HTTP_OK && downloadedBytes > 0) {
					fos.getChannel().truncate(0);
					downloadedBytes = 0;
				}
				// The content length covers only the requested range, so adding the offset gives
				// the full size, e.g. 5000 + 15000 = 20000. getContentLength returns -1 when the
				// length is unknown, which fails as an empty body does.
				long mediaLength = entity.getContentLength() + downloadedBytes;
				LHLogger.d(LOG_TAG, "mediaLength=" + mediaLength);
				if (mediaLength <= downloadedBytes)
					throw new IOException("media length <=0");
				netInputStream = entity.getContent();
				byte[] buf = new byte[bufferSize];
				int oldlength = 0;
				if (netInputStream != null) {
					while (true) {
						int readlength = netInputStream.read(buf);
						if (readlength == -1 || !isRunning) {
							break;
						}
						if (readlength > 0) {
							fos.write(buf, 0, readlength);
							downloadedBytes += readlength;
						}
						// Long arithmetic keeps downloadedBytes * 100 from overflowing int; e.g.
						// 12000 of 20000 bytes gives 60.
						int proess = (int) (downloadedBytes * 100L / mediaLength);
						// Past 2 percent with more than REC_BUFF new bytes, bufferReady fires
						// instead of progress; every other iteration reports progress, so one
						// iteration never reports both.
						if (proess > 2 && (downloadedBytes - oldlength) > REC_BUFF) {
							oldlength = downloadedBytes;
							if (httpRespProgressCallBack != null)
								httpRespProgressCallBack.bufferReady(context,
										currentFile);
						} else {
							if (httpRespProgressCallBack != null)
								httpRespProgressCallBack.downRefresh(context,
										currentFile, proess);
							if (progressListener != null) {
								progressListener.onProgress(proess);
							}
						}
					}
					// A stop through isRunning or a body shorter than expected skips this, so the
					// marker survives and downFilished is not called.
					if (downloadedBytes == mediaLength) {
						flagDownloadFilishedFile.delete();
						if (httpRespProgressCallBack != null)
							httpRespProgressCallBack.downFilished(context,
									currentFile);
					}
				}
			} else {
				if (resStatus == HttpURLConnection.HTTP_NOT_FOUND)
					LHLogger.d(LOG_TAG, "找不到对应文件");
				// Any other status, e.g. 416 for a range past the end, is reported as itself.
				if (httpRespProgressCallBack != null)
					httpRespProgressCallBack.error(resStatus);
			}
		} catch (FileNotFoundException e) {
			// Negative codes tell failures apart: -1 file open failed, -2 protocol error, -3
			// illegal state, -4 any other I/O error including the length check; the subclasses
			// must be caught before IOException.
			if (httpRespProgressCallBack != null)
				httpRespProgressCallBack.error(-1);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			if (httpRespProgressCallBack != null)
				httpRespProgressCallBack.error(-2);
			e.printStackTrace();
		} catch (IllegalStateException e) {
			if (httpRespProgressCallBack != null)
				httpRespProgressCallBack.error(-3);
		} catch (IOException e) {
			if (httpRespProgressCallBack != null)
				httpRespProgressCallBack.error(-4);
		} finally {
			LHLogger.d(LOG_TAG, "finally close");
			// close runs on every path and also clears the callback, so running the same instance
			// again reports only through progressListener.
			close();
		}
	}

	/**
	 * Blocks the caller, polling every 500 ms until close runs at the end of run; returns at once
	 * when no run is under way.
	 */
	public void stopDownLoad() {
		// wait(500) acts as a timed sleep because close never notifies, so this returns within
		// about 500 ms of isStoped being set.
		isRunning = false;
		while (!isStoped) {
			synchronized (this) {
				try {
					this.wait(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Only resets the flag; run itself must still be invoked by the caller or a task.
	 */
	public void startDownLoad() {
		isRunning = true;
	}

	/**
	 * isStoped is set before the streams close, so stopDownLoad can return while closing is still
	 * under way.
	 */
	private void close() {
		isStoped = true;
		httpRespProgressCallBack = null;
		try {
			if (fis != null) {
				fis.close();
			}
			if (fos != null) {
				fos.close();
			}
			if (netInputStream != null)
				netInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the same percent as downRefresh and is skipped on iterations that fire bufferReady.
	 */
	public static interface ProgressListener {
		void onProgress(int persent);
	}
}
