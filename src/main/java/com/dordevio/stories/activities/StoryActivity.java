/*
 * Shows one story at a time, chosen by static ids that the list screen sets before starting it. On
 * create it loads the current story, marks it read, saves it and posts a scroll to its saved
 * position. The like, previous and next buttons change and save the story, and previous and next
 * wrap around the id list. The scroll position is saved before switching stories and when the
 * screen is destroyed, and the static liked flag mirrors the shown story for the list screen to
 * read.
 */
package com.dordevio.stories.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordevio.android.learn.R;
import com.dordevio.stories.database.Story;

import java.util.ArrayList;

public class StoryActivity extends BaseActivity implements View.OnClickListener
{

	private void showTitle(String title)
	{
		titleView.setText(title);
		DordevioApp.applyAppFont(titleView);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		initScreen(savedInstanceState, R.layout.story);

		scrollView = (ScrollView) findViewById(R.id.content);
		titleView = (TextView) findViewById(R.id.tvTitle);

		// currentStoryId must have been set through setCurrentStoryId before this screen starts.
		story = Story.loadById(currentStoryId);

		// set the content
		contentView = (TextView) findViewById(R.id.tvContent);
		contentView.setText(DordevioApp.shapeText(story.content));
		DordevioApp.applyAppFont(contentView);

		// set the title
		showTitle(story.title);

		shareButton = (ImageButton) findViewById(R.id.btnShare);
		shareButton.setOnClickListener(this);
		likeButton = (ImageButton) findViewById(R.id.btnLike);
		likeButton.setOnClickListener(this);
		prevButton = (ImageButton) findViewById(R.id.btnPrev);
		prevButton.setOnClickListener(this);
		nextButton = (ImageButton) findViewById(R.id.btnNext);
		nextButton.setOnClickListener(this);

		story.isRead = true;
		story.saveProgress();

		// A liked story shows ic_unlike; otherwise the button keeps the image the layout gives it.
		if (story.liked)
			likeButton.setImageResource(R.drawable.ic_unlike);
		liked = story.liked;
		
		titleView.setSelected(true);
		
		//go to last position
		scrollView.post(new InitialScrollRunnable(this));
	}

	public static void setStoryIds(ArrayList<Integer> ids)
	{
		storyIds = ids;
	}

	public static void setCurrentStoryId(int storyId)
	{
		currentStoryId = storyId;
	}

	public static int getCurrentStoryId()
	{
		return currentStoryId;
	}

	static boolean isLiked()
	{
		return liked;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Stores the scroll offset so the next opening of this story resumes there.
		story.position = scrollView.getScrollY();
		story.saveProgress();
	}

	@Override
	public void onClick(View view)
	{
		if (view == shareButton)
		{
			
			// Shares the stored text, not the shaped text shown on screen.
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, story.title);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, story.content);
			startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share)));
		}

		if (view == likeButton)
		{
			// Toggles the flag, saves it at once and updates the static copy read by the list
			// screen.
			story.liked = !story.liked;
			liked = story.liked;
			story.saveProgress();

			if (story.liked)
				likeButton.setImageResource(R.drawable.ic_unlike);
			else
				likeButton.setImageResource(R.drawable.ic_like);
		}

		if (view == prevButton)
		{
			// Saves the outgoing story's scroll offset before story is replaced.
			story.position = scrollView.getScrollY();
			story.saveProgress();

			// index of the last entry matching the current story, 0 if none
			int index = 0;
			for (int i = 0; i < storyIds.size(); i++)
			{
				if (storyIds.get(i) == story.id)
					index = i;
			}

			// Wraps from the first entry to the last: with ids 4, 7, 9 and story 4, index 0
			// becomes 2 and story 9 loads.
			if (index == 0)
				index = storyIds.size() - 1;
			else
				index--;

			currentStoryId = storyIds.get(index);
			story = Story.loadById(currentStoryId);
			likeButton.setImageResource(story.liked ? R.drawable.ic_unlike : R.drawable.ic_like);
			liked = story.liked;

			contentView.setText(DordevioApp.shapeText(story.content));

			// set the title
			showTitle(story.title);
			
			//go to last position
			scrollView.post(new PrevScrollRunnable(this));
		}

		if (view == nextButton)
		{
			
			story.position = scrollView.getScrollY();
			story.saveProgress();

			// index of the last entry matching the current story, 0 if none
			int index = 0;
			for (int i = 0; i < storyIds.size(); i++)
			{
				if (storyIds.get(i) == story.id)
					index = i;
			}

			// Wraps from the last entry to the first: with ids 4, 7, 9 and story 9, index 2
			// becomes 0 and story 4 loads; a story not in the list gives index 0 and moves to the
			// second entry.
			if (index == storyIds.size() - 1)
				index = 0;
			else
				index++;

			currentStoryId = storyIds.get(index);
			story = Story.loadById(currentStoryId);
			likeButton.setImageResource(story.liked ? R.drawable.ic_unlike : R.drawable.ic_like);
			liked = story.liked;

			contentView.setText(DordevioApp.shapeText(story.content));

			// set the title
			showTitle(story.title);
			
			//go to last position
			scrollView.post(new NextScrollRunnable(this));
		}
	}

	/**
	 * Package-visible so the scroll runnables can read its saved position.
	 */
	Story story;

	private TextView titleView;
	private TextView contentView;
	private ImageButton shareButton;
	private ImageButton likeButton;
	private ImageButton prevButton;
	private ImageButton nextButton;

	private static ArrayList<Integer> storyIds;
	private static int currentStoryId;

	/**
	 * Package-visible so the scroll runnables can scroll it.
	 */
	ScrollView scrollView;

	/**
	 * Read by StoriesActivity.onResume through isLiked after this screen closes.
	 */
	private static boolean liked;

}
