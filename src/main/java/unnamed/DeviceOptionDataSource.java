/*
 * Sends ISAPI commands that open a door, read and set speaker and microphone volume, and read and
 * set motion-detection sensitivity and area, parsing each XML reply into a result bean. Most
 * methods call DeviceApi.isapi with 19713 and accept only resultCode 0; openDoor instead goes
 * through UserDeviceApi and accepts meta.code 200. Any failed call, bad code or parse error ends
 * in VideoGoNetSDKException. The motion area travels as a hex gridMap string. toMotionAreaResult
 * unpacks it into one byte per cell, and setMotionArea packs a cell array back into it with the
 * same layout.
 */
package unnamed;

import android.text.TextUtils;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.pre.http.api.DeviceApi;
import com.videogo.pre.http.api.DeviceOptionApi;
import com.videogo.pre.http.api.UserDeviceApi;
import com.videogo.pre.http.bean.device.TransmissionResp;
import com.videogo.pre.http.bean.device.UserDeviceResp;
import com.videogo.pre.http.bean.device.option.isapi.req.AudioIn;
import com.videogo.pre.http.bean.device.option.isapi.req.AudioOutput;
import com.videogo.pre.http.bean.device.option.isapi.req.DoorOpenReq;
import com.videogo.pre.http.bean.device.option.isapi.req.SetMotionAreaReq;
import com.videogo.pre.http.bean.device.option.isapi.req.SetMotionSenseReq;
import com.videogo.pre.http.bean.device.option.isapi.res.MicroVolumeGetRes;
import com.videogo.pre.http.bean.device.option.isapi.res.MotionAreaRes;
import com.videogo.pre.http.bean.device.option.isapi.res.MotionAreaResult;
import com.videogo.pre.http.bean.device.option.isapi.res.MotionSenseRes;
import com.videogo.pre.http.bean.device.option.isapi.res.NormalIsapiRes;
import com.videogo.pre.http.bean.device.option.isapi.res.SpeakerVolumeGetRes;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ByteUtil;
import com.videogo.util.XmlUtils;

public final class DeviceOptionDataSource
        extends BaseDataSource {
    /**
     * optionApi and userDeviceApi come from the secondary-domain Retrofit and deviceApi from the
     * domain one; openDoor uses userDeviceApi, and the other requests here use deviceApi.
     */
    public DeviceOptionApi optionApi = RetrofitFactory.getSecondaryDomainRetrofit().create(DeviceOptionApi.class);
    private DeviceApi deviceApi = RetrofitFactory.getDomainRetrofit().create(DeviceApi.class);
    private UserDeviceApi userDeviceApi = RetrofitFactory.getSecondaryDomainRetrofit().create(UserDeviceApi.class);

    public DeviceOptionDataSource(BaseRepository repository) {
        super(repository);
    }

    /**
     * doorIndex goes three places: into the DoorOpenReq body with the fixed command "open", into
     * the path, and as the second argument to userDeviceApi.isapi alongside the fixed string
     * "100044".
     */
    public final NormalIsapiRes openDoor(String deviceSerial, int doorIndex) throws VideoGoNetSDKException {
        DoorOpenReq doorOpenReq = new DoorOpenReq("open", doorIndex);
        String serialXml = "";
        try {
            serialXml = XmlUtils.toXml(doorOpenReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String commands = "PUT /ISAPI/AccessControl/RemoteControl/door/" + doorIndex + "\r\n " + serialXml;
        Object object = userDeviceApi.isapi(deviceSerial, doorIndex, "100044", commands).execute();
        // This route reports success through meta.code 200 on a UserDeviceResp rather than
        // resultCode 0.
        if (object != null && ((UserDeviceResp) object).meta.code == 200) {
            try {
                return XmlUtils.fromXml(((UserDeviceResp) object).data, NormalIsapiRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }

    public final SpeakerVolumeGetRes getSpeakerVolume(String deviceSerial, int channelNo) throws VideoGoNetSDKException {
        // A GET with no body; the channel's audio-out XML is mapped to SpeakerVolumeGetRes.
        String commands = "GET /ISAPI/System/Audio/AudioOut/channels/" + channelNo + "\r\n";
        Object object = deviceApi.isapi(deviceSerial, 19713, commands).execute();
        if (object != null && ((TransmissionResp) object).resultCode == 0) {
            try {
                return XmlUtils.fromXml(((TransmissionResp) object).data, SpeakerVolumeGetRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }

    public final NormalIsapiRes setSpeakerVolume(String deviceSerial, int volumeValue, int channelNo) throws VideoGoNetSDKException {
        // The body nests an AudioOutVolume of type "audioOutput" carrying the requested volume
        // inside an AudioOutput root; volumeValue is sent as given, with no range check here.
        AudioOutput.AudioOutVolume localAudioOutVolume = new AudioOutput.AudioOutVolume();
        localAudioOutVolume.type = "audioOutput";
        localAudioOutVolume.volume = volumeValue;
        AudioOutput localAudioOutput = new AudioOutput();
        localAudioOutput.audioOutVolume = localAudioOutVolume;
        String serialXml = "";
        try {
            serialXml = XmlUtils.toXml(localAudioOutput);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String commands = "PUT /ISAPI/System/Audio/AudioOut/channels/" + channelNo + "\r\n " + serialXml;
        Object object = deviceApi.isapi(deviceSerial, 19713, commands).execute();
        if (object != null && ((TransmissionResp) object).resultCode == 0) {
            try {
                return XmlUtils.fromXml(((TransmissionResp) object).data, NormalIsapiRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }

    public final MicroVolumeGetRes getMicroVolume(String deviceSerial, int channelNo) throws VideoGoNetSDKException {
        String commands = "GET /ISAPI/System/Audio/AudioIn/channels/" + channelNo + "\r\n";
        Object object = deviceApi.isapi(deviceSerial, 19713, commands).execute();
        if (object != null && ((TransmissionResp) object).resultCode == 0) {
            try {
                return XmlUtils.fromXml(((TransmissionResp) object).data, MicroVolumeGetRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }

    public final NormalIsapiRes setMicroVolume(String deviceSerial, int volumeValue, int channelNo) throws VideoGoNetSDKException {
        // Same shape as setSpeakerVolume but for the input side: an AudioInVolume of type
        // "audioInput" inside an AudioIn root, sent to the AudioIn channel path.
        AudioIn.AudioInVolume audioInVolume = new AudioIn.AudioInVolume();
        audioInVolume.type = "audioInput";
        audioInVolume.volume = volumeValue;
        AudioIn audioIn = new AudioIn();
        audioIn.audioInVolume = audioInVolume;
        String serialXml = "";
        try {
            serialXml = XmlUtils.toXml(audioIn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String commands = "PUT /ISAPI/System/Audio/AudioIn/channels/" + channelNo + "\r\n " + serialXml;
        Object object = deviceApi.isapi(deviceSerial, 19713, commands).execute();
        if (object != null && ((TransmissionResp) object).resultCode == 0) {
            try {
                return XmlUtils.fromXml(((TransmissionResp) object).data, NormalIsapiRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }

    public final MotionSenseRes getMotionSense(String deviceSerial, int channelNo) throws VideoGoNetSDKException {
        // getMotionArea reads this same motionDetection path; the two methods map one reply into
        // different beans.
        String commands = "GET /ISAPI/System/Video/inputs/channels/" + channelNo + "/motionDetection\r\n";
        Object object = deviceApi.isapi(deviceSerial, 19713, commands).execute();
        if (object != null && ((TransmissionResp) object).resultCode == 0) {
            try {
                return XmlUtils.fromXml(((TransmissionResp) object).data, MotionSenseRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }

    public final NormalIsapiRes setMotionSense(String deviceSerial, int channelNo, int motionSenseValue) throws VideoGoNetSDKException {
        SetMotionSenseReq setMotionSenseReq = new SetMotionSenseReq();
        // Assigns only sensitivityLevel, inside the request's motionDetectionLayout object, before
        // serialization.
        setMotionSenseReq.motionDetectionLayout.sensitivityLevel = motionSenseValue;
        String serialXml = "";
        try {
            serialXml = XmlUtils.toXml(setMotionSenseReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String commands = "PUT /ISAPI/System/Video/inputs/channels/" + channelNo + "/motionDetection\r\n " + serialXml;
        Object object = deviceApi.isapi(deviceSerial, 19713, commands).execute();
        if (object != null && ((TransmissionResp) object).resultCode == 0) {
            try {
                return XmlUtils.fromXml(((TransmissionResp) object).data, NormalIsapiRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }

    public final MotionAreaResult getMotionArea(String deviceSerial, int channelNo) throws VideoGoNetSDKException {
        String commands = "GET /ISAPI/System/Video/inputs/channels/" + channelNo + "/motionDetection\r\n";
        Object object = deviceApi.isapi(deviceSerial, 19713, commands).execute();
        if (object != null && ((TransmissionResp) object).resultCode == 0) {
            try {
                // A reply without a layout or gridMap throws inside toMotionAreaResult. That
                // exception is caught below and ends as VideoGoNetSDKException, as does a null
                // result.
                MotionAreaRes localMotionArea = XmlUtils.fromXml(((TransmissionResp) object).data, MotionAreaRes.class);
                object = toMotionAreaResult(localMotionArea);
                if (object != null) {
                    return (MotionAreaResult) object;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }

    /**
     * Returns null for a missing reply, a missing grid, a zero row or column count, or a gridMap
     * whose length does not match; getMotionArea turns each null into the exception.
     */
    private static MotionAreaResult toMotionAreaResult(MotionAreaRes paramMotionArea) {
        if (paramMotionArea == null) {
            return null;
        }
        MotionAreaResult motionAreaResult;
        if (paramMotionArea.grid != null) {
            motionAreaResult = new MotionAreaResult(paramMotionArea.grid.columnGranularity, paramMotionArea.grid.rowGranularity);
            if (motionAreaResult.columnNum == 0 || motionAreaResult.rowNum == 0) {
                return null;
            }
            String gridMap = paramMotionArea.motionDetectionLayout.layout.gridMap;
            // Each row takes (columnNum + 2) / 4 characters of 4 bits: for 22 columns and 18 rows
            // that is 6 characters per row and 108 in all, since 108 * 4 equals 24 * 18.
            if (gridMap.length() * 4 != (motionAreaResult.columnNum + 2) * motionAreaResult.rowNum) {
                Logger.log("DeviceOptionData", "illegal data!!!");
                return null;
            }
            // each character of the grid map holds 4 cells, the last one of a row only 2
            int rowGranLength = (motionAreaResult.columnNum + 2) / 4;
            byte[] motionSenseByte = new byte[4];
            char[] arrayOfChar = gridMap.toCharArray();
            int k = 0;
            int mapIndex = 0;
            // k counts characters from 1 after the increment. With 6 characters per row, the 6th,
            // 12th and so on supply 2 cells and the rest 4, giving 5 * 4 + 2 = 22 cells per row.
            while (k < arrayOfChar.length) {
                ByteUtil.hexToBits(motionSenseByte, arrayOfChar[k]);
                k++;
                int taget;
                if (k % rowGranLength == 0) {
                    taget = 2;
                } else {
                    taget = 4;
                }
                for (int i2 = 0; i2 < taget; i2++) {
                    // mapIndex advances across rows without reset, so mapArray holds rows one
                    // after another, columnNum cells each when columnNum + 2 is a multiple of 4.
                    motionAreaResult.mapArray[mapIndex] = motionSenseByte[i2];
                    mapIndex++;
                }
            }
            return motionAreaResult;
        }
        return null;
    }

    /**
     * Packs a row-major cell array of rowNum * columnNum bytes back into the gridMap that
     * toMotionAreaResult reads. A null array, or one of any other length, leaves gridMap empty and
     * throws before anything is sent.
     */
    public final NormalIsapiRes setMotionArea(String deviceSerial, byte[] area, int rowNum, int columnNum, int channelNo) throws VideoGoNetSDKException {
        String gridMap = "";
        int i = rowNum * columnNum;
        if (area != null && area.length == i) {
            byte[] motionSenseByte = new byte[4];
            i = 0;
            int k = (columnNum + 2) / 4;
            StringBuilder mapBuilder = new StringBuilder();
            int j = rowNum * k;
            while (i < j) {
                // m is the offset of the cells for character i: 4 per character, less 2 for each
                // completed row, since each row's last character uses only 2. With 22 columns (k =
                // 6), character 6 starts the second row at 24 - 2 = 22.
                int m = i * 4 - i / k * 2;
                i += 1;
                int n;
                if (i % k == 0) {
                    n = 2;
                } else {
                    n = 4;
                }
                System.arraycopy(area, m, motionSenseByte, 0, n);
                // The two unused bit slots of a row's last character are set to 1 before
                // conversion to hex.
                if (n == 2) {
                    motionSenseByte[2] = 1;
                    motionSenseByte[3] = 1;
                }
                mapBuilder.append(ByteUtil.bitsToHex(motionSenseByte));
            }
            gridMap = mapBuilder.toString();
        }
        // An empty gridMap here means area failed the length check, or the sizes produced no
        // characters.
        if (TextUtils.isEmpty(gridMap)) {
            throw new VideoGoNetSDKException();
        }
        SetMotionAreaReq setMotionAreaReq = new SetMotionAreaReq();
        // Only gridMap is assigned on the request's layout object before it is serialized.
        setMotionAreaReq.motionDetectionLayout.layout.gridMap = gridMap;
        String serialXml = "";
        try {
            serialXml = XmlUtils.toXml(setMotionAreaReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String commands = "PUT /ISAPI/System/Video/inputs/channels/" + channelNo + "/motionDetection\r\n " + serialXml;
        Object object = deviceApi.isapi(deviceSerial, 19713, commands).execute();
        if (object != null && ((TransmissionResp) object).resultCode == 0) {
            try {
                return XmlUtils.fromXml(((TransmissionResp) object).data, NormalIsapiRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }
}
