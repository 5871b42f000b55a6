/*
 * Keeps one process-wide list of the apps that have a launcher activity, read from the package
 * manager with icon, package name and label, then sorted by title. getinstance builds it on first
 * use and reuses it after that, while UpdateLauncherApps replaces it with a fresh scan. Adapters
 * and listeners read entries by position through the index getters.
 */
package com.bravonor.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class LauncherAppDB {

	public static LauncherAppDB instance=null;
	Context mcontext;
	List<AppDatabase> mlauncherdb;
	
	public static LauncherAppDB getinstance(Context con)
	{
		if(instance==null)
			instance = new LauncherAppDB(con);
		return instance;
	}
	
	public static void UpdateLauncherApps(Context con)
	{
		// Rebuilds even when a list already exists, so apps added or removed since the last scan
		// appear.
		instance =new LauncherAppDB(con);
	}
	
	public LauncherAppDB(Context con)
	{
		mcontext=con;
		Intent i = new Intent(Intent.ACTION_MAIN,null);
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		
		mlauncherdb = new ArrayList<AppDatabase>();
		List<ResolveInfo> mlauncherapp = mcontext.getPackageManager().queryIntentActivities(i, 0);
		
		for(int j=0;j<mlauncherapp.size();j++)
		{
			AppDatabase temp = new AppDatabase();
			// Icons and labels are loaded here, up front, so the getters do no package manager
			// work.
			temp.icon = mlauncherapp.get(j).loadIcon(mcontext.getPackageManager());
			temp.packagename = mlauncherapp.get(j).activityInfo.packageName;
			temp.title = mlauncherapp.get(j).loadLabel(mcontext.getPackageManager()).toString();
			mlauncherdb.add(temp);
		}
		
		Sort();
		
	}

// Orders the apps by title, ignoring case
private void Sort()
{
	// Example ["b","a"]: at i=1, j=0, "a" comes before "b", so the two swap, giving ["a","b"].
	for(int i=0;i<mlauncherdb.size();i++) {
		for(int j=0;j<mlauncherdb.size();j++) {
			if(mlauncherdb.get(i).title.compareToIgnoreCase(mlauncherdb.get(j).title)<0) {
				AppDatabase temp=mlauncherdb.get(i);
				mlauncherdb.set(i,mlauncherdb.get(j));
				mlauncherdb.set(j, temp);
			}
		}
	}
}

public Drawable getAppIcon(int index)
{
	return mlauncherdb.get(index).icon;
}

public String getAppTitle(int index)
{
	return mlauncherdb.get(index).title;
}

public String getAppPackageName(int index)
{
	return mlauncherdb.get(index).packagename;
}

public int getCount()
{
	return mlauncherdb.size();
}

}
