/*
 * Shared base for the app's screens: it builds a title-less window with the given layout and the
 * app font on the name label, and routes a first Back press to exitScreen, which subclasses
 * override to change what Back does.
 */
package com.dordevio.stories.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.dordevio.android.learn.R;

public class BaseActivity extends Activity
{

	public void exitScreen()
	{
		finish();
	}

	protected final void initScreen(Bundle savedInstanceState, int contentResId)
	{
		// Subclasses call initScreen from their onCreate in place of super.onCreate.
		super.onCreate(savedInstanceState);

		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// instantiate content
		setContentView(contentResId);

		// set the app name
		appNameView = (TextView) findViewById(R.id.tvAppName);
		DordevioApp.applyAppFont(appNameView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;

		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			exitScreen();
			result = true;
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	private TextView appNameView;
}
