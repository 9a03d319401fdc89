package com.dordevio.stories.activities;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;

import com.dordevio.stories.database.Story;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: runs the launcher activity in its host, Robolectric, prints the titles listed
 * and saves a picture of the window (-Dpng=path). Surefire's default includes skip it; run it with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		StoriesActivity activity = Screens.startList().get();
		ListAdapter adapter = Screens.list(activity).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			System.out.println(((Story) adapter.getItem(i)).title);

		shadowOf(getMainLooper()).idle();
		View window = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream(System.getProperty("png", "target/stories.png")))
		{
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
