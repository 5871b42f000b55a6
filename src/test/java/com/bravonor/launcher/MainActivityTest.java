/*
 * Drives MainActivity under Robolectric by installing launcher packages into the shadow
 * PackageManager, building the activity and idling the main looper so posted work runs before
 * views, started intents and toasts are checked. SharedPreference keys "Image", "left" and "right"
 * are written directly to set up wallpaper and swipe choices. Broadcasts cover package installs
 * and boot. The clock tests advance the looper's simulated time to observe repeated updates, or
 * their absence after the activity is destroyed.
 */
package com.bravonor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void freshAppList() {
		// The app list is cached process-wide; each test starts from the apps it installs.
		LauncherAppDB.instance = null;
		// Background work of AsyncTasks runs inline on the calling thread, so the app list is
		// loaded by the time setup and looper idling return.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Installs a package with one launcher activity titled label, as the system would list it. */
	static void install(String packageName, String label) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(pm).installPackage(info);
		ComponentName component = new ComponentName(packageName, packageName + ".Main");
		// A package appears in the grid only with an activity that carries a MAIN/LAUNCHER filter;
		// its name, package + ".Main", is what the launch assertions later read back.
		shadowOf(pm).addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(component, filter);
	}

	static MainActivity startHome() {
		// setup takes the activity through create, start and resume, and idling the main looper
		// then runs whatever those steps posted.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static List<String> gridTitles(MainActivity activity) {
		GridView grid = activity.findViewById(R.id.content);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.text)).getText().toString());
		return titles;
	}

	@Test
	public void homeScreenShowsClockAppsAndWallpaper() throws Exception {
		install("org.example.beta", "beta");
		install("org.example.alpha", "Alpha");
		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wall.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			// A 7-pixel width is distinctive enough to prove the background was decoded from the
			// stored path rather than coming from the layout.
			Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		SharedPreference.getInstance(RuntimeEnvironment.getApplication()).Store("Image", image.getPath());

		MainActivity activity = startHome();

		Date now = new Date();
		// The pattern accepts one or two digits per field, so unpadded times such as 9:5:3 pass.
		assertTrue(((TextView) activity.findViewById(R.id.textView1)).getText().toString().matches("\\d{1,2}:\\d{1,2}:\\d{1,2}"));
		assertEquals(new SimpleDateFormat("MMMM d yyyy", Locale.US).format(now), ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
		assertEquals(new SimpleDateFormat("a", Locale.US).format(now), ((TextView) activity.findViewById(R.id.textView3)).getText().toString());
		// The grid also lists the launcher itself, and the expected order ignores case: a
		// case-sensitive sort would put "Launcher" before "beta", because 'L' sorts before 'b'.
		assertEquals(List.of("Alpha", "beta", "Launcher"), gridTitles(activity));
		assertEquals(7, ((BitmapDrawable) activity.findViewById(R.id.mlayout).getBackground()).getBitmap().getWidth());
	}

	@Test
	public void clockTurnsToTheOtherHalfOfTheDayWhileShown() {
		TimeZone zone = TimeZone.getDefault();
		try {
			// The same moment lies in opposite halves of the day six hours east and west of GMT.
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+06:00"));
			TextView amPm = startHome().findViewById(R.id.textView3);
			String first = amPm.getText().toString();
			TimeZone.setDefault(TimeZone.getTimeZone("GMT-06:00"));
			// Advancing 100 ms of simulated time must run another clock update that reads the new
			// default zone, so this passes only if the activity reschedules itself within that
			// span.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			assertNotEquals(first, amPm.getText().toString());
		} finally {
			// The default time zone is global to the JVM, so it is restored even when an assertion
			// fails, to keep it from affecting later tests.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void closedHomeScreenStopsItsClock() {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// Taking the activity through pause, stop and destroy, then idling 100 ms, lets any
		// still-pending clock tick run and reschedule itself.
		home.pause().stop().destroy();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// A zero next-task time means nothing is left queued on the main looper, so closing the
		// activity must remove its pending clock callback.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void drawerHidesClockAndSettingsWhileOpen() {
		MainActivity activity = startHome();
		SlidingDrawer drawer = activity.findViewById(R.id.slidingDrawer1);
		View clock = activity.findViewById(R.id.textView1);
		View settings = activity.findViewById(R.id.imageView1);

		drawer.open();
		// Idling lets the drawer finish opening and its listeners run before visibility is
		// checked.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, clock.getVisibility());
		assertEquals(View.GONE, settings.getVisibility());
		drawer.close();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, clock.getVisibility());
		assertEquals(View.VISIBLE, settings.getVisibility());

		// Touching the handle starts the drawer moving, and the clock hides at once.
		View handle = activity.findViewById(R.id.handle);
		// The touch lands one pixel inside the handle's top-left corner, so the drawer treats it
		// as a grab of the handle.
		drawer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, handle.getLeft() + 1, handle.getTop() + 1, 0));
		// No idling happens here, so the clock has to be hidden synchronously while the touch is
		// handled.
		assertEquals(View.GONE, clock.getVisibility());
	}

	@Test
	public void tappingAGridAppLaunchesIt() {
		install("org.example.alpha", "Alpha");
		MainActivity activity = startHome();
		GridView grid = activity.findViewById(R.id.content);
		// Position 0 is Alpha, because it sorts before the grid's "Launcher" entry.
		grid.performItemClick(null, 0, 0);
		assertEquals("org.example.alpha", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

		// An app uninstalled before the grid reloads opens nothing.
		shadowOf(activity.getPackageManager()).deletePackage("org.example.alpha");
		// The grid still holds the Alpha entry, so a null next intent shows that the click checked
		// the package before launching.
		grid.performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Only down and move are sent, 50 ms apart at the same height, so the side has to be decided
	 * on ACTION_MOVE without any ACTION_UP.
	 */
	private static void swipe(MainActivity activity, float fromX, float toX) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, toX, 200, 0));
	}

	@Test
	public void swipesOpenTheAppStoredForTheirSide() {
		install("org.example.alpha", "Alpha");
		install("org.example.beta", "beta");
		MainActivity activity = startHome();
		int width = activity.getResources().getDisplayMetrics().widthPixels;

		// A drag from x=10 to width−10 moves left to right, and the test expects it to use the
		// "left" key.
		swipe(activity, 10, width - 10);
		assertEquals("Please Add Application Under Settings On Main Screen", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		SharedPreference preference = SharedPreference.getInstance(activity);
		// The side keys hold package names, and the swipe launches that package's launcher
		// activity.
		preference.Store("left", "org.example.alpha");
		preference.Store("right", "org.example.beta");
		swipe(activity, 10, width - 10);
		assertEquals("org.example.alpha", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		swipe(activity, width - 10, 10);
		assertEquals("org.example.beta", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

		// A side whose app has since been uninstalled asks for a new choice.
		shadowOf(activity.getPackageManager()).deletePackage("org.example.beta");
		swipe(activity, width - 10, 10);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Two toasts: the one for the unset side and one for the uninstalled app, so a missing
		// package takes the same prompt path.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void backLeavesTheHomeScreenOpen() {
		MainActivity activity = startHome();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back is sent as a full down/up pair, and the home screen has to stay open instead of
		// finishing.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void settingsIconOpensSettings() {
		MainActivity activity = startHome();
		activity.findViewById(R.id.imageView1).performClick();
		assertEquals(Settings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void addedPackageJoinsTheGridInItsSortedPlace() {
		install("org.example.alpha", "Alpha");
		install("org.example.charlie", "charlie");
		MainActivity activity = startHome();
		// The package is installed before the broadcast, so the reload that the broadcast triggers
		// can find it.
		install("org.example.beta", "beta");
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.beta")));
		shadowOf(Looper.getMainLooper()).idle();
		// beta lands between Alpha and charlie, which shows the grid is re-sorted rather than
		// appended to.
		assertEquals(List.of("Alpha", "beta", "charlie", "Launcher"), gridTitles(activity));
	}

	@Test
	public void bootStartsTheLauncher() {
		Application application = RuntimeEnvironment.getApplication();
		application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// The boot broadcast goes to the application, so the start is read from the application's
		// shadow instead of an activity's.
		assertEquals(MainActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
	}
}
