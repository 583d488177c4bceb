/*
 * Drives one launched GameActivity's JWSdk through its public calls and through results fed
 * straight into its tSdkCallback. Each test checks the NotifyHelper events recorded as "name json"
 * strings, or the log lines, or the activity's finishing state. TSdkAPI is a process-wide
 * singleton that answers synchronously, so each test's events are complete as soon as its call
 * returns.
 */
package com.garvetix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.garvetix.api.GardeniaHelper;
import com.garvetix.api.NotifyHelper;
import com.garvetix.api.ParamKey;
import com.garvetix.main.GameActivity;
import com.turing.sdk.oversea.core.api.SDKResult;
import com.turing.sdk.oversea.core.api.TSdkAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JWSdkTest {
	/**
	 * These are all thirteen role keys; role() fills each one with "1".
	 */
	private static final String[] ROLE_KEYS = {ParamKey.gameRoleID, ParamKey.gameRoleLevel, ParamKey.gameRoleName,
			ParamKey.serverID, ParamKey.serverName, ParamKey.roleCreateTime, ParamKey.partyName, ParamKey.vipLevel,
			ParamKey.gameRoleBalance, ParamKey.fightValue, ParamKey.professionId, ParamKey.professionName,
			ParamKey.gameRoleGender};

	private final List<String> events = new ArrayList<>();
	private GameActivity activity;
	private JWSdk sdk;

	@Before
	public void launch() {
		NotifyHelper.setListener(new NotifyHelper.Listener() {
			@Override
			public void onNotify(String eventName, String eventData) {
				events.add(eventName + " " + eventData);
			}
		});
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		sdk = GardeniaHelper.getSdk();
		// Launching reports onInitSuccess, so the list is cleared to leave each test only the
		// events that it caused.
		events.clear();
	}

	/**
	 * Keeps the text before the first space: for "onLogout {...}" this gives "onLogout".
	 */
	private List<String> names() {
		List<String> names = new ArrayList<>();
		for (String event : events) {
			names.add(event.substring(0, event.indexOf(' ')));
		}
		return names;
	}

	private static JSONObject role() throws Exception {
		JSONObject role = new JSONObject();
		for (String key : ROLE_KEYS) {
			role.put(key, "1");
		}
		return role;
	}

	private static JSONObject order(String amount, String count, String goodsID) throws Exception {
		return new JSONObject().put(ParamKey.amount, amount).put(ParamKey.count, count)
				.put(ParamKey.goodsID, goodsID).put(ParamKey.goodsName, "gems");
	}

	/**
	 * Scans the whole log history for the tag, not just recent lines, so an earlier matching
	 * message also counts.
	 */
	private static boolean logged(String tag, String start) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(start)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void loginReportsTheSdkUserThenQueriesSkus() {
		sdk.login();
		assertTrue(sdk.isLogin());
		assertEquals(List.of("onLoginSuccess", "onSdkQuerySkuSuccess"), names());
		assertTrue(events.get(0).startsWith("onLoginSuccess {\"userId\":\"" + sdk.getUserId() + "\""));
		assertEquals("onSdkQuerySkuSuccess {\"skuDetails\":\"[]\"}", events.get(1));

		// Code 2001 with parseable data sets the user from uid and token and reports
		// onLoginSuccess again; index 3 then holds that result's onSdkQuerySkuSuccess.
		sdk.tSdkCallback.onResult(new SDKResult(2001, "{\"token\":\"t1\",\"uid\":\"u1\"}"));
		assertEquals("u1", sdk.getUserId());
		assertEquals("onLoginSuccess {\"userId\":\"u1\",\"token\":\"t1\"}", events.get(2));

		// Unparseable data resets the user to empty strings rather than keeping u1, which is why
		// the second login event is at index 4.
		sdk.tSdkCallback.onResult(new SDKResult(2001, "not json"));
		assertEquals("", sdk.getUserId());
		assertEquals("onLoginSuccess {\"userId\":\"\",\"token\":\"\"}", events.get(4));
	}

	@Test
	public void loginAskedBeforeInitRunsOnceAfterAGrantedPermissionRetriesTheInit() {
		String[] permissions = {"android.permission.READ_PHONE_STATE"};
		// Code 1002 reports onInitFail. The initSdk that follows reports nothing, and neither does
		// the denied result or the empty result.
		sdk.tSdkCallback.onResult(new SDKResult(1002, ""));
		sdk.initSdk();
		activity.onRequestPermissionsResult(1, permissions, new int[] {PackageManager.PERMISSION_DENIED});
		activity.onRequestPermissionsResult(1, permissions, new int[0]);
		assertEquals(List.of("onInitFail"), names());

		activity.onRequestPermissionsResult(1, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
		// A granted result retries the init. The pending login runs first and reports
		// onLoginSuccess and onSdkQuerySkuSuccess, and only then is onInitSuccess reported.
		assertEquals(List.of("onInitFail", "onLoginSuccess", "onSdkQuerySkuSuccess", "onInitSuccess"), names());

		sdk.tSdkCallback.onResult(new SDKResult(2002, ""));
		// A later 1001 reports only onInitSuccess, so the pending login ran exactly once.
		sdk.tSdkCallback.onResult(new SDKResult(1001, ""));
		assertEquals(List.of("onInitFail", "onLoginSuccess", "onSdkQuerySkuSuccess", "onInitSuccess", "onLoginFail",
				"onInitSuccess"), names());
	}

	@Test
	public void sdkLogoutAsksTheGameToShowTheSdkLogin() {
		sdk.tSdkCallback.onResult(new SDKResult(2010, ""));
		assertEquals(List.of("onLogout {\"showSDKLogin\":\"true\"}"), events);
	}

	@Test
	@Config(qualifiers = "de")
	public void payReportsTheRemarkUnpaidAndPaid() throws Exception {
		sdk.pay(order("499", "2", "p1"), role(), "A7");
		assertEquals("4.99", sdk.turingPayInfo.getCost());
		assertEquals("USD", sdk.turingPayInfo.getCurrency());
		assertEquals(List.of("onPayFailed {\"extrasParam\":\"2|p1|com.garvetix|A7\"}"), events);

		// The singleton keeps this flag across tests, so finally sets it back to unpaid even if
		// pay throws.
		TSdkAPI.getInstance().setAnswerPaid(true);
		try {
			sdk.pay(order("100", "1", "p2"), role(), "B8");
		} finally {
			TSdkAPI.getInstance().setAnswerPaid(false);
		}
		String remark = "\"1|p2|com.garvetix|B8\"";
		// A paid answer reports the same remark as sdkOrderID, cpOrderID and extrasParam.
		assertEquals("onPaySuccess {\"sdkOrderID\":" + remark + ",\"cpOrderID\":" + remark + ",\"extrasParam\":" + remark
				+ "}", events.get(1));
	}

	@Test
	public void payWithAMissingFieldPaysNothingAndANonNumericAmountThrows() throws Exception {
		JSONObject order = order("499", "2", "p1");
		order.remove(ParamKey.goodsID);
		sdk.pay(order, role(), "A7");
		// The missing goodsID is only logged, under the tag "JWsdk" as written, and nothing is
		// reported.
		assertTrue(logged("JWsdk", "pay error"));
		assertEquals(List.of(), events);

		assertThrows(NumberFormatException.class, new ThrowingRunnable() {
			@Override
			public void run() throws Exception {
				sdk.pay(order("4.99", "2", "p1"), role(), "A7");
			}
		});
		assertEquals(List.of(), events);
	}

	@Test
	public void gameInfoUpdateLogsAMissingRoleField() throws Exception {
		JSONObject role = role();
		sdk.gameInfoUpdate(role, "1", "0");
		// This check must come before the missing field is removed, because logged() would
		// otherwise find the later error message.
		assertFalse(logged("JWSdk", "gameInfoUpdate error"));

		role.remove(ParamKey.gameRoleGender);
		sdk.gameInfoUpdate(role, "1", "0");
		assertTrue(logged("JWSdk", "gameInfoUpdate error"));
	}

	@Test
	public void getConfigValueServesThePackageTheQdValuesAndTheConfigFile() {
		// packageId gives the app's package, the QD keys give the configured values, and an
		// unknown key falls back to the given default.
		assertEquals("com.garvetix", sdk.GetConfigValue("packageId", "none"));
		assertEquals("sample-key", sdk.GetConfigValue("QD_Key", "none"));
		assertEquals("sample-code", sdk.GetConfigValue("QD_Code2", "none"));
		assertEquals("none", sdk.GetConfigValue("other", "none"));
	}

	@Test
	public void buryingPointTracksOnlyMappedTypes() {
		// BPT_EnterGame has no mapping, so nothing is tracked; BPT_LevelUp maps to a Facebook
		// fb_mobile_level_achieved event.
		sdk.BuryingPointCtrl("BPT_EnterGame");
		assertFalse(logged("TSdkAPI", "eventTracking"));
		sdk.BuryingPointCtrl("BPT_LevelUp");
		assertTrue(logged("TSdkAPI", "eventTracking Facebook fb_mobile_level_achieved"));
	}

	@Test
	public void facebookShareReportsSuccess() {
		sdk.FacebookShare();
		assertEquals(List.of("OnFacebookShareSuccess {}"), events);
	}

	@Test
	public void exitFinishesTheActivityUnlessCancelled() {
		sdk.showExitDlg();
		clickExitDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		sdk.showExitDlg();
		clickExitDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		// The new activity re-registers GardeniaHelper, so logout goes to this activity's SDK and
		// finishes this activity.
		GameActivity other = Robolectric.buildActivity(GameActivity.class).setup().get();
		GardeniaHelper.getSdk().logout();
		assertTrue(other.isFinishing());
	}

	private void clickExitDialog(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		// The click's effect on the dialog is queued on the main looper; idling runs the queue
		// before the dialog's state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
