/*
 * Adapts BaseSdk to the UCGameSdk client through a lazily created singleton. getParams reads the
 * game id and orientation, and init registers eventReceiver and starts the client's init on the UI
 * thread. The subscribed events are turned into BaseSdk's initSucc, loginSucc, logoutSucc and
 * exitSucc. Payment takes two steps: getPaySign posts the order to the sign URL built in init, and
 * on success toPay hands the returned sign, with the same order fields, to UCGameSdk.pay. getExt
 * builds the JSON extension that both steps carry.
 */
package com.a.b.c.b;

import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.zennolio.game.sdk.XXActivityCallbackAdapter;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKParams;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.statistics.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tsdk extends BaseSdk{
	private static Tsdk mInstance;
	/**
	 * Default 1 selects landscape in ucSdkInit until getParams overwrites it.
	 */
	private int orientation = 1;
	private int  gameId;
	private String GET_SIGN_URL ;

	private Tsdk() {
		
	}
	
	public static Tsdk getInstance() {
		if (mInstance == null) {
			mInstance = new Tsdk();
		}
		return mInstance;
	}
	
	@Override
	public void getParams(XXSDKParams params) {
		gameId = params.getInt("UCGameId");
		orientation = params.getInt("UC_Orientation");
		Log.i("xinxin", "gameId="+gameId);
		Log.i("xinxin", "screenOritation="+orientation);
	}

	//SDK事件回调
		private SDKEventReceiver eventReceiver=new SDKEventReceiver(){
			@Subscribe(event = 1)
			private void onInitSucc() {
				Log.i("xinxin", "uc sdk init success");
				// initSucc moves state to StateInited and replays a deferred login; until this event
				// arrives, loginSDK keeps deferring the login.
				initSucc();
			}
			@Subscribe(event = 2)
			private void onInitFailed(String msg){
				Log.i("xinxin", "uc sdk init failed:"+msg);
				// A later login starts init again.
				state = SDKState.StateDefault;
			}

			@Subscribe(event = 4)
			private void onLoginSucc(String sid) {
				Log.i("xinxin", "login success,sid:"+sid);
				// State becomes StateLogined before the login JSON is built and passed on, so
				// isLogined is already true when onLoginResult runs.
				loginSucc();
				String thirdLoginParam = getThirdLoginParam(sid);
				XXSDK.getInstance().onLoginResult(thirdLoginParam);
			}

			@Subscribe(event = 5)
			private void onLoginFailed(String msg) {
				// State stays at StateLogin, so isInvokeLogin remains true and no result is
				// reported.
				Log.i("xinxin", "login failed:" + msg);
			}

			@Subscribe(event = 13)
			private void onLogoutSucc() {
				logoutSucc();
			}

			@Subscribe(event = 14)
			private void onLogoutFailed() {
				Log.i("xinxin", "logout failed");
			}

			@Subscribe(event = 16)
			private void onExitCanceled() {

			}

			@Subscribe(event = 15)
			private void onExitSucc() {
				// The exit result is reported first, because finishing the activity and killing
				// the process end everything after them.
				exitSucc();
				activity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			@Subscribe(event = 8)
			private void onPayUserExit(OrderInfo orderInfoResult) {
				// The order details are only written to the log.
				if (null != orderInfoResult) {
					String orderInfo = String.format("'orderId':'%s'", orderInfoResult.getOrderId())
							+ String.format("'orderAmount':'%s'", orderInfoResult.getOrderAmount())
							+ String.format("'payWay':'%s'", orderInfoResult.getPayWay())
							+ String.format("'payWayName':'%s'", orderInfoResult.getPayWayName());
					Log.i("xinxin", "支付界面关闭: callback orderInfo = " + orderInfo);
				}
			}

			@Subscribe(event = 7)
			private void onCreateOrderSucc(OrderInfo orderInfoResult) {
				if (null != orderInfoResult) {
					String orderInfo = String.format("'orderId':'%s'", orderInfoResult.getOrderId())
							+ String.format("'orderAmount':'%s'", orderInfoResult.getOrderAmount())
							+ String.format("'payWay':'%s'", orderInfoResult.getPayWay())
							+ String.format("'payWayName':'%s'", orderInfoResult.getPayWayName());
					Log.i("xinxin", "callback orderInfo = " + orderInfo);
				}
			}

		};

	private void ucSdkInit(){
		final ParamInfo gameParamInfo = new ParamInfo();
		gameParamInfo.setGameId(gameId);
		//设置SDK显示方向
		if(orientation == 0){
			gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
		}else if(orientation == 1){
			gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
		}
		final SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameParams", gameParamInfo);
		// 在UI线程中执行SDK初始化
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
				} catch (AliLackActivityException e) {
					Log.e("xinxin", e.getMessage() + "ucSdkInit");
					e.printStackTrace();
				}
			}
		});
	}

	public void exit() {
		Log.i("xinxin", "exit sdk");
		try {
			// Both exceptions are swallowed, and no exit result is reported in that case.
			UCGameSdk.defaultSdk().exit(activity, null);
		} catch (AliNotInitException e) {

		} catch (AliLackActivityException e) {

		}
	}

	public void init() {
		Log.i("xinxin", "s init sdk");
		UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
		// Replaces the activity callback held by XXSDK, so the receiver is unregistered when the
		// activity is destroyed.
		XXSDK.getInstance().setActivityCallback(new XXActivityCallbackAdapter(){

			@Override
			public void onCreate(Bundle bundle) {

			}

			@Override
			public void onDestroy() {
				UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
			}
		});
		// pay depends on init having run, since the sign URL is only assigned here.
		GET_SIGN_URL="https://face."+BaseService.getInstance().DOMAIN + "/api/index.php?c=Ly&a=getPayInfo";
		Log.i("xinxin", "SIGN_URL: "+GET_SIGN_URL);
		ucSdkInit();
	}

	public void login() {
		Log.i("xinxin", "s login sdk");
		// Runs on the UI thread; failures are only logged and leave state at StateLogin.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSdk.defaultSdk().login(activity, null);
				} catch (AliLackActivityException e) {
					e.printStackTrace();
					Log.e("xinxin", e.getMessage() + "login");
				} catch (AliNotInitException e) {
					e.printStackTrace();
					Log.e("xinxin", e.getMessage() + "login");
				}
			}
		});
	}
	
	@Override
	public void logout() {
		Log.i("xinxin", "s logout sdk");
		try {
			UCGameSdk.defaultSdk().logout(activity, null);
		} catch (AliNotInitException e) {
			
		} catch (AliLackActivityException e) {
			
		}
	}


	@Override
	public void pay(XXPayParams params) {
		//要获取签名，获取签名的时候要把订单拼装起来传过去
		getPaySign(params);
	}


	//获取签名
	private void getPaySign(final XXPayParams params) {
		// Posts the SDK user id, the order id, the getExt JSON and the price as a string, and
		// shows a progress dialog while waiting. An error is shown as a toast and logged; a
		// success hands the server's sign to toPay.
		XxHttpUtils.getInstance()
				.post()
				.url(GET_SIGN_URL)
				.addParams("open_id", XXSDK.getInstance().getUser().getSdkUserID())
				.addParams("order_id", params.getOrderID())
				.addParams("ext", getExt(params.getOrderID()))
				.addParams("oiM", ""+params.getPrice())
				.isShowprogressDia(true,activity,"获取订单中...")
				.build()
				.execute(new CallBackAdapter<OrderBean>(OrderBean.class) {
					@Override
					protected void onError(int e, String message) {
						ToastUtils.toastShow(activity,message);
						Log.e("xinxin", "onError: "+e+";;"+message );
					}

					@Override
					protected void onNext(OrderBean orderBean) {
						toPay(params, orderBean.getData().getSign());
					}

				});
	}


	protected void toPay(XXPayParams params, String sign) {
		SDKParams sdkParams = new SDKParams();
		// Rebuilt with getExt for the same order id, so it carries the same fields as the ext that
		// was sent for signing.
		sdkParams.put("callbackInfo", getExt(params.getOrderID()));
		// The price is passed through unchanged as a string; for example, a price of 600 becomes
		// "600".
		String money_cent=params.getPrice()+"";
		sdkParams.put("amount", money_cent);
		sdkParams.put("cpOrderId", params.getOrderID()); //订单号
		sdkParams.put("accountId", ""+XXSDK.getInstance().getUser().getSdkUserID());
		sdkParams.put("signType", "MD5");
		// The sign comes from the server response in getPaySign.
		sdkParams.put("sign", sign);
		Log.i("xinxin", "toPay == "+sdkParams.toString());
		// Every failure is only logged; neither payFail nor payCancel is reported from here.
		try {
			UCGameSdk.defaultSdk().pay(activity, sdkParams);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Log.i("xinxin", "IllegalArgumentException-----"+e.getMessage().toString());

		} catch (AliLackActivityException e) {
			Log.i("xinxin", "AliLackActivityException-----"+e.getMessage().toString());
			e.printStackTrace();

		} catch (AliNotInitException e) {
			Log.i("xinxin", "AliNotInitException-----"+e.getMessage().toString());
			e.printStackTrace();

		}
	}

	private String getExt(String orderid) {
		JSONObject obj = new JSONObject();
		try {
			// mtype and appid are read from the app metadata keys XINXIN_CHANNELID and
			// XINXIN_GAME_ID.
			obj.put("mtype", XXHttpUtils.getIntFromMateData(activity,"XINXIN_CHANNELID"));
			obj.put("appid", XXHttpUtils.getIntFromMateData(activity,"XINXIN_GAME_ID"));
			obj.put("agent_id", CommonFunctionUtils.getAgentId(activity));
			obj.put("site_id", CommonFunctionUtils.getSiteId(activity));
			obj.put("order_id", orderid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("xinxin","Extension:"+obj.toString());
		return obj.toString();
	}


	public void submitExtraData(XXUserExtraData userData) {
		Log.i("xinxin", userData.getDataType()+" start report");
		// Only data types 2, 3 and 4 are sent; any other type only logs the start message.
		if (userData.getDataType() == 4 || userData.getDataType() == 2 || userData.getDataType() == 3) {
			SDKParams data = new SDKParams();
			data.put("roleId", userData.getRoleID());
			data.put("roleName", userData.getRoleName());
			data.put("roleLevel", userData.getRoleLevel());
			data.put("roleCTime", ""+userData.getRoleCreateTime());
			data.put("zoneId", userData.getServerID());
			data.put("zoneName", userData.getServerName());
			try {
				// The exceptions are swallowed, so the "report success" log line is written even
				// when the submission threw.
				UCGameSdk.defaultSdk().submitRoleData(activity, data);
			} catch (IllegalArgumentException e) {

			} catch (AliNotInitException e) {

			} catch (AliLackActivityException e) {

			}
			Log.i("xinxin", userData.getDataType()+" report success");
		}

	}
}
