package com.syrovio.lanhuo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 本地数据库：省/市/区县表（首次创建时从 assets/areas.csv 载入 GB/T 2260 代码）与欢迎页话题表。
 * DBUtil closes every handle it gets, so each getSQLiteDb call hands out an open one.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "lanhuo.db";
	private static final int DATABASE_VERSION = 1;
	private static final String AREA_FILE = "areas.csv";

	private static DBHelper helper;
	private final Context context;

	private DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	public static synchronized SQLiteDatabase getSQLiteDb(Context context) {
		if (helper == null) {
			helper = new DBHelper(context.getApplicationContext());
		}
		return helper.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE table_area_province (id INTEGER PRIMARY KEY, provincecode INTEGER, provincename TEXT)");
		db.execSQL("CREATE TABLE table_area_city (id INTEGER PRIMARY KEY, citycode INTEGER, cityname TEXT, provincecode INTEGER)");
		db.execSQL("CREATE TABLE table_area_county (id INTEGER PRIMARY KEY, countycode INTEGER, countyname TEXT, citycode INTEGER)");
		// Column order matters: DBUtil inserts without a column list. The keys make the inserts
		// repeated on every start fail instead of piling up.
		db.execSQL("CREATE TABLE table_issue (issueId TEXT PRIMARY KEY, stype TEXT, isPublish TEXT, deadLine TEXT, version TEXT)");
		db.execSQL("CREATE TABLE table_issue_img_data (id TEXT PRIMARY KEY, issueId TEXT, imgUrl TEXT, sort TEXT, addTime TEXT)");
		loadAreas(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Each line is "code,name"; a code ending in 0000 is a province, one ending in 00 a city of
	 * that province, any other a county of its city. Lines starting with # are comments.
	 */
	private void loadAreas(SQLiteDatabase db) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(AREA_FILE), StandardCharsets.UTF_8));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.length() == 0 || line.startsWith("#")) {
						continue;
					}
					String[] parts = line.split(",", 2);
					int code = Integer.parseInt(parts[0].trim());
					ContentValues values = new ContentValues();
					if (code % 10000 == 0) {
						values.put("provincecode", code);
						values.put("provincename", parts[1].trim());
						db.insert("table_area_province", null, values);
					} else if (code % 100 == 0) {
						values.put("citycode", code);
						values.put("cityname", parts[1].trim());
						values.put("provincecode", code / 10000 * 10000);
						db.insert("table_area_city", null, values);
					} else {
						values.put("countycode", code);
						values.put("countyname", parts[1].trim());
						values.put("citycode", code / 100 * 100);
						db.insert("table_area_county", null, values);
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot load " + AREA_FILE, e);
		}
	}
}
