/*
 * Saves issues with one picture each through DBUtil.addIssue and reads the picture table back with
 * raw SQL. It checks that a second insert of an existing issue id reports failure and stores none
 * of its pictures.
 */
package com.syrovio.lanhuo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrovio.lanhuo.data.model.Issue;
import com.syrovio.lanhuo.data.model.IssueImgData;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** DBUtil's store of the welcome screen's issues and their pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IssueTableTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds an issue with id issueId holding a single picture with id imgId, whose URL is made
	 * from imgId.
	 */
	private static Issue issue(String issueId, String imgId) {
		IssueImgData img = new IssueImgData();
		img.setId(imgId);
		img.setIssueId(issueId);
		img.setImgUrl("/pic/" + imgId + ".png");
		Issue issue = new Issue();
		issue.setIssueId(issueId);
		issue.setIssueImgDataList(Collections.singletonList(img));
		return issue;
	}

	/**
	 * Returns the first column of the first row as text, or null for SQL NULL; opens its own
	 * database through DBHelper and closes it when done.
	 */
	private String one(String sql) {
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);
		try (Cursor c = db.rawQuery(sql, null)) {
			c.moveToFirst();
			return c.isNull(0) ? null : c.getString(0);
		} finally {
			db.close();
		}
	}

	@Test
	public void aFailedIssueInsertIsReportedAndStoresNoPictures() {
		assertTrue(DBUtil.addIssue(context, issue("7", "70")));
		// The repeated issue id fails, so picture 71 must not be stored: group_concat over the
		// picture ids yields just 70.
		assertFalse(DBUtil.addIssue(context, issue("7", "71")));
		assertEquals("70", one("select group_concat(id) from table_issue_img_data"));
	}
}
