/*
 * Acts as the Realm proxy mediator for a fixed set of twenty model classes. Each overridden method
 * takes a model class or object and finds which of the twenty it is by exact class equality. It
 * then forwards the call to the static helper on that type's generated proxy class. A managed
 * object is recognised as a RealmProxyHook and mapped back to its model class through
 * getSuperclass before the lookup. The model set, the expected schema map and every dispatch chain
 * list the same twenty classes in the same order, and a class outside them ends in the exception
 * from getMissingProxyClassException. Instance creation fills the shared BaseRealm object context
 * just before a proxy is constructed and clears it afterwards.
 */
package io.realm;

import com.videogo.pre.model.camera.CameraConnectionInfo;
import com.videogo.pre.model.camera.CameraInfo;
import com.videogo.pre.model.camera.CameraSwitchStatus;
import com.videogo.pre.model.camera.DeviceChannelInfo;
import com.videogo.pre.model.camera.VtmInfo;
import com.videogo.pre.model.config.GrayConfig;
import com.videogo.pre.model.device.DeviceConnectionInfo;
import com.videogo.pre.model.device.DeviceExtStatus;
import com.videogo.pre.model.device.DeviceHiddnsInfo;
import com.videogo.pre.model.device.DeviceInfo;
import com.videogo.pre.model.device.DeviceOnlinePlan;
import com.videogo.pre.model.device.DeviceSecretKey;
import com.videogo.pre.model.device.DeviceSwitchStatus;
import com.videogo.pre.model.device.DeviceWifiInfo;
import com.videogo.pre.model.device.EZStreamDeviceInfo;
import com.videogo.pre.model.device.P2PInfo;
import com.videogo.pre.model.device.P2PServerInfo;
import com.videogo.pre.model.device.defence.DefencePlan;
import com.videogo.pre.model.device.defence.TimePlan;
import com.videogo.pre.model.device.defence.WeekPlan;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ColumnInfo;
import unnamed.RealmModelProxy;
import unnamed.RealmProxyHook;
import unnamed.Row;

/**
 * Marked as a Realm module, so these twenty classes form one schema unit. Adding or removing a
 * model type means editing the set, every if-chain and the schema map together. Otherwise that
 * type would resolve in some methods and fall through to the missing-proxy exception in others.
 */
@RealmModule
class UserModuleMediator
  extends RealmProxyMediator
{
  /**
   * The exact model classes this mediator serves. Every method compares with equals, never
   * instanceof, so a class only matches when it is precisely one of these.
   */
  private static final Set<Class<? extends RealmModelProxy>> modelClasses;
  
  static
  {
    // Asking for capacity 20 makes the HashSet round its table up to 32 buckets with a resize
    // threshold of 24. The twenty adds below therefore fit without a resize.
    HashSet set = new HashSet(20);
    set.add(DeviceConnectionInfo.class);
    set.add(DeviceInfo.class);
    set.add(CameraSwitchStatus.class);
    set.add(DeviceOnlinePlan.class);
    set.add(P2PServerInfo.class);
    set.add(P2PInfo.class);
    set.add(GrayConfig.class);
    set.add(CameraInfo.class);
    set.add(TimePlan.class);
    set.add(WeekPlan.class);
    set.add(CameraConnectionInfo.class);
    set.add(DefencePlan.class);
    set.add(DeviceSwitchStatus.class);
    set.add(DeviceExtStatus.class);
    set.add(DeviceWifiInfo.class);
    set.add(DeviceHiddnsInfo.class);
    set.add(DeviceChannelInfo.class);
    set.add(EZStreamDeviceInfo.class);
    set.add(DeviceSecretKey.class);
    set.add(VtmInfo.class);
    // Wrapped read-only, so getModelClasses can hand the same instance to every caller without
    // copying. An add or remove through the returned view throws UnsupportedOperationException.
    modelClasses = Collections.unmodifiableSet(set);
  }
  
  /**
   * Builds the column information for one model class by handing the schema info to that class's
   * proxy. The twenty equality tests run in the listed order, so a VtmInfo lookup passes through
   * nineteen failed comparisons before it matches.
   */
  @Override
  public final ColumnInfo createColumnInfo(Class<? extends RealmModelProxy> clazz, OsSchemaInfo schemaInfo)
  {
    // The base mediator's check runs before any comparison, here and at the start of
    // getSimpleClassName and newInstance.
    checkClass(clazz);
    if (clazz.equals(DeviceConnectionInfo.class)) {
      return com_videogo_pre_model_device_DeviceConnectionInfoRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(DeviceInfo.class)) {
      return com_videogo_pre_model_device_DeviceInfoRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(CameraSwitchStatus.class)) {
      return com_videogo_pre_model_camera_CameraSwitchStatusRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(DeviceOnlinePlan.class)) {
      return com_videogo_pre_model_device_DeviceOnlinePlanRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(P2PServerInfo.class)) {
      return com_videogo_pre_model_device_P2PServerInfoRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(P2PInfo.class)) {
      return com_videogo_pre_model_device_P2PInfoRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(GrayConfig.class)) {
      return com_videogo_pre_model_config_GrayConfigRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(CameraInfo.class)) {
      return com_videogo_pre_model_camera_CameraInfoRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(TimePlan.class)) {
      return com_videogo_pre_model_device_defence_TimePlanRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(WeekPlan.class)) {
      return com_videogo_pre_model_device_defence_WeekPlanRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(CameraConnectionInfo.class)) {
      return com_videogo_pre_model_camera_CameraConnectionInfoRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(DefencePlan.class)) {
      return com_videogo_pre_model_device_defence_DefencePlanRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(DeviceSwitchStatus.class)) {
      return com_videogo_pre_model_device_DeviceSwitchStatusRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(DeviceExtStatus.class)) {
      return com_videogo_pre_model_device_DeviceExtStatusRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(DeviceWifiInfo.class)) {
      return com_videogo_pre_model_device_DeviceWifiInfoRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(DeviceHiddnsInfo.class)) {
      return com_videogo_pre_model_device_DeviceHiddnsInfoRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(DeviceChannelInfo.class)) {
      return com_videogo_pre_model_camera_DeviceChannelInfoRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(EZStreamDeviceInfo.class)) {
      return com_videogo_pre_model_device_EZStreamDeviceInfoRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(DeviceSecretKey.class)) {
      return com_videogo_pre_model_device_DeviceSecretKeyRealmProxy.a(schemaInfo);
    }
    if (clazz.equals(VtmInfo.class)) {
      return com_videogo_pre_model_camera_VtmInfoRealmProxy.a(schemaInfo);
    }
    // Reached only when clazz equals none of the twenty. The base mediator builds the exception
    // and this method throws it, so the method never returns without a proxy having been
    // consulted.
    throw getMissingProxyClassException(clazz);
  }
  
  /**
   * Maps each model class to a string literal equal to its unqualified Java name; for example,
   * CameraSwitchStatus.class gives "CameraSwitchStatus". Renaming a model class without updating
   * its literal here would make the two disagree.
   */
  @Override
  public final String getSimpleClassName(Class<? extends RealmModelProxy> clazz)
  {
    checkClass(clazz);
    if (clazz.equals(DeviceConnectionInfo.class)) {
      return "DeviceConnectionInfo";
    }
    if (clazz.equals(DeviceInfo.class)) {
      return "DeviceInfo";
    }
    if (clazz.equals(CameraSwitchStatus.class)) {
      return "CameraSwitchStatus";
    }
    if (clazz.equals(DeviceOnlinePlan.class)) {
      return "DeviceOnlinePlan";
    }
    if (clazz.equals(P2PServerInfo.class)) {
      return "P2PServerInfo";
    }
    if (clazz.equals(P2PInfo.class)) {
      return "P2PInfo";
    }
    if (clazz.equals(GrayConfig.class)) {
      return "GrayConfig";
    }
    if (clazz.equals(CameraInfo.class)) {
      return "CameraInfo";
    }
    if (clazz.equals(TimePlan.class)) {
      return "TimePlan";
    }
    if (clazz.equals(WeekPlan.class)) {
      return "WeekPlan";
    }
    if (clazz.equals(CameraConnectionInfo.class)) {
      return "CameraConnectionInfo";
    }
    if (clazz.equals(DefencePlan.class)) {
      return "DefencePlan";
    }
    if (clazz.equals(DeviceSwitchStatus.class)) {
      return "DeviceSwitchStatus";
    }
    if (clazz.equals(DeviceExtStatus.class)) {
      return "DeviceExtStatus";
    }
    if (clazz.equals(DeviceWifiInfo.class)) {
      return "DeviceWifiInfo";
    }
    if (clazz.equals(DeviceHiddnsInfo.class)) {
      return "DeviceHiddnsInfo";
    }
    if (clazz.equals(DeviceChannelInfo.class)) {
      return "DeviceChannelInfo";
    }
    if (clazz.equals(EZStreamDeviceInfo.class)) {
      return "EZStreamDeviceInfo";
    }
    if (clazz.equals(DeviceSecretKey.class)) {
      return "DeviceSecretKey";
    }
    if (clazz.equals(VtmInfo.class)) {
      return "VtmInfo";
    }
    throw getMissingProxyClassException(clazz);
  }
  
  /**
   * Creates a proxy object bound to an existing row. The realm, row, column info, default-value
   * flag and excluded fields are not passed to the constructor but placed in the object context,
   * which is filled while the proxy is being built.
   */
  @Override
  public final <E extends RealmModelProxy> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields)
  {
    // The context is fetched once, outside the try block, so the finally block clears the very
    // same context that was filled.
    BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
    try
    {
      // The context is filled before checkClass and before any constructor runs. baseRealm arrives
      // as Object and is cast here, so an argument that is not a BaseRealm fails with
      // ClassCastException before any proxy exists; the finally block still runs clear.
      context.set((BaseRealm)baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
      checkClass(clazz);
      if (clazz.equals(DeviceConnectionInfo.class)) {
        // clazz.cast checks at run time that the new proxy is an instance of the requested class,
        // which holds because each proxy extends its model class. The (E) cast only satisfies the
        // generic return type.
        return (E)clazz.cast(new com_videogo_pre_model_device_DeviceConnectionInfoRealmProxy());
      }
      if (clazz.equals(DeviceInfo.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_device_DeviceInfoRealmProxy());
      }
      if (clazz.equals(CameraSwitchStatus.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_camera_CameraSwitchStatusRealmProxy());
      }
      if (clazz.equals(DeviceOnlinePlan.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_device_DeviceOnlinePlanRealmProxy());
      }
      if (clazz.equals(P2PServerInfo.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_device_P2PServerInfoRealmProxy());
      }
      if (clazz.equals(P2PInfo.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_device_P2PInfoRealmProxy());
      }
      if (clazz.equals(GrayConfig.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_config_GrayConfigRealmProxy());
      }
      if (clazz.equals(CameraInfo.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_camera_CameraInfoRealmProxy());
      }
      if (clazz.equals(TimePlan.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_device_defence_TimePlanRealmProxy());
      }
      if (clazz.equals(WeekPlan.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_device_defence_WeekPlanRealmProxy());
      }
      if (clazz.equals(CameraConnectionInfo.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_camera_CameraConnectionInfoRealmProxy());
      }
      if (clazz.equals(DefencePlan.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_device_defence_DefencePlanRealmProxy());
      }
      if (clazz.equals(DeviceSwitchStatus.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_device_DeviceSwitchStatusRealmProxy());
      }
      if (clazz.equals(DeviceExtStatus.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_device_DeviceExtStatusRealmProxy());
      }
      if (clazz.equals(DeviceWifiInfo.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_device_DeviceWifiInfoRealmProxy());
      }
      if (clazz.equals(DeviceHiddnsInfo.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_device_DeviceHiddnsInfoRealmProxy());
      }
      if (clazz.equals(DeviceChannelInfo.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_camera_DeviceChannelInfoRealmProxy());
      }
      if (clazz.equals(EZStreamDeviceInfo.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_device_EZStreamDeviceInfoRealmProxy());
      }
      if (clazz.equals(DeviceSecretKey.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_device_DeviceSecretKeyRealmProxy());
      }
      if (clazz.equals(VtmInfo.class)) {
        return (E)clazz.cast(new com_videogo_pre_model_camera_VtmInfoRealmProxy());
      }
      // Like every return above, this throw passes through the finally block, so an unknown class
      // still leaves the context cleared.
      throw getMissingProxyClassException(clazz);
    }
    finally
    {
      // Clearing in finally stops the row and column info of this creation from being seen by the
      // next object built through the same context, whether this call returned or threw.
      context.clear();
    }
  }
  
  @Override
  public final Set<Class<? extends RealmModelProxy>> getModelClasses()
  {
    // Returns the shared read-only set built in the static block, not a copy, so callers see
    // identical contents on every call.
    return modelClasses;
  }
  
  /**
   * Hands the object, the caller's update flag and the caller's cache to the helper on the
   * matching proxy, and returns that helper's result cast to the model class. The same cache map
   * is passed on unchanged, so the helper sees entries left by earlier calls in the same
   * operation.
   */
  @Override
  public final <E extends RealmModelProxy> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModelProxy, RealmProxyHook> cache)
  {
    // Managed objects are proxy subclasses of the model class.
    Class superclass;
    // For a plain model object, its own class is the key. A null object throws
    // NullPointerException at getClass before any branch runs.
    if ((object instanceof RealmProxyHook)) {
      superclass = object.getClass().getSuperclass();
    } else {
      superclass = object.getClass();
    }
    // Example: a managed DeviceInfo proxy resolves to DeviceInfo.class, fails this first test and
    // matches the second. The DeviceInfo proxy's helper then receives the object together with
    // update and cache.
    if (superclass.equals(DeviceConnectionInfo.class)) {
      // superclass is a raw Class, so cast returns Object and the (E) cast is unchecked. The only
      // run-time check is that the result is an instance of the model class.
      return (E)superclass.cast(com_videogo_pre_model_device_DeviceConnectionInfoRealmProxy.a(realm, (DeviceConnectionInfo)object, update, cache));
    }
    if (superclass.equals(DeviceInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_DeviceInfoRealmProxy.a(realm, (DeviceInfo)object, update, cache));
    }
    if (superclass.equals(CameraSwitchStatus.class)) {
      return (E)superclass.cast(com_videogo_pre_model_camera_CameraSwitchStatusRealmProxy.a(realm, (CameraSwitchStatus)object, update, cache));
    }
    if (superclass.equals(DeviceOnlinePlan.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_DeviceOnlinePlanRealmProxy.a(realm, (DeviceOnlinePlan)object, update, cache));
    }
    if (superclass.equals(P2PServerInfo.class)) {
      // The P2PServerInfo, TimePlan, WeekPlan and EZStreamDeviceInfo helpers are called with only
      // realm, object and cache. The update argument is not among their parameters; the other
      // sixteen branches pass it.
      return (E)superclass.cast(com_videogo_pre_model_device_P2PServerInfoRealmProxy.a(realm, (P2PServerInfo)object, cache));
    }
    if (superclass.equals(P2PInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_P2PInfoRealmProxy.a(realm, (P2PInfo)object, update, cache));
    }
    if (superclass.equals(GrayConfig.class)) {
      return (E)superclass.cast(com_videogo_pre_model_config_GrayConfigRealmProxy.a(realm, (GrayConfig)object, update, cache));
    }
    if (superclass.equals(CameraInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_camera_CameraInfoRealmProxy.a(realm, (CameraInfo)object, update, cache));
    }
    if (superclass.equals(TimePlan.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_defence_TimePlanRealmProxy.a(realm, (TimePlan)object, cache));
    }
    if (superclass.equals(WeekPlan.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_defence_WeekPlanRealmProxy.a(realm, (WeekPlan)object, cache));
    }
    if (superclass.equals(CameraConnectionInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_camera_CameraConnectionInfoRealmProxy.a(realm, (CameraConnectionInfo)object, update, cache));
    }
    if (superclass.equals(DefencePlan.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_defence_DefencePlanRealmProxy.a(realm, (DefencePlan)object, update, cache));
    }
    if (superclass.equals(DeviceSwitchStatus.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_DeviceSwitchStatusRealmProxy.a(realm, (DeviceSwitchStatus)object, update, cache));
    }
    if (superclass.equals(DeviceExtStatus.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_DeviceExtStatusRealmProxy.a(realm, (DeviceExtStatus)object, update, cache));
    }
    if (superclass.equals(DeviceWifiInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_DeviceWifiInfoRealmProxy.a(realm, (DeviceWifiInfo)object, update, cache));
    }
    if (superclass.equals(DeviceHiddnsInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_DeviceHiddnsInfoRealmProxy.a(realm, (DeviceHiddnsInfo)object, update, cache));
    }
    if (superclass.equals(DeviceChannelInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_camera_DeviceChannelInfoRealmProxy.a(realm, (DeviceChannelInfo)object, update, cache));
    }
    if (superclass.equals(EZStreamDeviceInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_EZStreamDeviceInfoRealmProxy.a(realm, (EZStreamDeviceInfo)object, cache));
    }
    if (superclass.equals(DeviceSecretKey.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_DeviceSecretKeyRealmProxy.a(realm, (DeviceSecretKey)object, update, cache));
    }
    if (superclass.equals(VtmInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_camera_VtmInfoRealmProxy.a(realm, (VtmInfo)object, update, cache));
    }
    // The exception receives the resolved model class rather than the proxy subclass the object
    // may actually be.
    throw getMissingProxyClassException(superclass);
  }
  
  /**
   * Inserts one object through its proxy's static helper and returns nothing. The caller's cache
   * of per-object Long entries is handed on unchanged, so repeated calls sharing one map see each
   * other's entries.
   */
  @Override
  public final void insert(Realm realm, RealmModelProxy object, Map<RealmModelProxy, Long> cache)
  {
    Class superclass;
    // The same model-class resolution as in copyOrUpdate; a null object throws
    // NullPointerException at getClass.
    if ((object instanceof RealmProxyHook)) {
      superclass = object.getClass().getSuperclass();
    } else {
      superclass = object.getClass();
    }
    // Each branch returns straight after its call, so exactly one helper runs per object. Falling
    // past the last branch means no class matched.
    if (superclass.equals(DeviceConnectionInfo.class))
    {
      com_videogo_pre_model_device_DeviceConnectionInfoRealmProxy.a(realm, (DeviceConnectionInfo)object, cache);
      return;
    }
    if (superclass.equals(DeviceInfo.class))
    {
      com_videogo_pre_model_device_DeviceInfoRealmProxy.a(realm, (DeviceInfo)object, cache);
      return;
    }
    if (superclass.equals(CameraSwitchStatus.class))
    {
      com_videogo_pre_model_camera_CameraSwitchStatusRealmProxy.a(realm, (CameraSwitchStatus)object, cache);
      return;
    }
    if (superclass.equals(DeviceOnlinePlan.class))
    {
      com_videogo_pre_model_device_DeviceOnlinePlanRealmProxy.a(realm, (DeviceOnlinePlan)object, cache);
      return;
    }
    if (superclass.equals(P2PServerInfo.class))
    {
      // For P2PServerInfo, TimePlan, WeekPlan and EZStreamDeviceInfo, the single-object insert
      // calls the proxy's b while the other sixteen call a. These same four use a for the iterator
      // form further down.
      com_videogo_pre_model_device_P2PServerInfoRealmProxy.b(realm, (P2PServerInfo)object, cache);
      return;
    }
    if (superclass.equals(P2PInfo.class))
    {
      com_videogo_pre_model_device_P2PInfoRealmProxy.a(realm, (P2PInfo)object, cache);
      return;
    }
    if (superclass.equals(GrayConfig.class))
    {
      com_videogo_pre_model_config_GrayConfigRealmProxy.a(realm, (GrayConfig)object, cache);
      return;
    }
    if (superclass.equals(CameraInfo.class))
    {
      com_videogo_pre_model_camera_CameraInfoRealmProxy.a(realm, (CameraInfo)object, cache);
      return;
    }
    if (superclass.equals(TimePlan.class))
    {
      com_videogo_pre_model_device_defence_TimePlanRealmProxy.b(realm, (TimePlan)object, cache);
      return;
    }
    if (superclass.equals(WeekPlan.class))
    {
      com_videogo_pre_model_device_defence_WeekPlanRealmProxy.b(realm, (WeekPlan)object, cache);
      return;
    }
    if (superclass.equals(CameraConnectionInfo.class))
    {
      com_videogo_pre_model_camera_CameraConnectionInfoRealmProxy.a(realm, (CameraConnectionInfo)object, cache);
      return;
    }
    if (superclass.equals(DefencePlan.class))
    {
      com_videogo_pre_model_device_defence_DefencePlanRealmProxy.a(realm, (DefencePlan)object, cache);
      return;
    }
    if (superclass.equals(DeviceSwitchStatus.class))
    {
      com_videogo_pre_model_device_DeviceSwitchStatusRealmProxy.a(realm, (DeviceSwitchStatus)object, cache);
      return;
    }
    if (superclass.equals(DeviceExtStatus.class))
    {
      com_videogo_pre_model_device_DeviceExtStatusRealmProxy.a(realm, (DeviceExtStatus)object, cache);
      return;
    }
    if (superclass.equals(DeviceWifiInfo.class))
    {
      com_videogo_pre_model_device_DeviceWifiInfoRealmProxy.a(realm, (DeviceWifiInfo)object, cache);
      return;
    }
    if (superclass.equals(DeviceHiddnsInfo.class))
    {
      com_videogo_pre_model_device_DeviceHiddnsInfoRealmProxy.a(realm, (DeviceHiddnsInfo)object, cache);
      return;
    }
    if (superclass.equals(DeviceChannelInfo.class))
    {
      com_videogo_pre_model_camera_DeviceChannelInfoRealmProxy.a(realm, (DeviceChannelInfo)object, cache);
      return;
    }
    if (superclass.equals(EZStreamDeviceInfo.class))
    {
      com_videogo_pre_model_device_EZStreamDeviceInfoRealmProxy.b(realm, (EZStreamDeviceInfo)object, cache);
      return;
    }
    if (superclass.equals(DeviceSecretKey.class))
    {
      com_videogo_pre_model_device_DeviceSecretKeyRealmProxy.a(realm, (DeviceSecretKey)object, cache);
      return;
    }
    if (superclass.equals(VtmInfo.class))
    {
      com_videogo_pre_model_camera_VtmInfoRealmProxy.a(realm, (VtmInfo)object, cache);
      return;
    }
    // As in copyOrUpdate, the exception receives the resolved model class.
    throw getMissingProxyClassException(superclass);
  }
  
  /**
   * Inserts a whole collection. The first element is dispatched like the single-object insert, and
   * every later element is handed over in one call, as the still-advancing iterator, to the same
   * proxy. For example, with three DeviceInfo objects, the first goes through the DeviceInfo
   * proxy's single-object helper, and the iterator form then receives the remaining two, with both
   * calls sharing one cache.
   */
  @Override
  public final void insert(Realm realm, Collection<? extends RealmModelProxy> objects)
  {
    Iterator iterator = objects.iterator();
    // One cache is created per call and shared by the first-element insert and the iterator
    // insert. It is sized to the element count; an empty collection still allocates it with
    // capacity 0.
    Map<RealmModelProxy, Long> cache = new HashMap<>(objects.size());
    // An empty collection skips everything below and returns without any proxy helper being
    // called.
    if (iterator.hasNext())
    {
      // The first element's class decides which proxy inserts the remaining elements.
      RealmModelProxy object = (RealmModelProxy)iterator.next();
      // A null first element throws NullPointerException at getClass, before anything has been
      // inserted.
      Class superclass;
      if ((object instanceof RealmProxyHook)) {
        superclass = object.getClass().getSuperclass();
      } else {
        superclass = object.getClass();
      }
      // This chain uses else-if with an explicit VtmInfo test at the end, so an unmatched first
      // element throws before any insert. The superclass chosen here is reused by the second
      // chain.
      if (superclass.equals(DeviceConnectionInfo.class)) {
        com_videogo_pre_model_device_DeviceConnectionInfoRealmProxy.a(realm, (DeviceConnectionInfo)object, cache);
      } else if (superclass.equals(DeviceInfo.class)) {
        com_videogo_pre_model_device_DeviceInfoRealmProxy.a(realm, (DeviceInfo)object, cache);
      } else if (superclass.equals(CameraSwitchStatus.class)) {
        com_videogo_pre_model_camera_CameraSwitchStatusRealmProxy.a(realm, (CameraSwitchStatus)object, cache);
      } else if (superclass.equals(DeviceOnlinePlan.class)) {
        com_videogo_pre_model_device_DeviceOnlinePlanRealmProxy.a(realm, (DeviceOnlinePlan)object, cache);
      } else if (superclass.equals(P2PServerInfo.class)) {
        com_videogo_pre_model_device_P2PServerInfoRealmProxy.b(realm, (P2PServerInfo)object, cache);
      } else if (superclass.equals(P2PInfo.class)) {
        com_videogo_pre_model_device_P2PInfoRealmProxy.a(realm, (P2PInfo)object, cache);
      } else if (superclass.equals(GrayConfig.class)) {
        com_videogo_pre_model_config_GrayConfigRealmProxy.a(realm, (GrayConfig)object, cache);
      } else if (superclass.equals(CameraInfo.class)) {
        com_videogo_pre_model_camera_CameraInfoRealmProxy.a(realm, (CameraInfo)object, cache);
      } else if (superclass.equals(TimePlan.class)) {
        com_videogo_pre_model_device_defence_TimePlanRealmProxy.b(realm, (TimePlan)object, cache);
      } else if (superclass.equals(WeekPlan.class)) {
        com_videogo_pre_model_device_defence_WeekPlanRealmProxy.b(realm, (WeekPlan)object, cache);
      } else if (superclass.equals(CameraConnectionInfo.class)) {
        com_videogo_pre_model_camera_CameraConnectionInfoRealmProxy.a(realm, (CameraConnectionInfo)object, cache);
      } else if (superclass.equals(DefencePlan.class)) {
        com_videogo_pre_model_device_defence_DefencePlanRealmProxy.a(realm, (DefencePlan)object, cache);
      } else if (superclass.equals(DeviceSwitchStatus.class)) {
        com_videogo_pre_model_device_DeviceSwitchStatusRealmProxy.a(realm, (DeviceSwitchStatus)object, cache);
      } else if (superclass.equals(DeviceExtStatus.class)) {
        com_videogo_pre_model_device_DeviceExtStatusRealmProxy.a(realm, (DeviceExtStatus)object, cache);
      } else if (superclass.equals(DeviceWifiInfo.class)) {
        com_videogo_pre_model_device_DeviceWifiInfoRealmProxy.a(realm, (DeviceWifiInfo)object, cache);
      } else if (superclass.equals(DeviceHiddnsInfo.class)) {
        com_videogo_pre_model_device_DeviceHiddnsInfoRealmProxy.a(realm, (DeviceHiddnsInfo)object, cache);
      } else if (superclass.equals(DeviceChannelInfo.class)) {
        com_videogo_pre_model_camera_DeviceChannelInfoRealmProxy.a(realm, (DeviceChannelInfo)object, cache);
      } else if (superclass.equals(EZStreamDeviceInfo.class)) {
        com_videogo_pre_model_device_EZStreamDeviceInfoRealmProxy.b(realm, (EZStreamDeviceInfo)object, cache);
      } else if (superclass.equals(DeviceSecretKey.class)) {
        com_videogo_pre_model_device_DeviceSecretKeyRealmProxy.a(realm, (DeviceSecretKey)object, cache);
      } else {
        // The last of the twenty classes; any other class stops the whole collection insert at its
        // first element.
        if (!superclass.equals(VtmInfo.class)) {
          throw getMissingProxyClassException(superclass);
        }
        com_videogo_pre_model_camera_VtmInfoRealmProxy.a(realm, (VtmInfo)object, cache);
      }
      // With a single element, the method ends after one insert. Otherwise the iterator already
      // stands past the first element, so the iterator helper sees only the rest.
      if (iterator.hasNext())
      {
        // The remaining elements are not re-examined here: whatever their own classes, they go to
        // the helper chosen from the first element's model class.
        if (superclass.equals(DeviceConnectionInfo.class))
        {
          // Each iterator-form call is followed by return, so only one proxy consumes the rest of
          // the iterator.
          com_videogo_pre_model_device_DeviceConnectionInfoRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(DeviceInfo.class))
        {
          com_videogo_pre_model_device_DeviceInfoRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(CameraSwitchStatus.class))
        {
          com_videogo_pre_model_camera_CameraSwitchStatusRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(DeviceOnlinePlan.class))
        {
          com_videogo_pre_model_device_DeviceOnlinePlanRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(P2PServerInfo.class))
        {
          com_videogo_pre_model_device_P2PServerInfoRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(P2PInfo.class))
        {
          com_videogo_pre_model_device_P2PInfoRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(GrayConfig.class))
        {
          com_videogo_pre_model_config_GrayConfigRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(CameraInfo.class))
        {
          com_videogo_pre_model_camera_CameraInfoRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(TimePlan.class))
        {
          com_videogo_pre_model_device_defence_TimePlanRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(WeekPlan.class))
        {
          com_videogo_pre_model_device_defence_WeekPlanRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(CameraConnectionInfo.class))
        {
          com_videogo_pre_model_camera_CameraConnectionInfoRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(DefencePlan.class))
        {
          com_videogo_pre_model_device_defence_DefencePlanRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(DeviceSwitchStatus.class))
        {
          com_videogo_pre_model_device_DeviceSwitchStatusRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(DeviceExtStatus.class))
        {
          com_videogo_pre_model_device_DeviceExtStatusRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(DeviceWifiInfo.class))
        {
          com_videogo_pre_model_device_DeviceWifiInfoRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(DeviceHiddnsInfo.class))
        {
          com_videogo_pre_model_device_DeviceHiddnsInfoRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(DeviceChannelInfo.class))
        {
          com_videogo_pre_model_camera_DeviceChannelInfoRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(EZStreamDeviceInfo.class))
        {
          com_videogo_pre_model_device_EZStreamDeviceInfoRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(DeviceSecretKey.class))
        {
          com_videogo_pre_model_device_DeviceSecretKeyRealmProxy.a(realm, iterator, cache);
          return;
        }
        if (superclass.equals(VtmInfo.class))
        {
          com_videogo_pre_model_camera_VtmInfoRealmProxy.a(realm, iterator, cache);
          return;
        }
        // Both chains list the same twenty classes, so a class that passed the first chain always
        // matches here. This throw stays unreachable only while the two chains are kept in step.
        throw getMissingProxyClassException(superclass);
      }
    }
  }
  
  /**
   * Builds an unmanaged copy of an object by passing maxDepth and the copy cache to its proxy's
   * helper. The class is always taken from getSuperclass, with no RealmProxyHook test, so the
   * argument is expected to be a proxy instance whose superclass is the model class.
   */
  @Override
  public final <E extends RealmModelProxy> E createDetachedCopy(E object, int maxDepth, Map<RealmModelProxy, RealmProxyHook.CacheData<RealmModelProxy>> cache)
  {
    // A null object throws NullPointerException here, before any comparison.
    Class superclass = object.getClass().getSuperclass();
    if (superclass.equals(DeviceConnectionInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_DeviceConnectionInfoRealmProxy.a((DeviceConnectionInfo)object, maxDepth, cache));
    }
    if (superclass.equals(DeviceInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_DeviceInfoRealmProxy.a((DeviceInfo)object, maxDepth, cache));
    }
    if (superclass.equals(CameraSwitchStatus.class)) {
      // Twelve of the helpers take an extra leading 0 before maxDepth, and the other eight take
      // maxDepth alone. Each argument list has to match its own proxy's signature.
      return (E)superclass.cast(com_videogo_pre_model_camera_CameraSwitchStatusRealmProxy.a((CameraSwitchStatus)object, 0, maxDepth, cache));
    }
    if (superclass.equals(DeviceOnlinePlan.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_DeviceOnlinePlanRealmProxy.a((DeviceOnlinePlan)object, 0, maxDepth, cache));
    }
    if (superclass.equals(P2PServerInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_P2PServerInfoRealmProxy.a((P2PServerInfo)object, 0, maxDepth, cache));
    }
    if (superclass.equals(P2PInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_P2PInfoRealmProxy.a((P2PInfo)object, maxDepth, cache));
    }
    if (superclass.equals(GrayConfig.class)) {
      return (E)superclass.cast(com_videogo_pre_model_config_GrayConfigRealmProxy.a((GrayConfig)object, maxDepth, cache));
    }
    if (superclass.equals(CameraInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_camera_CameraInfoRealmProxy.a((CameraInfo)object, maxDepth, cache));
    }
    if (superclass.equals(TimePlan.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_defence_TimePlanRealmProxy.a((TimePlan)object, 0, maxDepth, cache));
    }
    if (superclass.equals(WeekPlan.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_defence_WeekPlanRealmProxy.a((WeekPlan)object, 0, maxDepth, cache));
    }
    if (superclass.equals(CameraConnectionInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_camera_CameraConnectionInfoRealmProxy.a((CameraConnectionInfo)object, maxDepth, cache));
    }
    if (superclass.equals(DefencePlan.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_defence_DefencePlanRealmProxy.a((DefencePlan)object, 0, maxDepth, cache));
    }
    if (superclass.equals(DeviceSwitchStatus.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_DeviceSwitchStatusRealmProxy.a((DeviceSwitchStatus)object, 0, maxDepth, cache));
    }
    if (superclass.equals(DeviceExtStatus.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_DeviceExtStatusRealmProxy.a((DeviceExtStatus)object, 0, maxDepth, cache));
    }
    if (superclass.equals(DeviceWifiInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_DeviceWifiInfoRealmProxy.a((DeviceWifiInfo)object, 0, maxDepth, cache));
    }
    if (superclass.equals(DeviceHiddnsInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_DeviceHiddnsInfoRealmProxy.a((DeviceHiddnsInfo)object, 0, maxDepth, cache));
    }
    if (superclass.equals(DeviceChannelInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_camera_DeviceChannelInfoRealmProxy.a((DeviceChannelInfo)object, 0, maxDepth, cache));
    }
    if (superclass.equals(EZStreamDeviceInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_EZStreamDeviceInfoRealmProxy.a((EZStreamDeviceInfo)object, 0, maxDepth, cache));
    }
    if (superclass.equals(DeviceSecretKey.class)) {
      return (E)superclass.cast(com_videogo_pre_model_device_DeviceSecretKeyRealmProxy.a((DeviceSecretKey)object, maxDepth, cache));
    }
    if (superclass.equals(VtmInfo.class)) {
      return (E)superclass.cast(com_videogo_pre_model_camera_VtmInfoRealmProxy.a((VtmInfo)object, maxDepth, cache));
    }
    // Also reached when a non-proxy object is passed and its direct superclass is none of the
    // twenty.
    throw getMissingProxyClassException(superclass);
  }
  
  /**
   * Builds a new map on every call from each proxy's no-argument a(), keyed by the same twenty
   * classes as modelClasses. Since a fresh HashMap is returned each time, a caller changing it
   * does not affect later calls.
   */
  @Override
  public final Map<Class<? extends RealmModelProxy>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap()
  {
    // Same sizing as the static set: a requested capacity of 20 gives 32 buckets with a threshold
    // of 24, above the twenty puts below.
    HashMap schemaInfoMap = new HashMap(20);
    schemaInfoMap.put(DeviceConnectionInfo.class, com_videogo_pre_model_device_DeviceConnectionInfoRealmProxy.a());
    schemaInfoMap.put(DeviceInfo.class, com_videogo_pre_model_device_DeviceInfoRealmProxy.a());
    schemaInfoMap.put(CameraSwitchStatus.class, com_videogo_pre_model_camera_CameraSwitchStatusRealmProxy.a());
    schemaInfoMap.put(DeviceOnlinePlan.class, com_videogo_pre_model_device_DeviceOnlinePlanRealmProxy.a());
    schemaInfoMap.put(P2PServerInfo.class, com_videogo_pre_model_device_P2PServerInfoRealmProxy.a());
    schemaInfoMap.put(P2PInfo.class, com_videogo_pre_model_device_P2PInfoRealmProxy.a());
    schemaInfoMap.put(GrayConfig.class, com_videogo_pre_model_config_GrayConfigRealmProxy.a());
    schemaInfoMap.put(CameraInfo.class, com_videogo_pre_model_camera_CameraInfoRealmProxy.a());
    schemaInfoMap.put(TimePlan.class, com_videogo_pre_model_device_defence_TimePlanRealmProxy.a());
    schemaInfoMap.put(WeekPlan.class, com_videogo_pre_model_device_defence_WeekPlanRealmProxy.a());
    schemaInfoMap.put(CameraConnectionInfo.class, com_videogo_pre_model_camera_CameraConnectionInfoRealmProxy.a());
    schemaInfoMap.put(DefencePlan.class, com_videogo_pre_model_device_defence_DefencePlanRealmProxy.a());
    schemaInfoMap.put(DeviceSwitchStatus.class, com_videogo_pre_model_device_DeviceSwitchStatusRealmProxy.a());
    schemaInfoMap.put(DeviceExtStatus.class, com_videogo_pre_model_device_DeviceExtStatusRealmProxy.a());
    schemaInfoMap.put(DeviceWifiInfo.class, com_videogo_pre_model_device_DeviceWifiInfoRealmProxy.a());
    schemaInfoMap.put(DeviceHiddnsInfo.class, com_videogo_pre_model_device_DeviceHiddnsInfoRealmProxy.a());
    schemaInfoMap.put(DeviceChannelInfo.class, com_videogo_pre_model_camera_DeviceChannelInfoRealmProxy.a());
    schemaInfoMap.put(EZStreamDeviceInfo.class, com_videogo_pre_model_device_EZStreamDeviceInfoRealmProxy.a());
    schemaInfoMap.put(DeviceSecretKey.class, com_videogo_pre_model_device_DeviceSecretKeyRealmProxy.a());
    schemaInfoMap.put(VtmInfo.class, com_videogo_pre_model_camera_VtmInfoRealmProxy.a());
    // A class listed twice would silently overwrite its first entry. The map holds twenty entries
    // only because each class appears once.
    return schemaInfoMap;
  }
  
  /**
   * Reports a constant true; no state in this class changes it.
   */
  @Override
  public final boolean transformerApplied()
  {
    return true;
  }
}
