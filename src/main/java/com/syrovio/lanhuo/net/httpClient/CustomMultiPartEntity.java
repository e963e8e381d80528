/*
 * Multipart body that counts the bytes it writes. writeTo wraps the target stream, and each write
 * adds to a running total that is turned into a whole-number percentage of fileLength. The
 * listener is called on the writing thread only when that percentage changes.
 */
package com.syrovio.lanhuo.net.httpClient;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * 上传用的 multipart 实体：写出请求体时把进度（百分比）报给监听器（在上传线程）.
 */
@SuppressWarnings("deprecation")
public class CustomMultiPartEntity extends MultipartEntity {

	private HttpUpload.UploadProgressListener listener;
	private long fileLength;

	public CustomMultiPartEntity(HttpMultipartMode mode, String boundary, Charset charset) {
		super(mode, boundary, charset);
	}

	public void setListener(HttpUpload.UploadProgressListener listener) {
		this.listener = listener;
	}

	/** 请求体的总长度，用来算百分比 */
	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		super.writeTo(new CountingOutputStream(outstream));
	}

	private class CountingOutputStream extends FilterOutputStream {
		private long transferred;
		/**
		 * Starting at -1 lets the first counted write report even 0%.
		 */
		private int lastPercent = -1;

		CountingOutputStream(OutputStream out) {
			super(out);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			// Writes go to out directly rather than through super, because FilterOutputStream's
			// array write loops over write(int), which would count every byte a second time.
			out.write(b, off, len);
			count(len);
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			count(1);
		}

		private void count(long n) {
			transferred += n;
			if (listener != null && fileLength > 0) {
				// For example, 512 of 2048 bytes gives 51200 / 2048 = 25. Multiplying before
				// dividing keeps the fraction, and long arithmetic avoids overflow.
				int percent = (int) (transferred * 100 / fileLength);
				if (percent != lastPercent) {
					lastPercent = percent;
					listener.onProgressChanged(percent);
				}
			}
		}
	}
}
