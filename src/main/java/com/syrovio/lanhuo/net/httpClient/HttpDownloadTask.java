/*
 * Task that runs an HttpDownLoad on its own thread and forwards percent progress to
 * dispatchProcess; setHttpDownloadRunnable must be called before doInBackground.
 */
package com.syrovio.lanhuo.net.httpClient;

public class HttpDownloadTask extends Task {
	private HttpDownLoad httpDownLoad;

	public void setHttpDownloadRunnable(HttpDownLoad runnable) {
		this.httpDownLoad = runnable;
		runnable
				.setProgressListener(new HttpDownLoad.ProgressListener() {
					@Override
					public void onProgress(int persent) {
						HttpDownloadTask.this.dispatchProcess(persent);
					}
				});
	}

	@Override
	public void doInBackground() {
		httpDownLoad.run();
	}
}
