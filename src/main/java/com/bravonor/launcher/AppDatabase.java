/*
 * Holds one launcher entry's icon, package name and label for LauncherAppDB's list.
 */
package com.bravonor.launcher;

import android.graphics.drawable.Drawable;

public class AppDatabase
{
	Drawable icon;
	String packagename,title;
}
