/*
 * Gives the RealmDao layer a field map for DeviceWifiInfo keyed by its String serial.
 * newModelHolder builds a ModelHolder whose initializer registers one ModelField per stored column
 * under its name and marks the serial as the key field. Each field reads and writes through the
 * model's realm accessors. copy builds a plain new instance holding the same four values.
 */
package com.videogo.pre.model.device;

import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmDao;
import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;

/**
 * The second type argument is the key type and must match the String type of the serial field.
 */
public class DeviceWifiInfoDao extends RealmDao<DeviceWifiInfo, String> {

	public DeviceWifiInfoDao(DbSession session) {
		super(DeviceWifiInfo.class,session);
	}

	@Override
	public ModelHolder<DeviceWifiInfo, String> newModelHolder() {
		return new ModelHolder<DeviceWifiInfo, String>() {
			{
				ModelField<DeviceWifiInfo, String> deviceSerialField = new ModelField<DeviceWifiInfo, String>("deviceSerial") {
					@Override
					public String getFieldValue(DeviceWifiInfo deviceWifiInfo) {
						return deviceWifiInfo.realmGet$deviceSerial();
					}

					@Override
					public void setFieldValue(DeviceWifiInfo deviceWifiInfo, String s) {
						deviceWifiInfo.realmSet$deviceSerial(s);
					}
				};
				// Fields are looked up by the name passed to ModelField, so that name must match
				// the model's field name exactly.
				fields.put(deviceSerialField.getFieldName(), deviceSerialField);
				keyField = deviceSerialField;

				ModelField<DeviceWifiInfo, String> ssidField = new ModelField<DeviceWifiInfo, String>("ssid") {
					@Override
					public String getFieldValue(DeviceWifiInfo deviceWifiInfo) {
						return deviceWifiInfo.realmGet$ssid();
					}

					@Override
					public void setFieldValue(DeviceWifiInfo deviceWifiInfo, String s) {
						deviceWifiInfo.realmSet$ssid(s);
					}
				};
				fields.put(ssidField.getFieldName(), ssidField);

				ModelField<DeviceWifiInfo, String> netTypeField = new ModelField<DeviceWifiInfo, String>("netType") {
					@Override
					public String getFieldValue(DeviceWifiInfo deviceWifiInfo) {
						return deviceWifiInfo.realmGet$netType();
					}

					@Override
					public void setFieldValue(DeviceWifiInfo deviceWifiInfo, String s) {
						deviceWifiInfo.realmSet$netType(s);
					}
				};
				fields.put(netTypeField.getFieldName(), netTypeField);

				// The signal column is boxed: getFieldValue autoboxes the int, and setFieldValue
				// unboxes its argument, so passing a null value throws NullPointerException.
				ModelField<DeviceWifiInfo, Integer> signalField = new ModelField<DeviceWifiInfo, Integer>("signal") {
					@Override
					public Integer getFieldValue(DeviceWifiInfo deviceWifiInfo) {
						return deviceWifiInfo.realmGet$signal();
					}

					@Override
					public void setFieldValue(DeviceWifiInfo deviceWifiInfo, Integer s) {
						deviceWifiInfo.realmSet$signal(s);
					}
				};
				fields.put(signalField.getFieldName(), signalField);
			}

			@Override
			public DeviceWifiInfo copy(DeviceWifiInfo src) {
				DeviceWifiInfo dest = new DeviceWifiInfo();
				dest.realmSet$deviceSerial(src.realmGet$deviceSerial());
				dest.realmSet$ssid(src.realmGet$ssid());
				dest.realmSet$netType(src.realmGet$netType());
				dest.realmSet$signal(src.realmGet$signal());
				return dest;
			}
		};
	}
}
