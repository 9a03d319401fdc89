package com.dordevio.stories.activities;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.dordevio.android.learn.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app's screens as its host would, for the tests and the start. */
final class Screens
{
	/** Starts the launcher and waits, boundedly, until its first-run copy, if any, is done. */
	static ActivityController<StoriesActivity> startList() throws InterruptedException
	{
		return waitForList(Robolectric.buildActivity(StoriesActivity.class).setup());
	}

	static ActivityController<StoriesActivity> waitForList(ActivityController<StoriesActivity> controller) throws InterruptedException
	{
		ListView list = list(controller.get());
		for (int i = 0; i < 200 && list.getAdapter() == null && ShadowDialog.getLatestDialog().isShowing(); i++)
		{
			Thread.sleep(25);
			shadowOf(getMainLooper()).idle();
		}
		return controller;
	}

	static ListView list(StoriesActivity activity)
	{
		return (ListView) activity.findViewById(R.id.lstCategories);
	}

	static View row(ListView list, int position)
	{
		return list.getAdapter().getView(position, null, list);
	}

	static void pressBack(Activity activity)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Taps the row at position and starts the story screen it asked for. */
	static ActivityController<StoryActivity> openStory(StoriesActivity activity, int position)
	{
		ListView list = list(activity);
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ActivityController<StoryActivity> controller = Robolectric.buildActivity(StoryActivity.class, intent).setup();
		shadowOf(getMainLooper()).idle();
		return controller;
	}
}
