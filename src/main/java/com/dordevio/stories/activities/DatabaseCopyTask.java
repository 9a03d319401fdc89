/*
 * Copies the bundled database asset to the app's database path on a background thread, then
 * notifies the list screen on the UI thread. doInBackground does the copy, and onPostExecute calls
 * onDataLoaded, which builds the list only if the file now exists.
 */
package com.dordevio.stories.activities;

import android.content.res.AssetManager;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class DatabaseCopyTask extends AsyncTask
{
	public DatabaseCopyTask(StoriesActivity activity)
	{
		this.activity = activity;
	}

	private static Void copyDatabase()
	{

		String databasePath = DordevioApp.getDatabasePath();
		File file = new File(databasePath);
		// An existing file is kept as it is, so the asset is copied only when no file is at the
		// path.
		if (file.exists())
			return null;

		AssetManager assets = DordevioApp.getAppContext().getAssets();

		// Both streams are closed whether or not the copy succeeds.
		try (InputStream in = assets.open("db.sqlite"); FileOutputStream out = new FileOutputStream(file))
		{
			byte[] buffer = new byte[512];
			int read;

			// read returns -1 at end of stream; each pass writes only the bytes just read, which
			// can be fewer than 512.
			while ((read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// A partial copy is removed, so the next start copies again.
			file.delete();
		}

		return null;
	}

	protected final Object doInBackground(Object ... params)
	{
		return copyDatabase();
	}

	protected final void onPostExecute(Object result)
	{
		activity.onDataLoaded();
		super.onPostExecute(result);
	}


	private StoriesActivity activity;
}
