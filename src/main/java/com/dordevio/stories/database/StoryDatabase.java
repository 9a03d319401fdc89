package com.dordevio.stories.database;

import android.database.sqlite.SQLiteDatabase;

import com.dordevio.stories.activities.DordevioApp;

public final class StoryDatabase {
	
	/**
	 * Opens database at default database's path.
	 * @return SQLiteDatabase instance of default database.
	 */
	public static SQLiteDatabase open(){
		// Opens read-write without CREATE_IF_NECESSARY, so the file must already exist.
		return SQLiteDatabase.openDatabase(DordevioApp.getDatabasePath(), null, SQLiteDatabase.OPEN_READWRITE);
	}
}
