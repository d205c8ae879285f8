package unnamed;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request body for subSerial, channelNo and value; type always goes out as "0".
 */
public final class DeviceManager3$2 extends BaseInfo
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

  public DeviceManager3$2(DeviceManager3 paramDeviceManager3, String paramString1, int paramInt, String paramString2)
  {
    this.manager = paramDeviceManager3;
    this.subSerial = paramString1;
    this.channelNo = paramInt;
    this.value = paramString2;
  }
}
