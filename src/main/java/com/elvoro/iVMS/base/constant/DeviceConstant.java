/*
 * Holds shared device constants: a timestamp formatter, a server-status enum, and the
 * registration-mode enum that pairs each mode with a number and a localized label. Labels are read
 * from the application's resources on every call, so matching by label follows the current locale,
 * while matching by number goes through a fixed switch.
 */
package com.elvoro.iVMS.base.constant;

import android.text.TextUtils;

import com.elvoro.iVMS.app.CustomApplication;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.R;

public class DeviceConstant {

	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	private static final int DDNS_MODE_RES_ID = R.string.hk_connect;
	private static final int IP_DOMAIN_MODE_RES_ID = R.string.ip_connect;
	private static final int IP_SERVER_MODE_RES_ID = R.string.ip_server_connect;
	private static final int PRYNOX_MODE_RES_ID = R.string.pr_connect;

	public enum DDNS_DEVICE_SERVER_STATUS {
		NORMAL, UN_EXIST, OFFLINE, NOT_IN_CURRENT_AREA
	}

	/**
	 * Device registration modes, each with a numeric value and a display
	 * string resource.
	 */
	public enum REG_MODE_TYPE_ENUM {
		DDNS(0, DDNS_MODE_RES_ID),
		IP_DOMAIN(1, IP_DOMAIN_MODE_RES_ID),
		/**
		 * Declaration order differs from numeric order: PRYNOX has ordinal 2 but value 3, and
		 * IPSERVER has ordinal 3 but value 2, so ordinal() cannot stand in for getModeValue().
		 */
		PRYNOX(3, PRYNOX_MODE_RES_ID),
		IPSERVER(2, IP_SERVER_MODE_RES_ID);

		private int mModeValue = 0;
		private int mModeStr;

		private REG_MODE_TYPE_ENUM(int mode, int modeStr) {
			this.mModeValue = mode;
			this.mModeStr = modeStr;
		}

		public final int getModeValue() {
			return mModeValue;
		}

		public final String getModeStr() {
			// Needs the application singleton to be initialized before any label is requested.
			return CustomApplication.getInstance().getApplicationContext().getResources()
					.getString(this.mModeStr);
		}

		/**
		 * Matching goes by display string in declaration order. Unmatched strings, including
		 * null, throw.
		 */
		public static REG_MODE_TYPE_ENUM getModeByModeStr(String mode) {
			for (REG_MODE_TYPE_ENUM type : REG_MODE_TYPE_ENUM.values()) {
				if (TextUtils.equals(type.getModeStr(), mode)) {
					return type;
				}
			}

			throw new RuntimeException("不支持的注册类型");
		}

		public static REG_MODE_TYPE_ENUM getMode(int modeValue) {
			switch (modeValue) {
			case 0:
				return REG_MODE_TYPE_ENUM.DDNS;
			case 1:
				return REG_MODE_TYPE_ENUM.IP_DOMAIN;
			case 2:
				return REG_MODE_TYPE_ENUM.IPSERVER;
			case 3:
				return REG_MODE_TYPE_ENUM.PRYNOX;
			default:
				// Unknown values such as 4 or -1 yield null instead of throwing, unlike
				// getModeByModeStr.
				return null;
			}
		}
	}

}
