/*
 * Reads the province, city and county tables into model objects, and writes issue rows and their
 * image rows, all through a SQLiteDatabase from DBHelper.getSQLiteDb. Every method gets its own
 * handle, runs one statement, and closes the cursor and the database before returning, so no
 * handle is shared between calls. The area tables link by code: a city row carries its
 * provincecode and a county row its citycode, and the ByProvincecode and ByCitycode queries filter
 * on these. addIssue stores the issue row first and then calls addIssueImgData once per image,
 * each call on a fresh handle.
 */
package com.syrovio.lanhuo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrovio.lanhuo.data.model.AreaCity;
import com.syrovio.lanhuo.data.model.AreaCounty;
import com.syrovio.lanhuo.data.model.AreaProvince;
import com.syrovio.lanhuo.data.model.Issue;
import com.syrovio.lanhuo.data.model.IssueImgData;

import java.util.ArrayList;
import java.util.List;

public class DBUtil {

	/**
	 * Returns every province row in ascending id order, one AreaProvince per row; an empty table
	 * gives an empty list, never null.
	 */
	public static List<AreaProvince> queryAreaProvince(Context context){
		List<AreaProvince> list=new ArrayList<AreaProvince>();
		SQLiteDatabase db=DBHelper.getSQLiteDb(context);
		StringBuilder sql=new StringBuilder();
		sql.append("select * from table_area_province order by id");
		Cursor cursor = db.rawQuery(sql.toString(), null);
		// moveToNext starts before the first row, so the loop visits each row once and stops when
		// it returns false.
		while (cursor.moveToNext()) {
			AreaProvince areaProvince=new AreaProvince();
			areaProvince.setId(cursor.getInt(cursor.getColumnIndex("id")));
			areaProvince.setProvincecode(cursor.getInt(cursor.getColumnIndex("provincecode")));
			areaProvince.setProvincename(cursor.getString(cursor.getColumnIndex("provincename")));
			list.add(areaProvince);
		}
		cursor.close();
		db.close(); 
		return list;
	}

	/**
	 * Same pattern as queryAreaProvince for the city table, also copying each city's provincecode
	 * so callers can relate cities to provinces.
	 */
	public static List<AreaCity> queryAreaCity(Context context){
		List<AreaCity> list=new ArrayList<AreaCity>();
		SQLiteDatabase db=DBHelper.getSQLiteDb(context);
		StringBuilder sql=new StringBuilder();
		sql.append("select * from table_area_city order by id");
		Cursor cursor = db.rawQuery(sql.toString(), null);
		while (cursor.moveToNext()) {
			AreaCity areaCity=new AreaCity();
			areaCity.setId(cursor.getInt(cursor.getColumnIndex("id")));
			areaCity.setCitycode(cursor.getInt(cursor.getColumnIndex("citycode")));
			areaCity.setCityname(cursor.getString(cursor.getColumnIndex("cityname")));
			areaCity.setProvincecode(cursor.getInt(cursor.getColumnIndex("provincecode")));
			list.add(areaCity);
		}
		cursor.close();
		db.close(); 
		return list;
	}
	
	/**
	 *根据省份code
	 *查询城市列表
	 */
	public static List<AreaCity> queryAreaCityByProvincecode(Context context,int provincecode){
		List<AreaCity> list=new ArrayList<AreaCity>();
		SQLiteDatabase db=DBHelper.getSQLiteDb(context);
		StringBuilder sql=new StringBuilder();
		// The code goes into the SQL as a quoted literal; for provincecode 5 the statement becomes
		// select * from table_area_city where provincecode='5' order by id. A code with no cities
		// yields an empty list.
		sql.append("select * from table_area_city where provincecode='").append(provincecode).append("' order by id");
		Cursor cursor = db.rawQuery(sql.toString(), null);
		while (cursor.moveToNext()) {
			AreaCity areaCity=new AreaCity();
			areaCity.setId(cursor.getInt(cursor.getColumnIndex("id")));
			areaCity.setCitycode(cursor.getInt(cursor.getColumnIndex("citycode")));
			areaCity.setCityname(cursor.getString(cursor.getColumnIndex("cityname")));
			areaCity.setProvincecode(cursor.getInt(cursor.getColumnIndex("provincecode")));
			list.add(areaCity);
		}
		cursor.close();
		db.close();
		return list;
	}
	

	/**
	 * Loads the whole county table ordered by id, keeping each county's citycode as the link to
	 * its city.
	 */
	public static List<AreaCounty> queryAreaCounty(Context context){
		List<AreaCounty> list=new ArrayList<AreaCounty>();
		SQLiteDatabase db=DBHelper.getSQLiteDb(context);
		StringBuilder sql=new StringBuilder();
		sql.append("select * from table_area_county order by id");
		Cursor cursor = db.rawQuery(sql.toString(), null);
		while (cursor.moveToNext()) {
			AreaCounty areaCounty=new AreaCounty();
			areaCounty.setId(cursor.getInt(cursor.getColumnIndex("id")));
			areaCounty.setCountycode(cursor.getInt(cursor.getColumnIndex("countycode")));
			areaCounty.setCountyname(cursor.getString(cursor.getColumnIndex("countyname")));
			areaCounty.setCitycode(cursor.getInt(cursor.getColumnIndex("citycode")));
			list.add(areaCounty);
		}
		cursor.close();
		db.close();
		return list;
	}
	

	/**
	 * 根据citycode查询区县列表
	 */
	public static List<AreaCounty> queryAreaCountyByCitycode(Context context,int citycode){
		List<AreaCounty> list=new ArrayList<AreaCounty>();
		SQLiteDatabase db=DBHelper.getSQLiteDb(context);
		StringBuilder sql=new StringBuilder();
		// The trailing space here and the leading space on the next append keep the table name and
		// WHERE apart; for citycode 12 the result ends in where citycode='12' order by id.
		sql.append("select * from table_area_county ");
		sql.append(" where citycode='").append(citycode).append("' order by id");
		Cursor cursor = db.rawQuery(sql.toString(), null);
		while (cursor.moveToNext()) {
			AreaCounty areaCounty=new AreaCounty();
			areaCounty.setId(cursor.getInt(cursor.getColumnIndex("id")));
			areaCounty.setCountycode(cursor.getInt(cursor.getColumnIndex("countycode")));
			areaCounty.setCountyname(cursor.getString(cursor.getColumnIndex("countyname")));
			areaCounty.setCitycode(cursor.getInt(cursor.getColumnIndex("citycode")));
			list.add(areaCounty);
		}
		cursor.close();
		db.close();
		return list;
	}
	
	

	/**
	 * 根据省份的code
	 * 查询对象
	 */
	public static AreaProvince findAreaProvinceByProvinceCode(Context context,int provinceCode){
		StringBuilder sql=new StringBuilder();
		// There is no ORDER BY, so if several rows share the code, which one becomes the result is
		// left to SQLite.
		sql.append("select * from table_area_province where provincecode='").append(provinceCode).append("'");
		SQLiteDatabase db=DBHelper.getSQLiteDb(context);
		AreaProvince areaProvince=null;
		Cursor cursor = db.rawQuery(sql.toString(), null);
		// This is an if, not a while: only the first matching row is read, and the method returns
		// null when nothing matches, so callers must check for null.
		if (cursor.moveToNext()) {  
			areaProvince=new AreaProvince();
			areaProvince.setId(cursor.getInt(cursor.getColumnIndex("id")));
			areaProvince.setProvincecode(cursor.getInt(cursor.getColumnIndex("provincecode")));
			areaProvince.setProvincename(cursor.getString(cursor.getColumnIndex("provincename")));
		}  
		cursor.close();
		db.close();
		return areaProvince;
	}
	

	/**
	 * 根据城市的CODE
	 * 查询对象
	 */
	public static AreaCity findAreaCityByCityCode(Context context,int cityCode){
		StringBuilder sql=new StringBuilder();
		sql.append("select * from table_area_city where citycode='").append(cityCode).append("'");
		SQLiteDatabase db=DBHelper.getSQLiteDb(context);
		AreaCity areaCity=null;
		Cursor cursor = db.rawQuery(sql.toString(), null);
		// As in findAreaProvinceByProvinceCode, this yields the first matching city, or null.
		if (cursor.moveToNext()) {  
			areaCity=new AreaCity();
			areaCity.setId(cursor.getInt(cursor.getColumnIndex("id")));
			areaCity.setCitycode(cursor.getInt(cursor.getColumnIndex("citycode")));
			areaCity.setCityname(cursor.getString(cursor.getColumnIndex("cityname")));
			areaCity.setProvincecode(cursor.getInt(cursor.getColumnIndex("provincecode")));
		}  
		cursor.close();
		db.close();
		return areaCity;
	}
	

	/**
	 * 根据区域的CODE
	 * 查询对象
	 */
	public static AreaCounty findAreaCountyByCountyCode(Context context,int countyCode){
		StringBuilder sql=new StringBuilder();
		sql.append("select * from table_area_county where countycode='").append(countyCode).append("'");
		SQLiteDatabase db=DBHelper.getSQLiteDb(context);
		AreaCounty areaCounty=null;
		Cursor cursor = db.rawQuery(sql.toString(), null);
		// This yields the first matching county, or null; the returned object keeps citycode, so
		// its city can be fetched with findAreaCityByCityCode.
		if (cursor.moveToNext()) {  
			areaCounty=new AreaCounty();
			areaCounty.setId(cursor.getInt(cursor.getColumnIndex("id")));
			areaCounty.setCountycode(cursor.getInt(cursor.getColumnIndex("countycode")));
			areaCounty.setCountyname(cursor.getString(cursor.getColumnIndex("countyname")));
			areaCounty.setCitycode(cursor.getInt(cursor.getColumnIndex("citycode")));
		}  
		cursor.close();
		db.close();
		return areaCounty;
	}
	

	/**
	 * 添加话题
	 * @param context
	 * @param issue
	 */
	public static boolean addIssue(Context context, Issue issue){
		SQLiteDatabase db=DBHelper.getSQLiteDb(context);
		// With no column list, the five arguments bind to the table's columns in their declared
		// order.
		String sql="insert into table_issue  values(?,?,?,?,?)";
		// Every value is bound as it is, an unset one as NULL; SQLite then applies the column's
		// type affinity.
		Object[] args=new Object[]{issue.getIssueId(),issue.getStype(),issue.getIsPublish(),issue.getDeadLine(),issue.getVersion()};
		db.beginTransaction();
			try{
				db.execSQL(sql,args);
				db.setTransactionSuccessful();
			}catch(Exception e){
				//失败
				return false;
			}finally{
				// If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls
				// the insert back; the method then returns false without the images.
				db.endTransaction();
				db.close();
			}
		
		// This is reached only after the issue row was committed; that handle is already closed,
		// and each image insert gets its own.
		List<IssueImgData> issueImgDataList = issue.getIssueImgDataList();
		
		// Each image insert commits on its own and its result is not used here, so the true
		// returned below reflects the issue row only; an image that fails leaves the issue and
		// earlier images stored.
		for (int i = 0; i < issueImgDataList.size(); i++) {
			addIssueImgData(context,issueImgDataList.get(i));
		}
		
		return true;
	}
	
	/**
	 * 添加话题图片
	 * @param context
	 * @param issueImgData
	 */
	public static boolean addIssueImgData(Context context, IssueImgData issueImgData){
		SQLiteDatabase db=DBHelper.getSQLiteDb(context);
		String sql="insert into table_issue_img_data  values(?,?,?,?,?)";
		// The values bind in this order: id, issueId, imgUrl, sort, addTime.
		Object[] args=new Object[]{issueImgData.getId(),issueImgData.getIssueId(),issueImgData.getImgUrl(),issueImgData.getSort(),issueImgData.getAddTime()};
		// Because the single insert runs in a transaction, a thrown error skips
		// setTransactionSuccessful, endTransaction rolls the insert back, and the method returns
		// false.
		db.beginTransaction();
			try{
				db.execSQL(sql,args);
				db.setTransactionSuccessful();
			}catch(Exception e){
				//失败
				return false;
			}finally{
				db.endTransaction();
				db.close();
			}
		return true;
	}
	
	/**
	 * 更新话题
	 * @param context
	 * @param issue
	 * @return
	 */
	public static boolean updateIssue(Context context, Issue issue){
		SQLiteDatabase db=DBHelper.getSQLiteDb(context);
		// Only the issue id is used: the statement marks the issue published by setting isPublish
		// to 1, whatever isPublish the passed object holds.
		String sql="update table_issue set isPublish = 1 where issueId=?";
		db.beginTransaction();
		boolean succFlag = false;
			try{
				// The id is bound as text. execSQL reports no row count, so an id that matches no
				// row still leads to true.
				db.execSQL(sql,new Object[]{String.valueOf(issue.getIssueId())});
				db.setTransactionSuccessful();
				// succFlag becomes true only after both the statement and setTransactionSuccessful
				// ran without throwing.
				succFlag = true;
			}catch(Exception e){
				//失败
			}finally{
				db.endTransaction();
				db.close();
			}
			
			return succFlag;
	}
}
