package com.syrovio.lanhuo.data;

import android.content.Context;
import android.os.Environment;

import com.syrovio.lanhuo.net.httpClient.HttpDownLoad;

import java.io.File;

/**
 * 外部存储上的应用目录：<external>/lanhuo/{download/images, download/files, cache, database,
 * crachLog, log, temp}，名称取自 AppConfig。
 */
public class FileManager {

	private File root;

	public void init(Context context) {
		root = new File(Environment.getExternalStorageDirectory(), AppConfig.LH_ROOT_DIRECTORY);
		File[] dirs = { getExternalImageDownloadDir(), getExternalFileDownloadDir(), getExternalCache(),
				getExternalDatabase(), getExternalCrashLog(), getExternalLog(), getExternalTemp() };
		for (File dir : dirs) {
			dir.mkdirs();
		}
	}

	public File getExternalImageDownloadDir() {
		return new File(new File(root, AppConfig.DOWNLOAD_ROOT_DIR), AppConfig.DOWNLOAD_IMAGE_DIR);
	}

	public File getExternalFileDownloadDir() {
		return new File(new File(root, AppConfig.DOWNLOAD_ROOT_DIR), AppConfig.DOWNLOAD_FILE_DIR);
	}

	public File getExternalCache() {
		return new File(root, AppConfig.CACHE_DIR);
	}

	public File getExternalDatabase() {
		return new File(root, AppConfig.DATABASE_DIR);
	}

	public File getExternalCrashLog() {
		return new File(root, AppConfig.CRASH_DIRECTORY);
	}

	public File getExternalLog() {
		return new File(root, AppConfig.LOG);
	}

	/** 拍照等临时文件的目录（调用方不建目录，init 已建好） */
	public File getExternalTemp() {
		return new File(root, AppConfig.TEMP);
	}

	/**
	 * 在后台线程把店铺图片下载为 getExternalImageDownloadDir()/<fileId>.jpg，完成时回调 downFilished。
	 * The old copy and its .tmp marker are deleted first: HttpDownLoad resumes from the bytes on
	 * disk, which a complete earlier file would turn into a failed or corrupt download.
	 */
	public void getShopPhoto(Context context, String url, String fileId,
			HttpDownLoad.HttpRespProgressCallBack callBack) {
		File dir = getExternalImageDownloadDir();
		dir.mkdirs();
		new File(dir, fileId + ".jpg").delete();
		new File(dir, fileId + ".tmp").delete();
		new Thread(new HttpDownLoad(context, fileId + ".jpg", dir.getAbsolutePath(), url, callBack)).start();
	}
}
