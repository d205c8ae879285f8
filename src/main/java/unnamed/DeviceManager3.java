/*
 * Sends device-management requests to a REST server and turns the replies into the app's camera
 * and device objects. Each method fills a request bean or an anonymous BaseInfo whose fields carry
 * @JsonField names, builds the parameters with a matching *Req class where there is one, posts
 * them through the shared RestfulApi client to a fixed path with a matching *Resp parser, and
 * casts the returned object. Results are returned, appended to lists the caller passes in, or
 * written into an object the caller passes in. One instance is shared through getInstance and
 * keeps the client, a language string and the session id. Most failures reach the caller as
 * VideoGoNetSDKException; the two verify-code image methods print the error and return null
 * instead.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.SearchDeviceInfo;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.AddDev;
import com.videogo.restful.bean.req.BaseDevInfo;
import com.videogo.restful.bean.req.CloudDetailInfo;
import com.videogo.restful.bean.req.DelDev;
import com.videogo.restful.bean.req.GetCloudDetailReq;
import com.videogo.restful.bean.req.GetDVRCamers;
import com.videogo.restful.bean.req.GetDevInfo;
import com.videogo.restful.bean.req.GetDevStatus;
import com.videogo.restful.bean.req.GetImageCode;
import com.videogo.restful.bean.req.NotifySwitch;
import com.videogo.restful.bean.req.SearchInfo;
import com.videogo.restful.bean.req.SetVideoLevel;
import com.videogo.restful.bean.req.UpadateDevName;
import com.videogo.restful.bean.req.UpdateDevEncrypt;
import com.videogo.restful.bean.resp.AddData;
import com.videogo.restful.bean.resp.CameraItem;
import com.videogo.restful.bean.resp.CamerasAndDevices;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.bean.resp.DevStatus;
import com.videogo.restful.bean.resp.DeviceItem;
import com.videogo.restful.bean.resp.DeviceSwitchStatus;
import com.videogo.restful.bean.resp.MsgCount;
import com.videogo.restful.bean.resp.SearchDevice;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BooleanResponse;
import com.videogo.restful.model.cameramgr.GetCamerasAndDevicesResp;
import com.videogo.restful.model.cameramgr.NotifySwitchReq;
import com.videogo.restful.model.cameramgr.NotifySwitchResp;
import com.videogo.restful.model.cameramgr.SetVideoLevelReq;
import com.videogo.restful.model.cameramgr.SetVideoLevelResp;
import com.videogo.restful.model.cloudmgr.GetCloudDetailInfoResp;
import com.videogo.restful.model.devicemgr.AddDevReq;
import com.videogo.restful.model.devicemgr.AddDevResp;
import com.videogo.restful.model.devicemgr.DelDevReq;
import com.videogo.restful.model.devicemgr.DelDevResp;
import com.videogo.restful.model.devicemgr.GetDVRCamersReq;
import com.videogo.restful.model.devicemgr.GetDVRCamersResp;
import com.videogo.restful.model.devicemgr.GetDevInfoReq;
import com.videogo.restful.model.devicemgr.GetDevInfoResp;
import com.videogo.restful.model.devicemgr.GetDevStatusReq;
import com.videogo.restful.model.devicemgr.GetDevStatusResp;
import com.videogo.restful.model.devicemgr.QuerySwitchStatusReq;
import com.videogo.restful.model.devicemgr.QuerySwitchStatusResp;
import com.videogo.restful.model.devicemgr.SearchBySerialReq;
import com.videogo.restful.model.devicemgr.SearchBySerialResp;
import com.videogo.restful.model.devicemgr.UpdateDevEncryptReq;
import com.videogo.restful.model.devicemgr.UpdateDevEncryptResp;
import com.videogo.restful.model.devicemgr.UpdateDevNameReq;
import com.videogo.restful.model.devicemgr.UpdateDevNameResp;
import com.videogo.restful.model.msgmgr.GetMsgUnreadReq;
import com.videogo.restful.model.msgmgr.GetMsgUnreadResp;
import com.videogo.restful.model.other.GetImageCodeReq;
import com.videogo.restful.model.other.GetImageCodeReqNew;
import com.videogo.restful.model.other.GetImageCodeResp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Final, and its constructor is private, so getInstance is the only way to obtain an instance.
 */
public final class DeviceManager3
{
  /**
   * Created on the first getInstance call; that method's class lock keeps two threads from both
   * seeing null and building two managers.
   */
  private static DeviceManager3 instance = null;
  /**
   * Set once in the constructor and used by every instance method; the two static verify-code
   * methods call RestfulApi.getInstance() themselves instead.
   */
  public RestfulApi client = null;
  /**
   * Starts empty and changes only through setLanguage.
   */
  public String language = "";
  /**
   * The current session id, as of the last getInstance().
   */
  public String sessionId = null;

  /**
   * Reached only from getInstance, so the client is fetched once and reused for as long as the
   * manager lives.
   */
  private DeviceManager3()
  {
    this.client = RestfulApi.getInstance(); }

  /**
   * The session id is copied on every call, not just the first, so a caller still holding an older
   * reference sees the id from the most recent getInstance call made by anyone.
   */
  public static synchronized DeviceManager3 getInstance() {
    if (instance == null) {
      instance = new DeviceManager3();
    }
    instance.sessionId = AreaRequestParams.instance.getSessionId();
    return instance;
  }

  /**
   * Registers serial paramString1 with validate code paramString2, then appends the returned
   * cameras to paramList and the returned device to paramList1. Both lists must be non-null; they
   * are only appended to, never cleared. paramInt is sent as its decimal string, so 1 goes out as
   * "1". If the reply yields no data, neither list changes.
   */
  public final void addDevice(String paramString1, String paramString2, int paramInt, List<CameraInfoEx> paramList, List<DeviceInfoEx> paramList1)
    throws VideoGoNetSDKException
  {
    AddDev localAddDev = new AddDev();
    localAddDev.setDeviceSerial(paramString1);
    localAddDev.setValidateCode(paramString2);
    int i;
    if (!LoginModeHolder.isEnabled())
      i = 1;
    else
      i = 0;
    // Here the user type comes from the login mode, whereas deleteDevice and searchDevice take it
    // from the caller.
    localAddDev.setUserType(i);
    localAddDev.setDeleteWeakUser(String.valueOf(paramInt));
    AddData localAddData = (AddData)this.client.postInfo(new AddDevReq().buidParams(localAddDev), "/api/device/add", new AddDevResp());
    if (localAddData != null)
    {
      List localList = localAddData.getCameraItems();
      for (int j = 0; j < localList.size(); j++)
      {
        CameraInfoEx localCameraInfoEx = ((CameraItem)localList.get(j)).convToCameraInfo();
        // Every camera from this call is marked with -1 in screenIndex. getCameraInfos marks its
        // cameras with -2 instead.
        localCameraInfoEx.screenIndex = -1;
        paramList.add(localCameraInfoEx);
      }
      DeviceItem localDeviceItem2 = localAddData.getDeviceItem();
      DeviceInfoEx localDeviceInfoEx = localDeviceItem2.convToDeviceInfo();
      // Forced to -1 on the new device whatever convToDeviceInfo set, while getDeviceInfo keeps
      // the converted value.
      localDeviceInfoEx.deviceStatus = -1;
      paramList1.add(localDeviceInfoEx);
    }
  }

  /**
   * Both cloud-delete flags are always sent as 0; only the serial, feature code and user type come
   * from the caller. The reply is discarded, so success shows only as the absence of an exception.
   */
  public final void deleteDevice(String paramString1, String paramString2, int paramInt)
    throws VideoGoNetSDKException
  {
    DelDev localDelDev = new DelDev();
    localDelDev.setDeviceSerial(paramString1);
    localDelDev.setFeatureCode(paramString2);
    localDelDev.setDelCloudSubFlag(0);
    localDelDev.setDelCloudFlag(0);
    localDelDev.setUserType(paramInt);
    this.client.postInfo(new DelDevReq().buidParams(localDelDev), "/api/device/delete", new DelDevResp());
  }

  /**
   * The BaseInfo has no fields of its own, and the parsed result is returned as is, without a null
   * check.
   */
  public final MsgCount getUnreadMsgCount()
    throws VideoGoNetSDKException
  {
    return (MsgCount)this.client.postInfo(new GetMsgUnreadReq().buidParams(new BaseInfo()), "/api/message/unreadCount", new GetMsgUnreadResp());
  }

  /**
   * Appends each analog camera of the device with serial paramString to paramList; a null reply
   * leaves the list unchanged. Unlike addDevice, screenIndex stays as convToCameraInfo set it.
   */
  public final void getAnalogCameras(List<CameraInfoEx> paramList, String paramString)
    throws VideoGoNetSDKException
  {
    GetDVRCamers localGetDVRCamers = new GetDVRCamers();
    localGetDVRCamers.setDeviceSerial(paramString);
    List localList = (List)this.client.postInfo(new GetDVRCamersReq().buidParams(localGetDVRCamers), "/api/device/cameras/analog", new GetDVRCamersResp());
    if (localList == null)
      return;
    for (int i = 0; i < localList.size(); i++)
      paramList.add(((CameraItem)localList.get(i)).convToCameraInfo());
  }

  /**
   * Updates the given device in place. A null device sends no request, and a null reply changes
   * nothing.
   */
  public final void refreshDeviceStatus(DeviceInfoEx paramDeviceInfoEx)
    throws VideoGoNetSDKException
  {
    if (paramDeviceInfoEx == null)
      return;
    GetDevStatus localGetDevStatus = new GetDevStatus();
    localGetDevStatus.setDeviceSerial(paramDeviceInfoEx.getDeviceSerial());
    DevStatus localDevStatus = (DevStatus)this.client.postInfo(new GetDevStatusReq().buidParams(localGetDevStatus), "/api/device/getStatus", new GetDevStatusResp());
    if (localDevStatus == null)
      return;
    paramDeviceInfoEx.setDefence(localDevStatus.getDefence());
    // Only the first character of the disk status's string form is kept, so a status whose string
    // is "102" is stored as "1". An empty string would make charAt(0) throw
    // StringIndexOutOfBoundsException.
    paramDeviceInfoEx.setDiskStatus(String.valueOf(String.valueOf(localDevStatus.getDiskStatus()).charAt(0)));
    paramDeviceInfoEx.setStatus(localDevStatus.getOnlineStatus());
    paramDeviceInfoEx.setPrivateStatus(localDevStatus.getPrivateStatus());
    // Upgrade status and progress are copied only when canSetUpgradeStatus() is true; otherwise the
    // previous values stay.
    if (paramDeviceInfoEx.canSetUpgradeStatus())
    {
      paramDeviceInfoEx.setUpgradeStatus(localDevStatus.getUpgradeStatus());
      paramDeviceInfoEx.upgradeProgress = localDevStatus.getUpgradeProgress();
    }
  }

  public final String getLanguage()
  {
    return this.language;
  }

  /**
   * Updates the field and also persists the value through AppSettings.languageStore; getLanguage
   * returns only the field.
   */
  public final void setLanguage(String paramString)
  {
    this.language = paramString;
    AppSettings.languageStore.set(paramString);
  }

  /**
   * Returns null when the reply yields no device, otherwise the converted device with its fields
   * as convToDeviceInfo set them.
   */
  public final DeviceInfoEx getDeviceInfo(String paramString)
    throws VideoGoNetSDKException
  {
    GetDevInfo localGetDevInfo = new GetDevInfo();
    localGetDevInfo.setDeviceSerial(paramString);
    DeviceItem localDeviceItem = (DeviceItem)this.client.postInfo(new GetDevInfoReq().buidParams(localGetDevInfo), "/api/device/get", new GetDevInfoResp());
    if (localDeviceItem == null)
      return null;
    return localDeviceItem.convToDeviceInfo();
  }

  /**
   * The argument order differs from the setter order: the second string is the password, the third
   * the feature code and the fourth the validate code, and paramInt goes to setIsEncrypt.
   */
  public final void updateDeviceEncrypt(String paramString1, int paramInt, String paramString2, String paramString3, String paramString4)
    throws VideoGoNetSDKException
  {
    UpdateDevEncrypt localUpdateDevEncrypt = new UpdateDevEncrypt();
    localUpdateDevEncrypt.setDeviceSerial(paramString1);
    localUpdateDevEncrypt.setFeaturCode(paramString3);
    localUpdateDevEncrypt.setIsEncrypt(paramInt);
    localUpdateDevEncrypt.setPassword(paramString2);
    localUpdateDevEncrypt.setValidateCode(paramString4);
    this.client.postInfo(new UpdateDevEncryptReq().buidParams(localUpdateDevEncrypt), "/api/device/updateEncrypt", new UpdateDevEncryptResp());
  }

  /**
   * Static, so it needs no instance. A network error is printed and the method returns null
   * instead of throwing. The stream is closed in finally whether or not decoding succeeded, and a
   * close failure is only printed.
   */
  public static Drawable getVerifyCodeImage(String paramString)
  {
    GetImageCode localGetImageCode = new GetImageCode();
    localGetImageCode.setIndexCode(paramString);
    Drawable localDrawable = null;
    InputStream localInputStream = null;
    try
    {
      localInputStream = (InputStream)RestfulApi.getInstance().postInfo(new GetImageCodeReq().buidParams(localGetImageCode), "/checkcodeServlet", new GetImageCodeResp());
      // The second argument only names the source for the drawable; decoding depends on the
      // stream's bytes, and createFromStream returns null if they are not an image.
      localDrawable = Drawable.createFromStream(localInputStream, "image.png");
    }
    catch (VideoGoNetSDKException localVideoGoNetSDKException)
    {
      localVideoGoNetSDKException.printStackTrace();
    }
    finally
    {
      if (localInputStream != null)
      {
        try
        {
          localInputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
    }
    return localDrawable;
  }

  /**
   * Matches getVerifyCodeImage except that GetImageCodeReqNew builds the parameters; the path and
   * response parser are the same.
   */
  public static Drawable getVerifyCodeImageNew(String paramString)
  {
    GetImageCode localGetImageCode = new GetImageCode();
    localGetImageCode.setIndexCode(paramString);
    Drawable localDrawable = null;
    InputStream localInputStream = null;
    try
    {
      localInputStream = (InputStream)RestfulApi.getInstance().postInfo(new GetImageCodeReqNew().buidParams(localGetImageCode), "/checkcodeServlet", new GetImageCodeResp());
      localDrawable = Drawable.createFromStream(localInputStream, "image.png");
    }
    catch (VideoGoNetSDKException localVideoGoNetSDKException)
    {
      localVideoGoNetSDKException.printStackTrace();
    }
    finally
    {
      if (localInputStream != null)
      {
        try
        {
          localInputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
    }
    return localDrawable;
  }

  /**
   * The first string is the camera ID and the second the device serial; paramInt1 is the channel
   * number and paramInt2 the level.
   */
  public final void setVideoLevel(String paramString1, String paramString2, int paramInt1, int paramInt2)
    throws VideoGoNetSDKException
  {
    SetVideoLevel localSetVideoLevel = new SetVideoLevel();
    localSetVideoLevel.setCameraID(paramString1);
    localSetVideoLevel.setChannelNo(paramInt1);
    localSetVideoLevel.setDeviceSerial(paramString2);
    localSetVideoLevel.setVideoLevel(paramInt2);
    this.client.postInfo(new SetVideoLevelReq().buidParams(localSetVideoLevel), "/api/camera/setVideoLevel", new SetVideoLevelResp());
  }

  /**
   * Fills paramSearchDeviceInfo from the search result. After a rethrow, a caller's catch finds
   * getObject() returning the filled SearchDeviceInfo, not the raw SearchDevice. An exception
   * without a SearchDevice attached is rethrown unchanged before anything is filled.
   */
  public final void searchDevice(String paramString, SearchDeviceInfo paramSearchDeviceInfo, int paramInt)
    throws VideoGoNetSDKException
  {
    SearchInfo localSearchInfo = new SearchInfo();
    localSearchInfo.setUserType(paramInt);
    localSearchInfo.setDeviceSerial(paramString);
    // The feature code comes from LocalInfo, not from the caller.
    localSearchInfo.setFeatureCode(LocalInfo.getInstance().getFeatureCode());
    SearchDevice localSearchDevice;
    VideoGoNetSDKException localVideoGoNetSDKException;
    try
    {
      localSearchDevice = searchBySerial(localSearchInfo);
      localVideoGoNetSDKException = null;
    }
    catch (VideoGoNetSDKException localVideoGoNetSDKException2)
    {
      // an error may still carry the found device; it is filled in before rethrowing
      localVideoGoNetSDKException = localVideoGoNetSDKException2;
      if ((localVideoGoNetSDKException.getObject() == null) || (!(localVideoGoNetSDKException.getObject() instanceof SearchDevice)))
        throw localVideoGoNetSDKException;
      localSearchDevice = (SearchDevice)localVideoGoNetSDKException.getObject();
    }
    // Null only on the success path, when the server returned no device; the info is then left
    // untouched and the method returns normally.
    if (localSearchDevice != null)
    {
      localSearchDevice.convToSearchDeviceInfo(paramSearchDeviceInfo);
      DevicePicManager.getInstance();
    }
    if (localVideoGoNetSDKException != null)
    {
      localVideoGoNetSDKException.setObject(paramSearchDeviceInfo);
      throw localVideoGoNetSDKException;
    }
  }

  /**
   * Has no catch, so searchDevice receives the raw exception along with any object attached to it.
   */
  private SearchDevice searchBySerial(SearchInfo paramSearchInfo)
    throws VideoGoNetSDKException
  {
    return (SearchDevice)this.client.postInfo(new SearchBySerialReq().buidParams(paramSearchInfo), "/api/device/search", new SearchBySerialResp());
  }

  /**
   * The first argument is the serial and the second the new name. The method returns true whenever
   * postInfo returns, so failure shows only as an exception.
   */
  public final boolean updateDeviceName(String paramString1, String paramString2)
    throws VideoGoNetSDKException
  {
    UpadateDevName localUpadateDevName = new UpadateDevName();
    localUpadateDevName.setDeviceName(paramString2);
    localUpadateDevName.setDeviceSerial(paramString1);
    this.client.postInfo(new UpdateDevNameReq().buidParams(localUpadateDevName), "/api/device/updateName", new UpdateDevNameResp());
    return true;
  }

  /**
   * Returns the parser's list as is, with no null check and no conversion.
   */
  public final List<CloudFile> getCloudFiles(CloudDetailInfo paramCloudDetailInfo)
    throws VideoGoNetSDKException
  {
    return (List)this.client.postInfo(new GetCloudDetailReq().buidParams(paramCloudDetailInfo), "/api/cloud/files/searchByIds", new GetCloudDetailInfoResp());
  }

  /**
   * The caller builds the whole request bean; the reply is discarded.
   */
  public final void notifySwitch(NotifySwitch paramNotifySwitch)
    throws VideoGoNetSDKException
  {
    this.client.postInfo(new NotifySwitchReq().buidParams(paramNotifySwitch), "/api/device/notify/switch", new NotifySwitchResp());
  }

  /**
   * Sends only the serial, wrapped in a BaseDevInfo, and returns the parsed list without
   * conversion.
   */
  public final List<DeviceSwitchStatus> getSwitchStatus(String paramString)
    throws VideoGoNetSDKException
  {
    BaseDevInfo localBaseDevInfo = new BaseDevInfo();
    localBaseDevInfo.setDeviceSerial(paramString);
    return (List)this.client.postInfo(new QuerySwitchStatusReq().buidParams(localBaseDevInfo), "/api/device/querySwitchStatus", new QuerySwitchStatusResp());
  }

  /**
   * The anonymous body captures both arguments: paramString1 is sent as deviceSerialNo and
   * paramString2 as language. A null parsed Boolean gives false, so false covers both a false
   * reply and no parsed value.
   */
  public final boolean configLanguage(String paramString1, String paramString2)
    throws VideoGoNetSDKException
  {
    Boolean localBoolean = (Boolean)this.client.postInfo(new BaseInfo()
    {
      @JsonField(name="deviceSerialNo")
      private String deviceSerialNo = paramString1;

      @JsonField(name="language")
      private String language = paramString2;
    }
    , "/api/device/configLanguage", new BooleanResponse());
    if (localBoolean != null)
      return localBoolean.booleanValue();
    return false;
  }

  /**
   * time is always sent as null. The ints go out in order as timeZoneNo, daylightSaving and
   * timeFormat, and paramString2 as timeZone. As in configLanguage, a null reply gives false.
   */
  public final boolean configTimeZone(String paramString1, int paramInt1, String paramString2, int paramInt2, int paramInt3)
    throws VideoGoNetSDKException
  {
    Boolean localBoolean = (Boolean)this.client.postInfo(new BaseInfo()
    {
      @JsonField(name="deviceSerialNo")
      private String deviceSerialNo = paramString1;

      @JsonField(name="time")
      private String time = null;

      @JsonField(name="timeZoneNo")
      private int timeZoneNo = paramInt1;

      @JsonField(name="timeZone")
      private String timeZone = paramString2;

      @JsonField(name="daylightSaving")
      private int daylightSaving = paramInt2;

      @JsonField(name="timeFormat")
      private int timeFormat = paramInt3;
    }
    , "/api/device/configTimeZone", new BooleanResponse());
    if (localBoolean != null)
      return localBoolean.booleanValue();
    return false;
  }

  /**
   * The whole plan goes out as one string in devTimingPlan, with no serial next to it; a null
   * reply gives false.
   */
  public final boolean setDefencePlan(String paramString)
    throws VideoGoNetSDKException
  {
    Boolean localBoolean = (Boolean)this.client.postInfo(new BaseInfo()
    {
      @JsonField(name="devTimingPlan")
      private String devTimingPlan = paramString;
    }
    , "/api/device/defence/plan2", new BooleanResponse());
    if (localBoolean != null)
      return localBoolean.booleanValue();
    return false;
  }

  /**
   * Requests one page with pageStart paramInt and a fixed pageSize of 10, then appends cameras to
   * paramList and devices to paramList1. Returns the reply's isStop() value unchanged.
   */
  public final boolean getDevicePageList(String paramString, int paramInt, List<CameraInfoEx> paramList, List<DeviceInfoEx> paramList1)
    throws VideoGoNetSDKException
  {
    CamerasAndDevices localCamerasAndDevices = (CamerasAndDevices)this.client.postInfo(new BaseInfo()
    {
      @JsonField(name="userType")
      private int userType = AppSettings.accountType.get().intValue() == 2 ? 1 : 0;

      @JsonField(name="pyronix")
      private String pyronix = "1";

      @JsonField(name="filterType")
      private String filterType = paramString;

      @JsonField(name="pageStart")
      private int pageStart = paramInt;

      @JsonField(name="pageSize")
      private int pageSize = 10;

      @JsonField(name="kms")
      private boolean kms = true;
    }
    , "/api/device/pagelist", new GetCamerasAndDevicesResp());
    List localList1 = localCamerasAndDevices.getCameraItemList();
    List localList2 = localCamerasAndDevices.getDeviceItemList();
    // If either list is missing, the whole page fails with code 100002 before anything is
    // appended, so the caller's lists stay as they were.
    if ((localList1 == null) || (localList2 == null))
      throw new VideoGoNetSDKException("Server Exception", 100002);
    for (int i = 0; i < localList1.size(); i++)
      paramList.add(((CameraItem)localList1.get(i)).convToCameraInfo());
    JSONObject localJSONObject = localCamerasAndDevices.getKeys();
    for (int j = 0; j < localList2.size(); j++)
    {
      DeviceInfoEx localDeviceInfoEx = ((DeviceItem)localList2.get(j)).convToDeviceInfo();
      if (localJSONObject != null)
      {
        // The keys object is indexed by the device's serial. Devices without an entry keep
        // their own p2pKeyVersion and p2pLinkKey.
        JSONObject localJSONObject1 = localJSONObject.optJSONObject(localDeviceInfoEx.getDeviceSerial());
        if (localJSONObject1 != null)
        {
          // For keys {"ABC":{"version":2,"plainText":"k"}}, device ABC gets p2pKeyVersion 2 and
          // p2pLinkKey "k". An entry without those members gives 0 and an empty string, following
          // optInt and optString.
          localDeviceInfoEx.p2pKeyVersion = localJSONObject1.optInt("version");
          localDeviceInfoEx.p2pLinkKey = localJSONObject1.optString("plainText");
        }
      }
      paramList1.add(localDeviceInfoEx);
    }
    return localCamerasAndDevices.isStop();
  }

  /**
   * Same flow and failure rule as getDevicePageList, against the shared-device path; it sends no
   * filterType and omits the fixed "1" field.
   */
  public final boolean getSharedDevicePageList(int paramInt, List<CameraInfoEx> paramList, List<DeviceInfoEx> paramList1)
    throws VideoGoNetSDKException
  {
    CamerasAndDevices localCamerasAndDevices = (CamerasAndDevices)this.client.postInfo(new BaseInfo()
    {
      @JsonField(name="userType")
      private int userType = AppSettings.accountType.get().intValue() == 2 ? 1 : 0;

      @JsonField(name="pageStart")
      private int pageStart = paramInt;

      @JsonField(name="pageSize")
      private int pageSize = 10;

      @JsonField(name="kms")
      private boolean kms = true;
    }
    , "/api/device/share/pagelist", new GetCamerasAndDevicesResp());
    List localList1 = localCamerasAndDevices.getCameraItemList();
    List localList2 = localCamerasAndDevices.getDeviceItemList();
    if ((localList1 == null) || (localList2 == null))
      throw new VideoGoNetSDKException("Server Exception", 100002);
    for (int i = 0; i < localList1.size(); i++)
      paramList.add(((CameraItem)localList1.get(i)).convToCameraInfo());
    JSONObject localJSONObject = localCamerasAndDevices.getKeys();
    for (int j = 0; j < localList2.size(); j++)
    {
      DeviceInfoEx localDeviceInfoEx = ((DeviceItem)localList2.get(j)).convToDeviceInfo();
      if (localJSONObject != null)
      {
        JSONObject localJSONObject1 = localJSONObject.optJSONObject(localDeviceInfoEx.getDeviceSerial());
        if (localJSONObject1 != null)
        {
          localDeviceInfoEx.p2pKeyVersion = localJSONObject1.optInt("version");
          localDeviceInfoEx.p2pLinkKey = localJSONObject1.optString("plainText");
        }
      }
      paramList1.add(localDeviceInfoEx);
    }
    return localCamerasAndDevices.isStop();
  }

  /**
   * Returns a fresh list rather than appending to one. Each camera is marked with -2 in
   * screenIndex, unlike the -1 that addDevice sets.
   */
  public final List<CameraInfoEx> getCameraInfos(String paramString)
    throws VideoGoNetSDKException
  {
    CamerasAndDevices localCamerasAndDevices = (CamerasAndDevices)this.client.postInfo(new BaseInfo()
    {
      @JsonField(name="serials")
      private String serials = paramString;
    }
    , "/api/camera/infos", new GetCamerasAndDevicesResp());
    ArrayList localArrayList = new ArrayList();
    List localList = localCamerasAndDevices.getCameraItemList();
    // Only the camera list is required here; any device list in the reply is ignored.
    if (localList == null)
      throw new VideoGoNetSDKException("Server Exception", 100002);
    for (int i = 0; i < localList.size(); i++)
    {
      CameraInfoEx localCameraInfoEx = ((CameraItem)localList.get(i)).convToCameraInfo();
      localCameraInfoEx.screenIndex = -2;
      localArrayList.add(localCameraInfoEx);
    }
    return localArrayList;
  }

    public static final class CheckCodeBody extends BaseInfo
    {
      final DeviceManager3 manager;

      @JsonField(name="checkcode")
      private String checkCode;

      @JsonField(name="serial")
      private String serial;

      public CheckCodeBody(DeviceManager3 paramDeviceManager3, String paramString1, String paramString2)
      {
        this.manager = paramDeviceManager3;
        this.checkCode = paramString1;
        this.serial = paramString2;
      }
    }

    /**
     * type is always "0". The constructor's first string becomes subSerial, the int becomes
     * channelNo and the second string becomes value.
     */
    public static final class ChannelValueBody extends BaseInfo
    {
      final DeviceManager3 manager;

      @JsonField(name="subSerial")
      private String subSerial;

      @JsonField(name="channelNo")
      private int channelNo;

      @JsonField(name="type")
      private String type = "0";

      @JsonField(name="value")
      private String value;

      public ChannelValueBody(DeviceManager3 paramDeviceManager3, String paramString1, int paramInt, String paramString2)
      {
        this.manager = paramDeviceManager3;
        this.subSerial = paramString1;
        this.channelNo = paramInt;
        this.value = paramString2;
      }
    }

    public static final class SubSerialBody extends BaseInfo
    {
      final DeviceManager3 manager;

      @JsonField(name="subSerial")
      private String subSerial;

      public SubSerialBody(DeviceManager3 paramDeviceManager3, String paramString)
      {
        this.manager = paramDeviceManager3;
        this.subSerial = paramString;
      }
    }
}
