/*
 * Callback telling the home screen that the launcher app list is ready.
 */
package com.bravonor.launcher;

interface InterfaceSupport {
	
	void AppLoaded();
}
