/*
 * Builds one shared instance on the first instance() call, which reads the properties from the
 * app's assets through GameApplication's context. If reading fails, the error is only logged, the
 * properties stay empty, and every lookup returns its default.
 */
package com.garvetix.api;

import android.util.Log;

import com.garvetix.main.GameApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's settings, read once from assets/garvetix.properties.
 */
public class garvetixConfig {
	private static garvetixConfig _instance;
	private final Properties properties = new Properties();

	private garvetixConfig() {
		// GameApplication.getContext() must give a context by the first instance() call;
		// try-with-resources closes the stream even when load fails.
		try (InputStream in = GameApplication.getContext().getAssets().open("garvetix.properties")) {
			properties.load(in);
		} catch (IOException e) {
			Log.e("garvetixConfig", "garvetix.properties not read", e);
		}
	}

	/**
	 * Synchronized so that two threads calling it first cannot each read the file and keep
	 * different instances.
	 */
	public static synchronized garvetixConfig instance() {
		if (_instance == null) {
			_instance = new garvetixConfig();
		}
		return _instance;
	}

	/** "" when the key is absent. */
	public String GetConfigValue(String key) {
		return GetConfigValue(key, "");
	}

	public String GetConfigValue(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}
