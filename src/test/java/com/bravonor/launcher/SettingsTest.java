/*
 * Tests Settings and Apps under Robolectric: list clicks are turned into the intents they start,
 * and picker results are fed back through ShadowActivity.receiveResult. MediaProvider is
 * registered under MediaStore.AUTHORITY, so the path query Settings makes for a picked image
 * reaches it and returns a predictable path. The Apps test installs packages through
 * MainActivityTest.install, stores a choice for the "left" side, and reads which drawable each
 * row's check mark was created from.
 */
package com.bravonor.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Stands in for the system's media provider: every image row reports its file under /sdcard. */
	public static class MediaProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor's columns are whatever projection the caller asked for, so Settings'
			// single DATA column becomes column 0.
			MatrixCursor cursor = new MatrixCursor(projection);
			// One row per query makes moveToFirst succeed; a URI ending in "42" yields
			// "/sdcard/42.png".
			cursor.addRow(new Object[] {"/sdcard/" + uri.getLastPathSegment() + ".png"});
			return cursor;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private static Intent choose(Settings settings, int position) {
		ListView list = settings.findViewById(R.id.listView1);
		// Position is passed as both the position and the id; the next started intent is returned,
		// or null if the click started nothing.
		list.performItemClick(null, position, position);
		return shadowOf(settings).getNextStartedActivity();
	}

	@Test
	public void swipeSidesOpenAppsWithTheirKey() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		Intent left = choose(settings, 0);
		assertEquals(Apps.class.getName(), left.getComponent().getClassName());
		assertEquals("left", left.getStringExtra("Data"));
		assertEquals("right", choose(settings, 1).getStringExtra("Data"));
	}

	@Test
	public void pickedWallpaperPathIsStoredAndACancelledPickStoresNothing() {
		// The provider has to be registered before the activity exists so the content resolver can
		// route the query to it.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		ShadowActivity shadow = shadowOf(settings);

		Intent pick = choose(settings, 2);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The cancelled result carries null data, and Settings checks the result code before
		// touching the data, so nothing is stored and the key still reads "error".
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals("error", settings.mPreference.Retrive("Image"));

		Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42");
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals("/sdcard/42.png", settings.mPreference.Retrive("Image"));
	}

	private static List<Integer> marks(ListView list) {
		List<Integer> marks = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ImageView check = list.getAdapter().getView(i, null, list).findViewById(R.id.appcheck);
			// Each row's mark is identified by the resource id its drawable was created from,
			// check_empty or check_full.
			marks.add(shadowOf(check.getDrawable()).getCreatedFromResId());
		}
		return marks;
	}

	@Test
	public void appsMarksTheStoredAppAndStoresATappedOne() {
		// This class has no @Before, so the cached app list is cleared here to make the rows come
		// from the packages installed below.
		LauncherAppDB.instance = null;
		MainActivityTest.install("org.example.alpha", "Alpha");
		MainActivityTest.install("org.example.beta", "beta");
		Intent forLeft = new Intent(RuntimeEnvironment.getApplication(), Apps.class).putExtra("Data", "left");
		// The choice is stored before Apps is built, so its first rendering has to mark beta.
		SharedPreference.getInstance(RuntimeEnvironment.getApplication()).Store("left", "org.example.beta");
		Apps apps = Robolectric.buildActivity(Apps.class, forLeft).setup().get();
		ListView list = apps.findViewById(R.id.list);
		// Rows are Alpha, beta and Launcher in that order, and only beta, at index 1, is full.
		assertEquals(List.of(R.drawable.check_empty, R.drawable.check_full, R.drawable.check_empty), marks(list));

		list.performItemClick(null, 0, 0);
		assertEquals("org.example.alpha", apps.mPreference.Retrive("left"));
		// After the tap only Alpha is full, so storing a choice also redraws the list with the
		// previous mark cleared.
		assertEquals(List.of(R.drawable.check_full, R.drawable.check_empty, R.drawable.check_empty), marks(list));
	}
}
