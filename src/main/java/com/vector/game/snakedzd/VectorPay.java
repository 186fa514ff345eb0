/*
 * Runs in-app purchases through two channels: ThreePay first, then Huawei HMS payment as a
 * fallback for the same product; it also handles Huawei game login and the HMS floating window.
 * initPaySDK must run before anything else, because it stores the activity and creates the
 * main-looper handler that every later step uses. pay stores the product code and passes it to
 * ThreePay, and a ThreePay failure or cancel calls thirdPay, which builds and signs a Huawei
 * PayReq and records its request id as unconfirmed in SharedPreferences. checkPay reads those
 * unconfirmed ids, and getPayDetail queries each order. Each result is reported to
 * GameUtil.payForProductResult as "0" or "1000", after which the id is dropped, or the check is
 * rescheduled.
 */
package com.vector.game.snakedzd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.GameLoginSignUtil;
import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.vector.game.snakedzd.ipay.PayCallback;
import com.vector.game.snakedzd.ipay.ThreePay;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.cocos2dx.exten.DeviceUtil;
import org.cocos2dx.exten.GameUtil;

public class VectorPay {

	/**
	 * Set only by initPaySDK; every SharedPreferences access and HMS call below dereferences it,
	 * so calling them first throws NullPointerException.
	 */
	private static Activity activity = null;
	/**
	 * Bound to the activity's main looper, so every delayed checkPay posted through it runs on the
	 * UI thread.
	 */
	static Handler mHandler;
	static boolean third_pay = false;
	/**
	 * Product code from the latest pay call; thirdPay uses it to look up price and name, and
	 * addRequestIdToCache saves it.
	 */
	static String third_payProduct = "";
	static String third_payCode = "";
	static String third_payPrice = "";
	static String third_desc = "";
	static String third_payMothed = "qihoo";
	static String third_payRet = "";
	static String third_payMsg = "";

	/**
	 * Stores activity and mHandler before initpay, because initpay posts to mHandler and reads
	 * preferences through activity.
	 */
	public static void initPaySDK(Activity act) {
		activity = act;
		mHandler = new Handler(activity.getMainLooper());

		GameUtil gameutil = new GameUtil();
		gameutil.init(act);

		try {
			// If the package lookup fails, only the stack trace is printed and the Constants
			// version fields keep their previous values.
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			if (packageInfo != null) {
				Constants.VERNAME = packageInfo.versionName;
				Constants.VERCODE = packageInfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DeviceUtil.init(activity);
		initpay();

	}

	public static void initpay() {
		ThreePay.initializeApp(activity, false);
		// A success is reported as "0" at once; a failure and a cancel both go to thirdPay, which
		// retries the same product through Huawei payment.
		ThreePay.initPaySDK(new PayCallback() {

			@Override
			public void sucBack(String arg0, String arg1) {
				GameUtil.payForProductResult("0");
			}

			@Override
			public void failBack(String arg0, String arg1) {
				thirdPay();
			}

			@Override
			public void cancelBack(String arg0, String arg1) {
				thirdPay();
			}
		});

		HMSAgent.connect(activity, new ConnectHandler() {
			@Override
			public void onConnect(int rst) {
			}
		});

		HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
			@Override
			public void onResult(int rst) {
			}
		});

		// **Important** Call this step when game start
		HMSAgent.Game.showFloatWindow(activity);

		huaweiLogin();

		SharedPreferences codeShared = activity.getSharedPreferences("pay_code", activity.MODE_PRIVATE);

		// Restores the product code that addRequestIdToCache saved, or an empty string if nothing
		// was saved.
		GameUtil.paycode = codeShared.getString("pay_code", "");

		Log.e("---GameUtil.paycode---", "paycode:" + GameUtil.paycode);

		// First scan for unconfirmed orders runs 10 × 1000 = 10 000 ms after init, so a purchase
		// left unconfirmed in an earlier session is queried again.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				checkPay();
			}
		}, 10 * 1000);

	}

	static void huaweiLogin() {
		Log.e("game login: begin", "");
		// onChange calls huaweiLogin again, so each account change starts a fresh login. The local
		// sign check runs only when getIsAuth() is 1, and its result is only logged.
		HMSAgent.Game.login(new LoginHandler() {
			@Override
			public void onResult(int retCode, GameUserData userInfo) {
				if (retCode == 0 && userInfo != null) {
					Log.e("game login: onResult: retCode=", retCode + "  user=" + userInfo.getDisplayName() + "|"
							+ userInfo.getPlayerId() + "|" + userInfo.getIsAuth() + "|" + userInfo.getPlayerLevel());

					// 当真实玩家状态为1时进行签名验证，否则当做普通玩家处理
					if (userInfo.getIsAuth() == 1) {
						// 在游戏客户端本地进行验签
						GameLoginSignUtil.checkLoginSign(Constants.HUAWEI_APP_ID, Constants.HUAWEI_CP_ID,
								Constants.HUAWEI_GAME_PRIVATE, Constants.HUAWEI_GAME_PUBLIC, userInfo,
								new ICheckLoginSignHandler() {
									@Override
									public void onCheckResult(String retCode, String resultDesc, boolean isCheckSuccess) {
										Log.e("game login check sign: onResult: retCode=", retCode + "  resultDesc="
												+ resultDesc + "  isCheckSuccess=" + isCheckSuccess);
									}
								});
					}
				} else {
					Log.e("game login: onResult: retCode=", "" + retCode);
				}

			}

			@Override
			public void onChange() {
				Log.e("game login: login changed!", "");
				// 为游戏重新登录
				huaweiLogin();
			}
		}, 1);
	}

	@SuppressLint("SimpleDateFormat")
	private static void thirdPay() {
		Log.e("-----thirdpay---", "pppp");
		Map<String, String> GameGoodMap = new HashMap<String, String>();
		Map<String, String> GameGoodDesc = new HashMap<String, String>();

		// gid, pri and desc are parallel arrays: index i gives a product's code, price and name,
		// so they must keep the same length and order. An unknown third_payProduct leaves amount
		// and names null.
		String[] gid = { "chaoren", "xiong", "prop", "prople", "proptime", "new", "Golds001", "Golds002", "Golds003",
				"Golds004", "revive", "zuoyezai", "laosiji" };
		String[] pri = { "30.00", "20.00", "20.00", "15.00", "20.00", "0.10", "2.00", "6.00", "15.00", "25.00", "4.00",
				"20.00", "20.00" };
		String[] desc = { "超人联盟", "熊本招财猫", "道具礼包", "乐享大礼", "限时礼包", "尝鲜包", "200金币", "610金币", "1550金币", "2740金币",
				"立即复活", "做业仔", "佬司机" };
		for (int i = 0; i < gid.length; i++) {
			GameGoodMap.put(gid[i], pri[i]);
			GameGoodDesc.put(gid[i], desc[i]);
		}

		String price = GameGoodMap.get(third_payProduct);
		String desc1 = GameGoodDesc.get(third_payProduct);

		// Every field must be set before sign, which is computed from the filled request; a field
		// changed after signing would no longer match the signature.
		PayReq req = new PayReq();
		// 商品名称
		req.productName = desc1;

		// 商品的描述信息
		req.productDesc = desc1;

		// 申请的商户号
		req.merchantId = Constants.HUAWEI_CP_ID;

		// 应用ID
		req.applicationID = Constants.HUAWEI_APP_ID;

		// 支付金额
		req.amount = price;

		// 商户订单号,商户需要保证不重复
		DateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSSS");

		Random random = new SecureRandom();
		// nextInt() % 100000 lies in -99999..99999, and the negation below maps it into 0..99999.
		int randnum = random.nextInt() % 100000;
		if (randnum < 0) {
			randnum = -randnum;
		}
		String requestId = df.format(new Date());
		// The 17-character timestamp plus a zero-padded 5-digit number gives a 22-character id;
		// for example, 42 becomes "00042".
		requestId = String.format("%s%05d", requestId, randnum);

		req.requestId = requestId;

		// 国家码,中国请填CN
		req.country = "CN";

		// 货币代码
		req.currency = "CNY";

		// 渠道
		req.sdkChannel = 1;

		// 接口版本号
		req.urlVer = "2";

		// 商品所属商户名称
		req.merchantName = "示例商户";

		// 服务目录
		req.serviceCatalog = "X6";

		// 商户保留信息
		req.extReserved = "Here to fill in the Merchant reservation information";

		// 使用华为支付服务提供的工具类生成签名字符串
		req.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(req), Constants.HUAWEI_PAY_PRIVATE);

		// 拉起华为IAP收银台进行支付
		HMSAgent.Pay.pay(req, new PayHandler() {
			@Override
			public void onResult(int retCode, PayResultInfo payInfo) {
				// A success with a valid signature reports "0". An invalid signature, or code
				// -1005, 30002 or 30005, falls back to checkPay to query the order. Any other code
				// reports "1000".
				if (retCode == 0 && payInfo != null) {
					// 在进行资源发放之前，请务必要验证签名
					boolean checkRst = PaySignUtil.checkSign(payInfo, Constants.HUAWEI_PAY_PUBLIC);
					Log.e("pay: onResult: pay success and checksign=", "" + checkRst);
					if (checkRst) {
						GameUtil.payForProductResult("0");
					} else {
						checkPay();
					}
				} else if (retCode == -1005
						|| retCode == 30002
						|| retCode == 30005) {
					// 进行查询
					checkPay();
				} else // Others Failed
				{
					Log.e("pay: onResult: pay fail=", "" + retCode);
					GameUtil.payForProductResult("1000");
				}
			}
		});

		// Saves the id as unconfirmed so that checkPay, now or in a later session, can find and
		// query it.
		addRequestIdToCache(req.getRequestId());

	}

	/**
	 * pay_request_ids maps each request id to false. pay_code holds only one product code, so a
	 * newer order overwrites the code of an older pending one. commit() writes synchronously.
	 */
	private static void addRequestIdToCache(String requestId) {
		Log.e("--addRequestIdToCache-", "" + requestId);
		SharedPreferences sp = activity.getSharedPreferences("pay_request_ids", activity.MODE_PRIVATE);
		// Boolean, to check if this request id is comfirmed or not
		sp.edit().putBoolean(requestId, false).commit();

		SharedPreferences codeShared = activity.getSharedPreferences("pay_code", activity.MODE_PRIVATE);
		// product code
		codeShared.edit().putString("pay_code", third_payProduct).commit();

	}

	/**
	 * Once removed, the id is no longer picked up by checkPay.
	 */
	static void removeCacheRequestId(String requestId) {
		Log.e("--removeCacheRequestId-", "" + requestId);
		SharedPreferences sp = activity.getSharedPreferences("pay_request_ids", activity.MODE_PRIVATE);
		sp.edit().remove(requestId).commit();
	}

	/**
	 * Only entries whose value is Boolean false are queried; true, null and non-Boolean values are
	 * skipped.
	 */
	static void checkPay() {
		SharedPreferences sp = activity.getSharedPreferences("pay_request_ids", activity.MODE_PRIVATE);

		/*** If any unComfirmed payment request exist, check it again */
		Log.e("--checkPay-", "" + sp);
		Map<String, ?> allUnCheckedPays = sp.getAll();
		Set<? extends java.util.Map.Entry<String, ?>> setAllUnChecked = allUnCheckedPays.entrySet();
		boolean hasUnConfirmedPayRecorder = false;
		for (java.util.Map.Entry<String, ?> ele : setAllUnChecked) {
			if (ele == null) {
				continue;
			}
			Object valueObj = ele.getValue();
			if (valueObj == null) {
				continue;
			}
			if (valueObj instanceof Boolean) {
				Boolean valueBoolean = (Boolean) valueObj;
				if (!valueBoolean) {
					String reqId = ele.getKey();
					Log.e("--checkPay--reqId-", "" + reqId);
					// One query per pending id. Each query that takes the 30-minute branch posts
					// its own full rescan, so n pending ids can schedule n rescans.
					getPayDetail(reqId);
					hasUnConfirmedPayRecorder = true;
				}
			}
		}

		if (!hasUnConfirmedPayRecorder) {
			Log.e("checkPay: no pay to check", "");// Nothing to check
		}

	}

	private static void getPayDetail(final String reqId) {
		Log.e("---getPayDetail---", reqId);
		Log.e("---GameUtil.paycode---", GameUtil.paycode);
		OrderRequest or = new OrderRequest();
		Log.e("checkPay: begin=", "" + reqId);
		or.setRequestId(reqId);
		or.setTime(String.valueOf(System.currentTimeMillis()));
		or.setKeyType("1");
		or.setMerchantId(Constants.HUAWEI_CP_ID);
		// The query is signed over the request id, the current time in ms, key type "1" and the
		// merchant id.
		or.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(or), Constants.HUAWEI_PAY_PRIVATE);
		HMSAgent.Pay.getOrderDetail(or, new GetOrderHandler() {
			@Override
			public void onResult(int retCode, OrderResult checkPayResult) {
				Log.e("checkPay: requId=", "" + reqId + "  retCode=" + retCode);
				// The callback code must equal the result's own return code. A null result or a
				// mismatch counts as a failed lookup and is retried after 30 minutes.
				if (checkPayResult != null && checkPayResult.getReturnCode() == retCode) {
					if (retCode == 0) {
						// 请务必要验证签名
						boolean checkRst = PaySignUtil.checkSign(checkPayResult, Constants.HUAWEI_PAY_PUBLIC);
						if (checkRst) {
							Log.e("checkPay: Pay successfully, distribution of goods", "");
							GameUtil.payForProductResult("0");
						} else {
							Log.e("checkPay: Failed to verify signature, pay failed", "");
							GameUtil.payForProductResult("1000");
						}
						// Removed whether or not the signature verified, so each settled order is
						// reported only once; the key comes from the result.
						removeCacheRequestId(checkPayResult.getRequestId());
					} else if (retCode == 30012
							|| retCode == 30013
							|| retCode == 30002) {// 隔30分钟查一次
						Log.e("checkPay: Pay failed. errorCode=", "" + retCode + "  errMsg="
								+ checkPayResult.getReturnDesc());
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								checkPay();
							}
						}, 30 * 60 * 1000);
					} else if (retCode == 30005) // 由于网络问题导致支付失败，立即重新查询
					{
						Log.e("checkPay: A network problem caused the payment to fail. errorCode=", "" + retCode
								+ "  errMsg=" + checkPayResult.getReturnDesc());
						// Rescans every pending id, not just this one, with no delay, so repeated
						// 30005 results keep querying straight away.
						checkPay();
					} else {// 表明订单不存在，或者支付失败
						Log.e("checkPay: Pay failed. errorCode=", "" + retCode + "  errMsg="
								+ checkPayResult.getReturnDesc());
						// The id is dropped without reporting any result to the game.
						removeCacheRequestId(reqId);
					}
				} else {
					Log.e("checkPay: Pay failed. errorCode=", "" + retCode);
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							checkPay();
						}
					}, 30 * 60 * 1000);// 隔30分钟查一次
				}
			}
		});
	}

	public static void pay(String code) {
		// Stored before ThreePay.pay, so a failure callback can send this product to thirdPay.
		third_payProduct = code;
		third_pay = false;
		ThreePay.pay(code);
	}

	public static void limitPay2(Activity arg0, String arg1) {
	}

	public static void limitPay3(Activity arg0, String arg1) {
	}

	public static void getLoginUrl() {

	}

	public static void getPayUrl(String url) {

	}

	public static void getExchangeUrl(String url) {

	}

	public static void pauseGame(Activity act) {

	}

	/**
	 * action:退出游戏
	 * 
	 * @param act
	 */
	public static void exitGame(final Activity act) {

		// Posted with runOnUiThread so the dialog is built on the UI thread, whichever thread
		// calls exitGame.
		act.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(act);

				builder.setMessage("确定退出游戏吗？");
				builder.setIcon(android.R.drawable.ic_dialog_info);

				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Confirming delegates to ThreePay.MiguExitGame; cancelling only dismisses
						// the dialog.
						ThreePay.MiguExitGame(act);
					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}
		});
	}

	public static void MiguExitGame(Activity act) {
		// Finishes the activity and then ends the process, so no later lifecycle callbacks run.
		act.finish();
		System.exit(0);

	}

	public static void onPause(Activity act) {
		// Paired with onResume, which shows the floating window again.
		HMSAgent.Game.hideFloatWindow(act);
	}

	public static void onStop(Activity act) {

	}

	public static void onResume(Activity act) {
		HMSAgent.Game.showFloatWindow(act);
	}

	public static void onDestroy(Activity act) {

	}

	/**
	 * 插屏大图
	 */

	public static void playSSPAD() {

	}

	/**
	 * 插屏小图
	 */

	public static void playSPAD() {

	}

	public static void playVideoAD() {

	}

	/**
	 * banner广告
	 */

	public static void playBannerAD() {

	}

	/**
	 * 关闭banner广告
	 */

	public static void closeBannerAD() {

	}

}
