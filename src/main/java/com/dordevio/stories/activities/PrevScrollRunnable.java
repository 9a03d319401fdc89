/*
 * Scrolls to the newly loaded story's saved position; it is posted so it runs after the new text
 * is laid out.
 */
package com.dordevio.stories.activities;

final class PrevScrollRunnable implements Runnable
{
	PrevScrollRunnable(StoryActivity activity)
	{
		this.storyActivity = activity;
	}

	public final void run()
	{
		storyActivity.scrollView.scrollTo(0, storyActivity.story.position);
	}

	final StoryActivity storyActivity;
}
