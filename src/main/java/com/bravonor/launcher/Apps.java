/*
 * Lets the user pick one launcher app for a slot named by the intent's "Data" extra, listing every
 * entry of the shared LauncherAppDB list in a ListView. The chosen package name is stored in the
 * preferences under that slot name. Each row's check image is full only when the row's package
 * matches the stored value, compared ignoring case. A click stores the new choice and then sets a
 * fresh adapter so every visible row redraws against it.
 */
package com.bravonor.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class Apps extends Activity implements AdapterView.OnItemClickListener{

	ListView lt;
	LauncherAppDB mlauncher;
	String direction;
	SharedPreference mPreference;
	LinearLayout mLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apps);
		mPreference = SharedPreference.getInstance(this);
		lt = findViewById(R.id.list);
		mLayout=findViewById(R.id.alayout);
		// The "Image" key holds a file path for the background image; "error" means nothing was
		// stored, so the layout keeps its default background.
		if(!mPreference.Retrive("Image").equalsIgnoreCase("error"))
		{
		Drawable mDrawable=new BitmapDrawable(BitmapFactory.decodeFile(mPreference.Retrive("Image")));
		mLayout.setBackgroundDrawable(mDrawable);
		}
		
		Intent i=getIntent();
		// This value is the preference key both for reading the current choice in getView and for
		// storing a new one in onItemClick.
		direction=i.getStringExtra("Data");
		
		mlauncher = LauncherAppDB.getinstance(Apps.this);
		lt.setAdapter(new ListAdapter());
		lt.setOnItemClickListener(this);
				
		}

	private class ListAdapter extends BaseAdapter
	{
		ViewHolder viewholder;
		@Override
		public int getCount() {
			return mlauncher.getCount();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// Rows are recycled: the holder is built and tagged only when a row is first inflated,
			// then fetched back from the tag.
			if(convertView==null)
			{
				convertView = li.inflate(R.layout.listsupport, null);
				viewholder = new ViewHolder();
				viewholder.icon = convertView.findViewById(R.id.appicon);
				viewholder.checkbox = convertView.findViewById(R.id.appcheck);
				viewholder.title = convertView.findViewById(R.id.apptitle);
				convertView.setTag(viewholder);
			}
			else
			{
				viewholder = (ViewHolder)convertView.getTag();
			}
			viewholder.icon.setImageDrawable(mlauncher.getAppIcon(position));
			viewholder.title.setText(mlauncher.getAppTitle(position));
			if(mlauncher.getAppPackageName(position).equalsIgnoreCase(mPreference.Retrive(direction)))
				viewholder.checkbox.setImageResource(R.drawable.check_full);
			else
				viewholder.checkbox.setImageResource(R.drawable.check_empty);
			return convertView;
		}
	}

	private class ViewHolder
	{
		ImageView icon,checkbox;
		TextView title;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The position indexes LauncherAppDB's sorted list, the same list the rows were drawn
		// from, so the stored package is the one on the clicked row.
		mPreference.Store(direction, mlauncher.getAppPackageName(position));
		// A new adapter makes the list redraw, so the full check moves to the clicked row.
		lt.setAdapter(new ListAdapter());
	}
	
}
