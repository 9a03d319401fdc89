/*
 * Builds list rows for stories: each row shows the title in the app font, plus a read background
 * and a like icon driven by the story's flags.
 */
package com.dordevio.stories.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.android.learn.R;
import com.dordevio.stories.activities.DordevioApp;
import com.dordevio.stories.database.Story;

import java.util.List;

public final class StoryAdapter extends ArrayAdapter
{
	public StoryAdapter(Context context, List objects)
	{
		super(context, R.layout.story, objects);
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call without reusing convertView, so no state carries
		// over and the read background needs no reset for unread stories.
		View view = inflater.inflate(R.layout.story_row, parent, false);
		TextView text = (TextView) view.findViewById(R.id.txtTitle);
		text.setText(((Story)getItem(position)).title);

		ImageView likeIcon = (ImageView) view.findViewById(R.id.imgLike);
		
		//set background if story has been read
		if( ((Story)getItem(position)).isRead )
			view.setBackgroundResource(R.drawable.row_selected_background);
		
		if( ((Story)getItem(position)).liked )
			likeIcon.setVisibility(View.VISIBLE);
		else
			likeIcon.setVisibility(View.GONE);
		
		// applyAppFont shapes the title that was just set, so it must come after setText.
		DordevioApp.applyAppFont(text);
		return view;
	}

	private Context context;
}
