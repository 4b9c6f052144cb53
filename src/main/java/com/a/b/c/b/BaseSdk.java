/*
 * Drives an SDK adapter through a small state machine. initSDK passes the parameters to the
 * subclass through getParams, marks init as running and calls the subclass init. The subclass
 * reports back through initSucc, loginSucc and logoutSucc, which move state and report results to
 * XXSDK.getInstance().onResult. A login requested before init succeeds is held in loginAfterInit
 * and replayed by initSucc. Pay and exit outcomes are forwarded to onResult with fixed codes, and
 * every state check compares enum ordinals.
 */
package com.a.b.c.b;

import android.app.Activity;
import android.util.Log;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKParams;
import com.zennolio.game.sdk.XXSDKTools;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.statistics.util.Util;

import org.json.JSONObject;

public abstract class BaseSdk {
	
	/**
	 * The order of the constants is relied on: isInited, isInvokeLogin and isLogined compare
	 * ordinals, so each state also counts as having reached every earlier one.
	 */
	protected enum SDKState {
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined
	}
	
	private boolean loginAfterInit;
	protected SDKState state = SDKState.StateDefault;
	/**
	 * Evaluated once, when the instance is constructed.
	 */
	protected Activity activity = XXSDK.getInstance().getContext();
	
	protected abstract void getParams(XXSDKParams params);
	protected abstract void init();
	protected abstract void login();
	
	protected abstract void logout();
	protected abstract void pay(XXPayParams params);
	
	/**
	 * private
	 */
	private boolean isInited() {
		// True for StateInited, StateLogin and StateLogined.
		return state.ordinal() >= SDKState.StateInited.ordinal();
	}
	
	private void parseSDKParams(XXSDKParams params) {
		Log.i("xinxin", "f get params");
		getParams(params);
	}
	

	/**
	 * interface
	 */
	public void initSDK(XXSDKParams params) {
		parseSDKParams(params);
		Log.i("xinxin", "f init sdk");
        this.state = SDKState.StateIniting;
        init();
        // When loginSDK ran before initSDK, the flag is still set; because state is now
        // StateIniting, loginSDK only keeps it set, and initSucc performs the actual login.
        if(this.loginAfterInit){
            loginSDK();
        }
	}
	
	public void loginSDK() {
		Log.i("xinxin", "f login sdk");
        // Before init has succeeded, the login request is remembered and initSucc replays it; init
        // is started again only when it is not already running.
        if(!isInited()){
            this.loginAfterInit = true;
            if(this.state != SDKState.StateIniting){
                init();
            }
            return;
        }
        // With no network the request is dropped without a result, and state is left unchanged, so
        // a later call can try again.
        if(!XXSDKTools.isNetworkAvailable(XXSDK.getInstance().getContext())){
            return;
        }
        
        // From here isInvokeLogin is true, and it stays true until logoutSucc, or until loginSucc
        // moves state further.
        this.state = SDKState.StateLogin;
		this.login();
	}

	public void logoutSDK() {
		Log.i("xinxin", "f logout sdk");
		logout();
	}
	
	public void paySDK(XXPayParams params) {
		Log.i("xinxin", "f pay sdk");
		pay(params);
	}
	//退出
	protected abstract void exit();

	/* -----call by sdks-----*/
	protected void initSucc() {
		this.state = SDKState.StateInited;
		XXSDK.getInstance().onResult(1, "init success");
		Log.i("xinxin", "init success");
		// The flag is cleared before the replay, so each deferred request leads to one login call.
		if(this.loginAfterInit){
			this.loginAfterInit = false;
			loginSDK();
		}
	}
	
	protected void loginSucc(){
		this.state = SDKState.StateLogined;
	}

	protected void logoutSucc() {
		// Logout goes back to StateInited, not StateDefault, so the next loginSDK logs in without
		// running init again.
		this.state = SDKState.StateInited;
		XXSDK.getInstance().onResult(8, "logout success");
	}
	
	protected String getThirdLoginParam(String token) {
		// Builds the JSON passed to onLoginResult: the token plus device and channel identifiers.
		// If a put throws, the trace is printed and the partly filled object is still returned.
		JSONObject obj = new JSONObject();
		try {
			obj.put("token", token);
			obj.put("uuid", Util.getDeviceParams(XXSDK.getInstance().getContext()));
			obj.put("agent_id", CommonFunctionUtils.getAgentId(XXSDK.getInstance().getContext()));
			obj.put("site_id", CommonFunctionUtils.getSiteId(XXSDK.getInstance().getContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public boolean isLogined() {
		return state.ordinal() >= SDKState.StateLogined.ordinal();
	}
	
	public boolean isInvokeLogin(){
		return state.ordinal() >= SDKState.StateLogin.ordinal();
	}
	
	protected void payCancel(){
		XXSDK.getInstance().onResult(33, "pay cancel");
	}

	protected void payFail(){
		XXSDK.getInstance().onResult(11, "pay fail");
	}

	protected void paySucc(){
		XXSDK.getInstance().onResult(10, "pay success");
	}

	protected void exitSucc(){
		XXSDK.getInstance().onResult(34, "exit success");
	}
}
