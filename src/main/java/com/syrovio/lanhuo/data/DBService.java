/*
 * Manages the app's SQLite files in the external database folder provided by the file manager.
 * init opens or creates the local area database and, on first creation, builds province, city and
 * county tables, marking the schema as version 1. openDatabase opens the main database only when
 * its file exists, and a private helper copies a zipped database from assets and unzips it into
 * the same folder. Both handles are static, so every instance shares them.
 */
package com.syrovio.lanhuo.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.util.LanHuoUtil;

import java.io.File;
import java.io.InputStream;

public class DBService {


    /**
     * The zip, once unpacked, is expected to yield the main database file.
     */
    public static final String DATABASE_NAME_zip = "miku_live.zip";
    public static final String DATABASE_NAME = "miku_live.db";
    public static final String DATABASE_NAME_LOACLITY = "miku_mc_loaclity.db";
    public static final String TABLE_AREAPROVINCE = "table_area_province";
    public static final String TABLE_AREACITY = "table_area_city";
    public static final String TABLE_AREACOUNTY = "table_area_county";

    /**
     * City rows carry their province's code and county rows their city's code, linking the three
     * levels.
     */
    public static final String CREATE_TABLE_AREAPROVINCE = "CREATE TABLE " + TABLE_AREAPROVINCE + " ("
            + "_id integer not null primary key autoincrement, "
            + " provincecode INTEGER," + "\tprovincename TEXT" + ")";
    public static final String CREATE_TABLE_AREACITY = "CREATE TABLE " + TABLE_AREACITY + " ("
            + "_id integer not null primary key autoincrement, "
            + "id INTEGER, " + " citycode INTEGER, "
            + "cityname TEXT, "
            + "\tprovincecode INTEGER" + ")";

    public static final String CREATE_TABLE_AREACOUNTY = "CREATE TABLE " + TABLE_AREACOUNTY + " ("
            + "_id integer not null primary key autoincrement, "
            + " id INTEGER, " + " countycode INTEGER, "
            + "countyname TEXT, "
            + "citycode INTEGER" + ")";


    /**
     * Shared by every instance; openDatabase replaces it.
     */
    public static SQLiteDatabase sqLiteDatabase;

    private static SQLiteDatabase cacheSqliteDatabse;

    private Context context;

    public DBService(Context context) {
        this.context = context;
    }

    /**
     * Requires LHApplication.onCreate to have run, since the file manager comes from the static
     * application instance.
     */
    public void init() {
        createCacheDatabase();
    }


    private void copyDatabaseToSDcard() {
        try {
            /**
             * copy zip from assets to External sdcard
             */
            String dbpath = "miku_live" + "/" + DATABASE_NAME_zip;
            // Reads the zip from the miku_live folder inside assets.
            InputStream is = context.getAssets().open(dbpath);
            FileManager fileManager = LHApplication.lhApplication.getFileManager();
            LanHuoUtil.copyFile(is,fileManager.getExternalDatabase().getAbsolutePath(), DATABASE_NAME_zip);
            /**
             * unzip and copy to Database director
             */
            LanHuoUtil.unzip(fileManager.getExternalDatabase().getAbsolutePath() + "/" + DATABASE_NAME_zip,
                    fileManager.getExternalDatabase().getAbsolutePath());

            LHLogger.i("DBService.class", "Database not exist,"
                    + "copy Database to SDcard Success!");
        } catch (Exception e) {
            // Any copy or unzip failure becomes an unchecked exception carrying the original
            // message.
            throw new RuntimeException("Failed to open the database,closing it."
                    + e.getMessage());
        }

    }

    public void createCacheDatabase(){
        FileManager fileManager = LHApplication.lhApplication.getFileManager();
        File f = new File(fileManager.getExternalDatabase().getAbsolutePath() + "/" + DATABASE_NAME_LOACLITY);
        try {
            // Closing the old handle first keeps a repeated call from leaving a second connection
            // open.
            if (cacheSqliteDatabse != null && cacheSqliteDatabse.isOpen()) {
                cacheSqliteDatabse.close();
            }
            cacheSqliteDatabse = SQLiteDatabase.openOrCreateDatabase(f, null);
            LHLogger.i("DBService.class", "open or create cacheSqliteDatabse Success!");
            int version = cacheSqliteDatabse.getVersion();
            // A version of 0 means the file was just created, so the tables are built once and the
            // version set to 1; later opens skip this.
            if (version == 0) {
                cacheSqliteDatabse.execSQL(CREATE_TABLE_AREAPROVINCE);
                cacheSqliteDatabse.execSQL(CREATE_TABLE_AREACITY);
                cacheSqliteDatabse.execSQL(CREATE_TABLE_AREACOUNTY);

                cacheSqliteDatabse.setVersion(1);//target version

                LHLogger.i("DBService.class", "update cacheSqliteDatabse Success!");

            }
        } catch (Exception e) {
            // Open or schema failures are rethrown unchecked and stop the caller.
            throw new RuntimeException("Failed to open cacheSqliteDatabse,closing it." + e.getMessage());
        }

    }

    public void  openDatabase(){
        FileManager fileManager = LHApplication.lhApplication.getFileManager();
        File f = new File(fileManager.getExternalDatabase().getAbsolutePath() + "/" + DATABASE_NAME);
        // When the file is missing nothing happens and any previous handle stays as it was.
        if (f.exists()) {
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
            try {
                sqLiteDatabase = SQLiteDatabase.openDatabase(f.getAbsolutePath(),null, SQLiteDatabase.OPEN_READWRITE);
            }catch(Exception e){
                // Open failures are only printed, so the field may still hold a closed handle.
                e.printStackTrace();
            }
        }

    }

    public void closeDatabase() {
        // Requires openDatabase to have opened a database earlier.
        sqLiteDatabase.close();
    }

}
