package unnamed;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request body serializing the checkcode and serial keys. The manager reference is kept but never
 * read here.
 */
public final class DeviceManager3$1 extends BaseInfo
{
  final DeviceManager3 manager;

  @JsonField(name="checkcode")
  private String checkCode;

  @JsonField(name="serial")
  private String serial;

  public DeviceManager3$1(DeviceManager3 paramDeviceManager3, String paramString1, String paramString2)
  {
    this.manager = paramDeviceManager3;
    this.checkCode = paramString1;
    this.serial = paramString2;
  }
}
