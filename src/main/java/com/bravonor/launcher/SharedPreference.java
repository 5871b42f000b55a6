/*
 * Wraps the app's private SharedPreferences file named "preference" as a map of string keys to
 * string values. getInstance returns a new wrapper on each call, but every wrapper reads and
 * writes the same file, so a value stored through one is seen by the others.
 */
package com.bravonor.launcher;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

	public SharedPreferences preference;
	SharedPreferences.Editor editor;
	Context mcontext;
	String Filename="preference";
	
	public SharedPreference(Context con)
	{
		mcontext=con;
		preference = mcontext.getSharedPreferences(Filename, Context.MODE_PRIVATE);
	}
	
	public static SharedPreference getInstance(Context con)
	{
		return new SharedPreference(con);
	}
	
	public void Store(String Key,String value)
	{
		editor = preference.edit();
		editor.putString(Key, value);
		// commit writes before returning, so a Retrive that follows sees the new value.
		editor.commit();
	}
	
	// Returns "error" when the key has not been stored
	public String Retrive(String Key)
	{
		return preference.getString(Key, "error");
	}
}
