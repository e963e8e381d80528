/*
 * Base for background jobs tracked by a BackGroundTaskManager. The constructor wraps an inner
 * Runnable in a FutureTask. Running that future calls the subclass's doInBackground and then
 * removes the task from the manager by taskId. The listener setters store the download and upload
 * listeners that the dispatch methods forward to, so those listeners must be set before a subclass
 * dispatches.
 */
package com.syrovio.lanhuo.net.httpClient;

import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.log.LHLogger;

import java.util.concurrent.FutureTask;

public abstract class Task {
    protected String taskId;
    
    private MyRunnable myRunnable;
    private FutureTask<Integer> futureTask;
    BackGroundTaskManager backGroundTaskManager;

    public Task() {
        // Read from the application's static instance, so a Task can be built only after that
        // instance and its manager exist.
        backGroundTaskManager = LHApplication.lhApplication.getBackGroundTaskManager();
        myRunnable = new MyRunnable();
        // The future's result is always null; it is there so the work can be run and cancelled.
        futureTask = new FutureTask<Integer>(myRunnable, null);
    }

    public String getTaskId() {
        return taskId;
    }
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    public abstract void doInBackground();
    
   
    HttpDownLoad.ProgressListener progressListener;
    public void setProgressListener(HttpDownLoad.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
    public void removeListener(HttpDownLoad.ProgressListener progressListener) {
    }
    
    public void setUploadProgressListener(HttpUpload.UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
    }
    public void removeListener(HttpUpload.UploadProgressListener uploadProgressListener) {
    }


    public void setBackGroundTaskManager(BackGroundTaskManager backGroundTaskManager) {
        this.backGroundTaskManager = backGroundTaskManager;
    }

    public void dispatchProcess(final int persent) {
        progressListener.onProgress(persent);
    }


    HttpUpload.UploadProgressListener uploadProgressListener;
    public void dispatchUploadProcess(final int persent) {
        uploadProgressListener.onProgressChanged(persent);
    }

    public void dispatchUploadFinished(final byte[] bytes) {
        uploadProgressListener.onUploadFinished(bytes);
    }
   
    
    /**
     * Both completion paths remove the task by taskId and differ only in their log line, so
     * whatever taskId holds, even null, is passed to removeTask.
     */
    private void onCancel() {
        backGroundTaskManager.removeTask(taskId);
        LHLogger.d("Task", "onCancel");
    }

    private void onPostExecute() {
        backGroundTaskManager.removeTask(taskId);
        LHLogger.d("Task", "onPostExecute");
    }

    class MyRunnable implements Runnable {

        public void run() {
            doInBackground();
            postResult();
        }

        /**
         * Cancellation is checked only after doInBackground returns, so it decides which path
         * removes the task rather than cutting the work short here.
         */
        private void postResult() {
            if (futureTask.isCancelled()) {
                onCancel();
            } else {
                onPostExecute();
            }
        }
    }

    public FutureTask<Integer> getFutureTask() {
        return futureTask;
    }

    /**
     * postResult reads this field, so after a replacement it is the new future's cancelled state
     * that picks the removal path.
     */
    public void setFutureTask(FutureTask<Integer> futureTask) {
        this.futureTask = futureTask;
    }
}
