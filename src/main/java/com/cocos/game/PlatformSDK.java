/*
 * Connects the Android activity to a channel SDK and to the cocos script layer. All state lives in
 * static fields. onCreate registers every SDK callback, then starts SDK init. When init succeeds,
 * it logs the user in if initSDK has already asked for that. A successful login caches the user
 * fields, and loginGame pushes them to the script layer as a "pfLogin|json" message through
 * JsJavaBridge. Role reports and payments turn script JSON into SDK entity objects; pay only goes
 * ahead once a login has set userId. Logout and account switch relaunch the app, and the back key
 * leads into the SDK exit flow, which finishes the activity and kills the process.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK {
	/**
	 * Log tag shared by every log line in this class.
	 */
	static private String TAG = "legend-platform";

	/**
	 * Sent unchanged as "pid" in the pfInit payload.
	 */
	private static String pid = "nyqhsptj";

	/**
	 * This code and the key below are the credentials passed to Sdk.init in onCreate.
	 */
	private static String productCode = "YOUR_PRODUCT_CODE";
	private static String productKey = "YOUR_PRODUCT_KEY";
	/**
	 * Sent as-is in the pfLogin payload; nothing in this class assigns it.
	 */
	public static String channel = "";

	/**
	 * Set to true once initClient has pushed pfInit; it is not read in this class.
	 */
	static Boolean isInitClient = false;
	/**
	 * The two flags below are read and written from both initSDK and the init-success callback, so
	 * login starts whichever of those two runs second.
	 */
	static Boolean sdkInited = false;
	static Boolean autoLogin = false;

	/**
	 * Reset to an empty string in initClient before it goes into the payload.
	 */
	private static String mDeviceId = null;
	public static String extra_param = "";

	/**
	 * 收集设备与包信息并通知cocos层客户端初始化完成
	 */
	public static void initClient(final AppActivity cocos) {
		Log.i(TAG, "pid:" + pid);
		String versionName = "";
		int versionCode = 0;
		// If the package lookup throws, versionName stays "" and versionCode stays 0, so the
		// payload is still sent.
		try {
			PackageInfo packageInfo = cocos.getPackageManager().getPackageInfo(cocos.getPackageName(), 0);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			// 取不到包信息时版本号保持默认值
		}

		// Device and package facts for the script layer; a JSONException stops filling at that
		// key, but the partial object is still pushed.
		JSONObject param = new JSONObject();
		try {
			param.put("pid", pid);
			param.put("deviceOsVer", android.os.Build.VERSION.RELEASE);
			param.put("deviceProduct", android.os.Build.MANUFACTURER);
			param.put("deviceType", android.os.Build.MODEL);
			mDeviceId = "";
			// The device id field is always sent as an empty string.
			param.put("deviceId", mDeviceId);
			param.put("isDebug", "");
			param.put("versionName", versionName);
			param.put("versionCode", versionCode);
			param.put("packageName", cocos.getPackageName());
			// 增加Cpuabi
			param.put("cpuabi", MyUtils.getCPUABI());
			param.put("notchHeight", getNotchHeight());

			param.put("showQuitUI", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 发送手机信息给cocos
		JsJavaBridge.pushPlatformFunc("pfInit" + "|" + param.toString());
		// Logs the time since AppActivity.nowTime, then resets nowTime so the next timing log (SDK
		// init success) measures from this point.
		Log.i(TAG, "clinetInit end " + "时间：" + (System.currentTimeMillis() - AppActivity.nowTime));
		AppActivity.nowTime = System.currentTimeMillis();
		isInitClient = true;
		MyUtils.refreshbatterystate();
		MyUtils.refreshNetworkState();
		// 当前不是默认方向时通知cocos层
		if (MyUtils._orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			JsJavaBridge.pushPlatformFunc("rotation" + "|" + statusBarOrientationChange());
		}
	}

	/**
	 * 打开自动登录；SDK已初始化完成时直接登录，否则在初始化成功回调里登录
	 */
	public static void initSDK(Activity activity) {
		Log.i(TAG, "initSDK: SDK初始化");
		// autoLogin is set before sdkInited is checked. If init has already succeeded, login
		// starts here; otherwise the init-success callback sees autoLogin and logs in then.
		autoLogin = true;
		if (!sdkInited) {
			return;
		}
		Log.i(TAG, "要loginSDK了");
		User.getInstance().login(AppActivity.instance);
	}

	/**
	 * Registers every result callback on the SDK singleton. onCreate calls this before Sdk.init,
	 * so the init result is delivered to the InitNotifier below.
	 */
	public static void initQkNotifiers(){
		QuickSDK.getInstance()
				.setInitNotifier(new InitNotifier() {//初始化SDK
					@Override
					public void onSuccess() {
						// Timing log measured from the reset done in initClient.
						Log.i(TAG, "SDK初始化完成  " + "时间：" + (System.currentTimeMillis() - AppActivity.nowTime));
						AppActivity.nowTime = System.currentTimeMillis();
						sdkInited = true;
						QuickSDK.getInstance().setDebugMode(false);//  设置沙盒调试模式
						Extend.getInstance().callFunction(AppActivity.instance, 103);//调用扩展接口，SDK初始化成功后调用
						// From here on, orientation changes reported by the helper are forwarded
						// to MyUtils.statusBarOrientation.
						ScreenOrientationHelper orientationHelper = new ScreenOrientationHelper();
						orientationHelper.init(AppActivity.instance, new ScreenOrientationHelper.ScreenOrientationChangeListener() {
							@Override
							public void onChange(int orientation) {
								Log.i(TAG, "屏幕旋转" + orientation);
								MyUtils.statusBarOrientation(orientation);
							}
						});
						// This is the second half of the handshake with initSDK: login happens
						// here only if initSDK ran before init finished.
						if(autoLogin)
						{
							Log.i(TAG, "初始化success->autoLogin");
							// 初始化成功时要登陆一下
							User.getInstance().login(AppActivity.instance);
						}
					}

					@Override
					public void onFailed(String error, String resultMsg) {
						Log.i(TAG, "初始化失败:" + error);
					}
				})
				.setLoginNotifier(new LoginNotifier() {//登陆相关的回调
					@Override
					public void onSuccess(UserInfo userInfo) {
						// A null userInfo is ignored, so no pfLogin is pushed and the cached
						// fields keep their old values.
						if (userInfo != null) {
							Log.i(TAG,"登陆成功" +
									"\n\rUserID:  " + userInfo.getUID() +
									"\n\rUserName:  " + userInfo.getUserName());
							// The fields must be filled before loginGame runs, because loginGame
							// reads them to build its payload.
							userInfoCached = userInfo;

							userId = userInfo.getUID();
							userToken = userInfo.getToken();
							userName = userInfo.getUserName();
							loginGame();
						}
					}

					@Override
					public void onCancel() {
						Log.i(TAG, "取消登陆");
						// Cancelling reopens the login UI at once, so the player is prompted again
						// until a login succeeds.
						loginSDK(AppActivity.instance);
					}

					@Override
					public void onFailed(String error, String resultMsg) {
						Log.i(TAG, "登陆失败:" + error);
						// A failed login also reopens the login UI straight away.
						loginSDK(AppActivity.instance);
					}
				})
				.setLogoutNotifier(new LogoutNotifier() {//登出相关回调
					@Override
					public void onSuccess() {
						Log.i(TAG, "注销成功");
						// Both logout outcomes restart the app, so the next login starts from a
						// fresh process.
						restart();
					}

					@Override
					public void onFailed(String error, String resultMsg) {
						Log.i(TAG, "注销失败:" + error);
						restart();
					}
				})
				.setSwitchAccountNotifier(new SwitchAccountNotifier() {//  切换账号回调，成功后重启游戏
					@Override
					public void onSuccess(final UserInfo userInfo) {
						if (null != userInfo) {
							Log.i(TAG,"切换账号成功" +
									"\n\rUserID:  " + userInfo.getUID() +
									"\n\rUserName:  " + userInfo.getUserName());
							// Rather than pushing the new user to the script layer, a successful
							// switch relaunches the app; a null userInfo causes no restart.
							restart();
						}
					}

					@Override
					public void onFailed(String error, String resultMsg) {
						Log.i(TAG, "切换账号失败:" + error);
					}

					@Override
					public void onCancel() {
						Log.i(TAG, "取消切换账号");
					}
				})
				.setPayNotifier(new PayNotifier() {//  设置支付相关的回调
					@Override
					public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
						// The payment callbacks only write logs; nothing is pushed to the script
						// layer from them.
						Log.i(TAG, "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
					}

					@Override
					public void onCancel(String msg) {
						Log.i(TAG, "支付取消，cpOrderID:" + msg);
					}

					@Override
					public void onFailed(String msg, String error, String resultMsg) {
						Log.i(TAG, "支付失败:" + "pay failed,cpOrderID:" + msg +
								",message:" + error);
					}
				})
				.setExitNotifier(new ExitNotifier() {//设置退出相关的回调
					@Override
					public void onSuccess() {
						Log.i(TAG, "使用游戏的退出UI已经确定了");
						// Reached after the SDK's exit flow is confirmed; the activity is finished
						// and then the process is ended.
						AppActivity.instance.finish();
						System.exit(0);
					}

					@Override
					public void onFailed(String error, String resultMsg) {
						Log.i(TAG, "退出失败：" + error);
					}
				});
	}

	/**
	 * cocos层未判断已经登录，直接请求登录
	 * 
	 * @param activity
	 */
	public static void loginSDK(Activity activity) {
		Log.i(TAG, "要loginSDK了");
		// The activity argument is ignored, and AppActivity.instance is used instead.
		User.getInstance().login(AppActivity.instance);
	}

	/**
	 * These two constants are sent in every pfLogin as "age" and "isRealName".
	 */
	static private int realAge = 2;
	static private boolean realName = true;

	private static String userId = "";
	/**
	 * Stays null until a login succeeds. org.json's put with a null value drops the key, so
	 * pfLogin sent before login carries no "token".
	 */
	private static String userToken;
	private static String userName = "";
	public static UserInfo userInfoCached;

	/**
	 * Builds the pfLogin payload from the cached login fields plus channel and the real-name
	 * constants, then pushes it to the script layer.
	 */
	public static void loginGame() {
		JSONObject loginParams = new JSONObject();
		try {
			loginParams.put("account", userId);
			loginParams.put("token", userToken);
			loginParams.put("channel", channel);
			loginParams.put("isRealName", realName);
			loginParams.put("age", realAge);
			loginParams.put("userName", userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsJavaBridge.pushPlatformFunc("pfLogin|" + loginParams.toString());
	}

	/**
	 * 向SDK上报角色信息
	 * @param params
	 */
	public static void commitUserInfo(JSONObject params) {
		try {
			// 校验入参
			String serverId = params.optString("zoneId", "default");
			String rolerId = params.optString("roleId", "default");
			String serverName = params.optString("zoneName", "default");
			String rolerName = params.optString("roleName", "default");
			String rolerGrade = params.optString("roleLevel", "0");
			String rolerPower = params.optString("power", "0");
			String rolerSex = params.optString("sex", "default");
			String vipLevel = params.optString("vipLevel", "default");

			String gameBalance = params.optString("gameBalance", "0");
			String partyName = params.optString("partyName", "default");
			String roleCTime = params.optString("createTime", "default");
			String partyId = params.optString("partId", "default");
			String partyRoleId = params.optString("partyRoleId", "default");
			String partyRoleName = params.optString("partyRoleName", "default");
			String professionId = params.optString("professionId", "default");
			String profession = params.optString("jobName", "default");
			String friendlist = params.optString("friendlist", "default");
			// optInt returns 0 when "subType" is missing. Only the value 3 marks the report as
			// role creation, so for example subType 2 is sent with isCreat false.
			int sub_type = params.optInt("subType");
			final boolean isCreat = sub_type == 3;

			final GameRoleInfo roleInfo = new GameRoleInfo();
			roleInfo.setServerID(serverId);
			roleInfo.setServerName(serverName);
			roleInfo.setGameRoleName(rolerName);
			roleInfo.setGameRoleID(rolerId);
			roleInfo.setGameUserLevel(rolerGrade);
			roleInfo.setVipLevel(vipLevel);
			roleInfo.setGameBalance(gameBalance);
			roleInfo.setPartyName(partyName);
			roleInfo.setRoleCreateTime(roleCTime);
			roleInfo.setPartyId(partyId);
			roleInfo.setGameRoleGender(rolerSex);
			roleInfo.setGameRolePower(rolerPower);
			// 帮派信息
			roleInfo.setPartyRoleId(partyRoleId);
			roleInfo.setPartyRoleName(partyRoleName);

			roleInfo.setProfessionId(professionId);
			roleInfo.setProfession(profession);
			roleInfo.setFriendlist(friendlist);

			User.getInstance().setGameRoleInfo(AppActivity.instance, roleInfo, isCreat);
		}

		catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "【-----原始数据错误-----】");
			e.printStackTrace();
			Log.e(TAG, "【-----end-----】");
		}

	}


	/**
	 * cocos层调用的支付方法；
	 * 
	 * @param
	 */
	public static void pay(Activity activity, JSONObject params) {
		Log.i(TAG, "pay params: " + params.toString());
		// Before any login, userId is "", so the call returns without a payment or any message
		// back to the script.
		if ("".equals(userId)) {
			return;
		}
		try {
			String productname = params.optString("goodsName");
			// The script's "extra" value is used both as the CP order id and as the extras params.
			String orderId = params.optString("extra");
			String itemCode = params.optString("gift_id");
			// optInt gives 0 when "price" is missing; the amount is passed to the SDK unchanged,
			// with the count fixed at 1.
			int mpayPrice = params.optInt("price");
			// 角色信息
			String server_id = params.optString("zoneId", "无");
			String rolid = params.optString("roleId", "无");
			String server_name = params.optString("zoneName", "无");
			String rolName = params.optString("roleName", "无");
			String roleLevel = params.optString("roleLevel", "0");
			// Role keys here differ from commitUserInfo ("vipLv", "balance", "guildName"), and
			// missing values default to "无".
			String vipLevel = params.optString("vipLv", "无");
			String allMoney = params.optString("balance", "无");
			String partyName = params.optString("guildName", "无");
			/** 角色创建时间 */
			String roleCTime = String.valueOf(params.optInt("createTime", 0));
			final String mpayDesc = params.optString("desc", "无");
			final String callbackUrl = params.optString("payUrl", "");

			final GameRoleInfo roleInfo = new GameRoleInfo();
			roleInfo.setServerID(server_id);
			roleInfo.setServerName(server_name);
			roleInfo.setGameRoleName(rolName);
			roleInfo.setGameRoleID(rolid);
			roleInfo.setGameUserLevel(roleLevel);
			roleInfo.setVipLevel(vipLevel);
			roleInfo.setGameBalance(allMoney);
			roleInfo.setPartyName(partyName);
			roleInfo.setRoleCreateTime(roleCTime);

			OrderInfo info = new OrderInfo();
			info.setCpOrderID(orderId);
			info.setGoodsName(productname);
			info.setCount(1);
			info.setAmount(mpayPrice);
			info.setGoodsID(itemCode);
			info.setExtrasParams(orderId);
			info.setGoodsDesc(mpayDesc);
			info.setCallbackUrl(callbackUrl);
			Payment.getInstance().pay(AppActivity.instance, info, roleInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	static int getNotchHeight()
	{
		return MyUtils.getNotchHeight();
	}
	static String statusBarOrientationChange()
	{
		return MyUtils.statusBarOrientationChange();
	}


	public static void copyClipboard(Activity activity, String copiedText) {
		// If the clipboard service is unavailable, the copy is skipped without an error.
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("Label", copiedText);
		if (clipboard != null) {
			clipboard.setPrimaryClip(clip);
		}
	}



	/**
	 * The result arrives through the LogoutNotifier, which restarts the app on success or failure.
	 */
	public static void logoutSDK(Activity instance) {
		User.getInstance().logout(AppActivity.instance);
	}
	/**
	 * Starts the launch activity again, finishes the current one, and ends the process. The
	 * shutdown hook fires the launch intent once more while System.exit runs.
	 */
	public static void restart() {
		Intent intent =
				AppActivity.instance.getBaseContext().getPackageManager().getLaunchIntentForPackage(
						AppActivity.instance.getBaseContext().getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		AppActivity.instance.finish();
		AppActivity.instance.startActivity(intent);
		// 进程退出时再拉起一次启动页
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				Intent intent =
						AppActivity.instance.getBaseContext().getPackageManager().getLaunchIntentForPackage(
								AppActivity.instance.getBaseContext().getPackageName());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				AppActivity.instance.startActivity(intent);
			}
		});
		System.exit(0);
	}
	/**
	 * Finishes the host and ends the process directly, without going through the SDK exit flow.
	 */
	public static void showExit(Activity host, boolean flag) {
		doExit(host, flag);
	}

	static void doExit(Activity host, boolean flag) {
		Log.i(TAG, "使用游戏的退出UI已经确定了");
		host.finish();
		System.exit(0);
	}

	/**
	 * The order matters: the SDK's onCreate runs first, then landscape mode is set, then the
	 * callbacks are registered, and only then is init started so its result has a listener.
	 */
	public static void onCreate(Bundle savedInstanceState) {
		Sdk.getInstance().onCreate(AppActivity.instance);
		QuickSDK.getInstance().setIsLandScape(true);
		initQkNotifiers();
		Sdk.getInstance().init(AppActivity.instance, productCode, productKey);
	}


	/**
	 * This and the following lifecycle methods pass the event to the SDK using
	 * AppActivity.instance.
	 */
	public static void onResume() {
		Sdk.getInstance().onResume(AppActivity.instance);
	}

	public static void onPause() {
		Sdk.getInstance().onPause(AppActivity.instance);
	}

	public static void onDestroy() {
		Sdk.getInstance().onDestroy(AppActivity.instance);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult(AppActivity.instance, requestCode, resultCode, data);
	}

	public static void onNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}

	public static void onRestart() {
		Sdk.getInstance().onRestart(AppActivity.instance);
	}

	public static void onStop() {
		Sdk.getInstance().onStop(AppActivity.instance);
	}

	public static void onStart() {
		Sdk.getInstance().onStart(AppActivity.instance);
	}
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a BACK key-down is handled here. Both branches end in Sdk.exit, whose success is
		// handled by the ExitNotifier.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// If the SDK reports that it shows its own exit dialog, the channel UI is opened
			// directly; otherwise a local confirm dialog is shown first.
			if(QuickSDK.getInstance().isShowExitDialog()){
				// 打开渠道退出界面
				Sdk.getInstance().exit(AppActivity.instance);
			} else{
				new AlertDialog.Builder(AppActivity.instance)
						.setTitle("退出")
						.setMessage("是否退出游戏?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Sdk.getInstance().exit(AppActivity.instance);
							}
						}).setNegativeButton("取消", null).show();
			}
			// Returns false for the handled back press and true for every other key.
			return false;
		}
		return true;
	}
	/**
	 * These callbacks are not forwarded to the SDK and do nothing.
	 */
	public static void onBackPressed() {
	}

	public static void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	public static void onSaveInstanceState(Bundle outState) {
	}
	public static void onLowMemory() {
	}
	public static void onConfigurationChanged(Configuration newConfig) {
	}


}
