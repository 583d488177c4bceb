package com.garvetix.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of one event for the game; toString() gives it as a JSON object.
 */
public class EventArgs {
	private final JSONObject data = new JSONObject();

	public void addEventData(String key, String value) {
		try {
			data.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public String toString() {
		return data.toString();
	}
}
