package com.dordevio.stories.database;

import android.database.sqlite.SQLiteDatabase;

import com.dordevio.stories.activities.DordevioApp;

public final class StoryDatabase {
	
	/**
	 * Opens database at default database's path.
	 * @return SQLiteDatabase instance of default database.
	 */
	public static SQLiteDatabase open(){
		// Flags 0 opens read-write without CREATE_IF_NECESSARY, so the file must already exist.
		return SQLiteDatabase.openDatabase(DordevioApp.getDatabasePath(), null, 0);
	}
}
