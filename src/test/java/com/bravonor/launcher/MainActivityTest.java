package com.bravonor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void freshAppList() {
		// The app list is cached process-wide; each test starts from the apps it installs.
		LauncherAppDB.instance = null;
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
		shadowOf(pm).addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(component, filter);
	}

	static MainActivity startHome() {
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
			Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		SharedPreference.getInstance(RuntimeEnvironment.getApplication()).Store("Image", image.getPath());

		MainActivity activity = startHome();

		Date now = new Date();
		assertTrue(((TextView) activity.findViewById(R.id.textView1)).getText().toString().matches("\\d{1,2}:\\d{1,2}:\\d{1,2}"));
		assertEquals(new SimpleDateFormat("MMMM d yyyy", Locale.US).format(now), ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
		assertEquals(new SimpleDateFormat("a", Locale.US).format(now), ((TextView) activity.findViewById(R.id.textView3)).getText().toString());
		assertEquals(List.of("Alpha", "beta", "Launcher"), gridTitles(activity));
		assertEquals(7, ((BitmapDrawable) activity.findViewById(R.id.mlayout).getBackground()).getBitmap().getWidth());
	}
}
