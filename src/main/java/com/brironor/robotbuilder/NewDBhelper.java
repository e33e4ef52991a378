/*
 * Keeps builds, their parts and named styles in a SQLite database through a connection that open()
 * stores and close() releases, so every query or insert method needs open() called first. A build
 * row is written first, and its new id then tags each part row together with the part's place in
 * the list, so a load can read the parts back in the same order. Part and style rows share one set
 * of style columns, which lets the same style values be read from either.
 */
package com.brironor.robotbuilder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved builds, the parts of each build in their order, and the saved styles.
 * A part keeps its ItemList id and group, a skin its ItemList id (group 7).
 */
public class NewDBhelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "robotbuilder.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Shared by parts and styles, so a part row and a style row hold the same style keys and
	 * Img.setStyle can read either.
	 */
	private static final String STYLE_COLUMNS = "skin INTEGER, color INTEGER, brightness INTEGER, contrast INTEGER, saturation INTEGER, hue INTEGER";

	private SQLiteDatabase db;

	public NewDBhelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The _id column is what a cursor adapter needs to list builds; parts has no key of its
		// own and is found by build_id.
		db.execSQL("CREATE TABLE builds (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, image TEXT)");
		db.execSQL("CREATE TABLE parts (build_id INTEGER, position INTEGER, item_id INTEGER, item_group INTEGER, x INTEGER, y INTEGER, " + STYLE_COLUMNS + ")");
		db.execSQL("CREATE TABLE styles (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, " + STYLE_COLUMNS + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns this, so a caller can create, open and use the helper in one expression.
	 */
	public NewDBhelper open() {
		db = getWritableDatabase();
		return this;
	}

	public long saveBuild(String name, String imagePath, List<ContentValues> parts) {
		ContentValues build = new ContentValues();
		build.put("name", name);
		build.put("image", imagePath);
		// The new row id, or -1 if the insert failed, tags every part row.
		long buildId = db.insert("builds", null, build);
		for (int i = 0; i < parts.size(); i++) {
			ContentValues part = parts.get(i);
			// Writes build_id and position into the caller's own ContentValues; position is the
			// list index, 0 for the first part.
			part.put("build_id", buildId);
			part.put("position", i);
			db.insert("parts", null, part);
		}
		return buildId;
	}

	public Cursor getBuilds() {
		// Newest build first, as AUTOINCREMENT ids only grow.
		return db.query("builds", null, null, null, null, null, "_id DESC");
	}

	public Cursor getBuildParts(int buildId) {
		// Sorted by position, so parts come back in the order they were saved.
		return db.query("parts", null, "build_id = ?", new String[] { String.valueOf(buildId) }, null, null, "position");
	}

	public void saveStyle(String name, ContentValues style) {
		// Adds the name to the caller's ContentValues before the insert.
		style.put("name", name);
		db.insert("styles", null, style);
	}

	public ArrayList<ContentValues> getStyles() {
		ArrayList<ContentValues> styles = new ArrayList<ContentValues>();
		// Styles come back oldest first.
		Cursor cursor = db.query("styles", null, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			ContentValues style = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(cursor, style);
			styles.add(style);
		}
		cursor.close();
		return styles;
	}
}
