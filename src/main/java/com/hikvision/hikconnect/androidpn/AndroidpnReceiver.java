/*
 * Handles push broadcasts. Each incoming intent is parsed into an alarm record and logged with an
 * upload type. It then has to pass the login, push-switch, duplicate and top-activity checks
 * before anything is done with it. In the foreground, alarms open an in-app notify screen,
 * intercom calls go to the ring live-play page through startVideoIntercom (using
 * loadDeviceFromServer when the device isn't cached locally), and share pushes refresh a share
 * count over the event bus. In the background, each message type is mapped to a target activity
 * intent, which showNotification wraps in a system notification; the sound comes from the push or
 * from the alarm sound settings. A boot-completed broadcast starts a foreground service when boot
 * start is enabled.
 */
package com.hikvision.hikconnect.androidpn;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.netupdate.NetUpdateActivity;
import com.hikvision.hikconnect.liveplay.ring.page.RingLivePlayActivity;
import com.hikvision.hikconnect.login.FingerprintLoginActivity;
import com.hikvision.hikconnect.login.LoadingActivity;
import com.hikvision.hikconnect.main.EmptyActivity;
import com.hikvision.hikconnect.message.MessageActivity;
import com.hikvision.hikconnect.message.PyroMessageListActivity;
import com.hikvision.hikconnect.share.ShareReceiveListActivity;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.alarm.AlarmType;
import com.videogo.alarm.AnalyzePushMessageManager;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.eventbus.StopPreviewEvent;
import com.videogo.log.AppPushReceiverEvent;
import com.videogo.pre.http.api.ShareApi;
import com.videogo.pre.http.bean.share.ShareCountResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.device.doorbell.CallerInfo;
import com.videogo.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

import unnamed.AlarmLogManager;
import unnamed.ActivityStack;
import unnamed.CameraRepository;
import unnamed.DeviceListRepository;
import unnamed.DeviceRepository;
import unnamed.NotifyEvent;
import unnamed.AppInfo;
import unnamed.ShareCountEvent;
import unnamed.ClientVersionConfig;
import unnamed.AreaRequestParams;
import unnamed.LocalInfo;
import unnamed.Logger;

public class AndroidpnReceiver extends BroadcastReceiver {
	private static final String TAG = "AndroidpnReceiver";

	/**
	 * Set on each onReceive call that passes the localInfo, login and push-switch checks; the
	 * background intercom branch launches its activity through it.
	 */
	Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Upload type for the push event log; it stays 0 when the intent can't be parsed into an
		// alarm record.
		int type = 0;
		boolean needIntercep = false;
		final AlarmLogInfoEx alarmInfo = AnalyzePushMessageManager.parseAlarmLog(context,intent);
		if (alarmInfo != null){
			type = alarmInfo.messageType;
			int subtype =alarmInfo.subType;
			// A hangup push (subtype 100) that arrives while INTERCEPT_HANGUP is set clears the
			// flag and is dropped after logging, so each time the flag is set, one hangup is
			// swallowed.
			if(subtype ==  100 && AppInfo.INTERCEPT_HANGUP.get() ){
				AppInfo.INTERCEPT_HANGUP.set(false);
				Logger.error(TAG, "onReceive: INTERCEP_HANGUP succeed,subtype = "+subtype);
				needIntercep = true;
			}
			Logger.error(TAG, "Received message messageType = " + type + ",subType = " + alarmInfo.subType);
			// Maps the parsed type to the logged type: type 1 stays 1, type 3 becomes subtype + 1
			// (subtype 3 gives 4) except subtype 100, which gives 0, and any other type gives 0.
			if(1 == type){
			} else if(3 == type){
				if(subtype != 100){
					type = subtype +1;

				}else{
					type = 0;
				}
			}else{
				type = 0;
			}
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE );
		// The push event is logged before the early returns below, so intercepted pushes and
		// pushes filtered out later are still recorded.
		OblatixLog.log(new AppPushReceiverEvent(intent.getStringExtra("NOTIFICATION_ID"), tm.getSimOperatorName(), type));
		Logger.error(TAG, "DcLog upload push event : uploadMessageType = " + type);

		if(needIntercep){
			return;
		}

		this.context = context;
		final LocalInfo localInfo = LocalInfo.getInstance();

		if(localInfo == null) {
			Logger.warn(TAG, "onReceive: localInfo == null ,return");
			return;
		}

		// With neither a logged-in state nor a stored refresh session id, the message is dropped
		// without being shown.
		if(!LocalInfo.isLogin() && TextUtils.isEmpty(AreaRequestParams.instance.getRefreshSessionId())){
			Logger.debug(TAG, "用户名和密码不齐全, 可能未登录，推送消息不展示..");
			return;
		}

		if(!localInfo.messagePushEnabled) {
			Logger.verbose(TAG, "onReceive: MessagePush switch is off ,return");
			return;
		}

		String action = intent.getAction();
		//收到推送消息.
		if ("com.darwin.telviewmobilecctv.NOTIFICATION_RECEIVED_ACTION".equals(action)) {
			// Push send time in milliseconds; it defaults to 0 when absent, which makes the logged
			// delay equal to the current epoch time.
			long time = intent.getLongExtra("NOTIFICATION_T", 0L);
			String notificationExt = intent.getStringExtra("NOTIFICATION_EXT");
			String notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");
			String notificationId = intent.getStringExtra("NOTIFICATION_ID");
			String pushMessageString = "\nnotificationExt = " + notificationExt+ ";\n" +
                    "notificationMessage = " + notificationMessage + ";\n" +
                    "notificationID = " + notificationId + "\n"+
                    "time = " + time;
			Logger.error(TAG, "Push server to APP delay time：" + (System.currentTimeMillis()-time)+"");
			Logger.debug(TAG, "Recieved push message " + pushMessageString);
			LocalInfo.getInstance();
			//获取消息后，判断消息是否是重复消息，重复消息则完全丢弃.
			AlarmLogManager alarmLogManager = AlarmLogManager.getInstance();

			//消息解析成功且不是重复消息时才处理
			if (alarmInfo != null &&  (!AppInfo.PUSH_REGISTERED.get() ||	!alarmLogManager.hasDuplicateLog(alarmInfo))) {
				// Reached only when parsing succeeded and either push registration isn't flagged
				// or the log isn't a duplicate; while registration is unflagged, the duplicate
				// check is skipped entirely.
				alarmInfo.notificationSound = intent.getStringExtra("NOTIFICATION_SOUND");
				int messageType = alarmInfo.messageType;
				int subtype = alarmInfo.subType;

				// Pushes arriving while the fingerprint-login or loading screen is on top of the
				// app's own activity stack are dropped.
				if (ActivityStack.getInstance().getActivityCount() > 0 && (ActivityStack.getInstance().getTopActivity().getClass() == FingerprintLoginActivity.class || ActivityStack.getInstance().getTopActivity().getClass() == LoadingActivity.class)){
					Logger.warn(TAG, "loading activity/FingerprintLoginActivity ,return ");
					return;
				}

				String topActivityName = "";
				// Reads the system's top task; while the ring live-play page is showing, only type
				// 3 messages get past the next check.
				ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
				if(runningTaskInfos != null && !runningTaskInfos.isEmpty()){
					Logger.verbose(TAG, "getTopActivity: "+ runningTaskInfos.get(0).topActivity.getClassName());
					topActivityName = runningTaskInfos.get(0).topActivity.getClassName();
				}
				if(topActivityName.contains("RingLivePlayActivity") && (messageType != 3)){
					Logger.warn(TAG, "RingLivePlayActivity doesn't show alarm events ,return ");
					return;
				}

				// Type 2 messages are always dropped here, and type 3 is kept only for subtypes 3,
				// 4 and 100; for example, type 3 with subtype 7 returns.
				if(2 == messageType ||
						(3 == messageType &&
								(!(3 == subtype
										|| 4 == subtype
										|| 100 == subtype)))) {
					Logger.debug(TAG, "MESSAGETYPE DEVICETYPE isIntl");
					return;
				}

				// Foreground path: acts inside the app and returns without posting a system
				// notification, and AndroidpnUtils.isBackground records which path ran.
				if (Utils.isAppForeground()) {
					AndroidpnUtils.isBackground = false;
					switch (messageType) {
						case 1:
						case 2:
						case 5:
							// The alarm is recorded with true as the third argument here, while
							// the background path passes false.
							AnalyzePushMessageManager.handleAlarmLog(context, alarmInfo, true);
							// While a network update screen is on top, the alarm is still recorded
							// but no notify screen opens.
							if(ActivityStack.getInstance().getActivityCount() > 0 && ActivityStack.getInstance().getTopActivity() instanceof NetUpdateActivity)
							{
								Logger.debug(TAG, "break by netUpdate");
								return;
							}
							Intent intent1 = new Intent(context, NotifyActivity.class);
							intent1.putExtra("NOTIFICATION_TYPE", messageType);
							intent1.putExtra("NOTIFICATION_ID", intent.getStringExtra("NOTIFICATION_ID"));
							intent1.putExtra("isFromInside",true);
							intent1.putExtra("NOTIFICATION_SOUND", intent.getStringExtra("NOTIFICATION_SOUND"));
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// In the foreground, type 1 always passes alarm type 0, whereas the
							// background path passes the parsed alarm type.
							if(1 == messageType) {
								intent1.putExtra("ALARM_TYPE", 0);
							}
							/**
							 *	如果当前顶部不是NotifyActivity，则把所有NotifyActivity清除掉，保证NotifyActivity在这个桟里是唯一的.
							 */
							if(ActivityStack.getInstance().getActivityCount() > 0  && !ActivityStack.getInstance().getTopActivity().getClass().equals(NotifyActivity.class)){
								ActivityStack.getInstance().finishActivitiesOf(NotifyActivity.class);
							}
							context.startActivity(intent1);
							break;
						case 3 :
							Logger.debug(TAG, "DEVICETYPE > subtype=" + subtype);
							if (subtype == 3) {
								// A callFlag of 0 starts the intercom at once; any other value
								// first looks for the device in the local repository and then,
								// failing that, on the server.
								if(alarmInfo.callFlag == 0){
									CallerInfo callerInfo = new CallerInfo();
									callerInfo.devType = 11;
									callerInfo.callId = alarmInfo.callId;
									startVideoIntercom(callerInfo, alarmInfo);
									break;
								}
								DeviceRepository.getDevice(alarmInfo.deviceSerial).asyncGet(new DeviceRepository.LoadRemoteListener() {
									@Override public void onLoaded(int error, List<DeviceInfoEx> result) {
										// Success needs a non-empty list with a non-null first
										// device; any other result falls through to a full server
										// device list lookup.
										if(error == DeviceRepository.LoadRemoteListener.RET_GET_DEVICE_SUCCESS && result != null && result.size() > 0  && result.get(0) != null){
											CallerInfo callerInfo = new CallerInfo();
											callerInfo.devType = 11;
											callerInfo.callId = alarmInfo.callId;
											startVideoIntercom(callerInfo, alarmInfo);
										}else{
											//本地没有设备信息时从服务器获取
											loadDeviceFromServer(alarmInfo);
										}
									}
								});
							}else if(subtype == 4
									|| subtype == 100){
								// Subtype 4 posts NotifyEvent 2 and subtype 100 posts NotifyEvent
								// 3; the background path uses the same mapping.
								EventBus.getDefault().post(new NotifyEvent(subtype != 100 ? 2 : 3) );
							}
							break;
						case 4:
							// Only subtype 10 refreshes the share count; the fetched count is
							// posted as a ShareCountEvent, and a failed request posts nothing
							// because onError is empty.
							if(subtype == 10){
								Observable<ShareCountResp> observable = RetrofitFactory
                                        .getDomainRetrofit()
                                        .create(ShareApi.class)
                                        .getShareCount()
										.compose(Utils.applySchedulers());
								observable.subscribe(new Subscriber<ShareCountResp>() {
                                    @Override public void onNext(ShareCountResp shareCountResp) {
                                        EventBus.getDefault().post(new ShareCountEvent(shareCountResp.count));
                                    }

									@Override public void onCompleted() {

                                    }

									@Override public void onError(Throwable e) {

                                    }
								});
							}
							break;
						default:
							break;
					}
					return;
				}

				// Background path: builds the activity intent i that the notification will open;
				// if i is left null, no notification is posted.
				AndroidpnUtils.isBackground = true;
				Intent i = null;
				// 应用不在前台时，通过通知栏提示
                CameraInfoEx cameraInfoEx = CameraRepository.getInstance().getCamera(alarmInfo.deviceSerial ,alarmInfo.channelNo);
                // The camera looked up by serial and channel decides, for types 1 and 3, between
                // the target page and the loading page.
                switch (messageType) {
                case 1:
                    AnalyzePushMessageManager.handleAlarmLog(context, alarmInfo, false);
                    //本地没有该摄像头且不是以下报警类型时，跳转到加载页
    				if (cameraInfoEx == null) {
    					// The empty if-branch falls through to the MessageActivity assignment
    					// below, while the break leaves the switch with the loading intent.
    					int alarmType = alarmInfo.alarmType;
    					if (alarmType == AlarmType.BABY_CRY_ALARM.getId()
    							|| alarmType == AlarmType.DOOR_ALARM.getId()
    							|| alarmType == AlarmType.SMOKE_ALARM.getId()
    							|| alarmType == AlarmType.GAS_ALARM.getId()
    							|| alarmType == AlarmType.WATER_ALARM.getId()
    							|| alarmType == AlarmType.URGENT_BUTTON_ALARM.getId()
    							|| alarmType == AlarmType.BODY_ALARM.getId()
    							|| alarmType == AlarmType.UNKNOWN.getId()) {
    					} else {
    						i = new Intent(context, LoadingActivity.class);
    						break;
    					}
    				}

                	i = new Intent(context, MessageActivity.class);
                	break;

                case 3:
                	if(subtype == 3){
                    	// An incoming call in the background opens EmptyActivity directly and
                    	// returns, so no notification is posted; EXTRA_FLAG is 2 for callFlag 0
                    	// and 1 otherwise.
                    	i = new Intent(context, EmptyActivity.class);
                    	i.putExtra("com.videogo.EXTRA_DEVICE_ID", alarmInfo.deviceSerial);
                    	i.putExtra("com.videogo.EXTRA_CHANNEL_NO",alarmInfo.channelNo);
                    	i.putExtra("com.videogo.CALL_ID", alarmInfo.callId);
                    	i.putExtra("com.videogo.ALARM_OCCUR_TIME", alarmInfo.alarmOccurTime);

                    	if(alarmInfo.callFlag == 0){
            				i.putExtra("com.videogo.EXTRA_FLAG",  2);
                    	}else{
                    	    i.putExtra("com.videogo.EXTRA_FLAG" ,1);
                    	}

                    	Logger.debug("EmptyActivity", "收到应用外呼叫推送，跳转到Empty");
    	                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	                this.context.startActivity(i);
    	                return;
                	}else if(subtype == 4
							|| subtype == 100){
                		i = new Intent(context, LoadingActivity.class);
                		// Subtypes 4 and 100 both open the loading page and post NotifyEvent 2 or
                		// 3 respectively.
                		EventBus.getDefault().post(new NotifyEvent(subtype == 100 ? 3 : 2) );
                	}else{
                		// Other type 3 subtypes record the alarm and clear the event logs, then
                		// open EmptyActivity when the camera is known and the loading page
                		// otherwise.
                		AnalyzePushMessageManager.handleAlarmLog(context, alarmInfo, false);
                		AlarmLogManager.getInstance().clearEventLogs();
						if(null != cameraInfoEx)
						{
							i = new Intent(context, EmptyActivity.class);
						}
						else
						{
							i = new Intent(context, LoadingActivity.class);
						}
                	}
                	break;
                case 4:
                	// Type 4 subtypes other than 10 leave i null, so nothing is shown; subtype 10
                	// opens the share list only when logged in.
                	if(subtype == 10){
                		if(LocalInfo.isLogin()){
                			i = new Intent(context, ShareReceiveListActivity.class);
                		} else {
							i = new Intent(context, LoadingActivity.class);
                		}
                	}
                	break;

                case 5://pyro
                	AnalyzePushMessageManager.handleAlarmLog(context, alarmInfo, false);
                	i = new Intent(context, PyroMessageListActivity.class);
                	i.putExtra("NOTIFICATION_PYRO", intent.getStringExtra("NOTIFICATION_PYRO"));
                	break;
				default:
					i = null;
					break;
                }

                // Intent传值
                if(null !=  i){
                	// The type and subtype stored here are read back below to choose the
                	// notification style.
                	i.putExtra("NOTIFICATION_TYPE", messageType);
                	i.putExtra("NOTIFICATION_SUB_TYPE", subtype);
                	if (1 == messageType) {
                		i.putExtra("ALARM_TYPE", alarmInfo.alarmType);
    				}
                	i.putExtra("NOTIFICATION_API_KEY", intent.getStringExtra("NOTIFICATION_API_KEY"));
                	i.putExtra("NOTIFICATION_MESSAGE", intent.getStringExtra("NOTIFICATION_MESSAGE"));
					i.putExtra("NOTIFICATION_EXT", intent.getStringExtra("NOTIFICATION_EXT"));
					i.putExtra("NOTIFICATION_ID", intent.getStringExtra("NOTIFICATION_ID"));
					i.putExtra("NOTIFICATION_SOUND", intent.getStringExtra("NOTIFICATION_SOUND"));
                    // setFlags replaces any earlier flags, and the remaining launch flags are then
                    // added on top.
                    i.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					//根据消息类型显示通知
					if(null != i){
						int _type = i.getIntExtra("NOTIFICATION_TYPE", 0);
						int _subtype = i.getIntExtra("NOTIFICATION_SUB_TYPE", 0);

						// 可视对讲呼叫或取消
						if (3 == _type && (_subtype ==  3 || _subtype == 4 ) ) {
							NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
							builder.setSmallIcon(R.drawable.shipin7_alarm_msg_new);
							builder.setContentTitle(context.getString(R.string.app_name));
							builder.setOngoing(false);
							builder.setAutoCancel(true);

			        		int requestcC = (int)SystemClock.uptimeMillis();
							PendingIntent pi = PendingIntent.getActivity(context, requestcC, i,PendingIntent.FLAG_ONE_SHOT);

							if(_subtype == 3){
								builder.setContentText(context.getString(R.string.video_intercom_push_calling_in));
							}else {
								builder.setContentText(context.getString(R.string.video_intercom_push_canceled));
							}

							builder.setContentIntent(pi);
							builder.setDefaults(Notification.DEFAULT_ALL);
							showNotification(builder, context, requestcC, null);
							return;
						}	else if (4 == _type && _subtype == 10) {
							NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
							builder.setSmallIcon(R.drawable.shipin7_alarm_msg_new);
							builder.setContentTitle(context.getString(R.string.app_name));
							builder.setOngoing(false);
							builder.setAutoCancel(false);
							PendingIntent pi = PendingIntent.getActivity(context, (int)SystemClock.uptimeMillis(), i,PendingIntent.FLAG_UPDATE_CURRENT);
							if(!TextUtils.isEmpty(i.getStringExtra("NOTIFICATION_MESSAGE"))){
								builder.setContentText(i.getStringExtra("NOTIFICATION_MESSAGE"));
							}else {
								builder.setContentText(context.getString(R.string.push_event_get, 1));
							}
							builder.setContentIntent(pi);
							builder.setDefaults(Notification.DEFAULT_ALL);
							showNotification(builder, context, 0, null);
							return;
						}else{
							NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
							builder.setSmallIcon(R.drawable.shipin7_alarm_msg_new);
							builder.setContentTitle(context.getString(R.string.app_name));
							builder.setOngoing(false);
							builder.setAutoCancel(false);
							PendingIntent pi = PendingIntent.getActivity(context, (int)SystemClock.uptimeMillis(), i,PendingIntent.FLAG_UPDATE_CURRENT);
							// The content text shows the number of recent logs when more than one
							// is held (3 logs gives the count string with 3); otherwise it shows
							// the pushed message, or the count string with 1.
							int alarmCount = AlarmLogManager.getInstance().recentLogs.size();
							if(alarmCount > 1){
								builder.setContentText(context.getString(R.string.push_event_get, alarmCount));
							}else{
								if(!TextUtils.isEmpty(i.getStringExtra("NOTIFICATION_MESSAGE"))){
									builder.setContentText(i.getStringExtra("NOTIFICATION_MESSAGE"));
								}else{
									builder.setContentText(context.getString(R.string.push_event_get, 1));
								}
							}
							builder.setContentIntent(pi);

							// Sound priority: first a raw resource named by NOTIFICATION_SOUND;
							// then, for type 1 alarms, the per-alarm-type raw sound when
							// ALARM_SOUND_MODE is 2 or a configured URI when it is 3; otherwise
							// the system defaults.
							int rawResId = 0;
							String sound_name =  i.getStringExtra("NOTIFICATION_SOUND");
							if(TextUtils.isEmpty(sound_name)){
								rawResId = 0;
							}else{
								// getIdentifier returns 0 for an unknown name, which falls through
								// to the sound-mode checks.
								rawResId = context.getResources().getIdentifier(sound_name, "raw", context.getPackageName());
							}
							Uri sound = null;
							if(rawResId> 0){
								sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + rawResId);
							} else if((1 == _type) && ( ClientVersionConfig.ALARM_SOUND_MODE.get() == 2)){
								int alarmType = i.getIntExtra("ALARM_TYPE", 0);
								int notifySound = NoticeVoiceUtil.getNoticeRawRes(alarmType);
								sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + notifySound);
							}else if((1 == _type) && ( ClientVersionConfig.ALARM_SOUND_MODE.get() == 3)){
								sound = Uri.parse(ClientVersionConfig.ALARM_SOUND_URI.get());
							}else
								builder.setDefaults(Notification.DEFAULT_ALL);

							// A custom sound is attached to the builder here and, through
							// showNotification, to the notification channel as well.
							if(null == sound) builder.setDefaults(Notification.DEFAULT_ALL);
							else builder.setSound(sound, AudioManager.STREAM_NOTIFICATION);
							showNotification(builder, context, 0, sound);
						}
					}
                }
			}else {
				Logger.debug(TAG, "push 该消息已经存在,或者消息解析失败....不再显示...直接废弃....");
			}

		}else if(localInfo.bootStartEnabled && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){
			Logger.debug(TAG, "system boot commplete action=" + action);
			//开机后启动服务
			Intent service = new Intent(context, RebootService.class);
			// The compat call uses startForegroundService where the platform requires it and
			// startService on older versions.
			ContextCompat.startForegroundService(context, service);
		}
	}

	/**
	 * Shared by the foreground call path and loadDeviceFromServer; it does nothing while the ring
	 * live-play page is already on top of the app's stack.
	 */
	public static void startVideoIntercom(CallerInfo callerInfo, AlarmLogInfoEx alarmInfo)
	{
		//直播页面已打开时不再打开.
		if(ActivityStack.getInstance().getActivityCount() > 0 && ActivityStack.getInstance().getTopActivity().getClass() == RingLivePlayActivity.class){
			Logger.warn(TAG, " RingLivePlayActivity is running,return ");
			return;
		}

		Logger.debug(TAG, "start video intercom");
		// A stop-preview event is posted first so that any running preview can stop before the
		// ring page opens.
		EventBus.getDefault().post(new StopPreviewEvent());
		callerInfo.setAlarmOccurTime(alarmInfo.alarmOccurTime);
		// The ring page receives the device serial, the channel and the caller info, which carries
		// the call id and the alarm occur time.
		ARouter.getInstance().build("/liveplay/ring").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.withString("com.videogo.EXTRA_DEVICE_ID",alarmInfo.deviceSerial)
				.withInt("com.videogo.EXTRA_CHANNEL_NO", alarmInfo.channelNo)
				.withSerializable("com.videogo.EXTRA_CALLER_INFO", callerInfo)
				.navigation();

    }

	//从服务器获取设备后发起可视对讲
	private void loadDeviceFromServer(final AlarmLogInfoEx alarmInfo) {
		// Fetches the full device list remotely and starts the intercom for the first entry whose
		// serial matches; a failed load or no match does nothing.
		DeviceListRepository.getDeviceList().asyncRemote(new DeviceRepository.LoadRemoteListener() {
			@Override public void onLoaded(int error, List<DeviceInfoEx> result) {
				if(error != DeviceRepository.LoadRemoteListener.RET_GET_DEVICE_SUCCESS || result == null){
					return;
				}
				for(DeviceInfoEx device : result){
					if(device != null && alarmInfo.deviceSerial.equals(device.getDeviceSerial())){
						CallerInfo callerInfo = new CallerInfo();
						callerInfo.devType = 11;
						callerInfo.callId = alarmInfo.callId;
						startVideoIntercom(callerInfo, alarmInfo);
						return;
					}
				}
			}
		});
	}

	/**
	 * Channel created by the last showNotification call on this instance; it is deleted before a
	 * new one is created.
	 */
	private NotificationChannel notificationChannel;
	private void showNotification(final NotificationCompat.Builder builder, final Context mContext, final int notificationId, Uri sound) {
		NotificationManager nmManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// On Android O and later a channel is required, and its sound can't change once it is
		// created, so the channel id is the sound URI when a sound is given and a fixed id
		// otherwise.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (notificationChannel != null) {
				nmManager.deleteNotificationChannel(notificationChannel.getId());
			}
			String channelId = "com.darwin.telviewmobilecctv";
			if (sound != null) {
				channelId = sound.toString();
			}
			notificationChannel = new NotificationChannel(channelId, mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.GREEN);
			notificationChannel.enableVibration(true);
			notificationChannel.setShowBadge(true);

			// Secret visibility hides the notification on a secure lock screen.
			notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

			if (sound != null) {
				notificationChannel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
			}
			builder.setChannelId(channelId);
			nmManager.createNotificationChannel(notificationChannel);
		}
		// Posting with an id already in use replaces the notification shown under that id.
		nmManager.notify(notificationId, builder.getNotification());
	}
}
