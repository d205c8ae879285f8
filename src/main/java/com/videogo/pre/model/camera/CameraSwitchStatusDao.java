/*
 * Describes CameraSwitchStatus to the generic Realm DAO base class. The constructor passes the
 * model class and session up. newModelHolder returns a holder whose initializer registers the five
 * persisted fields by name and marks key as the key field, and whose copy builds a separate
 * duplicate. Every getter and setter here goes through the realmGet$ and realmSet$ methods, never
 * the model's public setters.
 */
package com.videogo.pre.model.camera;

import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmDao;
import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;

public class CameraSwitchStatusDao extends RealmDao<CameraSwitchStatus, String> {

    public CameraSwitchStatusDao(DbSession dbSession) {
        super(CameraSwitchStatus.class, dbSession);
    }

    @Override
    public ModelHolder<CameraSwitchStatus, String> newModelHolder() {
        return new ModelHolder<CameraSwitchStatus, String>() {
            {
                // key is the String primary key. It holds whatever the model's key is, which the
                // model's own setters derive as serial, hyphen, channel, such as "D1-3".
                ModelField<CameraSwitchStatus, String> keyField = new ModelField<CameraSwitchStatus, String>(
                        "key") {
                    @Override
                    public String getFieldValue(CameraSwitchStatus object) {
                        return object.realmGet$key();
                    }

                    @Override
                    public void setFieldValue(CameraSwitchStatus object, String value) {
                        object.realmSet$key(value);
                    }
                };
                fields.put(keyField.getFieldName(), keyField);
                this.keyField = keyField;
                ModelField deviceSerial = new ModelField<CameraSwitchStatus, String>("deviceSerial") {
                    @Override
                    public String getFieldValue(CameraSwitchStatus object) {
                        return object.realmGet$deviceSerial();
                    }

                    @Override
                    public void setFieldValue(CameraSwitchStatus object, String value) {
                        // Unlike setDeviceSerial, realmSet$deviceSerial does not rebuild the key,
                        // so setting the serial or channel through this holder leaves key
                        // unchanged.
                        object.realmSet$deviceSerial(value);
                    }
                };
                fields.put(deviceSerial.getFieldName(), deviceSerial);

                ModelField channelNo = new ModelField<CameraSwitchStatus, Integer>("channelNo") {
                    @Override
                    public Integer getFieldValue(CameraSwitchStatus object) {
                        return object.realmGet$channelNo();
                    }

                    @Override
                    public void setFieldValue(CameraSwitchStatus object, Integer value) {
                        // realmSet$channelNo takes an int, so the Integer value is unboxed here,
                        // and a null value would throw NullPointerException; the same holds for
                        // type.
                        object.realmSet$channelNo(value);
                    }
                };
                fields.put(channelNo.getFieldName(), channelNo);

                ModelField type = new ModelField<CameraSwitchStatus, Integer>("type") {
                    @Override
                    public Integer getFieldValue(CameraSwitchStatus object) {
                        return object.realmGet$type();
                    }

                    @Override
                    public void setFieldValue(CameraSwitchStatus object, Integer value) {
                        object.realmSet$type(value);
                    }
                };
                fields.put(type.getFieldName(), type);
                // enable is the only Boolean field. Its setter unboxes value into the primitive
                // parameter of realmSet$enable, so passing null would throw NullPointerException.
                ModelField enable = new ModelField<CameraSwitchStatus, Boolean>("enable") {
                    @Override
                    public Boolean getFieldValue(CameraSwitchStatus object) {
                        return object.realmGet$enable();
                    }

                    @Override
                    public void setFieldValue(CameraSwitchStatus object, Boolean value) {
                        object.realmSet$enable(value);
                    }
                };
                fields.put(enable.getFieldName(), enable);
            }

            @Override
            public CameraSwitchStatus copy(CameraSwitchStatus src) {
                // The no-argument constructor leaves the key null, and the key is then copied
                // straight from src rather than rebuilt, so a key set through setKey survives the
                // copy.
                CameraSwitchStatus des = new CameraSwitchStatus();
                des.realmSet$key(src.realmGet$key());
                des.realmSet$deviceSerial(src.realmGet$deviceSerial());
                des.realmSet$channelNo(src.realmGet$channelNo());
                des.realmSet$type(src.realmGet$type());
                // copy sets the same five fields that the initializer registers, so adding a field
                // means changing both places.
                des.realmSet$enable(src.realmGet$enable());
                return des;
            }
        };
    }
}
