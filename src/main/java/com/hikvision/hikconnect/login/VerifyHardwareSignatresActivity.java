/*
 * Verifies this terminal for an account with a security code. On open it takes the account and
 * password from the launch extras, or from the stored user when either is empty, and requests a
 * TERMINAL_BIND code at once. Once a code is sent, a Timer thread counts down 60 seconds and posts
 * each tick through sendHandlerMessage to MessageHandler, which updates the resend text on the
 * main thread and re-enables it at zero. Finish submits the typed code with the same account,
 * password and login domain. Success starts push if enabled and routes by the notification extras,
 * while cancel or Back returns to the login page.
 */
package com.hikvision.hikconnect.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.message.MessageActivity;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.pre.http.bean.user.VerifyCodeRespV3;
import com.videogo.pre.model.user.UserInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AccountRepository;
import unnamed.AreaRequestParams;
import unnamed.LocalInfo;
import unnamed.Logger;
import unnamed.VerifyCodeRepository;

/**
 * 设备特征码校验类
 */
public class VerifyHardwareSignatresActivity extends com.videogo.app.BaseActivity
		implements View.OnClickListener {
	private Button cancelButton = null;
	private Button finishButton = null;
	private TextView verifyTipText = null;
	private EditText smsCodeEdit = null;
	private TextView regetText = null;
	/**
	 * Credentials sent with both the code request and the verification call; onCreate fills them
	 * before either request runs.
	 */
	private String account = null;
	private String password = null;
	/**
	 * Created in onCreate; sendHandlerMessage drops messages while it is still null.
	 */
	protected Handler handler = null;
	LocalInfo settings = null;
	/**
	 * Handler message codes: MSG_TIMER carries the remaining seconds in arg1, and
	 * MSG_TIMER_RUNNING marks the end of the countdown.
	 */
	private static final int MSG_TIMER = 1000;
	private static final int MSG_TIMER_RUNNING = 1001;
	/**
	 * Notification payload taken from the launch intent; on success, a first comma-separated field
	 * of 1 sends the user to MessageActivity with both values.
	 */
	String notificationExt = null;
	String notificationMessage = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		//固定竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		Utils.initWindow(getWindow());
		setContentView(R.layout.verify_hardware_signatres_page);
		Bundle extras = this.getIntent().getExtras();
		if (null != extras) {
			account =  extras.getString("account");
			password = extras.getString("password");
			notificationExt = extras.getString("NOTIFICATION_EXT");
			notificationMessage = extras.getString("NOTIFICATION_MESSAGE");
		}
		// Replaces both values from the stored user when either is missing or empty, so a passed
		// account is never paired with a stored password.
		if(null == password || password.equals("") || null == account || account.equals("")){
			UserInfo user = AreaRequestParams.getUserInfo();
			account = user.getFullLoginAccount();
			password = user.getPassword();
		}
		// The handler must exist before requestSecurityCode runs, because its countdown posts
		// through sendHandlerMessage.
		handler = new MessageHandler();
		settings = LocalInfo.getInstance();
		Logger.info("VerifyHardwareSignatresActivity", "account:"+account);
		findView();
		StringBuffer tipStrBuffer = new StringBuffer();
		verifyTipText.setText(R.string.input_security_code_may_dalay);
		// Sends the first code as soon as the page opens; findView must already have bound
		// regetText, because the request callbacks change it.
		requestSecurityCode();
	}
	/**
	 * Restores the resend text to its clickable blue state; called when the countdown ends and
	 * when a code request fails.
	 */
	private void enableRegetButton(){
		regetText.setClickable(true);
		regetText.setTextColor(getResources().getColor(R.color.blue));
		regetText.setText(getString(R.string.hardware_reget_text));
	}
	private void findView(){
		cancelButton = (Button)findViewById(R.id.cancel_btn);
		finishButton = (Button)findViewById(R.id.finish_btn);
		verifyTipText = (TextView)findViewById(R.id.verify_hardware_tip_tv);
		smsCodeEdit = (EditText)findViewById(R.id.sms_code_et);
		regetText = (TextView)findViewById(R.id.reget_tv);
		cancelButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		regetText.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			exitPage();
			break;
		case R.id.finish_btn:
			// An empty code or no network stops here with a toast, before the loading indicator is
			// shown.
			final String validCode = smsCodeEdit.getText().toString();
			if(TextUtils.isEmpty(validCode)){
				showToast(R.string.hardware_fail_input_null_exception);
				return;
			}
			if (!ConnectionDetector.isNetworkAvailable(VerifyHardwareSignatresActivity.this)) {
				showToast(R.string.hardware_fail_network_exception);
				return;
			}
			showDefaultLoading();
			String areaDomain = AreaRequestParams.
					getUserInfo().getLogintc();
			// Verifies with the TERMINAL_BIND type, the same type that requestSecurityCode asks
			// for.
			AccountRepository.verifyHardwareSignatures(areaDomain,account, password, 
					validCode, VerifyCodeRespV3.VercodeTypeEnum.TERMINAL_BIND.name())
			.asyncRemote(new AsyncListener() {
				
				@Override
				public void onResult(Object data, From from) {
					hideLoading();
					if (settings.messagePushEnabled) {
						AndroidpnUtils.startPushService(VerifyHardwareSignatresActivity.this);
					}
					// Example: an ext of "1,abc" parses type 1 and opens MessageActivity; "x,abc"
					// fails to parse, gets -1 and, like any type other than 1, opens the main
					// page; an empty or null ext opens the main tab.
					if (notificationExt != null && !"".equals(notificationExt)) {
						String[] extParts = notificationExt.split(",");
						int notificationType;
						if (extParts.length > 0) {
							try {
								notificationType = Integer.parseInt(extParts[0]);
							} catch (NumberFormatException e) {
								e.printStackTrace();
								notificationType = -1;
							}
						} else {
							notificationType = -1;
						}
						if (notificationType == 1) {
							Intent intent = new Intent(VerifyHardwareSignatresActivity.this, MessageActivity.class);
							intent.putExtra("NOTIFICATION_MESSAGE", notificationMessage);
							intent.putExtra("NOTIFICATION_EXT", notificationExt);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						} else {
							ActivityUtils.openMainPage(VerifyHardwareSignatresActivity.this);
						}
					} else {
						ActivityUtils.openMainTab(VerifyHardwareSignatresActivity.this, true);
					}
					// Closes this page after every success branch, so Back does not return to the
					// code screen.
					finish();
				}
				
				@Override
				public void onError(Object error) {
					VideoGoNetSDKException exception = (VideoGoNetSDKException) error;
					int errorCode = exception.getErrorCode();
					hideLoading();
					// Error 101011 shows the incorrect-code message; every other code shows the
					// generic login failure with the code appended.
					if (errorCode != 101011) {
						showErrorToast(R.string.login_fail, errorCode);
						return;
					}
					showErrorToast(R.string.register_verify_code_is_incorrect, errorCode);
				}
			});
			break;
		case R.id.reget_tv:
			requestSecurityCode();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Back acts like cancel: it goes to the login page and consumes the event instead of returning
	 * to the previous screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
        	exitPage();
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
    }
	
	private void exitPage(){
		ActivityUtils.goToLogin(VerifyHardwareSignatresActivity.this);
		finish();
	}
	
	/**
	 * Asks the server to send a TERMINAL_BIND code for the account through the login domain; used
	 * on open and from the resend text. Without network it only shows a toast and leaves the
	 * resend text unchanged.
	 */
	private void requestSecurityCode(){
		
		if(!ConnectionDetector.isNetworkAvailable(this)){
			showToast(R.string.hardware_fail_network_exception);
			return;
		}
		showDefaultLoading();
		String loginTc = AreaRequestParams.
				getUserInfo().getLogintc();
		VerifyCodeRepository.getVerifyCode(loginTc, account, VerifyCodeRespV3.VercodeTypeEnum.TERMINAL_BIND.name())
		.asyncRemote(new AsyncListener() {

			@Override
			public void onResult(Object data, From from) {
				hideLoading();
				// Resend stays disabled during the countdown; the text turns gray on the first
				// tick, one second later.
				regetText.setClickable(false);
				// TimerTask runs on a background thread, so every UI change goes through the
				// handler rather than touching views here.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					// Tick trace: the first run, after 1 s, posts 59; the sixtieth run posts 0,
					// cancels the timer and posts MSG_TIMER_RUNNING to re-enable resend.
					int seconds = 60;
					@Override
					public void run() {
						seconds--;
						sendHandlerMessage(MSG_TIMER, seconds);
						if (seconds == 0) {
							timer.cancel();
							sendHandlerMessage(MSG_TIMER_RUNNING, seconds);
						}
					}
				}, 1000, 1000);
			}

			@Override
			public void onError(Object error) {
				VideoGoNetSDKException exception = (VideoGoNetSDKException) error;
				Logger.info("VerifyHardwareSignatresActivity", "errorCode:"+exception.getErrorCode());
				hideLoading();
				// A failed request re-enables resend at once so the user can retry. Known codes
				// map to specific messages; any other code shows a generic failure with the code.
				enableRegetButton();
				switch(exception.getErrorCode()){
				case 101010:
					showToast(R.string.obtain_verify_code_fail);
					break;
				case 101013://用户名错误
					showToast(R.string.user_name_not_exist);
					break;
				case 101014://密码错误
					showToast(R.string.password_error);
					break;
				case 101060:
					showToast(R.string.hardware_verify_account_not_bind_phone);
					break;
				default:
					showErrorToast(R.string.get_security_code_fail, exception.getErrorCode());
					break;
				}
			}
		});
	}
	
	/**
	 * Packs the code and an int into a pooled Message and posts it. It can be called from the
	 * Timer thread because only the handler touches views.
	 */
	protected final void sendHandlerMessage(int what, int result) {
        if (handler != null) {
        	Message message = Message.obtain();
            message.what = what;
            message.arg1 = result;
            message.arg2 = 0;
            handler.sendMessage(message);
        }
    }

	/**
	 * Created on the main thread in onCreate, so it handles messages on the main looper, where
	 * regetText may be changed.
	 */
	final class MessageHandler extends Handler {
        @Override
		public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIMER:
					regetText.setTextColor(Color.GRAY);
					// Appends the remaining seconds in full-width parentheses; for example, the
					// first tick shows the label followed by （59）.
					regetText.setText(getString(R.string.hardware_reget_text)+"（" +msg.arg1+ "）");
					break;
				case MSG_TIMER_RUNNING:
					enableRegetButton();
					break;
				default:
					break;
            }
        }
    }
	
}
