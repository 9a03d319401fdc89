/*
 * Posted to the story's ScrollView so it scrolls to the saved position after layout; it reads
 * story when it runs, not when it is posted.
 */
package com.dordevio.stories.activities;

final class InitialScrollRunnable implements Runnable
{
	InitialScrollRunnable(StoryActivity activity)
	{
		this.storyActivity = activity;
	}

	public final void run()
	{
		storyActivity.scrollView.scrollTo(0, storyActivity.story.position);
	}

	final StoryActivity storyActivity;
}
