/*
 * Robolectric tests of the story list screen: the first-run database copy behind a progress
 * dialog, recovery when that copy fails partway, how rows show titles and read and liked marks,
 * the empty view, and the search field. Each test starts the screen through Screens, which polls
 * the main looper until the list has an adapter or the wait dialog has closed, and then checks the
 * results through Story and StoryDatabase.
 */
package com.dordevio.stories.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevio.android.learn.R;
import com.dordevio.stories.database.Story;
import com.dordevio.stories.database.StoryDatabase;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoriesActivityTest
{
	@Test
	public void firstRunCopiesTheDatabaseBehindTheWaitDialogAndLaterStartsKeepIt() throws Exception
	{
		// The test depends on no copied database being present before its first start.
		assertFalse(DordevioApp.databaseExists());
		ActivityController<StoriesActivity> first = Robolectric.buildActivity(StoriesActivity.class).setup();
		// The dialog shown during setup is kept so that the last line can check that a later start
		// opens no new one.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof ProgressDialog);
		assertEquals(DordevioApp.getShapedString(R.string.wait), shadowOf((ProgressDialog) wait).getMessage().toString());

		// Screens.waitForList polls at most 200 times, 25 ms apart, so the copy has about five
		// seconds to finish.
		Screens.waitForList(first);
		assertFalse(wait.isShowing());
		// The bundled database lists five stories.
		assertEquals(5, Screens.list(first.get()).getCount());

		// A later start lists at once from the copied file, which keeps what the app wrote to it.
		Story.loadById(1).saveProgress();
		// Saving progress on story 1 is enough for it to come back marked read, which shows that
		// the second start read the copied file and did not replace it.
		ListView list = Screens.list(Robolectric.buildActivity(StoriesActivity.class).setup().get());
		assertTrue(((Story) list.getAdapter().getItem(0)).isRead);
		assertEquals(wait, ShadowDialog.getLatestDialog());
	}

	/** Fails the read after the first chunk of the first db.sqlite opened, as a storage error would. */
	@Implements(AssetManager.class)
	public static class ShadowFailingAssets extends ShadowArscAssetManager14
	{
		/**
		 * Static count of open calls through this shadow, shared by all instances; only the first
		 * call gets a failing stream, so the test resets it first.
		 */
		static int opened;
		@RealObject AssetManager assets;

		@Implementation
		public InputStream open(String name) throws IOException
		{
			// The post-increment makes this true only when the count was 0, that is, for the first
			// stream.
			final boolean fail = opened++ == 0;
			return new FilterInputStream(assets.open(name, AssetManager.ACCESS_STREAMING))
			{
				@Override
				public int read(byte[] buffer) throws IOException
				{
					// The first read(byte[]) call on the failing stream succeeds and every later
					// one throws; the other read overloads pass straight through.
					if (fail && reads++ > 0)
						throw new IOException("read error");
					return super.read(buffer);
				}

				// Per-stream count of read(byte[]) calls.
				int reads;
			};
		}
	}

	@Test
	@Config(shadows = ShadowFailingAssets.class)
	public void aFailedFirstCopyListsNothingAndTheNextStartCopiesAgain() throws Exception
	{
		ShadowFailingAssets.opened = 0;
		// The copy fails after its first chunk, so the dialog closes, no database file remains and
		// the list gets no adapter.
		StoriesActivity failed = Screens.startList().get();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(DordevioApp.databaseExists());
		assertNull(Screens.list(failed).getAdapter());

		// The second start opens a new stream that reads fully, so the copy now succeeds and all
		// five stories are listed.
		assertEquals(5, Screens.list(Screens.startList().get()).getCount());
	}

	@Test
	public void listShowsEachTitleInTheAppFontWithReadAndLikedMarks() throws Exception
	{
		// This first start copies the database so that Story.loadById has rows to load.
		Screens.startList();
		// Story 2 becomes read and liked, story 3 read only, and story 1 is left unread.
		Story liked = Story.loadById(2);
		liked.liked = true;
		liked.saveProgress();
		Story.loadById(3).saveProgress();

		ListView list = Screens.list(Screens.startList().get());
		View unread = Screens.row(list, 0);
		TextView title = (TextView) unread.findViewById(R.id.txtTitle);
		assertEquals(DordevioApp.shapeText("کلاغ و روباه"), title.getText().toString());
		// The title must use a typeface other than the default one of a plain TextView.
		assertNotEquals(new TextView(list.getContext()).getTypeface(), title.getTypeface());
		// Read rows get a background and unread rows have none; the like icon appears only on
		// liked rows.
		assertNull(unread.getBackground());
		assertEquals(View.GONE, unread.findViewById(R.id.imgLike).getVisibility());

		View readAndLiked = Screens.row(list, 1);
		assertNotNull(readAndLiked.getBackground());
		assertEquals(View.VISIBLE, readAndLiked.findViewById(R.id.imgLike).getVisibility());
		View read = Screens.row(list, 2);
		assertNotNull(read.getBackground());
		assertEquals(View.GONE, read.findViewById(R.id.imgLike).getVisibility());

		// Removing every row must make the list show its empty view.
		StoryDatabase.open().delete("stories", null, null);
		StoriesActivity empty = Screens.startList().get();
		assertEquals(View.VISIBLE, empty.findViewById(android.R.id.empty).getVisibility());
	}

	@Test
	public void searchNeedsThreeCharactersAndListsOnlyMatchingStories() throws Exception
	{
		StoriesActivity activity = Screens.startList().get();
		View searchButton = activity.findViewById(R.id.btnSearch);
		View okButton = activity.findViewById(R.id.btnSearchOk);
		EditText criteria = (EditText) activity.findViewById(R.id.txtCriteria);
		searchButton.performClick();
		assertEquals(View.VISIBLE, criteria.getVisibility());
		assertEquals(View.VISIBLE, okButton.getVisibility());
		assertEquals(View.GONE, searchButton.getVisibility());
		// Opening search also shows the soft keyboard.
		assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

		// The text is four characters long but has only two letters; the toast still appears, so
		// the spaces are not counted toward the three-character minimum.
		criteria.setText(" ab ");
		okButton.performClick();
		assertEquals(DordevioApp.getShapedString(R.string.search_at_least_3_char), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, criteria.getVisibility());

		criteria.setText(" مورچه ");
		okButton.performClick();
		assertEquals(View.GONE, criteria.getVisibility());
		// The title joins the shaped search label with the trimmed criteria; only stories 2 and 5
		// match, in that order.
		assertEquals(DordevioApp.getShapedString(R.string.search) + DordevioApp.shapeText(" : مورچه"), activity.getTitle().toString());
		ListView list = Screens.list(activity);
		assertEquals(2, list.getCount());
		assertEquals(2, ((Story) list.getItemAtPosition(0)).id);
		assertEquals(5, ((Story) list.getItemAtPosition(1)).id);

		// Back while the field is open only closes it.
		searchButton.performClick();
		// With the field open, back closes it and restores the search button, and the activity
		// does not finish.
		Screens.pressBack(activity);
		assertEquals(View.GONE, criteria.getVisibility());
		assertEquals(View.VISIBLE, searchButton.getVisibility());
		assertFalse(activity.isFinishing());
	}
}
