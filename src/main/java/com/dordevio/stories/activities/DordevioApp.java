/*
 * Holds app-wide static state and helpers: the application context saved in onCreate, the database
 * path on external storage, Arabic text shaping, the app font and toasts. Every helper that reads
 * appContext depends on onCreate having run first. The shaping test and the font are each computed
 * on first use and cached in static fields shared by all screens.
 */
package com.dordevio.stories.activities;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import text.ArabicShaper;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class DordevioApp extends Application
{

	@Override
	public void onCreate()
	{
		super.onCreate();
		DordevioApp.appContext = getApplicationContext();
	}

	public static String getDatabasePath()
	{
		// Each call creates the directory if it is absent, so callers can create the database file
		// right away.
		String appPath = Environment.getExternalStorageDirectory() + "/.dordevio";
		File file = new File(appPath);
		if (!file.exists())
			file.mkdirs();
		return file.getPath() + "/android.learn2.0";
	}

	public static String getShapedString(int resid)
	{
		// Resources are looked up once and then reused.
		if (resources == null)
			resources = appContext.getResources();

		return DordevioApp.shapeText((String) resources.getText(resid));
	}

	/** Perform Arabic shaping if required. */
	static public String shapeText(String arabic)
	{

		// Null input is returned unchanged and does not trigger the shaping test.
		if (arabic != null)
		{

			// needsShaping stays null until the first non-null call; its result then holds for the
			// life of the process.
			if (needsShaping == null)
			{
				// Perform a crude test on whether shaping is needed. We draw
				// a two-letter string and its first letter alone, clipped to the
				// width of one letter. If both draw identically the platform
				// does not join the letters, so do the shaping here.
				Paint paint = new Paint();
				paint.setARGB(255, 255, 0, 0);
				// The bitmaps are one letter wide, so only the first letter's area is compared;
				// text is drawn with its baseline at y 30, the bitmap's bottom edge.
				int width = (int) paint.measureText("\u0628");
				Bitmap unshaped = Bitmap.createBitmap(width, 30, Bitmap.Config.ALPHA_8);
				Bitmap shaped = Bitmap.createBitmap(width, 30, Bitmap.Config.ALPHA_8);
				Canvas unshapedcanvas = new Canvas(unshaped);
				Canvas shapedcanvas = new Canvas(shaped);

				unshapedcanvas.drawText("\u0628\u0647", 0, 30, paint);
				shapedcanvas.drawText("\u0628", 0, 30, paint);
				// Each buffer is sized height times row bytes so it holds the whole bitmap, and
				// comparing the arrays compares every pixel.
				ByteBuffer unshapedBuffer = ByteBuffer.allocate(unshaped.getHeight() * unshaped.getRowBytes());
				unshaped.copyPixelsToBuffer(unshapedBuffer);
				ByteBuffer shapedBuffer = ByteBuffer.allocate(shaped.getHeight() * shaped.getRowBytes());
				shaped.copyPixelsToBuffer(shapedBuffer);
				needsShaping = Arrays.equals(unshapedBuffer.array(), shapedBuffer.array());
			}

			if (needsShaping)
				arabic = ArabicShaper.shape(arabic);
		}

		return arabic;

	}

	static public void applyAppFont(TextView view)
	{
		// Shapes the view's current text before setting the font, so callers must set the text
		// first.
		view.setText(shapeText((String) view.getText()));

		if (typeface == null)
		{
			typeface = Typeface.createFromAsset(appContext.getAssets(), "irsans.ttf");
		}

		view.setTypeface(typeface);
	}

	public static void showToast(String text)
	{
		Toast t = Toast.makeText(appContext, text, Toast.LENGTH_LONG);
		// Places the toast 35 density-independent pixels from the top, rounded to pixels: density
		// 1.5 gives 52.5 plus 0.5, truncated to 53.
		t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) (35 * appContext.getResources().getDisplayMetrics().density + 0.5f));
		t.show();
	}

	public static boolean databaseExists()
	{
		return new File(getDatabasePath()).exists();
	}

	public static Context getAppContext()
	{
		return appContext;
	}

	private static Resources resources;
	private static Context appContext;

	// Cached app font and result of the shaping test
	private static Typeface typeface;
	private static Boolean needsShaping = null;
}
