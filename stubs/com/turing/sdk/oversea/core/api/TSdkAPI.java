/*
 * Stand-in for the publisher SDK's sign-in, billing, share and tracking service, which no registry
 * serves. It answers at once, on the calling thread, through the callback given to init: a guest
 * sign-in with a fresh uid and token, an empty SKU catalogue, and unpaid for every purchase unless a
 * test has called setAnswerPaid(true).
 */
package com.turing.sdk.oversea.core.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.turing.sdk.oversea.core.channel.TRChannelType;
import com.turing.sdk.oversea.core.share.model.TRShareLinkContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class TSdkAPI {
	private static final TSdkAPI _instance = new TSdkAPI();
	private static int _lastUid = 0;

	private TSdkCallback callback;
	private boolean login = false;
	private boolean answerPaid = false;

	public static TSdkAPI getInstance() {
		return _instance;
	}

	private void answer(int code, String data) {
		callback.onResult(new SDKResult(code, data));
	}

	public void init(Activity activity, int pid, String channel, TSdkCallback callback) {
		Log.i("TSdkAPI", "init pid = " + pid + " channel = " + channel);
		this.callback = callback;
		answer(1001, "");
	}

	public void login(Activity activity) {
		JSONObject user = new JSONObject();
		try {
			user.put("token", UUID.randomUUID().toString());
			user.put("uid", String.valueOf(++_lastUid));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		login = true;
		answer(2001, user.toString());
	}

	public boolean isLogin() {
		return login;
	}

	public void querySkuDetails() {
		answer(5011, "[]");
	}

	public void exitGame(Activity activity) {
		answer(1003, "");
	}

	/** Test use only: whether pay answers paid (5001) instead of unpaid (5002). */
	public void setAnswerPaid(boolean answerPaid) {
		this.answerPaid = answerPaid;
	}

	public void pay(PayInfo payInfo) {
		Log.i("TSdkAPI", "pay " + payInfo.getProductId() + " " + payInfo.getCost() + " " + payInfo.getCurrency());
		answer(answerPaid ? 5001 : 5002, payInfo.getRemark());
	}

	public void share(Activity activity, String platform, TRShareLinkContent content) {
		Log.i("TSdkAPI", "share " + platform + " " + content.getLinkUri());
		answer(3001, "");
	}

	public void eventTracking(TRChannelType channel, String eventName, Map<String, Object> params) {
		Log.i("TSdkAPI", "eventTracking " + channel + " " + eventName);
	}

	public void onResume() {
	}

	public void onDestory() {
	}

	public void onKeyDown(Activity activity, int keyCode, KeyEvent event) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void handleOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
