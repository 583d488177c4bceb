/*
 * Wraps TSdkAPI for the game: onCreate stores the activity and starts SDK init on the UI thread.
 * initSdk either logs in at once or, if init is still pending, leaves a flag so that the
 * init-success callback starts the login. tSdkCallback switches on result codes, updates
 * initFinish, hasLogin and mUser, and forwards outcomes to NotifyHelper. pay builds a PayInfo kept
 * in turingPayInfo, and the payment result cases read its remark back. onCreate must come first,
 * because almost every method dereferences mMainActivity.
 */
package com.garvetix.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.garvetix.R;
import com.garvetix.api.EventArgs;
import com.garvetix.api.NotifyHelper;
import com.garvetix.api.ParamKey;
import com.garvetix.api.garvetixConfig;
import com.turing.sdk.oversea.core.api.PayInfo;
import com.turing.sdk.oversea.core.api.SDKResult;
import com.turing.sdk.oversea.core.api.TSdkAPI;
import com.turing.sdk.oversea.core.api.TSdkCallback;
import com.turing.sdk.oversea.core.channel.TRChannelType;
import com.turing.sdk.oversea.core.share.model.ShareLinkBuilder;
import com.turing.sdk.oversea.core.share.model.TRShareLinkContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class JWSdk {

    /**
     * Replaced on each login success (code 2001); getUserId returns "" while it is null.
     */
    private JWSdkUser mUser = null;
    /**
     * Set true only by code 1001 and false by 1002; it gates both login and re-init.
     */
    private boolean initFinish = false;
    /**
     * Set by the login result codes and cleared on logout; while it is true, sdklogin does not
     * call the SDK.
     */
    private boolean hasLogin = false;
    /**
     * Records a login requested before init finished; code 1001 consumes it and code 2010 clears
     * it.
     */
    private boolean bInitLogin = false;
    private Activity mMainActivity = null;
	/**
	 * Holds the last order built by pay; the result cases 5001 and 5002 read its remark.
	 */
	PayInfo turingPayInfo;


	/**
	 * When init is pending, no login call is made here; it is deferred to the 1001 branch of
	 * tSdkCallback.
	 */
	public void initSdk() {
        Log.i("SDK", "---initSdk----");

        if(!initFinish){
            bInitLogin = true;
        }else {
            login();
        }
    }

	/**
	 * Called from onCreate and again after a granted permission; once initFinish is true, it only
	 * logs.
	 */
	private void doInitSdk() {
		if (!initFinish) {
			Log.i("JWsdk", "---doInitSdk----");
			mMainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Product id and channel come from app resources; pay reuses the same two
					// values.
					int pid= mMainActivity.getResources().getInteger(
							R.integer.p_id);
					String channel = mMainActivity.getResources().getString(R.string.channel);
					TSdkAPI.getInstance()
							.init(mMainActivity,
									pid,channel,
									tSdkCallback);
				}
			});
		}
		else {
			Log.i("JWsdk", "sdk已经初始化");
		}
	}

    /**
     * Dispatches on result.code: 1001–1003 and 1006 cover init, exit and permission, 2xxx covers
     * login, 3xxx covers share, and 5xxx covers pay and SKU queries. Codes not listed fall through
     * to default and do nothing.
     */
    TSdkCallback tSdkCallback = new TSdkCallback() {
        @Override
        public void onResult(SDKResult result) {
            Log.d("dev FirstActivity: ", "result -->" + result);
            EventArgs eventArgs = new EventArgs();
            // result codes reported by the Turing SDK
            switch (result.code) {
				case 1001:
					Log.i("JWSdk", "sdkinit onSuccess");
					initFinish = true;
					// The flag is cleared before login() so a deferred login is replayed only
					// once.
					if (bInitLogin) {
						bInitLogin = false;
						login();
					}
					NotifyHelper.onInitSuccess(eventArgs);
					break;
				case 1002:
					Log.i("JWSdk", "sdkinit onFailed");
					initFinish = false;
					NotifyHelper.onInitFail(eventArgs);
					break;
				case 1003:
					Log.i("JWSdk", "sdk exit onSuccess");
					// Reached after logout() calls exitGame, which ends in closing the main
					// activity.
					mMainActivity.finish();
					break;
                case 2001:
					Log.i("JWSdk", "sdk login onSuccess");
					hasLogin = true;
					mUser = new JWSdkUser();
					try {
						// result.data must be JSON with "token" and "uid". If parsing fails, the
						// exception is dropped and the listener still gets mUser without those
						// fields.
						JSONObject jsonObject = new JSONObject(result.data);
						String token = jsonObject.getString("token");
						String uid = jsonObject.getString("uid");
						mUser.setToken(token);
					    mUser.setUserId(uid);
					} catch (JSONException e) {
						
					}
					NotifyHelper.onLoginSuccess(mUser, "");
					// The SKU list is requested after every login; its result arrives as code
					// 5011.
					TSdkAPI.getInstance().querySkuDetails();
					break;
				case 2002:
					Log.i("JWSdk", "sdk login onFail");
					hasLogin = false;
					NotifyHelper.onLoginFail(eventArgs);
					break;
                case 2003:
                    Log.i("JWSdk", "sdk login onCancel");
					hasLogin = false;
                    break;
                case 2005:
                    Log.i("JWSdk", "sdk switch account onFail");
                    break;
                case 2010:
					Log.i("JWSdk", "sdk logout");
					bInitLogin = false;
					hasLogin = false;
					// The logout event carries showSDKLogin=true for the listener.
					eventArgs.addEventData("showSDKLogin", "true");
					NotifyHelper.onLogout(eventArgs);
					break;
				case 3001:
					Log.i("JWSdk", "sdk share onSuccsess");
					NotifyHelper.OnFacebookShareSuccess();
					break;
				case 3002:
					Log.i("JWSdk", "sdk share onFail");
					break;
				case 3003:
					Log.i("JWSdk", "sdk share onCancel");
					break;

				case 1006:
					Log.i("JWSdk", "sdk request permission onFailed");
					break;

				case 5001:
					Log.i("JWSdk", "sdk pay onSuccess");
					// All three entries get the same remark that pay built,
					// count|productId|packageName|cpOrderId, for example "1|gem_60|pkg|A1".
					eventArgs.addEventData("sdkOrderID", turingPayInfo.getRemark());
					eventArgs.addEventData("cpOrderID", turingPayInfo.getRemark());
					eventArgs.addEventData("extrasParam", turingPayInfo.getRemark());
					NotifyHelper.onPaySuccess(eventArgs);
					break;
				case 5002:
					Log.i("JWSdk", "sdk pay onFail");
					eventArgs.addEventData("extrasParam", turingPayInfo.getRemark());
					NotifyHelper.onPayFailed(eventArgs);
					break;
				case 5003:
					Log.i("JWSdk", "sdk pay onCancel");
					break;
				case 5004:
					Log.i("JWSdk", "sdk pay onBusy");
					break;
				case 5010:
					Log.i("JWSdk", "sdk pay consume onSuccsess");
					break;
				case 5006:
					Log.i("JWSdk", "sdk pay consume onFail");
					break;
				case 5011:
					Log.i("JWSdk", "sdk query sku success");
					Log.i("SDK_QUERY_SKU_SUCCESS", result.data);
					// The raw result string is passed on unparsed, with null as the first
					// argument.
					NotifyHelper.onSdkQuerySkuSuccess(null, result.data);
					break;
				case 5012:
					Log.i("JWSdk", "sdk qiery sku fail");
					break;

                default:
                    break;
            }


        }
    };

	public void login() {
		sdklogin();
	}

	/**
	 * Unlike initSdk, a call made before init finishes is dropped rather than deferred.
	 */
	private void sdklogin() {
		if(!initFinish){
			Log.i("SDK", "----initSdk    not  finish");
			return;
		}
		if(initFinish&&!hasLogin){
			Log.i("SDK", "----sdklogin");
			mMainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TSdkAPI.getInstance().login(mMainActivity);
				}
			});
		}
	}
	
	/**
	 * Reads the SDK's own state, not hasLogin, so the two can disagree, for example after a login
	 * cancel.
	 */
	public boolean isLogin() {
		return TSdkAPI.getInstance().isLogin();
	}

	/**
	 * Always false.
	 */
	public boolean isSdkHasExitDialog(){
    	return false;
	}

	public boolean isSdkInitFinish() {
		return initFinish;
	}

	public String getUserId() {
		if (mUser != null)
			return mUser.getUserId();

		return "";
	}
	
	/**
	 * Despite the name, this asks the SDK to exit the game; success arrives as code 1003, which
	 * finishes the activity.
	 */
	public void logout() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TSdkAPI.getInstance().exitGame(mMainActivity);
            }
        });
	}

	/**
	 * The values are read and discarded, and nothing is sent to the SDK. A missing key only logs
	 * all three arguments.
	 */
	public void gameInfoUpdate(JSONObject info, String isCreate, String optionType) {
		try {
			// only checks that all role fields are present
			info.getString(ParamKey.gameRoleID);
			info.getString(ParamKey.gameRoleLevel);
			info.getString(ParamKey.gameRoleName);
			info.getString(ParamKey.serverID);
			info.getString(ParamKey.serverName);
			info.getString(ParamKey.roleCreateTime);
			info.getString(ParamKey.partyName);
			info.getString(ParamKey.vipLevel);
			info.getString(ParamKey.gameRoleBalance);
			info.getString(ParamKey.fightValue);
			info.getString(ParamKey.professionId);
			info.getString(ParamKey.professionName);
			info.getString(ParamKey.gameRoleGender);
		} catch (JSONException e) {
			Log.e("JWSdk", "gameInfoUpdate error: gameRoleInfo = " + info.toString() + "\n" + "isCreate = " + isCreate + "\n" + "optionType = " + optionType);
		}
	}

    /**
     * The amount arrives in hundredths: "499" becomes 4.99 and then cost "4.99". Integer.parseInt
     * on amount, count, serverID or gameRoleLevel can throw NumberFormatException, which the
     * JSONException handler does not catch, so it reaches the caller.
     */
    public void pay(JSONObject orderInfoJo, JSONObject roleInfoJo, String orderId) {
		try {
			double pay;
			int intPrice = Integer.parseInt(orderInfoJo.getString(ParamKey.amount));
			pay = intPrice;
			pay *= 0.01;
			String count = orderInfoJo.getString(ParamKey.count);
			int parsedCount = Integer.parseInt(count);
			int intCount = parsedCount;
			// The count is clamped to at least 1 only for the log line; the remark uses the raw
			// parsedCount.
			if (intCount <= 0) {
				intCount = 1;
			}

			String productId = orderInfoJo.getString(ParamKey.goodsID);
			String productName = orderInfoJo.getString(ParamKey.goodsName);
			String roleId = roleInfoJo.getString(ParamKey.gameRoleID);
			String roleLevel = roleInfoJo.getString(ParamKey.gameRoleLevel);
			String roleName = roleInfoJo.getString(ParamKey.gameRoleName);
			String serverId = roleInfoJo.getString(ParamKey.serverID);//区服id
			String serverName = roleInfoJo.getString(ParamKey.serverName);
			String vipLv = roleInfoJo.getString(ParamKey.vipLevel);
			String partyName = roleInfoJo.getString(ParamKey.partyName);
			String gameBalance = roleInfoJo.getString(ParamKey.gameRoleBalance);
			String packageName = mMainActivity.getPackageName();
			String cpOrderId = orderId;
			// With count "1", goodsID "gem_60", package "pkg" and orderId "A1", this gives
			// "1|gem_60|pkg|A1".
			String extend = parsedCount + "|" + productId + "|" + packageName + "|" + cpOrderId;

			turingPayInfo = new PayInfo();
			turingPayInfo.setPid(mMainActivity.getResources().getInteger(R.integer.p_id));
			turingPayInfo.setSid(Integer.parseInt(serverId));
			turingPayInfo.setRoleId(roleId);
			turingPayInfo.setRoleName(roleName);
			turingPayInfo.setChannel_mark(mMainActivity.getResources().getString(R.string.channel));
			// The currency is fixed, whatever the order says.
			turingPayInfo.setCurrency("USD");
			turingPayInfo.setProductId(productId);
			turingPayInfo.setProductName(productName);
			// Locale.US keeps a dot as the decimal separator in any device locale.
			turingPayInfo.setCost(String.format(Locale.US, "%.2f",pay));

			turingPayInfo.setLevel(Integer.parseInt(roleLevel));

			turingPayInfo.setRemark(extend);

			// The SDK pay call runs on the UI thread, with this order even if a later pay() runs first.
			final PayInfo payInfo = turingPayInfo;
			mMainActivity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					TSdkAPI.getInstance().pay(payInfo);
			    }
			});
			Log.i("JWSdk", "----serverId = " + serverId + "    serverName = " + serverName + "    roleName = " + roleName + "    roleId = " + roleId
					+ "    roleLevel = " + roleLevel + "    vipLv = " + vipLv + "    gameBalance = " + gameBalance + "    partyName = " + partyName +
					"    cpOrderId = " + cpOrderId + "    productName = " + productName + "    count = " + parsedCount + "    intCount = " + intCount + "    intPrice = " + intPrice +
					"    productId = " + productId + "    extendInfo = " + extend);

		} catch (JSONException e) {
			Log.e("JWsdk", "pay error: orderInfo = " + orderInfoJo.toString() + "\n\r" + "roleInfoJo = " + roleInfoJo.toString() + "\n\r" + "orderId = " + orderId);
		}
    }
    
    public void showUserCenter() {
        mMainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
    }
    
	/**
	 * QD_Code1 and QD_Code2 both resolve to the QD_Code1 value. Other keys fall back to
	 * garvetixConfig with the given default.
	 */
	public String GetConfigValue(String key, String defaultValue) {
		// packageId comes from the running activity, not from garvetixConfig.
		if (key.equals("packageId")) {
			return this.mMainActivity.getPackageName();
		}
		else if (key.equals("QD_Key")) {
			return getQDKey();
		}
		else if (key.equals("QD_Code1") || key.equals("QD_Code2")) {
			return getQDCode();
		}
		return garvetixConfig.instance().GetConfigValue(key, defaultValue);
	}

    public String getQDKey() {
        return garvetixConfig.instance().GetConfigValue("QD_Key");
    }

    public String getQDCode() {
        return garvetixConfig.instance().GetConfigValue("QD_Code1");
    }
    
    /**
     * Maps game tracking types to TRChannelType.Facebook events. Types with an empty case, and
     * unknown types, are only logged.
     */
    public void BuryingPointCtrl(String BuryingPointType) {
    	Log.i("SDK：", "BuryingPointCtrl  BuryingPointType = " + BuryingPointType);
		switch (BuryingPointType) {
			case "BPT_NavStart":
                break;
			case "BPT_CreateChar":
                TSdkAPI.getInstance().eventTracking(TRChannelType.Facebook,"fb_mobile_complete_registration",null);
                break;
            case "BPT_NavEnd":
                TSdkAPI.getInstance().eventTracking(TRChannelType.Facebook,"fb_mobile_tutorial_completion",null);
                break;
			case "BPT_LevelUp":
                TSdkAPI.getInstance().eventTracking(TRChannelType.Facebook,"fb_mobile_level_achieved",null);
                break;
			case "BPT_ClickPayBtn":
                TSdkAPI.getInstance().eventTracking(TRChannelType.Facebook,"fb_mobile_add_to_cart",null);
                break;
			case "BPT_LoginSuccess":
                break;
			case "BPT_FirstStart":
                TSdkAPI.getInstance().eventTracking(TRChannelType.Facebook,"fb_mobile_activate_app",null);
                break;
			case "BPT_EnterGame":
                break;
			case "BPT_SystemOpen":
                break;
			default:
				break;
		}

    }
    
    /**
     * The share result comes back as code 3001–3003, and only success (3001) notifies the game.
     */
    public void FacebookShare() {
    	
		TRShareLinkContent content = new ShareLinkBuilder()
				.setLinkUri(Uri.parse("http://share.example"))
				.build();
		TSdkAPI.getInstance().share(mMainActivity,"Facebook",content);
		
    }

	/**
	 * Forwarded so that SDK screens started for a result receive it.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intentData) {
		Log.i("JWSdk", "----onActivityResult");

		TSdkAPI.getInstance().onActivityResult(requestCode, resultCode, intentData);
	}

	public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
		
	}

	public void onStart(Activity activity) {
		Log.i("JWSdk", "----onStart");
		
	}

	public void onRestart(Activity activity) {
		Log.i("JWSdk", "----onRestart");
		
	}

	public void onPause(Activity activity) {
		Log.i("JWSdk", "----onPause");
		
	}

	public void onResume(Activity activity) {
		Log.i("JWSdk", "----onResume");
	    TSdkAPI.getInstance().onResume();
	}

	/**
	 * After SDK teardown, System.exit(0) ends the whole process, so host code after this call does
	 * not run.
	 */
	public void onDestroy(Activity activity) {
		Log.i("JWSdk", "----onDestroy");

		TSdkAPI.getInstance().onDestory();
		System.exit(0);
	}

	/**
	 * This must be the first call, since it stores the activity that every other method uses.
	 */
	public void onCreate(Activity activity) {
		mMainActivity = activity;
		doInitSdk();
	}

	public void onStop(Activity activity) {
		Log.i("JWSdk", "----onStop");
		
	}
	
	public void onNewIntent(Intent intent) {
		Log.i("JWSdk", "----onNewIntent");
		
	}

	public void onConfigurationChanged(Configuration newConfig) {
		
		
	}

	public void onWindowAttributesChanged(Activity activity, WindowManager.LayoutParams params) {
		
	}


	/**
	 * Only the back key is handed to the SDK, posted to the UI thread. The method returns true for
	 * every key, so the caller treats all key presses as consumed.
	 */
	public boolean onKeyDown(Activity activity, final int _keyCode, final KeyEvent _event) {
		
		Log.i("JWSdk", "----onKeyDown:keyCdoe" + _keyCode);
		mMainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (_keyCode == KeyEvent.KEYCODE_BACK) {
					TSdkAPI.getInstance().onKeyDown(mMainActivity, _keyCode, _event);
				}			}
		});
		
		return true;
	}
	
	/**
	 * With no activity this does nothing. The positive button finishes the activity, and the
	 * negative one only dismisses the dialog.
	 */
	public void showExitDlg() {
		if (mMainActivity == null) {
			return;
		}
		
		new AlertDialog
		.Builder(mMainActivity)
		.setTitle("提示")
		.setMessage("确定要退出吗？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mMainActivity.finish();
            }
		})
		.setNegativeButton("取消",new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.dismiss();
            }
         } )
		.show();
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissionStr, int[] grantResults) {
		Log.i("JWSdk", "----onRequestPermissionsResult");
		TSdkAPI.getInstance().handleOnRequestPermissionsResult(requestCode,permissionStr,grantResults);
		// Only the first permission in the result is checked. A grant retries init, which only
		// logs if init has already finished.
		if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
			Log.i("JWSdk", "权限申请成功");
			doInitSdk();
		}

	}



	/**
	 * Shows a short toast on the main activity, so it needs onCreate to have run.
	 */
	private void showMsg(String msg) {

		Toast.makeText(mMainActivity, msg, Toast.LENGTH_SHORT).show();
	}

}
