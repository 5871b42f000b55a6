/*
 * On any broadcast it receives, starts the launch activity the package manager returns for
 * com.bravonor.launcher.
 */
package com.bravonor.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadCastAction extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.bravonor.launcher"));
	}

}
