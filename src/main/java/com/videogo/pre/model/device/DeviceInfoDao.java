/*
 * Describes the stored DeviceInfo model to the ezdatasource DAO layer, so its properties can be
 * reached by name instead of through DeviceInfo's own methods. The DAO is typed by DeviceInfo with
 * a String key. newModelHolder builds a ModelHolder whose initializer wraps each stored property
 * in a named ModelField with a getter and a setter, puts it into the inherited fields map, and
 * makes deviceSerial the keyField. The holder's copy method builds a new DeviceInfo and carries
 * over the same 64 properties, in the same order they are registered. Adding a property to
 * DeviceInfo therefore takes two edits: a ModelField registration in the initializer and a
 * matching line in copy.
 */
package com.videogo.pre.model.device;

import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmDao;
import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;
import com.videogo.pre.model.device.defence.DefencePlan;

import io.realm.RealmList;

/**
 * Fixes RealmDao's type parameters to DeviceInfo and String. The String key type has to agree with
 * the value type of whichever ModelField is assigned to keyField in the holder, which here is the
 * String deviceSerial; changing the key field to a property of another type would mean changing
 * this type argument and the holder's type arguments together.
 */
public class DeviceInfoDao extends RealmDao<com.videogo.pre.model.device.DeviceInfo, java.lang.String> {

    /**
     * Passes DeviceInfo.class and the session straight to RealmDao. The class declares no fields
     * of its own, so any state this DAO has lives in the base class.
     */
    public DeviceInfoDao(DbSession dbSession) {
        super(com.videogo.pre.model.device.DeviceInfo.class, dbSession);
    }

    /**
     * Returns a newly built anonymous ModelHolder on every call. Its initializer block runs once
     * for each holder, so each call creates new ModelField objects, registers them in fields and
     * sets keyField again, rather than reusing objects from an earlier call.
     */
    @Override
    public ModelHolder<com.videogo.pre.model.device.DeviceInfo, java.lang.String> newModelHolder() {
        // The inner pair of braces is an instance initializer of the anonymous subclass. It fills
        // fields and keyField, both inherited from ModelHolder, before the holder is returned to
        // the caller.
        return new ModelHolder<com.videogo.pre.model.device.DeviceInfo, java.lang.String>() {
            {
                // Every property below follows the same three-part pattern: an anonymous
                // ModelField constructed with the property's name, whose getFieldValue and
                // setFieldValue forward to that property's accessors on the DeviceInfo argument,
                // then a put into fields. The ModelField type arguments must match the accessor
                // types exactly, because the overridden methods' signatures are checked against
                // them at compile time.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> deviceSerial = new ModelField<DeviceInfo, String>("deviceSerial") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        // Reads the primary-key value. Because keyField is set to this ModelField
                        // a few lines down, this getter is also the one the holder exposes for
                        // obtaining a device's key.
                        return model.realmGet$deviceSerial();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        // Writes the key property on the given model. Any caller that sets a new
                        // serial through this field changes the value keyField reports for that
                        // object.
                        model.realmSet$deviceSerial(fieldValue);
                    }
                };
                // The map key is taken from getFieldName rather than a repeated literal, so the
                // registration cannot drift from the name the ModelField itself carries.
                fields.put(deviceSerial.getFieldName(), deviceSerial);

                // Marks deviceSerial as the identifying field. It is the only keyField assignment
                // in the initializer, and its String value type is what makes the holder's
                // ModelHolder<DeviceInfo, String> typing consistent with the DAO.
                keyField = deviceSerial;

                // fullSerial is a separate String property from deviceSerial. It is registered and
                // copied on its own and has no part in keyField, so two objects with the same
                // fullSerial but different deviceSerial values have different keys.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> fullSerial = new ModelField<DeviceInfo, String>("fullSerial") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$fullSerial();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$fullSerial(fieldValue);
                    }
                };
                fields.put(fullSerial.getFieldName(), fullSerial);

                // The local variable for this property is itself named model, and every
                // getFieldValue and setFieldValue parameter in this holder is also named model.
                // Inside the anonymous methods the parameter shadows the outer name, so
                // model.realmGet$model() below reads from the DeviceInfo argument, not from this
                // ModelField.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> model = new ModelField<DeviceInfo, String>("model") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$model();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$model(fieldValue);
                    }
                };
                fields.put(model.getFieldName(), model);

                // fullModel is stored next to model but as an independent String. Neither one is
                // derived from the other here, and copy sets each from its own getter.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> fullModel = new ModelField<DeviceInfo, String>("fullModel") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$fullModel();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$fullModel(fieldValue);
                    }
                };
                fields.put(fullModel.getFieldName(), fullModel);

                // type is held as a String, not as one of the Integer codes used by later fields
                // such as netType or deviceStatus, so its getter and setter both take and return
                // String.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> type = new ModelField<DeviceInfo, String>("type") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$type();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$type(fieldValue);
                    }
                };
                fields.put(type.getFieldName(), type);

                // releaseVersion and the later version property are two separate String fields
                // with their own accessors. Updating one through the holder leaves the other
                // unchanged.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> releaseVersion = new ModelField<DeviceInfo, String>("releaseVersion") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$releaseVersion();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$releaseVersion(fieldValue);
                    }
                };
                fields.put(releaseVersion.getFieldName(), releaseVersion);

                // devicePicUrl and devicePreUrl are plain String fields. The holder only moves the
                // stored text and does not parse or check the values.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> devicePicUrl = new ModelField<DeviceInfo, String>("devicePicUrl") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$devicePicUrl();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$devicePicUrl(fieldValue);
                    }
                };
                fields.put(devicePicUrl.getFieldName(), devicePicUrl);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> devicePreUrl = new ModelField<DeviceInfo, String>("devicePreUrl") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$devicePreUrl();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$devicePreUrl(fieldValue);
                    }
                };
                fields.put(devicePreUrl.getFieldName(), devicePreUrl);

                // localIp starts a group of local network fields: one String address and four
                // Integer ports. The group is mirrored later by deviceIp with devicePort, cmdPort,
                // httpPort and streamPort.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> localIp = new ModelField<DeviceInfo, String>("localIp") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$localIp();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$localIp(fieldValue);
                    }
                };
                fields.put(localIp.getFieldName(), localIp);

                // This is the first Integer-typed property. From here the ModelField type argument
                // and the overridden signatures use java.lang.Integer, so values pass through the
                // generic holder interface as boxed Integer objects rather than int.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> localDevicePort = new ModelField<DeviceInfo, Integer>("localDevicePort") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$localDevicePort();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$localDevicePort(fieldValue);
                    }
                };
                fields.put(localDevicePort.getFieldName(), localDevicePort);

                // localCmdPort, localHttpPort and localStreamPort are each registered on their
                // own. Nothing in the holder links them to localDevicePort or checks that a value
                // lies in any port range.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> localCmdPort = new ModelField<DeviceInfo, Integer>("localCmdPort") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$localCmdPort();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$localCmdPort(fieldValue);
                    }
                };
                fields.put(localCmdPort.getFieldName(), localCmdPort);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> localHttpPort = new ModelField<DeviceInfo, Integer>("localHttpPort") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$localHttpPort();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$localHttpPort(fieldValue);
                    }
                };
                fields.put(localHttpPort.getFieldName(), localHttpPort);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> localStreamPort = new ModelField<DeviceInfo, Integer>("localStreamPort") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$localStreamPort();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$localStreamPort(fieldValue);
                    }
                };
                fields.put(localStreamPort.getFieldName(), localStreamPort);

                // deviceIp and the four ports after it parallel the local* group above but are
                // distinct properties. Each has its own ModelField and its own copy line, so
                // editing one group does not affect the other.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> deviceIp = new ModelField<DeviceInfo, String>("deviceIp") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$deviceIp();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$deviceIp(fieldValue);
                    }
                };
                fields.put(deviceIp.getFieldName(), deviceIp);

                // devicePort, like the other port fields, is an Integer. Copy carries it over
                // independently of localDevicePort, which holds a separate value.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> devicePort = new ModelField<DeviceInfo, Integer>("devicePort") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$devicePort();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$devicePort(fieldValue);
                    }
                };
                fields.put(devicePort.getFieldName(), devicePort);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> cmdPort = new ModelField<DeviceInfo, Integer>("cmdPort") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$cmdPort();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$cmdPort(fieldValue);
                    }
                };
                fields.put(cmdPort.getFieldName(), cmdPort);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> httpPort = new ModelField<DeviceInfo, Integer>("httpPort") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$httpPort();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$httpPort(fieldValue);
                    }
                };
                fields.put(httpPort.getFieldName(), httpPort);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> streamPort = new ModelField<DeviceInfo, Integer>("streamPort") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$streamPort();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$streamPort(fieldValue);
                    }
                };
                fields.put(streamPort.getFieldName(), streamPort);

                // casIp opens a set of address fields that pair a String Ip with an Integer Port:
                // casIp/casPort, vtmIp/vtmPort and ttsIp/ttsPort. Each half of a pair is its own
                // ModelField, so the holder never reads or writes a pair as one value.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> casIp = new ModelField<DeviceInfo, String>("casIp") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$casIp();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$casIp(fieldValue);
                    }
                };
                fields.put(casIp.getFieldName(), casIp);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> casPort = new ModelField<DeviceInfo, Integer>("casPort") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$casPort();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$casPort(fieldValue);
                    }
                };
                fields.put(casPort.getFieldName(), casPort);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> vtmIp = new ModelField<DeviceInfo, String>("vtmIp") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$vtmIp();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$vtmIp(fieldValue);
                    }
                };
                fields.put(vtmIp.getFieldName(), vtmIp);

                // vtmDomain sits between vtmIp and vtmPort as a third vtm field. It is a String
                // stored separately from vtmIp.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> vtmDomain = new ModelField<DeviceInfo, String>("vtmDomain") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$vtmDomain();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$vtmDomain(fieldValue);
                    }
                };
                fields.put(vtmDomain.getFieldName(), vtmDomain);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> vtmPort = new ModelField<DeviceInfo, Integer>("vtmPort") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$vtmPort();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$vtmPort(fieldValue);
                    }
                };
                fields.put(vtmPort.getFieldName(), vtmPort);

                // ttsIp and ttsPort follow the same Ip/Port pairing as the cas and vtm fields,
                // registered one after the other.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> ttsIp = new ModelField<DeviceInfo, String>("ttsIp") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$ttsIp();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$ttsIp(fieldValue);
                    }
                };
                fields.put(ttsIp.getFieldName(), ttsIp);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> ttsPort = new ModelField<DeviceInfo, Integer>("ttsPort") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$ttsPort();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$ttsPort(fieldValue);
                    }
                };
                fields.put(ttsPort.getFieldName(), ttsPort);

                // netType starts a run of Integer-coded properties: netType, upnp, privateStatus,
                // deviceStatus and defence. The holder passes the numbers through unchanged; it
                // gives them no meaning and checks no range.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> netType = new ModelField<DeviceInfo, Integer>("netType") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$netType();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$netType(fieldValue);
                    }
                };
                fields.put(netType.getFieldName(), netType);

                // upnp is an Integer, not a Boolean. Callers going through the holder receive and
                // supply Integer values for it.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> upnp = new ModelField<DeviceInfo, Integer>("upnp") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$upnp();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$upnp(fieldValue);
                    }
                };
                fields.put(upnp.getFieldName(), upnp);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> privateStatus = new ModelField<DeviceInfo, Integer>("privateStatus") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$privateStatus();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$privateStatus(fieldValue);
                    }
                };
                fields.put(privateStatus.getFieldName(), privateStatus);

                // deviceStatus is one of several independent status Integers: deviceStatus,
                // cloudServiceStatus, upgradeStatus, alarmStatus, lightStatus and batteryStatus.
                // Each one has its own ModelField.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> deviceStatus = new ModelField<DeviceInfo, Integer>("deviceStatus") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$deviceStatus();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$deviceStatus(fieldValue);
                    }
                };
                fields.put(deviceStatus.getFieldName(), deviceStatus);

                // defence is an Integer property, separate from the defencePlan object registered
                // near the end. Setting one through the holder does not touch the other.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> defence = new ModelField<DeviceInfo, Integer>("defence") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$defence();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$defence(fieldValue);
                    }
                };
                fields.put(defence.getFieldName(), defence);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> version = new ModelField<DeviceInfo, String>("version") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$version();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$version(fieldValue);
                    }
                };
                fields.put(version.getFieldName(), version);

                // cloudServiceStatus is an Integer. It is unrelated in this code to
                // cloudExpireDay, which is registered and copied separately.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> cloudServiceStatus = new ModelField<DeviceInfo, Integer>("cloudServiceStatus") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$cloudServiceStatus();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$cloudServiceStatus(fieldValue);
                    }
                };
                fields.put(cloudServiceStatus.getFieldName(), cloudServiceStatus);

                // diskNum is an Integer count, while the next property, diskStatus, is a String.
                // Both are plain stored values with no computed relationship here.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> diskNum = new ModelField<DeviceInfo, Integer>("diskNum") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$diskNum();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$diskNum(fieldValue);
                    }
                };
                fields.put(diskNum.getFieldName(), diskNum);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> diskStatus = new ModelField<DeviceInfo, String>("diskStatus") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$diskStatus();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$diskStatus(fieldValue);
                    }
                };
                fields.put(diskStatus.getFieldName(), diskStatus);

                // name is an ordinary String property. Note that the local variable name shadows
                // nothing inside the accessors, because they only use the model parameter.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> name = new ModelField<DeviceInfo, String>("name") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$name();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$name(fieldValue);
                    }
                };
                fields.put(name.getFieldName(), name);

                // isEncrypt is typed Integer despite its boolean-style name, and so is
                // isNeedUpgrade. The only Boolean-typed ModelField in this holder is delete, near
                // the end.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> isEncrypt = new ModelField<DeviceInfo, Integer>("isEncrypt") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$isEncrypt();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$isEncrypt(fieldValue);
                    }
                };
                fields.put(isEncrypt.getFieldName(), isEncrypt);

                // encryptPwd is handled like any other String field: getFieldValue returns the
                // stored text and copy duplicates it into the new object.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> encryptPwd = new ModelField<DeviceInfo, String>("encryptPwd") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$encryptPwd();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$encryptPwd(fieldValue);
                    }
                };
                fields.put(encryptPwd.getFieldName(), encryptPwd);

                // isNeedUpgrade and upgradeStatus are two separate Integer fields. The holder does
                // not derive one from the other.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> isNeedUpgrade = new ModelField<DeviceInfo, Integer>("isNeedUpgrade") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$isNeedUpgrade();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$isNeedUpgrade(fieldValue);
                    }
                };
                fields.put(isNeedUpgrade.getFieldName(), isNeedUpgrade);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> upgradeStatus = new ModelField<DeviceInfo, Integer>("upgradeStatus") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$upgradeStatus();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$upgradeStatus(fieldValue);
                    }
                };
                fields.put(upgradeStatus.getFieldName(), upgradeStatus);

                // supportExt and supportExtShort are independent String properties. Neither is
                // computed from the other in this code, and copy sets each one directly.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> supportExt = new ModelField<DeviceInfo, String>("supportExt") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$supportExt();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$supportExt(fieldValue);
                    }
                };
                fields.put(supportExt.getFieldName(), supportExt);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> supportExtShort = new ModelField<DeviceInfo, String>("supportExtShort") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$supportExtShort();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$supportExtShort(fieldValue);
                    }
                };
                fields.put(supportExtShort.getFieldName(), supportExtShort);

                // supportChannelNum is an Integer. Nothing here checks it against the
                // channel-related or belong* values.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> supportChannelNum = new ModelField<DeviceInfo, Integer>("supportChannelNum") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$supportChannelNum();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$supportChannelNum(fieldValue);
                    }
                };
                fields.put(supportChannelNum.getFieldName(), supportChannelNum);

                // alarmSoundMode and offlineNotify are Integer settings that are stored, read and
                // copied as-is.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> alarmSoundMode = new ModelField<DeviceInfo, Integer>("alarmSoundMode") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$alarmSoundMode();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$alarmSoundMode(fieldValue);
                    }
                };
                fields.put(alarmSoundMode.getFieldName(), alarmSoundMode);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> offlineNotify = new ModelField<DeviceInfo, Integer>("offlineNotify") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$offlineNotify();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$offlineNotify(fieldValue);
                    }
                };
                fields.put(offlineNotify.getFieldName(), offlineNotify);

                // belongSerial, belongNo and belongState form a group of String, Integer and
                // Integer fields. They are registered and copied one by one, with no check that
                // they agree with each other.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> belongSerial = new ModelField<DeviceInfo, String>("belongSerial") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$belongSerial();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$belongSerial(fieldValue);
                    }
                };
                fields.put(belongSerial.getFieldName(), belongSerial);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> belongNo = new ModelField<DeviceInfo, Integer>("belongNo") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$belongNo();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$belongNo(fieldValue);
                    }
                };
                fields.put(belongNo.getFieldName(), belongNo);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> belongState = new ModelField<DeviceInfo, Integer>("belongState") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$belongState();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$belongState(fieldValue);
                    }
                };
                fields.put(belongState.getFieldName(), belongState);

                // userDeviceCreateTime is kept as a String rather than a numeric time, so the
                // holder neither parses it nor converts it.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> userDeviceCreateTime = new ModelField<DeviceInfo, String>("userDeviceCreateTime") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$userDeviceCreateTime();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$userDeviceCreateTime(fieldValue);
                    }
                };
                fields.put(userDeviceCreateTime.getFieldName(), userDeviceCreateTime);

                // alarmStatus, lightStatus and batteryStatus are consecutive Integer fields with
                // identical accessor wiring, differing only in the property they forward to.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> alarmStatus = new ModelField<DeviceInfo, Integer>("alarmStatus") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$alarmStatus();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$alarmStatus(fieldValue);
                    }
                };
                fields.put(alarmStatus.getFieldName(), alarmStatus);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> lightStatus = new ModelField<DeviceInfo, Integer>("lightStatus") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$lightStatus();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$lightStatus(fieldValue);
                    }
                };
                fields.put(lightStatus.getFieldName(), lightStatus);

                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> batteryStatus = new ModelField<DeviceInfo, Integer>("batteryStatus") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$batteryStatus();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$batteryStatus(fieldValue);
                    }
                };
                fields.put(batteryStatus.getFieldName(), batteryStatus);

                // streamStopTime is one of two Long-typed fields, the other being shareId. Its
                // ModelField uses java.lang.Long so values pass through boxed.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Long> streamStopTime = new ModelField<DeviceInfo, Long>("streamStopTime") {
                    @Override
                    public java.lang.Long getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$streamStopTime();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Long fieldValue) {
                        model.realmSet$streamStopTime(fieldValue);
                    }
                };
                fields.put(streamStopTime.getFieldName(), streamStopTime);

                // cloudExpireDay is an Integer stored as given. Nothing here computes it from
                // streamStopTime or any other field.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> cloudExpireDay = new ModelField<DeviceInfo, Integer>("cloudExpireDay") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$cloudExpireDay();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$cloudExpireDay(fieldValue);
                    }
                };
                fields.put(cloudExpireDay.getFieldName(), cloudExpireDay);

                // ezDeviceCapability is a single String field. The holder treats it as opaque
                // text.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> ezDeviceCapability = new ModelField<DeviceInfo, String>("ezDeviceCapability") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$ezDeviceCapability();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.realmSet$ezDeviceCapability(fieldValue);
                    }
                };
                fields.put(ezDeviceCapability.getFieldName(), ezDeviceCapability);

                // Unlike the other properties, shareOwner goes through the plain
                // getShareOwner/setShareOwner methods instead of realmGet$/realmSet$ accessors.
                // Copy uses the same pair, so whatever those methods do on read or write applies
                // in both places.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.String> shareOwner = new ModelField<DeviceInfo, String>("shareOwner") {
                    @Override
                    public java.lang.String getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.getShareOwner();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.String fieldValue) {
                        model.setShareOwner(fieldValue);
                    }
                };
                fields.put(shareOwner.getFieldName(), shareOwner);

                // shareId also uses the ordinary getter and setter and is Long-typed. It is the
                // second of the two properties not reached through realmGet$/realmSet$.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Long> shareId = new ModelField<DeviceInfo, Long>("shareId") {
                    @Override
                    public java.lang.Long getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.getShareId();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Long fieldValue) {
                        model.setShareId(fieldValue);
                    }
                };
                fields.put(shareId.getFieldName(), shareId);

                // From here the property values are objects rather than scalars: DefencePlan,
                // DeviceWifiInfo, a list of DeviceSwitchStatus, DeviceOnlinePlan, DeviceHiddnsInfo
                // and DeviceExtStatus. Each ModelField hands out and accepts the object reference
                // exactly as the accessor gives or takes it, with no conversion in this code.
                ModelField<com.videogo.pre.model.device.DeviceInfo, com.videogo.pre.model.device.defence.DefencePlan> defencePlan = new ModelField<DeviceInfo, DefencePlan>("defencePlan") {
                    @Override
                    public com.videogo.pre.model.device.defence.DefencePlan getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$defencePlan();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, com.videogo.pre.model.device.defence.DefencePlan fieldValue) {
                        model.realmSet$defencePlan(fieldValue);
                    }
                };
                fields.put(defencePlan.getFieldName(), defencePlan);

                // wifiInfo is typed DeviceWifiInfo from the same package, which is why it needs no
                // import. getFieldValue returns whatever object realmGet$wifiInfo returns.
                ModelField<com.videogo.pre.model.device.DeviceInfo, com.videogo.pre.model.device.DeviceWifiInfo> wifiInfo = new ModelField<DeviceInfo, DeviceWifiInfo>("wifiInfo") {
                    @Override
                    public com.videogo.pre.model.device.DeviceWifiInfo getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$wifiInfo();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, com.videogo.pre.model.device.DeviceWifiInfo fieldValue) {
                        model.realmSet$wifiInfo(fieldValue);
                    }
                };
                fields.put(wifiInfo.getFieldName(), wifiInfo);

                // switches is the only collection-valued field. setFieldValue passes the whole
                // RealmList to realmSet$switches rather than adding elements one by one here.
                ModelField<com.videogo.pre.model.device.DeviceInfo, io.realm.RealmList<com.videogo.pre.model.device.DeviceSwitchStatus>> switches = new ModelField<DeviceInfo, RealmList<DeviceSwitchStatus>>("switches") {
                    @Override
                    public io.realm.RealmList<com.videogo.pre.model.device.DeviceSwitchStatus> getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$switches();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, io.realm.RealmList<com.videogo.pre.model.device.DeviceSwitchStatus> fieldValue) {
                        model.realmSet$switches(fieldValue);
                    }
                };
                fields.put(switches.getFieldName(), switches);

                // onlinePlan, hiddnsInfo and deviceExtStatus follow the same object-reference
                // wiring as defencePlan and wifiInfo, each with its own accessor pair.
                ModelField<com.videogo.pre.model.device.DeviceInfo, com.videogo.pre.model.device.DeviceOnlinePlan> onlinePlan = new ModelField<DeviceInfo, DeviceOnlinePlan>("onlinePlan") {
                    @Override
                    public com.videogo.pre.model.device.DeviceOnlinePlan getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$onlinePlan();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, com.videogo.pre.model.device.DeviceOnlinePlan fieldValue) {
                        model.realmSet$onlinePlan(fieldValue);
                    }
                };
                fields.put(onlinePlan.getFieldName(), onlinePlan);

                ModelField<com.videogo.pre.model.device.DeviceInfo, com.videogo.pre.model.device.DeviceHiddnsInfo> hiddnsInfo = new ModelField<DeviceInfo, DeviceHiddnsInfo>("hiddnsInfo") {
                    @Override
                    public com.videogo.pre.model.device.DeviceHiddnsInfo getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$hiddnsInfo();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, com.videogo.pre.model.device.DeviceHiddnsInfo fieldValue) {
                        model.realmSet$hiddnsInfo(fieldValue);
                    }
                };
                fields.put(hiddnsInfo.getFieldName(), hiddnsInfo);

                ModelField<com.videogo.pre.model.device.DeviceInfo, com.videogo.pre.model.device.DeviceExtStatus> deviceExtStatus = new ModelField<DeviceInfo, DeviceExtStatus>("deviceExtStatus") {
                    @Override
                    public com.videogo.pre.model.device.DeviceExtStatus getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$deviceExtStatus();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, com.videogo.pre.model.device.DeviceExtStatus fieldValue) {
                        model.realmSet$deviceExtStatus(fieldValue);
                    }
                };
                fields.put(deviceExtStatus.getFieldName(), deviceExtStatus);

                // delete is the only Boolean-typed ModelField. Its value passes through as a boxed
                // java.lang.Boolean.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Boolean> delete = new ModelField<DeviceInfo, Boolean>("delete") {
                    @Override
                    public java.lang.Boolean getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$delete();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Boolean fieldValue) {
                        model.realmSet$delete(fieldValue);
                    }
                };
                fields.put(delete.getFieldName(), delete);

                // order is the last of the 64 registrations. A property added after it needs both
                // a registration here and a line in copy.
                ModelField<com.videogo.pre.model.device.DeviceInfo, java.lang.Integer> order = new ModelField<DeviceInfo, Integer>("order") {
                    @Override
                    public java.lang.Integer getFieldValue(com.videogo.pre.model.device.DeviceInfo model) {
                        return model.realmGet$order();
                    }

                    @Override
                    public void setFieldValue(com.videogo.pre.model.device.DeviceInfo model, java.lang.Integer fieldValue) {
                        model.realmSet$order(fieldValue);
                    }
                };
                fields.put(order.getFieldName(), order);
            }

            // Builds a new DeviceInfo with its no-argument constructor and sets each of the 64
            // registered properties from entity, in the same order they are registered above.
            // Nested values such as defencePlan, wifiInfo and switches are passed as the
            // references the source getters return; this method does not clone them itself. A
            // property registered above but missing here would be left at its constructor default
            // in every copy.
            @Override
            public com.videogo.pre.model.device.DeviceInfo copy(com.videogo.pre.model.device.DeviceInfo entity) {
                // dest starts with whatever the constructor sets. Every registered property is
                // then overwritten from entity, so none of those defaults survive in the returned
                // object.
                com.videogo.pre.model.device.DeviceInfo dest = new com.videogo.pre.model.device.DeviceInfo();
                // The key is set first, so dest holds the same deviceSerial as entity. If entity
                // is null, this first getter call throws a NullPointerException before any later
                // property is read.
                dest.realmSet$deviceSerial(entity.realmGet$deviceSerial());
                dest.realmSet$fullSerial(entity.realmGet$fullSerial());
                dest.realmSet$model(entity.realmGet$model());
                dest.realmSet$fullModel(entity.realmGet$fullModel());
                dest.realmSet$type(entity.realmGet$type());
                dest.realmSet$releaseVersion(entity.realmGet$releaseVersion());
                dest.realmSet$devicePicUrl(entity.realmGet$devicePicUrl());
                dest.realmSet$devicePreUrl(entity.realmGet$devicePreUrl());
                dest.realmSet$localIp(entity.realmGet$localIp());
                dest.realmSet$localDevicePort(entity.realmGet$localDevicePort());
                dest.realmSet$localCmdPort(entity.realmGet$localCmdPort());
                dest.realmSet$localHttpPort(entity.realmGet$localHttpPort());
                dest.realmSet$localStreamPort(entity.realmGet$localStreamPort());
                dest.realmSet$deviceIp(entity.realmGet$deviceIp());
                dest.realmSet$devicePort(entity.realmGet$devicePort());
                dest.realmSet$cmdPort(entity.realmGet$cmdPort());
                dest.realmSet$httpPort(entity.realmGet$httpPort());
                dest.realmSet$streamPort(entity.realmGet$streamPort());
                dest.realmSet$casIp(entity.realmGet$casIp());
                dest.realmSet$casPort(entity.realmGet$casPort());
                dest.realmSet$vtmIp(entity.realmGet$vtmIp());
                dest.realmSet$vtmDomain(entity.realmGet$vtmDomain());
                dest.realmSet$vtmPort(entity.realmGet$vtmPort());
                dest.realmSet$ttsIp(entity.realmGet$ttsIp());
                dest.realmSet$ttsPort(entity.realmGet$ttsPort());
                dest.realmSet$netType(entity.realmGet$netType());
                dest.realmSet$upnp(entity.realmGet$upnp());
                dest.realmSet$privateStatus(entity.realmGet$privateStatus());
                dest.realmSet$deviceStatus(entity.realmGet$deviceStatus());
                dest.realmSet$defence(entity.realmGet$defence());
                dest.realmSet$version(entity.realmGet$version());
                dest.realmSet$cloudServiceStatus(entity.realmGet$cloudServiceStatus());
                dest.realmSet$diskNum(entity.realmGet$diskNum());
                dest.realmSet$diskStatus(entity.realmGet$diskStatus());
                dest.realmSet$name(entity.realmGet$name());
                dest.realmSet$isEncrypt(entity.realmGet$isEncrypt());
                dest.realmSet$encryptPwd(entity.realmGet$encryptPwd());
                dest.realmSet$isNeedUpgrade(entity.realmGet$isNeedUpgrade());
                dest.realmSet$upgradeStatus(entity.realmGet$upgradeStatus());
                dest.realmSet$supportExt(entity.realmGet$supportExt());
                dest.realmSet$supportExtShort(entity.realmGet$supportExtShort());
                dest.realmSet$supportChannelNum(entity.realmGet$supportChannelNum());
                dest.realmSet$alarmSoundMode(entity.realmGet$alarmSoundMode());
                dest.realmSet$offlineNotify(entity.realmGet$offlineNotify());
                dest.realmSet$belongSerial(entity.realmGet$belongSerial());
                dest.realmSet$belongNo(entity.realmGet$belongNo());
                dest.realmSet$belongState(entity.realmGet$belongState());
                dest.realmSet$userDeviceCreateTime(entity.realmGet$userDeviceCreateTime());
                dest.realmSet$alarmStatus(entity.realmGet$alarmStatus());
                dest.realmSet$lightStatus(entity.realmGet$lightStatus());
                dest.realmSet$batteryStatus(entity.realmGet$batteryStatus());
                dest.realmSet$streamStopTime(entity.realmGet$streamStopTime());
                dest.realmSet$cloudExpireDay(entity.realmGet$cloudExpireDay());
                dest.realmSet$ezDeviceCapability(entity.realmGet$ezDeviceCapability());
                // shareOwner and shareId are copied through getShareOwner/setShareOwner and
                // getShareId/setShareId, matching their ModelField definitions rather than the
                // realmGet$/realmSet$ pattern used on every other line.
                dest.setShareOwner(entity.getShareOwner());
                dest.setShareId(entity.getShareId());
                // The six object-valued properties from here on are passed as references from
                // entity's getters to dest's setters, so any copying of nested data depends on
                // those accessors and is not done here.
                dest.realmSet$defencePlan(entity.realmGet$defencePlan());
                dest.realmSet$wifiInfo(entity.realmGet$wifiInfo());
                // The RealmList from entity goes to dest as one value; no new list is built and no
                // elements are copied one by one here.
                dest.realmSet$switches(entity.realmGet$switches());
                dest.realmSet$onlinePlan(entity.realmGet$onlinePlan());
                dest.realmSet$hiddnsInfo(entity.realmGet$hiddnsInfo());
                dest.realmSet$deviceExtStatus(entity.realmGet$deviceExtStatus());
                dest.realmSet$delete(entity.realmGet$delete());
                dest.realmSet$order(entity.realmGet$order());
                // entity is only read, never written, so after the call the source and the
                // returned object are separate top-level DeviceInfo instances that start with
                // equal property values.
                return dest;
            }
        };
    }

}
