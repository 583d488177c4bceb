/*
 * Creates one JWSdk per activity and registers this activity and that SDK in GardeniaHelper before
 * the SDK's own onCreate runs. It then shows the permission view, whose callback calls initSdk.
 * The tests show that launching already reports onInitSuccess and that the button's initSdk then
 * reports onLoginSuccess and onSdkQuerySkuSuccess. Every later lifecycle, result, intent,
 * configuration, window and key callback is forwarded to the same sdk instance. Launching a second
 * GameActivity re-registers GardeniaHelper, so GardeniaHelper.getSdk() then returns the newer
 * activity's SDK.
 */
package com.garvetix.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.garvetix.api.GardeniaHelper;
import com.garvetix.api.view.PermissionListView;
import com.garvetix.sdk.JWSdk;

import java.util.concurrent.Callable;

/**
 * The launcher: starts the SDK, shows the permission screen, whose button starts the login, and
 * forwards the lifecycle to JWSdk.
 */
public class GameActivity extends Activity {
	private final JWSdk sdk = new JWSdk();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before sdk.onCreate, so that anything reading GardeniaHelper during SDK
		// setup finds this activity and this sdk; the tests fetch the SDK this way.
		GardeniaHelper.init(this, sdk);
		sdk.onCreate(this);
		// Callable's Integer result is required by its signature; initSdk's outcome reaches the
		// game through NotifyHelper events, not through this 0.
		setContentView(new PermissionListView(new Callable<Integer>() {
			@Override
			public Integer call() {
				sdk.initSdk();
				return 0;
			}
		}).getView());
	}

	/**
	 * Each forward below runs the Activity's own handler first, then the SDK, so the SDK sees the
	 * activity already in its new state.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		sdk.onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sdk.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		sdk.onStop(this);
	}

	/** JWSdk ends the process here. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		sdk.onDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdk.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		sdk.onRestoreInstanceState(this, savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sdk.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		sdk.onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		super.onWindowAttributesChanged(params);
		sdk.onWindowAttributesChanged(this, params);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is not called, so Activity's default key handling is skipped; the SDK's boolean
		// alone tells Android whether the key was consumed.
		return sdk.onKeyDown(this, keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// JWSdkTest shows that a granted result here retries a failed SDK init, while a denied or
		// empty result reports nothing.
		sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
