/*
 * Robolectric tests of the story screen, which is reached by tapping a row in the list: the text
 * it shows, marking the story read, the like toggle and its icon, previous and next with
 * wrap-around, saving and restoring the scroll position, sharing, and back. Each test starts the
 * list through Screens.startList and opens a story with Screens.openStory. Stories are then loaded
 * by id to check what was stored.
 */
package com.dordevio.stories.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dordevio.android.learn.R;
import com.dordevio.stories.database.Story;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StoryActivityTest
{
	/**
	 * Compares the title and content views with the stored story after shaping, so the expected
	 * text comes from the database.
	 */
	private static void assertShows(StoryActivity activity, int storyId)
	{
		Story story = Story.loadById(storyId);
		assertEquals(DordevioApp.shapeText(story.title), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(DordevioApp.shapeText(story.content), ((TextView) activity.findViewById(R.id.tvContent)).getText().toString());
	}

	private static void assertIcon(int drawable, StoryActivity activity)
	{
		ImageButton like = (ImageButton) activity.findViewById(R.id.btnLike);
		// The drawable's shadow records the resource id it was created from, which identifies the
		// icon shown.
		assertEquals(drawable, shadowOf(like.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tappingARowShowsThatStoryAndMarksItRead() throws Exception
	{
		// Row position 1 holds story id 2.
		StoryActivity activity = Screens.openStory(Screens.startList().get(), 1).get();
		assertShows(activity, 2);
		assertTrue(Story.loadById(2).isRead);
	}

	@Test
	public void likeTogglesAndSavesAtOnceAndTheListRowFollows() throws Exception
	{
		// The list is paused so that resuming it later acts like returning to it and makes it
		// reload its rows.
		ActivityController<StoriesActivity> list = Screens.startList().pause();
		ActivityController<StoryActivity> story = Screens.openStory(list.get(), 0);
		story.get().findViewById(R.id.btnLike).performClick();
		assertTrue(Story.loadById(1).liked);
		// While the story is liked the button shows ic_unlike; once unliked it shows ic_like
		// again.
		assertIcon(R.drawable.ic_unlike, story.get());
		story.get().findViewById(R.id.btnLike).performClick();
		assertFalse(Story.loadById(1).liked);
		assertIcon(R.drawable.ic_like, story.get());

		// The third tap leaves story 1 liked; after the story screen is destroyed and the list
		// resumes, row 0 shows it read and liked.
		story.get().findViewById(R.id.btnLike).performClick();
		story.pause().stop().destroy();
		list.resume();
		Story row = (Story) Screens.list(list.get()).getItemAtPosition(0);
		assertTrue(row.isRead && row.liked);
	}

	@Test
	public void previousAndNextWrapAndCarryTheLikeStateOfTheStoryShown() throws Exception
	{
		ActivityController<StoriesActivity> list = Screens.startList().pause();
		ActivityController<StoryActivity> story = Screens.openStory(list.get(), 0);
		story.get().findViewById(R.id.btnLike).performClick();

		// From story 1, previous wraps to the last story, 5, which is not liked; next wraps back
		// to 1, which is liked, and then moves on to 2.
		story.get().findViewById(R.id.btnPrev).performClick();
		assertShows(story.get(), 5);
		assertIcon(R.drawable.ic_like, story.get());
		story.get().findViewById(R.id.btnNext).performClick();
		assertShows(story.get(), 1);
		assertIcon(R.drawable.ic_unlike, story.get());
		story.get().findViewById(R.id.btnNext).performClick();
		assertShows(story.get(), 2);
		assertIcon(R.drawable.ic_like, story.get());

		story.pause().stop().destroy();
		list.resume();
		// Row 1, story 2, stays unliked, so liking story 1 did not carry over to the stories
		// passed through.
		assertFalse(((Story) Screens.list(list.get()).getItemAtPosition(1)).liked);
	}

	@Test
	public void previousAndNextSaveThePositionLeftAndRestoreTheOneReached() throws Exception
	{
		StoryActivity activity = Screens.openStory(Screens.startList().get(), 3).get();
		// Story 4 is scrolled to 120. Next saves 120 for it and shows story 5 from the top; idling
		// the main looper runs the posted scroll work before the checks.
		activity.scrollView.scrollTo(0, 120);
		activity.findViewById(R.id.btnNext).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(120, Story.loadById(4).position);
		assertEquals(0, activity.scrollView.getScrollY());

		// Going back to story 4 restores its saved offset of 120.
		activity.findViewById(R.id.btnPrev).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(120, activity.scrollView.getScrollY());
	}

	@Test
	public void shareOffersTheStoryAsPlainText() throws Exception
	{
		StoryActivity activity = Screens.openStory(Screens.startList().get(), 0).get();
		activity.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser title is the plain string resource, while subject and text carry the stored
		// title and content unshaped.
		assertEquals(activity.getString(R.string.share), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());

		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Story story = Story.loadById(1);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(story.title, send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(story.content, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void leavingSavesTheScrollAndReopeningRestoresIt() throws Exception
	{
		StoriesActivity list = Screens.startList().get();
		ActivityController<StoryActivity> story = Screens.openStory(list, 3);
		story.get().scrollView.scrollTo(0, 150);
		// Destroying the screen saves the offset, so reopening the same row scrolls back to 150.
		story.pause().stop().destroy();

		assertEquals(150, Screens.openStory(list, 3).get().scrollView.getScrollY());
	}

	@Test
	public void backLeavesTheScreen() throws Exception
	{
		StoriesActivity list = Screens.startList().get();
		StoryActivity story = Screens.openStory(list, 0).get();
		// Back finishes the story screen; on the list, with no search field open, back finishes
		// that screen too.
		Screens.pressBack(story);
		assertTrue(story.isFinishing());
		Screens.pressBack(list);
		assertTrue(list.isFinishing());
	}
}
