package com.syrovio.lanhuo.net.httpClient;

public class HttpUploadTask extends Task {
    private HttpUpload httpUpload;

    public void setHttpUploadRunnable(HttpUpload httpUpload) {
        this.httpUpload = httpUpload;
        // Replaces the upload's own listener, so completion and failure are forwarded to whatever
        // listener is set on this task. Progress still reaches the listener given to the HttpUpload,
        // which its entity keeps (the screens move their progress circle from it).
        httpUpload.setUploadProgressListener(new HttpUpload.UploadProgressListener() {
            @Override
            public void onProgressChanged(final int persent) {
                dispatchUploadProcess(persent);
            }

            @Override
            public void onUploadFinished(byte[] bytes) {
				try {
					dispatchUploadFinished(bytes);
				} catch (Exception e) {
					e.printStackTrace();
				} 
            }

            @Override
            public void onUploadExit(int errorNo) {
            	uploadProgressListener.onUploadExit(errorNo);
            }
        });
    }


    @Override
    public void doInBackground() {
        httpUpload.run();
    }
}
