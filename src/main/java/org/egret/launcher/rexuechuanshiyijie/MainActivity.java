/*
 * Runs an Egret game runtime inside an Android activity and connects it to a channel login,
 * payment and data-reporting SDK and to an analytics agent. onCreate reads the channel and app id
 * from manifest metadata. It then registers named interfaces that the game can call, and loads the
 * runtime. The progress callback retries the load after a delay, starts the runtime once the game
 * begins loading, and records when the game has started. Most game-facing interfaces only post a
 * coded Message to mHandler, whose handleMessage runs the SDK login, logout, reporting or payment
 * call on the activity's main thread. Results go back to the game as strings passed to named
 * interfaces. Lifecycle events are forwarded to the SDK and the analytics agent.
 */
package org.egret.launcher.rexuechuanshiyijie;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.umeng.analytics.game.UMGameAgent;

import java.net.URLEncoder;

import org.egret.launcher.egret_android_launcher.NativeActivity;
import org.egret.launcher.egret_android_launcher.NativeCallback;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

public class MainActivity extends NativeActivity {
	private final boolean showFPS = false;
	private final String token = "YOUR_EGRET_TOKEN";
	private FrameLayout rootLayout = null;
	/**
	 * Used only to delay the runtime reload when the launcher reports retryRequestingRuntime.
	 */
	private Handler handler = new Handler();
	/**
	 * Becomes true only when the progress callback reports gameStarted; until then the back key is
	 * consumed without doing anything.
	 */
	private boolean gameStarted;
	/**
	 * Set in onCreate so that ViewPage can reach this activity from a static context; it is null
	 * before any instance has been created.
	 */
	public static MainActivity app;
	
	/**
	 * Written from the oid field of a payCallNativeWihtAi2 message.
	 */
	private String currentOrderId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		rootLayout = this.findViewById(R.id.rootLayout);
		app = this;
		launcher.initViews(rootLayout, R.drawable.bg_index, 0);
		try {
			// The manifest's UMENG_CHANNEL metadata overrides the default CID; if the key is
			// absent, CID keeps its default value.
			String channelId = this.getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getString("UMENG_CHANNEL");
			if (channelId != null)
				CID = channelId;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Init before the launcher.loadRuntime be called
		gameStarted = false;
		setExternalInterfaces();
		// ~Init

		launcher.closeLoadingViewAutomatically = 0;
		launcher.clearGameCache = 0;
		launcher.logLevel = 2;
		
		// The launcher reports each loading stage by method name. The result code is not examined,
		// and any stage not listed below is ignored.
		progressCallback = new NativeCallback() {
			@Override
			public void onCallback(String method, int resultCode) {
				switch (method) {
				
				case "requestingRuntime":
					// Runtime requesting start.
					break;
				case "loadingRuntime":
					// Downloading runtime resource.
					break;
				case "loadRuntimeFailed":
					// Runtime update failed.
					break;
				case "retryRequestingRuntime":
					// The current game requires a more recent app version than
					// the one installed.
					// You should delay calling the "launcher.loadRuntime"
					// method after a few milliseconds.

					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							launcher.loadRuntime(token);
						}
					}, 1000);
					break;
				case "loadingGame":
					// Game loading start.
					launcher.startRuntime(false);
					break;
				case "gameStarted":
					// Game loading completed.
					gameStarted = true;

					break;
				}
			}
		};
		launcher.loadRuntime(token);
		try {
			// Stays an empty string if the package lookup fails.
			appid = this
					.getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getString("com.belsanex.appid");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The init listener only logs the outcome; a status other than success or fail falls
		// through silently.
		SFOnlineHelper.onCreate(MainActivity.this, new SFOnlineInitListener() {
			@Override
			public void onResponse(String status, String message) {
				if (status.equalsIgnoreCase("success")) {
					Log.d("EGRET666", message);
					// 初始化成功
				} else if (status.equalsIgnoreCase("fail")) {
					Log.d("EGRET666", message);
					// 初始化失败
				}
			}
		});

		/*
		 * 设置登录回调监听器
		 */
		SFOnlineHelper.setLoginListener(MainActivity.this,
				new SFOnlineLoginListener() {
					@Override
					public void onLoginSuccess(SFOnlineUser user, Object obj) {
						Log.d("EGRET666", "onLoginSuccess");
						// 登录成功
						/*
						 * 用户成功登录游戏之后返回一个用户对象，当成功获取到相关用户数据之后调用该方法 获取用户信息
						 * 回调参数为用户对象信息
						 */
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("app", URLEncoder.encode(user
									.getProductCode(), "UTF-8"));
							jsonObject.put("sdk", URLEncoder.encode(user
									.getChannelId(), "UTF-8")); // 渠道id
							jsonObject.put("uin", URLEncoder.encode(user
									.getChannelUserId(), "UTF-8"));
							jsonObject.put("sess", URLEncoder.encode(user
									.getToken(), "UTF-8"));
							// The single-argument encode uses the platform default charset rather
							// than the explicit UTF-8 used for the other fields.
							jsonObject.put("CID", URLEncoder.encode(CID));
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getBaseContext(), "解析错误", Toast.LENGTH_LONG).show();
							return;
						}
						launcher.callExternalInterface("loginCallback",
								jsonObject.toString());
					}

					@Override
					public void onLoginFailed(String reason, Object obj) {
						// 登录失败
						/*
						 * 登录失败回调 回调参数为错误原因
						 */
						Log.d("EGRET666", reason);
						// The game learns of a failed login only through setRefreshCallback with
						// the fixed string refresh; the reason is just logged.
						launcher.callExternalInterface("setRefreshCallback",
								"refresh");

					}

					/*
					 * 注销回调
					 */
					@Override
					public void onLogout(Object obj) {
						// 注销成功
						launcher.callExternalInterface("logoutCallback",
								"logout success");
					}

				});
		UMGameAgent.setDebugMode(false);
		UMGameAgent.init(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for back consumes the key, so back never reaches super and never closes
		// the activity directly; only the SDK exit flow or alertBack can call finish.
		boolean flag = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (gameStarted) {
				sdkConfirmExit();
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	protected String channlUrlHeadIpayWeb = "";
	private String appid = "";
	/*
	 * CID 渠道号
	 */
	private String CID = "android_yijie";

	/**
	 * 初始化外部接口
	 */
	private void setExternalInterfaces() {
		// 提供给egret使用的洞

		launcher.setExternalInterface("callNative",
				new INativePlayer.INativeInterface() {
					@Override
					public void callback(String message) {
						Log.d("Egret Launcher", message);
						// Replies with a fixed string whatever the incoming message is.
						launcher.callExternalInterface("callJS",
								"message from native");
					}
				});
		// 调用SDK登录，注意配合返回的相应接口
		launcher.setExternalInterface("loginNative",
				new INativePlayer.INativeInterface() {
					@Override
					public void callback(String message) {
						Message msg = new Message();
						msg.what = 105;
						mHandler.sendMessage(msg);
					}
				});
		// 调用注销
		launcher.setExternalInterface("logoutNative",
				new INativePlayer.INativeInterface() {
					@Override
					public void callback(String message) {
						Message msg = new Message();
						msg.what = 106;
						mHandler.sendMessage(msg);
					}
				});

		launcher.setExternalInterface("getCidBack",
				new INativePlayer.INativeInterface() {
					@Override
					public void callback(String message) {
						Log.d("Egret Launcher", message);
						// Replies on the same interface name with the current CID.
						launcher.callExternalInterface("getCidBack", CID);
					}
				});
		launcher.setExternalInterface("setDataNative",
				new INativePlayer.INativeInterface() {
					@Override
					public void callback(String message) {
						Log.d("Egret Launcher", message);

						Message msg = new Message();
						msg.what = 102;

						Bundle bundle = new Bundle();
						// The raw JSON travels under the key info and is only parsed later by
						// setData, on the handler's thread.
						bundle.putString("info", message);

						msg.setData(bundle);

						mHandler.sendMessage(msg);
					}
				});
		launcher.setExternalInterface("setRoleDataNative",
				new INativePlayer.INativeInterface() {
					@Override
					public void callback(String message) {
						Log.d("Egret Launcher", message);

						Message msg = new Message();
						msg.what = 103;

						Bundle bundle = new Bundle();
						bundle.putString("info", message);

						msg.setData(bundle);

						mHandler.sendMessage(msg);

					}
				});

		launcher.setExternalInterface("payCallNative",
				new INativePlayer.INativeInterface() {
					@Override
					public void callback(String message) {
						Log.d("Egret Launcher", message);
						// Starts no payment itself. It answers the game through payCallAi with CID
						// plus |1.0.0, which gives android_yijie|1.0.0 for the default channel.
						getOrderIdByWeb2(message);

					}
				});

		// 携带爱贝参数
		launcher.setExternalInterface("payCallNativeWihtAi",
				new INativePlayer.INativeInterface() {
					@Override
					public void callback(String message) {
						Message msg = new Message();
						// Code 104 hands the pipe-delimited string to yijiepay.
						msg.what = 104;

						Bundle bundle = new Bundle();
						bundle.putString("info", message);

						msg.setData(bundle);

						mHandler.sendMessage(msg);

					}
				});
		// 携带爱贝参数2
		launcher.setExternalInterface("payCallNativeWihtAi2",
				new INativePlayer.INativeInterface() {
					@Override
					public void callback(String message) {
						try {
							// The message needs the keys oid, data, sign and sign_type. They are
							// assigned in that order, so a missing later key throws after the
							// earlier fields are already overwritten, and payToMainThread is not
							// reached.
							JSONObject jsonObject = new JSONObject(message);

							currentOrderId = jsonObject
									.getString("oid");
							data = jsonObject
									.getString("data");
							sign = jsonObject
									.getString("sign");
							sign_type = jsonObject
									.getString("sign_type");
							payToMainThread();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * data, sign and sign_type are written by the payCallNativeWihtAi2 callback and read by
	 * startPayWithType once message 100 is handled.
	 */
	private String data = "";

	private String sign = "";

	private String sign_type = "";

	/**
	 * Code 100 makes mHandler call startPayWithType, so the dialog is opened after the payment
	 * fields have been stored.
	 */
	public void payToMainThread() {
		Message msg = new Message();
		msg.what = 100;


		mHandler.sendMessage(msg);
	}

	public void payBackToMainThread() {
		// Code 101 makes mHandler call notifyJsPayResult.
		Message msg = new Message();
		msg.what = 101;


		mHandler.sendMessage(msg);
	}

	public void getOrderIdByWeb2(String asg) {
		String cid = CID + "|1.0.0";
		launcher.callExternalInterface("payCallAi", cid);
	}

	public void sdkPay() {
	}

	public void startPayWithType() {
		// The three stored values are concatenated as query parameters in this fixed order; the
		// resulting URL is shown in a web dialog through ViewPage.
		String url = "https://web.iapppay.com/pay/gateway?data=" + data + "&sign="
				+ sign + "&sign_type=" + sign_type;
		ViewPage.showUrl(url);
	}

	// 用于回传订单状态
	public void notifyJsPayResult() {
		// Carries an empty payload; the call itself is the signal to the game.
		launcher.callExternalInterface("notifyJsPayResult", "");
	}

	/**
	 * 上报数据给 SDK
	 */
	public void setData(String message) {
		// Works in three stages. If the JSON cannot be parsed or has no action, a toast is shown
		// and the method returns before the SDK is called. A missing role field is only logged:
		// fields copied before it are still sent and the success callback still fires. For
		// example, if vip is missing, roleId through balance are sent and vip and every later
		// field are dropped.
		JSONObject jsonObject = null;
		JSONObject jsonObjectData = new JSONObject();
		try {
			jsonObject = new JSONObject(message);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "解析错误", Toast.LENGTH_LONG).show();
			return;
		}
		
		String action = "";
		try {
			action = jsonObject.getString("action");
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "解析错误", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			jsonObjectData.put("roleId",
					jsonObject.getString("roleId"));
			jsonObjectData.put("roleName",
					jsonObject.getString("roleName"));
			jsonObjectData.put("roleLevel",
					jsonObject.getString("roleLevel"));
			jsonObjectData
					.put("zoneId", jsonObject.getString("zoneId"));
			jsonObjectData.put("zoneName",
					jsonObject.getString("zoneName"));
			jsonObjectData.put("balance",
					jsonObject.getString("balance"));
			jsonObjectData.put("vip", jsonObject.getString("vip"));
			jsonObjectData.put("partyName",
					jsonObject.getString("partyName")); // 公会名称
			jsonObjectData.put("roleCTime",
					jsonObject.getString("roleCTime"));

			jsonObjectData.put(
					"roleLevelMTime",
					jsonObject.getString("roleLevelMTime"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		SFOnlineHelper.setData(this, action,
				jsonObjectData.toString());
		launcher.callExternalInterface("setDataCallback", "set data success");
	}

	/**
	 * All five fields are required; if any one is missing, a toast is shown and neither the SDK
	 * nor setRoleDataCallback is called.
	 */
	public void reportRoleInfo(String message) {
		JSONObject reportedObj = null;
		try {
			reportedObj = new JSONObject(message);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "解析错误", Toast.LENGTH_LONG).show();
			return;
		}

		// 上报玩家信息
		String roleId;
		String roleName;
		String roleLevel;
		String zoneId;
		String zoneName;
		try {
			roleId = reportedObj.getString("roleId"); // 角色id
			roleName = reportedObj.getString("roleName"); // 角色昵称
			roleLevel = reportedObj.getString("roleLevel"); // 角色等级
			zoneId = reportedObj.getString("zoneId"); // 当前服id
			zoneName = reportedObj.getString("zoneName"); // 当前服名称
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "解析错误", Toast.LENGTH_LONG).show();
			return;
		}
		SFOnlineHelper.setRoleData(this, roleId, roleName, roleLevel,
				zoneId, zoneName);
		launcher.callExternalInterface("setRoleDataCallback",
				"set roledata success");
	}

	public void alertBack() {
		// Used only when the SDK has no exit dialog of its own. Cancel simply closes the dialog,
		// and confirm finishes the activity.
		new AlertDialog.Builder(MainActivity.this)
				.setTitle(R.string.app_name) // 设置对话框标题
				.setMessage("是否要退出游戏？")
				.setNegativeButton("取消", // 设置取消按钮的点击事件
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.setPositiveButton("确定", // 设置确定按钮的点击事件
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).show();
	}

	/**
	 * sdk 的登录
	 */
	public void login() {
		SFOnlineHelper.login(MainActivity.this, "Login");
	}

	/**
	 * 注销用户
	 */
	public void logout() {
		SFOnlineHelper.logout(MainActivity.this, "Logout");
	}

	/**
	 * 退出游戏
	 */
	public void sdkConfirmExit() {
		// If the SDK reports exited, the activity finishes; if the user cancels, the game keeps
		// running. If the SDK provides no exit UI, the local confirmation dialog is shown instead.
		SFOnlineHelper.exit(MainActivity.this,
				new SFOnlineExitListener() {
					public void onSDKExit(boolean exited) {
						if (exited) {
							Log.d("EGRET666", "SDK EXIT SUCCESS");
							// 退出游戏
							finish();

						} else {
							Log.d("EGRET666", "SDK EXIT cancel");
							// sdk取消
						}
					}

					@Override
					public void onNoExiterProvide() {
						// sdk无退出接口
						alertBack();
					}
				});
	}

	/** 生命周期转发给 SDK **/
	@Override
	protected void onStop() {
		super.onStop();
		// Each lifecycle override calls super first and then the SDK. The analytics agent receives
		// only pause and resume.
		SFOnlineHelper.onStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SFOnlineHelper.onPause(this);
		UMGameAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SFOnlineHelper.onResume(this);
		UMGameAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SFOnlineHelper.onDestroy(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SFOnlineHelper.onRestart(this);
	}

	/**
	 * Created with the activity, so its messages run on the main thread. Unknown codes are
	 * ignored, and codes 102 to 104 read their string from the Bundle key info.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				startPayWithType();

				break;
			case 101:
				notifyJsPayResult();

				break;
			case 102:
				Bundle bundle = msg.getData();
				String info = bundle.getString("info");
				setData(info);

				break;
			case 103:
				// bundle and info were declared in case 102; they can be reused here because all
				// cases of a switch share one scope.
				bundle = msg.getData();
				info = bundle.getString("info");
				reportRoleInfo(info);

				break;
			case 104:
				bundle = msg.getData();
				info = bundle.getString("info");
				yijiepay(info);
				break;
			case 105:
				login();
				break;
			case 106:
				logout();
				break;

			}
		}
	};

	private void yijiepay(String info) {

		// info is expected to be vouchers|out_trade_no|price|product_code|realprice|itemName. For
		// example, v|o|6|p|600|Gold gives the extra string v|o|6|p, the amount 600 and the item
		// name Gold.
		String[] ss = info.split("\\|");
		String vouchers = ss[0];
		String out_trade_no = ss[1];
		String price = ss[2];
		String product_code = ss[3];
		StringBuffer sb = new StringBuffer();
		sb.append(vouchers).append("|").append(out_trade_no).append("|")
				.append(price).append("|").append(product_code);

		String realprice = ss[4];
		String itemName = ss[5];
		int realprice_cent;
		try {
			// A realprice that is not numeric shows a toast and returns without calling the SDK.
			realprice_cent = Integer.parseInt(realprice);
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "解析错误", Toast.LENGTH_LONG).show();
			return;
		}


		// The result listener only shows toasts; onOderNo does nothing, and the game is not
		// notified of the outcome from here.
		SFOnlineHelper.pay(MainActivity.this, realprice_cent, itemName,
				1, sb.toString(), "",
				new SFOnlinePayResultListener() {

					/*
					 * 支付成功
					 */
					@Override
					public void onSuccess(String tradeID) {
						Toast.makeText(getBaseContext(), "支付成功，请耐心等待。" + tradeID,
								Toast.LENGTH_LONG).show();
					}

					/*
					 * 支付失败
					 */
					@Override
					public void onFailed(String reason) {
						Toast.makeText(getBaseContext(), "支付失败：" + reason, Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onOderNo(String tradeID) {
					}
				});

	}
}
