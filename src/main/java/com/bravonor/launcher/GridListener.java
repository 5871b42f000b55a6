package com.bravonor.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

/**
 * Opens the tapped grid app and records an analytics view each time.
 */
public class GridListener implements AdapterView.OnItemClickListener{

	Context mcontext;
	PackageManager mpm;
	LauncherAppDB mlauncherdb;
	GoogleAnalytics mgoogle;
	Tracker mtracker;
	
	public GridListener(Context con,PackageManager pm)
	{
		this.mcontext=con;
		this.mpm=pm;
		mlauncherdb = LauncherAppDB.getinstance(mcontext);
		mgoogle = GoogleAnalytics.getInstance(mcontext);
		mtracker = mgoogle.getTracker("UA-00000000-0");
		
	}
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		
		
		mtracker.sendView("/AppLaunched");
		
		// Null if the package has no launch intent, for example after it was uninstalled but
		// before the list reloaded; then nothing opens.
		Intent i = mpm.getLaunchIntentForPackage(mlauncherdb.getAppPackageName(position));
		
		if(i!=null)
			mcontext.startActivity(i);
	}

}
