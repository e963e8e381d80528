/*
 * Tracks Task objects in a list keyed by task id and runs each task's future on a fixed pool of
 * five threads with a bounded queue. executeTask records the task, gives it its id, then submits
 * its future. The listener, cancel and remove methods all look the task up by id first and do
 * nothing when no task matches. cancelTask stops the future but leaves the task in the list.
 * removeTask drops the task from the list and from the pool queue without cancelling it.
 */
package com.syrovio.lanhuo.net.httpClient;

import com.syrovio.lanhuo.log.LHLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackGroundTaskManager {
	/**
	 * Tasks in the order they were submitted; ids are not checked for duplicates, so getTask
	 * returns the earliest match.
	 */
	List<Task> tasks = new ArrayList<Task>();

	/**
	 * Each listener setter and remover silently does nothing when no task has the given id.
	 */
	public void setListener(String id,
			HttpDownLoad.ProgressListener progressListener) {
		Task task = getTask(id);
		if (task != null) {
			task.setProgressListener(progressListener);
		}
	}

	public void removeListener(String id,
			HttpDownLoad.ProgressListener progressListener) {
		Task task = getTask(id);
		if (task != null) {
			task.removeListener(progressListener);
		}
	}

	public void setListener(String id,
			HttpUpload.UploadProgressListener uploadProgressListener) {
		Task task = getTask(id);
		if (task != null) {
			task.setUploadProgressListener(uploadProgressListener);
		}
	}

	public void removeListener(String id,
			HttpUpload.UploadProgressListener uploadProgressListener) {
		Task task = getTask(id);
		if (task != null) {
			task.removeListener(uploadProgressListener);
		}
	}

	/**
	 * Holds up to 20 waiting runnables; with core and maximum both 5, a sixth concurrent
	 * submission waits here, and once 5 run and 20 wait, the default handler rejects the next
	 * execute with RejectedExecutionException.
	 */
	ArrayBlockingQueue<Runnable> arrayBlockingQueue = new ArrayBlockingQueue<Runnable>(20);
	public final MyThreadPoolExecutor threadPoolExecutor = new MyThreadPoolExecutor(
			5, 5, 20000L, TimeUnit.MILLISECONDS, arrayBlockingQueue);

	class MyThreadPoolExecutor extends ThreadPoolExecutor {

		public MyThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
				long keepAliveTime, TimeUnit unit,
				BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
			super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
					handler);

		}

		public MyThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
				long keepAliveTime, TimeUnit unit,
				BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
				RejectedExecutionHandler handler) {
			super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
					threadFactory, handler);

		}

		public MyThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
				long keepAliveTime, TimeUnit unit,
				BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
			super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
					threadFactory);

		}

		public MyThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
				long keepAliveTime, TimeUnit unit,
				BlockingQueue<Runnable> workQueue) {
			super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);

		}

		@Override
		protected void beforeExecute(Thread t, Runnable r) {
			super.beforeExecute(t, r);
		}

	}

	/**
	 * The task is added to the list before submission, so if the pool rejects its future the task
	 * still stays listed under its id.
	 */
	public void executeTask(String id, Task task) {
		LHLogger.i(BackGroundTaskManager.class.getName() + ".executeTask()", "加入:" + id + "后台上传队列~");
		tasks.add(task);
		task.setTaskId(id);
		threadPoolExecutor.execute(task.getFutureTask());
	}

	/**
	 * Removing the future from the queue first keeps a waiting task from starting; cancel(true)
	 * then also requests interruption of one already running, and the task stays findable by
	 * getTask.
	 */
	public void cancelTask(String taskId) {
		Task task = getTask(taskId);
		if (task != null) {
			threadPoolExecutor.remove(task.getFutureTask());
			LHLogger.i(BackGroundTaskManager.class.getName() + ".cancelTask()", "取消:" + taskId + "的下载线程~");
			task.getFutureTask().cancel(true);
		}
	}

	public List<Task> getTaskList() {
		return tasks;
	}

	/**
	 * Linear scan that returns the first task whose id equals taskId, or null; a listed task whose
	 * own id is null makes equals throw.
	 */
	public Task getTask(String taskId) {
		Task taske = null;
		for (int i = 0; i < tasks.size(); i++) {
			if (tasks.get(i).getTaskId().equals(taskId)) {
				taske = tasks.get(i);
				break;
			}
		}
		return taske;
	}

	/**
	 * Drops the task from the queue and the list without cancelling it, so one already running
	 * keeps running but can no longer be found by id.
	 */
	public void removeTask(String taskId) {
		LHLogger.i(BackGroundTaskManager.class.getName() + ".removeTask()", "取消:" + taskId + "的下载线程~");
		Task task = getTask(taskId);
		if (task != null) {
			threadPoolExecutor.remove(task.getFutureTask());
			tasks.remove(task);
		}
	}

}
