/*
 * Describes CameraInfo to a generic Realm DAO base class. The constructor hands the base the model
 * class and a session. newModelHolder builds a holder that lists each persisted field as a named
 * ModelField, with a getter and setter that call the model's realmGet$ and realmSet$ accessors.
 * The holder's instance initializer fills the inherited fields map, one entry per name, and marks
 * cameraId as the String key field, matching the second type argument of RealmDao. Its copy method
 * builds a separate CameraInfo by moving the same 22 values across one at a time.
 */
package com.videogo.pre.model.camera;

import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmDao;
import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;

/**
 * The String type argument is the key type, and the holder's key field below reads and writes
 * cameraId, a String, to match it.
 */
public class CameraInfoDao extends RealmDao<CameraInfo, String>{

    /**
     * The session goes straight to the base class together with CameraInfo.class; this class keeps
     * no state of its own.
     */
    public CameraInfoDao(DbSession dbSession) {
        super(CameraInfo.class, dbSession);
    }

    @Override
    public ModelHolder<CameraInfo, String> newModelHolder() {
        // The anonymous subclass supplies both the field registrations, in its initializer block,
        // and the copy override.
        return new ModelHolder<CameraInfo, String>() {
            {
                // This block is the anonymous holder's instance initializer and runs after the
                // ModelHolder constructor, so the inherited fields map and keyField are filled
                // before newModelHolder returns. cameraId is the key, and its ModelField is typed
                // <CameraInfo, String> to match the DAO's key type.
                ModelField<CameraInfo, String> keyField = new ModelField<CameraInfo, String>(
                        "cameraId") {
                    @Override
                    public String getFieldValue(CameraInfo object) {
                        // Reads through realmGet$cameraId rather than a public getter, the same
                        // way every other field in this holder is accessed.
                        return object.realmGet$cameraId();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, String value) {
                        object.realmSet$cameraId(value);
                    }
                };
                // The entry is stored under the name passed to the ModelField constructor, so that
                // string literal is the name callers use to find this field.
                fields.put(keyField.getFieldName(), keyField);
                // The line above also puts the key field in fields, so it appears among the
                // ordinary fields as well as in keyField.
                this.keyField = keyField;
                // Integer-valued fields use the boxed type as ModelField's value parameter because
                // generic type arguments cannot be primitives. The variable is declared with the
                // raw ModelField type, and only the anonymous class carries the type arguments.
                ModelField channelNo = new ModelField<CameraInfo, Integer>("channelNo") {
                    @Override
                    public Integer getFieldValue(CameraInfo object) {
                        return object.realmGet$channelNo();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, Integer value) {
                        object.realmSet$channelNo(value);
                    }
                };
                fields.put(channelNo.getFieldName(), channelNo);

                // deviceSerial is stored as its own field here. Nothing in this holder derives the
                // key from it, unlike CameraSwitchStatus, so cameraId and deviceSerial are set
                // independently.
                ModelField deviceSerial = new ModelField<CameraInfo, String>("deviceSerial") {
                    @Override
                    public String getFieldValue(CameraInfo object) {
                        return object.realmGet$deviceSerial();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, String value) {
                        object.realmSet$deviceSerial(value);
                    }
                };
                fields.put(deviceSerial.getFieldName(), deviceSerial);

                // Each entry follows the same pattern: a name string, a getter that calls
                // realmGet$, a setter that calls realmSet$, then a put into fields under that
                // name.
                ModelField channelType = new ModelField<CameraInfo, Integer>("channelType") {
                    @Override
                    public Integer getFieldValue(CameraInfo object) {
                        return object.realmGet$channelType();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, Integer value) {
                        object.realmSet$channelType(value);
                    }
                };
                fields.put(channelType.getFieldName(), channelType);
                // voiceChannelNo is a separate Integer field from channelNo; the holder treats
                // both alike and keeps no link between them.
                ModelField voiceChannelNo = new ModelField<CameraInfo, Integer>("voiceChannelNo") {
                    @Override
                    public Integer getFieldValue(CameraInfo object) {
                        return object.realmGet$voiceChannelNo();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, Integer value) {
                        object.realmSet$voiceChannelNo(value);
                    }
                };
                fields.put(voiceChannelNo.getFieldName(), voiceChannelNo);
                ModelField cameraName = new ModelField<CameraInfo, String>("cameraName") {
                    @Override
                    public String getFieldValue(CameraInfo object) {
                        return object.realmGet$cameraName();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, String value) {
                        object.realmSet$cameraName(value);
                    }
                };
                fields.put(cameraName.getFieldName(), cameraName);
                ModelField bigThumbnailUrl = new ModelField<CameraInfo, String>("bigThumbnailUrl") {
                    @Override
                    public String getFieldValue(CameraInfo object) {
                        return object.realmGet$bigThumbnailUrl();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, String value) {
                        object.realmSet$bigThumbnailUrl(value);
                    }
                };
                fields.put(bigThumbnailUrl.getFieldName(), bigThumbnailUrl);
                // added is the only Boolean-typed field in this holder. The ModelField value type
                // has to match the accessor's type for the anonymous overrides to compile.
                ModelField added = new ModelField<CameraInfo, Boolean>("added") {
                    @Override
                    public Boolean getFieldValue(CameraInfo object) {
                        return object.realmGet$added();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, Boolean value) {
                        object.realmSet$added(value);
                    }
                };
                fields.put(added.getFieldName(), added);
                ModelField alarmCount = new ModelField<CameraInfo, Integer>("alarmCount") {
                    @Override
                    public Integer getFieldValue(CameraInfo object) {
                        return object.realmGet$alarmCount();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, Integer value) {
                        object.realmSet$alarmCount(value);
                    }
                };
                fields.put(alarmCount.getFieldName(), alarmCount);
                ModelField videoLevel = new ModelField<CameraInfo, Integer>("videoLevel") {
                    @Override
                    public Integer getFieldValue(CameraInfo object) {
                        return object.realmGet$videoLevel();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, Integer value) {
                        object.realmSet$videoLevel(value);
                    }
                };
                fields.put(videoLevel.getFieldName(), videoLevel);
                // For String fields such as capability, the getter and setter here hand whatever
                // value they get, null included, straight to the model's accessors; any null
                // handling is up to CameraInfo.
                ModelField capability =
                        new ModelField<CameraInfo, String>("capability") {
                            @Override
                            public String getFieldValue(CameraInfo object) {
                                return object.realmGet$capability();
                            }

                            @Override
                            public void setFieldValue(CameraInfo object, String value) {
                                object.realmSet$capability(value);
                            }
                        };
                fields.put(capability.getFieldName(), capability);
                ModelField defencePlanEnable =
                        new ModelField<CameraInfo, Integer>("defencePlanEnable") {
                            @Override
                            public Integer getFieldValue(CameraInfo object) {
                                return object.realmGet$defencePlanEnable();
                            }

                            @Override
                            public void setFieldValue(CameraInfo object, Integer value) {
                                object.realmSet$defencePlanEnable(value);
                            }
                        };
                fields.put(defencePlanEnable.getFieldName(), defencePlanEnable);
                ModelField permission = new ModelField<CameraInfo, Integer>("permission") {
                    @Override
                    public Integer getFieldValue(CameraInfo object) {
                        return object.realmGet$permission();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, Integer value) {
                        object.realmSet$permission(value);
                    }
                };
                fields.put(permission.getFieldName(), permission);
                ModelField defence = new ModelField<CameraInfo, Integer>("defence") {
                    @Override
                    public Integer getFieldValue(CameraInfo object) {
                        return object.realmGet$defence();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, Integer value) {
                        object.realmSet$defence(value);
                    }
                };
                fields.put(defence.getFieldName(), defence);

                ModelField status = new ModelField<CameraInfo, Integer>("status") {
                    @Override
                    public Integer getFieldValue(CameraInfo object) {
                        return object.realmGet$status();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, Integer value) {
                        object.realmSet$status(value);
                    }
                };
                fields.put(status.getFieldName(), status);
                ModelField isShared = new ModelField<CameraInfo, Integer>("isShared") {
                    @Override
                    public Integer getFieldValue(CameraInfo object) {
                        return object.realmGet$isShared();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, Integer value) {
                        object.realmSet$isShared(value);
                    }
                };
                fields.put(isShared.getFieldName(), isShared);

                ModelField inviterName = new ModelField<CameraInfo, String>("inviterName") {
                    @Override
                    public String getFieldValue(CameraInfo object) {
                        return object.realmGet$inviterName();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, String value) {
                        object.realmSet$inviterName(value);
                    }
                };
                fields.put(inviterName.getFieldName(), inviterName);
                ModelField forceStreamType = new ModelField<CameraInfo, Integer>("forceStreamType") {
                    @Override
                    public Integer getFieldValue(CameraInfo object) {
                        return object.realmGet$forceStreamType();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, Integer value) {
                        object.realmSet$forceStreamType(value);
                    }
                };
                fields.put(forceStreamType.getFieldName(), forceStreamType);
                ModelField streamBizUrl = new ModelField<CameraInfo, String>("streamBizUrl") {
                    @Override
                    public String getFieldValue(CameraInfo object) {
                        return object.realmGet$streamBizUrl();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, String value) {
                        object.realmSet$streamBizUrl(value);
                    }
                };
                fields.put(streamBizUrl.getFieldName(), streamBizUrl);
                ModelField ticket = new ModelField<CameraInfo, String>("ticket") {
                    @Override
                    public String getFieldValue(CameraInfo object) {
                        return object.realmGet$ticket();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, String value) {
                        object.realmSet$ticket(value);
                    }
                };
                fields.put(ticket.getFieldName(), ticket);
                ModelField powerStatus = new ModelField<CameraInfo, Integer>("powerStatus") {
                    @Override
                    public Integer getFieldValue(CameraInfo object) {
                        return object.realmGet$powerStatus();
                    }

                    @Override
                    public void setFieldValue(CameraInfo object, Integer value) {
                        object.realmSet$powerStatus(value);
                    }
                };
                fields.put(powerStatus.getFieldName(), powerStatus);
                // deviceChannel is the only field whose value is another model object rather than
                // a string, number or boolean. Its getter and setter pass the DeviceChannelInfo
                // reference to and from the accessors without converting it.
                ModelField deviceChannel =
                        new ModelField<CameraInfo, DeviceChannelInfo>("deviceChannel") {
                            @Override
                            public DeviceChannelInfo getFieldValue(CameraInfo object) {
                                return object.realmGet$deviceChannel();
                            }

                            @Override
                            public void setFieldValue(CameraInfo object, DeviceChannelInfo value) {
                                object.realmSet$deviceChannel(value);
                            }
                        };
                // This is the last registration: 22 fields are registered in total, cameraId
                // included, and copy below transfers the same 22.
                fields.put(deviceChannel.getFieldName(), deviceChannel);
            }

            // Builds a new CameraInfo with the no-argument constructor and sets every registered
            // field from src through the realm accessors, in the same order as the registrations
            // above. A new persisted field needs both a ModelField entry and a line here, or
            // copies will keep the constructor's default for it.
            @Override
            public CameraInfo copy(CameraInfo src) {
                // The copy is made with new rather than obtained from the session, and nothing
                // here attaches it to one.
                CameraInfo des = new CameraInfo();
                // The key is copied like any other value, so the copy carries the same cameraId as
                // src.
                des.realmSet$cameraId(src.realmGet$cameraId());
                des.realmSet$channelNo(src.realmGet$channelNo());
                des.realmSet$deviceSerial(src.realmGet$deviceSerial());
                des.realmSet$channelType(src.realmGet$channelType());
                des.realmSet$voiceChannelNo(src.realmGet$voiceChannelNo());
                des.realmSet$cameraName(src.realmGet$cameraName());
                des.realmSet$bigThumbnailUrl(src.realmGet$bigThumbnailUrl());
                des.realmSet$added(src.realmGet$added());
                des.realmSet$alarmCount(src.realmGet$alarmCount());
                des.realmSet$videoLevel(src.realmGet$videoLevel());
                des.realmSet$capability(src.realmGet$capability());
                des.realmSet$defencePlanEnable(src.realmGet$defencePlanEnable());
                des.realmSet$permission(src.realmGet$permission());
                des.realmSet$defence(src.realmGet$defence());
                des.realmSet$status(src.realmGet$status());
                des.realmSet$isShared(src.realmGet$isShared());
                des.realmSet$inviterName(src.realmGet$inviterName());
                des.realmSet$forceStreamType(src.realmGet$forceStreamType());
                des.realmSet$streamBizUrl(src.realmGet$streamBizUrl());
                des.realmSet$ticket(src.realmGet$ticket());
                des.realmSet$powerStatus(src.realmGet$powerStatus());
                // The DeviceChannelInfo object returned by src goes to the copy's setter as is.
                // This method makes no separate copy of it, so any copying depends on
                // realmSet$deviceChannel.
                des.realmSet$deviceChannel(src.realmGet$deviceChannel());
                return des;
            }
        };
    }

}
