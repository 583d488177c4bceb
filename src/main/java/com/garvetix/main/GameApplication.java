/*
 * Holds a process-wide Context for code that has none of its own. getContext prefers a context set
 * from outside and falls back to the Application instance.
 */
package com.garvetix.main;

import android.app.Application;
import android.content.Context;

public class GameApplication extends Application
{
	private static Context _context;
	private static Application _instance;
	
	public GameApplication() {
	}
	
	public static Context getContext() {
		if (_context != null) 
			return _context;
		return _instance;
	}
	
	/**
	 * Only the first non-null value sticks; later calls are ignored.
	 */
	public static void setApplicationContext(Context context) {
		if (_context == null) {
			_context = context;
		}
	}
	
	public static void setApplicationInstance(Application application) {
		if (_instance == null) {
			_instance = application;
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Unlike setApplicationInstance, this overwrites any instance that was set earlier.
		_instance = this;
	}
}
