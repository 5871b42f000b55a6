/*
 * Feeds the home screen's app grid from the shared LauncherAppDB list, one gridsupport cell per
 * entry showing the app's icon and title. Cells are recycled through a ViewHolder kept in each
 * view's tag, so the lookups by id happen only when a cell is first inflated.
 */
package com.bravonor.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class GridAdapter extends BaseAdapter{

	ViewHolder mviewholder;
	Context mcontext;
	LauncherAppDB mlauncherdb;
	
	public GridAdapter(Context c)
	{
		this.mcontext = c;
		mlauncherdb = LauncherAppDB.getinstance(mcontext);
	}
	
	@Override
	public int getCount() {
		// Reads the list held by the singleton fetched in the constructor, so a later rebuild
		// shows only once a new adapter is created.
		return mlauncherdb.getCount();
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
		
		LayoutInflater li = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(convertView==null)
		{
			convertView = li.inflate(R.layout.gridsupport, null);
			mviewholder = new ViewHolder();
			mviewholder.text = convertView.findViewById(R.id.text);
			mviewholder.image = convertView.findViewById(R.id.image);
			convertView.setTag(mviewholder);
		}
		else
		{
			mviewholder = (ViewHolder)convertView.getTag();
		}
		
		mviewholder.image.setImageDrawable(mlauncherdb.getAppIcon(position));
		mviewholder.text.setText(mlauncherdb.getAppTitle(position));
		
		return convertView;
	}
	
	static class ViewHolder
	{
		TextView text;
		ImageView image;
	}

}
