package unnamed;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request body carrying only subSerial. The manager field is never read here.
 */
public final class DeviceManager3$9 extends BaseInfo
{
  final DeviceManager3 manager;

  @JsonField(name="subSerial")
  private String subSerial;

  public DeviceManager3$9(DeviceManager3 paramDeviceManager3, String paramString)
  {
    this.manager = paramDeviceManager3;
    this.subSerial = paramString;
  }
}
