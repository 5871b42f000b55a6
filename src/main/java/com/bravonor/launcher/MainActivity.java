/*
 * Runs the home screen: a clock, a sliding drawer holding the grid of launcher apps, swipe
 * shortcuts and a settings button. A Background AsyncTask loads or rebuilds LauncherAppDB off the
 * main thread and then calls AppLoaded, which attaches the grid's adapter and click listener. A
 * receiver for package added, changed and removed broadcasts sets updateflag and starts another
 * load, so that scan replaces the list. A Runnable reposts itself on mhandler every 100 ms to
 * refresh the clock and hide it while the drawer is open, until onDestroy removes it.
 */
package com.bravonor.launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.Calendar;

public class MainActivity extends Activity implements InterfaceSupport,View.OnTouchListener,View.OnClickListener{
	
	SlidingDrawer mslide;
	ImageView im;
	
	Calendar c;
	
	IntentFilter mintentfil;
	
	Handler mhandler;
	
	TextView time=null;
	TextView date=null;
	
	TextView am_pm=null;
	
	RelativeLayout mLayout;
	SharedPreference mPreference;
	
	GoogleAnalytics mgoogle;
	Tracker mtracker;
	
	/**
	 * Volatile because the receiver sets it on the main thread while doInBackground reads and
	 * clears it on a worker thread.
	 */
	volatile boolean updateflag=false;
	
	BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			updateflag=true;
			new Background(MainActivity.this).execute();
		}
	};
	
	/**
	 * Runs every 100 ms on the main thread: it hides or shows the clock to match the drawer state
	 * and refreshes the time, date and AM/PM.
	 */
	Runnable runnable = new  Runnable() {

		@Override
		public void run() {

			if(mslide.isOpened())
				{
					TextHide();
					mtracker.sendView("/App Menu Opned");
				}
			else
				TextShow();
			c = Calendar.getInstance();
			time.setText(getTime());
			date.setText(getdate());
			am_pm.setText(getAM_PM());
			// Reposting from inside run keeps the loop going; only removeCallbacks in onDestroy
			// stops it.
			mhandler.postDelayed(runnable, 100);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		mPreference = SharedPreference.getInstance(this);
		mintentfil = new IntentFilter();
		mintentfil.addAction(Intent.ACTION_PACKAGE_ADDED);
		mintentfil.addAction(Intent.ACTION_PACKAGE_CHANGED);
		mintentfil.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so without this data scheme the filter would
		// match none of them.
		mintentfil.addDataScheme("package");
		
		registerReceiver(receiver,mintentfil);
		
		// First load: updateflag is still false here, so the list is built only if no instance
		// exists yet.
		new Background(MainActivity.this).execute();
		
		mgoogle = GoogleAnalytics.getInstance(this);
		mtracker = mgoogle.getTracker("UA-00000000-0");
		
		mtracker.sendView("/Main Screen");
		time=findViewById(R.id.textView1);
		date=findViewById(R.id.textView2);
		am_pm=findViewById(R.id.textView3);
		
		mLayout=findViewById(R.id.mlayout);
		if(!mPreference.Retrive("Image").equalsIgnoreCase("error"))
		{
		Drawable mDrawable=new BitmapDrawable(BitmapFactory.decodeFile(mPreference.Retrive("Image")));
		mLayout.setBackgroundDrawable(mDrawable);
		}
		
		mslide=findViewById(R.id.slidingDrawer1);
		mslide.setOnTouchListener(this);
		im=findViewById(R.id.imageView1);
		im.setOnClickListener(this);
		
		// Fills the clock once now so it is not blank for the first 100 ms.
		c = Calendar.getInstance();
		time.setText(getTime());
		date.setText(getdate());
		am_pm.setText(getAM_PM());
		mhandler = new Handler();
		new Thread(runnable);
		mhandler.postDelayed(runnable, 100);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mhandler.removeCallbacks(runnable);
		unregisterReceiver(receiver);
	}

	private void TextHide()
	{
		if(time!=null && date!=null && am_pm!=null && im!=null)
		{
			time.setVisibility(View.GONE);
			date.setVisibility(View.GONE);
			am_pm.setVisibility(View.GONE);
			im.setVisibility(View.GONE);
		}
	}
	private void TextShow()
	{
		if(time!=null && date!=null && am_pm!=null && im!=null)
		{
			time.setVisibility(View.VISIBLE);
			date.setVisibility(View.VISIBLE);
			am_pm.setVisibility(View.VISIBLE);
			im.setVisibility(View.VISIBLE);
		}
	}
	
	private String getTime()
	{
		int sec=c.get(Calendar.SECOND);
		int min=c.get(Calendar.MINUTE);
		// Calendar.HOUR runs 0 to 11, so noon and midnight read 0 and are shown as 12. Minutes and
		// seconds are not zero-padded: 9:05:07 comes out as "9:5:7".
		int hour=c.get(Calendar.HOUR);
		if(hour==0)hour=12;
		return hour+":"+min+":"+sec;
	}
	
	private String getAM_PM()
	{
		// Calendar.AM (0) before noon, Calendar.PM (1) from noon on.
		int am_pm=c.get(Calendar.AM_PM);
		String AM_PM = null;
		switch(am_pm)
		{
		case Calendar.AM : AM_PM="AM"; break;
		case Calendar.PM : AM_PM="PM"; break;
		}
		return AM_PM;
	}
	
	private String getdate()
	{
		// Calendar.MONTH is zero-based and is matched against the named constants; the result is
		// month name, day of month and year, separated by spaces.
		int mon=c.get(Calendar.MONTH);
		int year=c.get(Calendar.YEAR);
		int date=c.get(Calendar.DATE);
		String month = null;
		switch(mon)
		{
		case Calendar.JANUARY : month="January"; break;
		case Calendar.FEBRUARY : month="February"; break;
		case Calendar.MARCH		: month="March"; break;
		case Calendar.APRIL : month="April"; break;
		case Calendar.MAY : month="May"; break;
		case Calendar.JUNE : month="June"; break;
		case Calendar.JULY : month="July"; break;
		case Calendar.AUGUST : month="August"; break;
		case Calendar.SEPTEMBER : month="September"; break;
		case Calendar.OCTOBER : month="October"; break;
		case Calendar.NOVEMBER : month="November"; break;
		case Calendar.DECEMBER : month="December"; break;
		}
		return month+" "+date+" "+year;
	}
	
	@Override
	public void AppLoaded() {
		
		// Runs on the main thread after each load, so the new GridAdapter and GridListener use the
		// list from the latest scan.
		GridView gd = findViewById(R.id.content);
		gd.setAdapter(new GridAdapter(MainActivity.this));
		GridListener mgridlistener = new GridListener(this, getPackageManager());
		gd.setOnItemClickListener(mgridlistener);
	}
	
	
	float downX=0;
	float downY=0;
	boolean swipeflag = false;
	/**
	 * A swipe triggers at most once per touch-down, because swipeflag resets on each ACTION_DOWN.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN :   downX=event.getX();
											 downY=event.getY();
											swipeflag = true;
											break;
											
			// Example on a 1080-pixel-wide screen: going down at x=200 and moving to x=800 covers
			// 600 > 540 and started left of 540, so the "left" app opens; going down at x=900 and
			// moving to x=300 opens the "right" app. A touch starting at exactly x=540 matches
			// neither branch.
			case MotionEvent.ACTION_MOVE :
				// A horizontal swipe over half the screen width launches the app stored for that side
				if(Math.abs(event.getX() - downX)>(GetScreenWidth()/2) && downX<(GetScreenWidth()/2) && swipeflag)
					{ swipeflag = false;
						String stored = mPreference.Retrive("left");
						Intent launch = getPackageManager().getLaunchIntentForPackage(stored);
						// The toast shows both when nothing was stored and when the stored package
						// has no launch intent; either way the move is consumed.
						if(!stored.equalsIgnoreCase("error") && launch!=null)
						{
							startActivity(launch);
								return true;
						}
						else
						{
							Toast.makeText(this, "Please Add Application Under Settings On Main Screen", Toast.LENGTH_LONG).show();
							return true;
						}
					}
					
				else if(Math.abs(event.getX() - downX)>(GetScreenWidth()/2) && downX>(GetScreenWidth()/2) &&swipeflag)
					{swipeflag = false;
					// Same handling as the left side, reading the "right" key.
					String stored = mPreference.Retrive("right");
					Intent launch = getPackageManager().getLaunchIntentForPackage(stored);
					if(!stored.equalsIgnoreCase("error") && launch!=null)
					{
						startActivity(launch);
						return true;
					}
					else
					{
						Toast.makeText(this, "Please Add Application Under Settings On Main Screen", Toast.LENGTH_LONG).show();
						return true;
					}
				}
					break;
				}
		
		 // Other actions, and moves that do not qualify, go to the default handling.
		 return super.onTouchEvent(event);
	}

	private int GetScreenWidth()
	  {
	    // Read fresh on each call, so a rotation changes the width used for the next swipe.
	    WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
	    DisplayMetrics displayMetrics = new DisplayMetrics();
	    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
	    return displayMetrics.widthPixels;
	  }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Swallows Back so it cannot close the home screen.
		if(keyCode==KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Flips on each touch-down on the drawer: odd touches hide the clock and even ones show it,
	 * but only if the drawer is moving at that moment; the flag flips either way.
	 */
	boolean touchflag=true;
	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
		if(event.getAction()==MotionEvent.ACTION_DOWN && touchflag)
			{
			if(mslide.isMoving())
				TextHide();
			touchflag=false;
			}
		else
			if(event.getAction()==MotionEvent.ACTION_DOWN && !touchflag)
			{
				if(mslide.isMoving())
					TextShow();
				touchflag=true;
			}
		// Returning false leaves the event to the drawer, so it still opens and closes.
		return false;
	}

	private class Background extends AsyncTask<Void, Void, Void>
	{
		InterfaceSupport listener;
		ProgressDialog mprogress;
		
		public Background(InterfaceSupport is)
		{
			listener = is;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Rebuild after a package broadcast; otherwise reuse the existing list, or build it if
			// none exists yet.
			if(updateflag)
				{
				updateflag=false;
				LauncherAppDB.UpdateLauncherApps(MainActivity.this);
				}
			else
				LauncherAppDB.getinstance(MainActivity.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		
			super.onPostExecute(result);
			// Closes the dialog opened in onPreExecute, then hands off to the listener; both steps
			// run on the main thread.
			if(mprogress!=null)
				mprogress.dismiss();
			listener.AppLoaded();
		}

		@Override
		protected void onPreExecute() {
		
			super.onPreExecute();
			mprogress = new ProgressDialog(MainActivity.this);
			mprogress.setMessage("Loading Please wait....");
			mprogress.show();
		}
	}

	@Override
	public void onClick(View v) {
		
		startActivity(new Intent(this, Settings.class));
	}
}
