/*
 * Shows the story list and a search box. On create it either copies the database in the background
 * behind a progress dialog and builds the list in onDataLoaded, or builds the list at once.
 * Tapping a story stores the ids of all listed stories, in list order, and the chosen id in
 * StoryActivity's static fields before starting it. On return, onResume copies the read and liked
 * state of the last shown story back into the list. Back first closes an open search box before
 * leaving.
 */
package com.dordevio.stories.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevio.android.learn.R;
import com.dordevio.stories.adapters.StoryAdapter;
import com.dordevio.stories.database.Story;

import java.util.ArrayList;

public class StoriesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{

	/**
	 * Loads every story into a new adapter, replacing whatever list was shown.
	 */
	private void setupList()
	{
		ArrayList<Story> items = Story.loadAll();
		adapter = new StoryAdapter(this, items);
		listView.setAdapter(adapter);
	}

	@Override
	public final void exitScreen()
	{
		// While the search box is visible, Back closes it and restores the search button instead
		// of leaving the screen.
		if (criteriaInput.getVisibility() == View.VISIBLE)
		{
			searchButton.setVisibility(View.VISIBLE);
			searchOkButton.setVisibility(View.GONE);
			criteriaInput.setVisibility(View.GONE);
		}
		else
			super.exitScreen();
	}

	/** Called when the database copy task has finished. */
	public final void onDataLoaded()
	{
		// The dialog exists only when onCreate started the copy, and it is cleared so a second
		// call does not dismiss it again.
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// The list is built only here, after the database file has been copied; a failed copy
		// leaves no file and no list.
		if (DordevioApp.databaseExists())
			setupList();
	}

	@Override
	public void onClick(View v)
	{

		if (v == searchButton)
		{
			searchButton.setVisibility(View.GONE);
			searchOkButton.setVisibility(View.VISIBLE);
			criteriaInput.setVisibility(View.VISIBLE);
			criteriaInput.requestFocus();
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.showSoftInput(criteriaInput, InputMethodManager.SHOW_IMPLICIT);
		}

		if (v == searchOkButton)
		{
			// The criteria are trimmed before counting, so "  ab " has two characters and is
			// rejected with a toast.
			if (criteriaInput.getText().toString().trim().length() < 3)
			{
				DordevioApp.showToast(DordevioApp.getShapedString(R.string.search_at_least_3_char));
			}
			else
			{
				searchButton.setVisibility(View.VISIBLE);
				searchOkButton.setVisibility(View.GONE);
				criteriaInput.setVisibility(View.GONE);
				InputMethodManager input_manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				input_manager.hideSoftInputFromWindow(criteriaInput.getWindowToken(), 0);
				String criteria = criteriaInput.getText().toString().trim();
				// The label and the criteria are shaped separately and then joined.
				setTitle(DordevioApp.getShapedString(R.string.search) + DordevioApp.shapeText(" : " + criteria));
				// The results replace the adapter, so onItemClick passes only these ids and
				// StoryActivity's previous and next move within the results.
				ArrayList<Story> items = Story.search(criteria);
				adapter = new StoryAdapter(this, items);
				listView.setAdapter(adapter);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		initScreen(savedInstanceState, R.layout.categories);
		listView = (ListView) findViewById(R.id.lstCategories);

		// While the copy runs the list stays unbuilt; onDataLoaded builds it when the task ends.
		if (!DordevioApp.databaseExists())
		{
			loadingDialog = ProgressDialog.show(this, "", DordevioApp.getShapedString(R.string.wait));
			DatabaseCopyTask task = new DatabaseCopyTask(this);
			task.execute();
		}
		else
		{
			// database already exists, load the data
			setupList();
		}

		listView.setOnItemClickListener(this);

		TextView emptyView = (TextView) findViewById(android.R.id.empty);
		DordevioApp.applyAppFont(emptyView);
		// The empty view shows while the adapter has no items, and also while no adapter has been
		// set yet.
		listView.setEmptyView(emptyView);

		searchButton = (ImageButton) findViewById(R.id.btnSearch);
		searchOkButton = (ImageButton) findViewById(R.id.btnSearchOk);
		criteriaInput = (EditText) findViewById(R.id.txtCriteria);
		searchButton.setOnClickListener(this);
		searchOkButton.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{

		// Ids are read from the adapter in display order so StoryActivity's previous and next
		// follow the list as shown.
		ArrayList<Integer> storyIds = new ArrayList<Integer>();

		for (int i = 0; i < adapter.getCount(); i++)
		{
			Story s = (Story) adapter.getItem(i);
			storyIds.add(s.id);
		}

		StoryActivity.setStoryIds(storyIds);

		StoryActivity.setCurrentStoryId(((Story) (adapter.getItem(position))).id);

		Intent myIntent = new Intent(this, StoryActivity.class);
		startActivity(myIntent);
	}

	@Override
	protected void onResume()
	{
		// adapter is still null on the first resume when the database copy is running.
		if (adapter != null)
		{
			for (int i = 0; i < adapter.getCount(); i++)
			{
				Story s = (Story) adapter.getItem(i);
				// Only the story last shown in StoryActivity is updated, and its liked flag comes
				// from that screen's static copy.
				if (s.id == StoryActivity.getCurrentStoryId())
				{
					s.isRead = true;
					s.liked = StoryActivity.isLiked();
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	private ListView listView;
	private StoryAdapter adapter;
	private ProgressDialog loadingDialog;
	private ImageButton searchButton;
	private ImageButton searchOkButton;
	private EditText criteriaInput;

}
