/*
 * Maps rows of the stories table to Story objects and back. Each static loader opens the database
 * through StoryDatabase.open, reads a cursor into new Story instances, then closes both cursor and
 * database before returning; saveProgress writes one object's state back the same way. No
 * connection is held between calls.
 */
package com.dordevio.stories.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class Story {
	
	public String title;
	public String content;
	public boolean isRead;
	public boolean liked;
	public int position;
	public int id;
	
	/**
	 * 
	 * @param id the id of story in database
	 * @return the story for given id
	 */
	public static Story loadById(int id){
		Story story;
		SQLiteDatabase db=StoryDatabase.open();
		
		Cursor c=db.rawQuery("SELECT id,title,content,is_read,like,position FROM stories WHERE id = "+id, null);
		c.moveToFirst();
		
		story=new Story();
		story.id=c.getInt(0);
		story.title=c.getString(1);
		story.content=c.getString(2);
		// The column holds 1 for true; any other value reads as false.
		story.isRead=(c.getInt(3)==1);
		story.liked=(c.getInt(4)==1);
		story.position=c.getInt(5);
		
		c.close();
		db.close();
		return story;
	}
	
	/**
	 * 
	 * @return short descriptions of all stories.
	 */
	public static ArrayList<Story> loadAll(){
		ArrayList<Story> a=new ArrayList<Story>();
		SQLiteDatabase db=StoryDatabase.open();
		
		// Only id, title and the two flags are read, so content stays null and position stays 0 in
		// these list entries.
		Cursor c=db.rawQuery("SELECT id,title,is_read,like FROM stories", null);
		c.moveToFirst();
		
		Story story;
		while (!c.isAfterLast()) {
			story=new Story();
			story.id=c.getInt(0);
			story.title=c.getString(1);
			story.isRead=(c.getInt(2)==1);
			story.liked=(c.getInt(3)==1);
			a.add(story);
			c.moveToNext();
		}
		
		c.close();
		db.close();
		return a;
	}
	
	public static ArrayList<Story> search(String query){
		ArrayList<Story> a=new ArrayList<Story>();
		SQLiteDatabase db=StoryDatabase.open();
		
		// Wraps the query for a substring match, so "fox" becomes "%fox%" and matches any title or
		// content containing it; it is passed as a bound argument.
		String pattern="%"+query+"%";
		Cursor c=db.rawQuery("SELECT id,title,is_read,like FROM stories WHERE title LIKE ? OR content LIKe ?", new String[]{pattern, pattern});
		c.moveToFirst();
		
		Story story;
		while(!c.isAfterLast()) {
			story=new Story();
			story.id=c.getInt(0);
			story.title=c.getString(1);
			story.isRead=c.getInt(2)==1;
			story.liked=c.getInt(3)==1;
			a.add(story);
			c.moveToNext();
		}

		c.close();
		db.close();
		return a;	
	}
	
	public final void saveProgress(){
		SQLiteDatabase db=StoryDatabase.open();
	
		ContentValues cv=new ContentValues();
		// Sets the story as read whatever isRead holds.
		cv.put("is_read", 1);
		cv.put("like", liked?1:0);
		cv.put("position", position);
		
		
		// Only the row whose id equals this object's id is changed; title and content are not
		// written.
		db.update("stories", cv, "id = "+id, null);
		
		db.close();
	}
}
