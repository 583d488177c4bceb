package com.garvetix.api;

import android.util.Log;

import com.garvetix.sdk.JWSdkUser;

/**
 * Hands the game each SDK result as one event: its name (the method's name) and its data as JSON.
 */
public class NotifyHelper {

	/** The game's side: plugged in with setListener. */
	public interface Listener {
		void onNotify(String eventName, String eventData);
	}

	private static Listener _listener;

	public static void setListener(Listener listener) {
		_listener = listener;
	}

	private static void notify(String eventName, EventArgs eventArgs) {
		String eventData = eventArgs.toString();
		Log.i("NotifyHelper", eventName + " " + eventData);
		if (_listener != null) {
			_listener.onNotify(eventName, eventData);
		}
	}

	public static void onInitSuccess(EventArgs eventArgs) {
		notify("onInitSuccess", eventArgs);
	}

	public static void onInitFail(EventArgs eventArgs) {
		notify("onInitFail", eventArgs);
	}

	/** The data is the user's userId and token; extra is not handed on. */
	public static void onLoginSuccess(JWSdkUser user, String extra) {
		EventArgs eventArgs = new EventArgs();
		eventArgs.addEventData("userId", user.getUserId());
		eventArgs.addEventData("token", user.getToken());
		notify("onLoginSuccess", eventArgs);
	}

	public static void onLoginFail(EventArgs eventArgs) {
		notify("onLoginFail", eventArgs);
	}

	public static void onLogout(EventArgs eventArgs) {
		notify("onLogout", eventArgs);
	}

	public static void OnFacebookShareSuccess() {
		notify("OnFacebookShareSuccess", new EventArgs());
	}

	public static void onPaySuccess(EventArgs eventArgs) {
		notify("onPaySuccess", eventArgs);
	}

	public static void onPayFailed(EventArgs eventArgs) {
		notify("onPayFailed", eventArgs);
	}

	/** eventArgs may be null; skuDetails is added under "skuDetails". */
	public static void onSdkQuerySkuSuccess(EventArgs eventArgs, String skuDetails) {
		if (eventArgs == null) {
			eventArgs = new EventArgs();
		}
		eventArgs.addEventData("skuDetails", skuDetails);
		notify("onSdkQuerySkuSuccess", eventArgs);
	}
}
