/*
 * Shows every saved build, newest first, through a cursor adapter over the builds table: the name
 * goes to its text view by the adapter's default binding, and the image path is loaded into the
 * image view by ImageLoader. The database and cursor stay open for the activity's lifetime because
 * the adapter reads rows as it needs them, and both are closed in onDestroy. A tap starts the
 * builder with the row's id.
 */
package com.brironor.robotbuilder;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Lists the saved builds, each with its name and picture; a tap opens it in the builder.
 */
public class NewLoadBuild extends ListActivity {

	private NewDBhelper db;
	private Cursor builds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = new NewDBhelper(this).open();
		builds = db.getBuilds();
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.loadbuild_item, builds,
				new String[] { "name", "image" }, new int[] { R.id.buildName, R.id.buildImage }, 0);
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
				// Only the image view is bound here; returning false lets the adapter set the name
				// text itself.
				if (view.getId() != R.id.buildImage) {
					return false;
				}
				ImageLoader.getInstance().displayImage("file://" + cursor.getString(columnIndex), (ImageView) view);
				return true;
			}
		});
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, NewMoveActivity.class);
		// id is the row's _id from the cursor, sent as a string under loadSaveGameId.
		intent.putExtra("loadSaveGameId", String.valueOf(id));
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed before the database it came from.
		builds.close();
		db.close();
	}
}
