/*
 * Shows a three-row list whose rows either open Apps to choose the app for one swipe side or open
 * the system image picker for a wallpaper. A picked image comes back through onActivityResult,
 * which queries the returned content URI for its file path and stores it under "Image" in the
 * shared SharedPreference instance. onCreate reads the same key and, when a path is stored,
 * decodes that file into the layout's background.
 */
package com.bravonor.launcher;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Chooses the app for each swipe side (through Apps) and the home-screen wallpaper.
 */
public class Settings extends Activity implements AdapterView.OnItemClickListener{

	/**
	 * Request code that onActivityResult checks, so only the picker's result is treated as a
	 * wallpaper choice.
	 */
	static final int PICK_IMAGE=1;
	ListView lt;
	SharedPreference mPreference;
	LinearLayout mLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		mPreference = SharedPreference.getInstance(this);
		lt = findViewById(R.id.listView1);
		mLayout=findViewById(R.id.layout);
		// Retrive yields "error" for a key never stored, as SettingsTest shows after a cancelled
		// pick, so a background is decoded only once a path exists.
		if(!mPreference.Retrive("Image").equalsIgnoreCase("error"))
		{
		Drawable mDrawable=new BitmapDrawable(BitmapFactory.decodeFile(mPreference.Retrive("Image")));
		mLayout.setBackgroundDrawable(mDrawable);
		}
		
		// The row order fixes the positions 0, 1 and 2 that onItemClick switches on; reordering
		// these strings means reordering the cases too.
		lt.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[]{"Left Swipe Application","Right Swipe Application","Wallpaper"}));
		lt.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The side keys are the ones MainActivity.onTouchEvent reads.
		switch(position)
		{
		case 0 : startActivity(new Intent(this, Apps.class).putExtra("Data", "left")); break;
		case 1 : startActivity(new Intent(this, Apps.class).putExtra("Data", "right")); break;
		case 2 : startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE); break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stores the picked image's file path, which MainActivity and Apps decode as the wallpaper.
		if(requestCode==PICK_IMAGE && resultCode==RESULT_OK)
		{
			// Only the DATA column is projected, so getString(0) reads the file path.
			Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			// An empty cursor stores nothing and leaves any earlier wallpaper path in place.
			if(cursor.moveToFirst())
				mPreference.Store("Image", cursor.getString(0));
			cursor.close();
		}
	}
}
