/*
 * Stores the serial, operation code, key and encrypt type that EZStreamSDKJNA uses for encrypted
 * devices, as a Realm model. The model can be built from the native EZ_DEV_INFO structure and
 * turned back into one. The constructor taking EZ_DEV_INFO copies its four fields in, and
 * toEZDevInfoByReference fills a new by-reference structure with the stored values. Byte arrays
 * move by reference in both directions, so a change to one array shows in every object sharing it.
 */
package com.videogo.pre.model.device;

import com.oblatix.jna.EZStreamSDKJNA;

import unnamed.BinaryKeyRealmInterface;
import io.realm.annotations.RealmClass;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

/**
 * 播放模块接口中，涉及设置设备加密的部分
 */
@RealmClass
public class EZStreamDeviceInfo implements RealmModel, BinaryKeyRealmInterface {
	/**
	 * No field is marked as primary key, so Realm holds these rows without a unique serial.
	 */
	byte[] deviceSerial;
	byte[] operationCode;
	byte[] key;
	int encryptType;

	public EZStreamDeviceInfo() {
		// Realm proxies set up their object context when constructed
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).injectObjectContext();
		}
	}

	/**
	 * Assigns through the accessors after proxy setup, so a proxy instance routes the values to
	 * its own storage.
	 */
	public EZStreamDeviceInfo(EZStreamSDKJNA.EZ_DEV_INFO ezDevInfo) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).injectObjectContext();
		}
		realmSet$deviceSerial(ezDevInfo.szDevSerial);
		realmSet$operationCode(ezDevInfo.szOperationCode);
		realmSet$key(ezDevInfo.szKey);
		realmSet$encryptType(ezDevInfo.iEncryptType);
	}

	public byte[] getDeviceSerial() {
		return realmGet$deviceSerial();
	}

	public void setDeviceSerial(byte[] deviceSerial) {
		realmSet$deviceSerial(deviceSerial);
	}

	public byte[] getOperationCode() {
		return realmGet$operationCode();
	}

	public void setOperationCode(byte[] operationCode) {
		realmSet$operationCode(operationCode);
	}

	public byte[] getKey() {
		return realmGet$key();
	}

	public void setKey(byte[] key) {
		realmSet$key(key);
	}

	public int getEncryptType() {
		return realmGet$encryptType();
	}

	public void setEncryptType(int encryptType) {
		realmSet$encryptType(encryptType);
	}

	/**
	 * Builds a new ByReference structure on each call, so the native side gets a fresh structure
	 * while the byte arrays themselves stay shared with this object.
	 */
	public EZStreamSDKJNA.EZ_DEV_INFO.ByReference toEZDevInfoByReference() {
		EZStreamSDKJNA.EZ_DEV_INFO.ByReference devInfo = new EZStreamSDKJNA.EZ_DEV_INFO.ByReference();
		devInfo.szDevSerial = realmGet$deviceSerial();
		devInfo.szOperationCode = realmGet$operationCode();
		devInfo.szKey = realmGet$key();
		devInfo.iEncryptType = realmGet$encryptType();
		return devInfo;
	}

	@Override
	public byte[] realmGet$deviceSerial() {
		return deviceSerial;
	}

	@Override
	public int realmGet$encryptType() {
		return encryptType;
	}

	@Override
	public byte[] realmGet$key() {
		return key;
	}

	@Override
	public byte[] realmGet$operationCode() {
		return operationCode;
	}

	@Override
	public void realmSet$deviceSerial(byte[] deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	@Override
	public void realmSet$encryptType(int encryptType) {
		this.encryptType = encryptType;
	}

	@Override
	public void realmSet$key(byte[] key) {
		this.key = key;
	}

	@Override
	public void realmSet$operationCode(byte[] operationCode) {
		this.operationCode = operationCode;
	}
}
