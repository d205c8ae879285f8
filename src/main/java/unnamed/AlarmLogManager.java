/*
 * Keeps process-wide, in-memory lists of alarm messages: an accumulated history, newly arrived
 * messages, event messages and recent messages. Each is a synchronized list reached through the
 * single lazily created instance. New pushes come in through addMessageLog, which broadcasts a
 * list-change intent. It also sends a display intent when the message's device and channel were
 * registered earlier by pollMatchingLogs. pollMatchingLogs drains a device's messages from the new
 * and recent lists, getMergedAlarmLogs builds a time-sorted view that collapses messages sharing
 * type, device and channel, and hasDuplicateLog lets callers skip a message that is already held.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.cameralist.CameraUtil;
import com.videogo.pyronix.bean.PyroMsgInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class AlarmLogManager {
	/**
	 * Created on the first getInstance call; every caller then shares its lists and targets.
	 */
	private static AlarmLogManager mAlarmLogManager;

	/**
	 * 全部消息
	 * <p/>
	 * 最新一条紧跟旧的之后
	 */
	public List<AlarmLogInfoEx> allLogs;

	/** 新到的消息 */
	public List<AlarmLogInfoEx> messageLogs;
	
	/** 事件消息 */
	public List<AlarmLogInfoEx> eventLogs;

	/** 最近的消息 */
	public List<AlarmLogInfoEx> recentLogs;

	/**
	 * Device serial and channel whose messages are currently shown; addMessageLog compares each
	 * incoming message against it to decide whether to send a display broadcast.
	 */
	static final class DisplayTarget {
		public String serial;
		public int channel;
	}

	/** The device which message target is */
	private DisplayTarget leaveMessageTarget;
	
	/**
	 * Target for type 1 messages, set by pollMatchingLogs; leaveMessageTarget plays the same role
	 * for type 2.
	 */
	private DisplayTarget alarmMessageTarget;
	
	/**
	 * Every list is wrapped with Collections.synchronizedList, so single calls such as add, get
	 * and remove are synchronized. Both targets start with a null serial, so addMessageLog sends
	 * no type 1 or type 2 display broadcast until pollMatchingLogs has set one.
	 */
	private AlarmLogManager() {
		allLogs = Collections.synchronizedList(new ArrayList<AlarmLogInfoEx>());

		messageLogs = Collections.synchronizedList(new ArrayList<AlarmLogInfoEx>());

		recentLogs = Collections.synchronizedList(new ArrayList<AlarmLogInfoEx>());
		
		eventLogs = Collections.synchronizedList(new ArrayList<AlarmLogInfoEx>());
		
		leaveMessageTarget = new DisplayTarget();
		
		alarmMessageTarget = new DisplayTarget();
	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static AlarmLogManager getInstance() {
		if (mAlarmLogManager == null) {
			mAlarmLogManager = new AlarmLogManager();
		}

		return mAlarmLogManager;
	}

	/**
	 * 获取全部消息
	 *
	 * @return 全部消息列表
	 */
	public final List<AlarmLogInfoEx> getAllLogs() {

		return allLogs;
	}

	/**
	 * 添加告警日志
	 *
	 * @param alarmLogList
	 *            告警日志 列表 如果相应Log已经存在则不再添加,没有alarmId的则替换之
	 */
	public final void insertAlarmLogs(List<AlarmLogInfoEx> alarmLogList) {
		// A null list is logged and ignored. Otherwise each incoming item is compared with the
		// entries already in allLogs until the first match.
		if (alarmLogList == null) {
			Logger.error("AlarmLogInfoManager", "insertAlarmLog, alarmLogList is null");
			return;
		}
		for (int i = 0; i < alarmLogList.size(); i++) {
			AlarmLogInfoEx item = alarmLogList.get(i);

			boolean bRet = false;
			for (int j = 0; j < allLogs.size(); j++) {
				AlarmLogInfoEx curItem = allLogs.get(j);
				// An existing entry without an alarmId matches on serial, channel, alarm type and
				// start time, and is replaced in place by the new item. An entry with an alarmId
				// matches on the id ignoring case and is kept, so the new item is dropped.
				// Example: an existing id "ab" and an incoming "AB" count as the same, so nothing
				// is added.
				if (TextUtils.isEmpty(curItem.alarmId)) {
					if (!curItem.deviceSerial.equals(item.deviceSerial) || curItem.channelNo != item.channelNo
							|| curItem.alarmType != item.alarmType
							|| !curItem.alarmStartTime.equals(item.alarmStartTime)) {
						continue;
					}
					// 找到相同的,直接替换
					allLogs.set(j, item);
				} else {
					if (!curItem.alarmId.equalsIgnoreCase(item.alarmId)) {
						continue;
					}
				}

				// 找到相同的,跳出
				bRet = true;
				break;
			}

			// 没有找到相同的,添加
			if (!bRet) {
				// Only items that matched no entry are appended, so the newest arrivals sit at the
				// end of the list.
				allLogs.add(item);
			}
		}
	}

	/**
	 * 清空告警消息列表
	 */
	public final void clearAllLogs() {
		allLogs.clear();
	}

	/**
	 * 从allLogs移除一条AlarmLog
	 *
	 * @param alarmId
	 *            alarmID
	 * @return 返回匹配的AlarmLog
	 */
	public final AlarmLogInfoEx removeAlarmLog(String alarmId) {
		AlarmLogInfoEx matchedAlarmLog = null;
		// Scans for the first entry whose alarmId equals the argument ignoring case, removes only
		// that entry and returns it. A null argument or no match returns null; matchedAlarmLog is
		// reset after each miss, so a failed scan never returns the last entry it examined.
		if (alarmId != null) {
			int size = allLogs.size();
			for (int i = 0; i < size; i++) {
				matchedAlarmLog = allLogs.get(i);
				if (matchedAlarmLog.alarmId.equalsIgnoreCase(alarmId)) {
					allLogs.remove(matchedAlarmLog);
					break;
				} else {
					matchedAlarmLog = null;
				}
			}
		}
		return matchedAlarmLog;
	}

	/**
	 * Marks every history entry with isCheck 1 and empties the new, event and recent lists, while
	 * allLogs keeps its entries.
	 */
	public final void resetAlarmLogs() {
		for (int i = 0; i < allLogs.size(); i++) {
			allLogs.get(i).isCheck = 1;
		}

		messageLogs.clear();

		eventLogs.clear();
		
		recentLogs.clear();
		
	}

	/**
	 * 获取合并的告警消息列表
	 *
	 * @return 合并的告警消息列表
	 */
	public final List<AlarmLogInfoEx> getMergedAlarmLogs() {
		List<AlarmLogInfoEx> mergeResults = new ArrayList<AlarmLogInfoEx>();
		List<AlarmLogInfoEx> logs = new ArrayList<AlarmLogInfoEx>();

		logs.addAll(messageLogs);
		logs.addAll(recentLogs);
		// Sorting by start time before merging makes the first log of each group, in this order,
		// the kept entry; the other logs of the group only raise its count.
		Collections.sort(logs, new Comparator<AlarmLogInfoEx>() {
			@Override
			public int compare(AlarmLogInfoEx arg0, AlarmLogInfoEx arg1) {
				return CameraUtil.compareTime(arg0.alarmStartTime, arg1.alarmStartTime);
			}
		});

		for (int i = 0; i < logs.size(); i++) {
			boolean bMerge = false;
			AlarmLogInfoEx srcItem = logs.get(i);
			// mergeCount is written on the shared log objects themselves, so each call starts
			// every kept entry at 1 and counts again from scratch.
			srcItem.mergeCount = 1;
			// Message types 4, 10 and 11 skip every comparison, so they are never merged and
			// always become their own entry. The same holds for the first item, since mergeResults
			// is still empty then.
			for (int j = 0; j < mergeResults.size(); j++) {
				AlarmLogInfoEx item = mergeResults.get(j);

				//LEAVE inbox上排斥
				if(srcItem.messageType == 4 || srcItem.messageType == 10
					|| srcItem.messageType == 11){
					continue;
				}

				/*
				 * 合并条件
				 * 
				 * 1.type相同 2.父节点相同
				 */
				if (srcItem.messageType == item.messageType) {
					// Logs merge when their type, serial (case-sensitive) and channel are equal.
					// Example: three type 1 logs from serial A channel 1 and one from channel 2
					// give two entries, the first with mergeCount 3.
					if (srcItem.deviceSerial.equals(item.deviceSerial) && srcItem.channelNo == item.channelNo) {
						item.mergeCount++;
						bMerge = true;
						break;
					}
				}
			}

			// 未合并
			if (!bMerge) {
				mergeResults.add(srcItem);
			}
		}
		
		// Event logs join the result unmerged and with their mergeCount untouched; the whole list
		// is then sorted again by start time.
		if(eventLogs != null && eventLogs.size() > 0){
			mergeResults.addAll(eventLogs);
		}
		
		Collections.sort(mergeResults, new Comparator<AlarmLogInfoEx>() {
			@Override
			public int compare(AlarmLogInfoEx arg0, AlarmLogInfoEx arg1) {
				return CameraUtil.compareTime(arg0.alarmStartTime, arg1.alarmStartTime);
			}
		});
		
		return mergeResults;
	}

	public final List<AlarmLogInfoEx> getMessageLogs() {
		return messageLogs;
	}
	
	/**
	 * 获取指定设备新的消息
	 * 
	 * @param context
	 *            用于发送广播,可为空
	 * @param deviceSerial
	 *            设备序列号
	 * @param chNo
	 *            通道号
	 * @param msgType
	 *            消息的类型,类型为5的消息总是匹配
	 * @return 匹配的消息,已从列表中移除
	 */
	public final List<AlarmLogInfoEx> pollMatchingLogs(Context context, String deviceSerial,
			int chNo, int msgType) {
		List<AlarmLogInfoEx> ret = new ArrayList<AlarmLogInfoEx>();
		
		// Registers the device and channel now being shown: type 2 goes to leaveMessageTarget and
		// type 1 to alarmMessageTarget. Other types leave both targets unchanged.
		if(msgType == 2) {
			leaveMessageTarget.serial = deviceSerial;
			leaveMessageTarget.channel = chNo;
		} else if(msgType == 1) {
			alarmMessageTarget.serial = deviceSerial;
			alarmMessageTarget.channel = chNo;
		}
		boolean hasMatched = false;

		Iterator<AlarmLogInfoEx> itr1 = messageLogs.iterator();
		while (itr1.hasNext()) {
			AlarmLogInfoEx item = itr1.next();
			
			// A log matches on serial ignoring case, an equal channel, and either the requested
			// type or type 5. Matches are removed from messageLogs through the iterator, and
			// recentLogs is drained the same way below.
			if (item.deviceSerial.equalsIgnoreCase(deviceSerial)
					&& item.channelNo == chNo) {
					if (item.messageType == msgType || item.messageType == 5) {
					ret.add(0, item);
					hasMatched = true;
					itr1.remove();
				}
			}
		}
		
		Iterator<AlarmLogInfoEx> itr2 = recentLogs.iterator();
		while (itr2.hasNext()) {
			AlarmLogInfoEx item = itr2.next();

			if (item.deviceSerial.equalsIgnoreCase(deviceSerial)
					&& item.channelNo == chNo) {
					if (item.messageType == msgType || item.messageType == 5) {
					ret.add(0, item);
					hasMatched = true;
					 itr2.remove();
				} 
			}
		}
		
		// Inserting at index 0 reverses the order in which logs were gathered, but this sort by
		// start time decides the final order.
		Collections.sort(ret, new Comparator<AlarmLogInfoEx>() {
			@Override
			public int compare(AlarmLogInfoEx arg0, AlarmLogInfoEx arg1) {
				return CameraUtil.compareTime(arg0.alarmStartTime, arg1.alarmStartTime);
			}
		});

		// The list-change broadcast goes out only when at least one log was removed and a context
		// was given; an empty result sends nothing.
		if (context != null && hasMatched) {
			Intent intent = new Intent();
			intent.setAction("com.vedeogo.action.NOTIFIER_ALARM_LIST_CHANGE_ACTION");
			context.sendBroadcast(intent);
		}
		return ret;
	}

	public final void clearMessageLogs() {
		messageLogs.clear();
	}

	public final void removeType1Logs() {
		int size = messageLogs.size();
		// After a removal the next item slides into index i, so i and size are both decremented to
		// examine that item and to stop at the new end.
		for (int i = 0; i < size; i++) {
			AlarmLogInfoEx item = messageLogs.get(i);
			if (item.messageType == 1) {
				messageLogs.remove(item);
				i--;
				size--;
			}
		}
	}

	/**
	 * 添加一条新到的消息并发送广播
	 *
	 * @param alarmLog
	 *            告警消息
	 */
	public final void addMessageLog(Context context, AlarmLogInfoEx alarmLog) {
		// The log is stored even without a context. With a context, a list-change broadcast
		// carries its type, alarm type and sound plus a new-message flag.
		messageLogs.add(alarmLog);
		if(context!= null){
			Intent intent = new Intent();
			intent.putExtra("NOTIFICATION_TYPE", alarmLog.messageType);
			intent.putExtra("ALARM_TYPE",alarmLog.alarmType);
			intent.putExtra("NOTIFICATION_NEW", true);
			intent.putExtra("NOTIFICATION_SOUND", alarmLog.notificationSound);
			intent.setAction("com.vedeogo.action.NOTIFIER_ALARM_LIST_CHANGE_ACTION");
			context.sendBroadcast(intent);
		}
		
		//留言
		if (alarmLog.messageType == 2 
				&& !TextUtils.isEmpty(leaveMessageTarget.serial) && !TextUtils.isEmpty(alarmLog.deviceSerial)
				&& leaveMessageTarget.serial.equalsIgnoreCase(alarmLog.deviceSerial)
				&& leaveMessageTarget.channel == alarmLog.channelNo) {
			// At most one display broadcast follows, chosen by messageType. A type 2 log sends one
			// only when its serial (ignoring case) and channel equal leaveMessageTarget.
			if (context != null) {
				Intent intent = new Intent();
				intent.setAction("com.vedeogo.action.LEAVE_MESSAGE_DISPLAY_ACTION");
				context.sendBroadcast(intent);
			}
			
		}
		//告警
		else if(alarmLog.messageType == 1 
				&& !TextUtils.isEmpty(alarmMessageTarget.serial) && !TextUtils.isEmpty(alarmLog.deviceSerial)
				&& alarmMessageTarget.serial.equalsIgnoreCase(alarmLog.deviceSerial)
				&& alarmMessageTarget.channel == alarmLog.channelNo) {
			// A type 1 log gets the same test against alarmMessageTarget.
			if (context != null) {
				Intent intent = new Intent();
				intent.setAction("com.vedeogo.action.ALARM_MESSAGE_DISPLAY_ACTION");
				context.sendBroadcast(intent);
			}
			
		} 
		//pyronix
		else if (alarmLog.messageType == 5 
				&& !TextUtils.isEmpty(alarmLog.deviceSerial)) {
			// A type 5 log needs only a non-empty serial, not a registered target; its data is
			// copied into a PyroMsgInfo and sent as an extra.
			if (context != null) {
				Intent intent = new Intent();
				PyroMsgInfo msg = new PyroMsgInfo();
				msg.copyFrom(alarmLog);
				intent.putExtra("com.videogo.EXTRA_PYRO_MSG", msg);
				intent.setAction("com.vedeogo.action.PYRO_MESSAGE_DISPLAY_ACTION");
				context.sendBroadcast(intent);
			}
			
		}
		
	}

	public final void clearRecentLogs() {
		recentLogs.clear();
	}

	public final void addRecentLog(AlarmLogInfoEx log) {
		// Inserted at the front, so the list runs from the most recently added log to the oldest.
		recentLogs.add(0, log);
	}
	
	/**
	 * Returns a new list of the recent logs with exactly the given type, in list order; recentLogs
	 * itself is left as is.
	 */
	public final List<AlarmLogInfoEx> getRecentLogsByType(int type) {
		List<AlarmLogInfoEx> logs = new ArrayList<AlarmLogInfoEx>();
		for (int i = 0; i < recentLogs.size(); i++) {
			if(recentLogs.get(i).messageType == type) {
				logs.add(recentLogs.get(i));
			}
		}
		return logs;
	}

	public final void clearEventLogs() {
		eventLogs.clear();
	}
	
	
	public final boolean hasDuplicateLog(AlarmLogInfoEx log){
		if(log == null){
			return false;
		}
		// Types 1 and 2 are checked against the new and recent lists, type 3 against the event and
		// recent lists, and any other type is never reported as a duplicate. A match needs the
		// same serial (case-sensitive), alarmTime and alarmType; channel and message type are not
		// compared.
		switch (log.messageType) {
		case 1:
		case 2:
			for(AlarmLogInfoEx msglog: messageLogs){
				if(msglog.deviceSerial.equals(log.deviceSerial) && msglog.alarmTime.equals(log.alarmTime)&& msglog.alarmType == log.alarmType){
					return true;
				}
			}
			
			for(AlarmLogInfoEx msglog: recentLogs){
				if(msglog.deviceSerial.equals(log.deviceSerial) && msglog.alarmTime.equals(log.alarmTime)&& msglog.alarmType == log.alarmType){
					return true;
				}
			}
			break;
		case 3:
			for(AlarmLogInfoEx eventlog: eventLogs){
				if(eventlog.deviceSerial.equals(log.deviceSerial) && eventlog.alarmTime.equals(log.alarmTime) && eventlog.alarmType == log.alarmType){
					return true;
				}
			}
			
			for(AlarmLogInfoEx msglog: recentLogs){
				if(msglog.deviceSerial.equals(log.deviceSerial) && msglog.alarmTime.equals(log.alarmTime)&& msglog.alarmType == log.alarmType){
					return true;
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

}
