/*
 * Sends ISAPI commands for access-control doors, door events and device language to a device by
 * serial number. Each command is one text string: method, path, CRLF and, for writes, a space and
 * an XML or JSON body, passed to DeviceApi.isapi with the fixed value 19713. Every method runs the
 * call synchronously and parses the reply's data only when the response is non-null and its
 * resultCode is 0. Otherwise it throws VideoGoNetSDKException, including when parsing fails. The
 * only shared state is the DeviceApi proxy, so the methods need no particular order of calls.
 */
package unnamed;

import android.text.TextUtils;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.pre.http.api.DeviceApi;
import com.videogo.pre.http.bean.device.TransmissionResp;
import com.videogo.pre.http.bean.device.entrace.AcsEventCondReq;
import com.videogo.pre.http.bean.device.entrace.AcsEventCondReqWrapper;
import com.videogo.pre.http.bean.device.entrace.AcsEventRes;
import com.videogo.pre.http.bean.device.entrace.AcsWorkStatusRes;
import com.videogo.pre.http.bean.device.entrace.DeviceAllLanguageRes;
import com.videogo.pre.http.bean.device.entrace.DeviceLanguageRes;
import com.videogo.pre.http.bean.device.entrace.EntraceDoorParamSet;
import com.videogo.pre.http.bean.device.entrace.RemoteControlDoorReq;
import com.videogo.pre.http.bean.device.entrace.RemoteControlPWCfg;
import com.videogo.pre.http.bean.device.entrace.RemoteControlPWCheckWrapper;
import com.videogo.pre.http.bean.device.option.isapi.res.NormalIsapiRes;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.JsonUtils;
import com.videogo.util.XmlUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AccessControlDataSource extends BaseDataSource {
    /**
     * Built once per instance from the domain Retrofit; every method in this class sends its
     * command through this proxy's isapi call.
     */
    private DeviceApi deviceApi = RetrofitFactory.getDomainRetrofit().create(DeviceApi.class);

    public AccessControlDataSource(BaseRepository repository) {
        super(repository);
    }

    /**
     * Assigns only openDuration on a new EntraceDoorParamSet and PUTs it as XML; for doorNo 1 and
     * openDur 5 the command is "PUT /ISAPI/AccessControl/Door/param/1", then CRLF, a space and the
     * XML.
     */
    public final NormalIsapiRes setDoorOpenDuration(String deviceSerial, int doorNo, int openDur) throws VideoGoNetSDKException {
        String isapi;
        EntraceDoorParamSet setDevice = new EntraceDoorParamSet();
        setDevice.openDuration = openDur;
        String setXml = "";
        try {
            setXml = XmlUtils.toXml(setDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isapi = "PUT /ISAPI/AccessControl/Door/param/" + doorNo + "\r\n " + setXml;
        TransmissionResp res = (TransmissionResp) deviceApi.isapi(deviceSerial, 19713, isapi).execute();
        // A null response, a non-zero resultCode, or XML that fails to parse all reach the throw
        // below.
        if (res != null && res.resultCode == 0) {
            try {
                return XmlUtils.fromXml(res.data, NormalIsapiRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }

    public final AcsWorkStatusRes getAcsWorkStatus(String deviceSerial) throws VideoGoNetSDKException {
        // The reply is parsed as JSON, and its AcsWorkStatus member is unwrapped before mapping to
        // AcsWorkStatusRes.
        TransmissionResp response = (TransmissionResp) deviceApi.isapi(deviceSerial, 19713, "GET /ISAPI/AccessControl/AcsWorkStatus?format=json\r\n").execute();
        if (response != null && response.resultCode == 0) {
            try {
                JSONObject json = new JSONObject(response.data);
                String jsonStr = json.optString("AcsWorkStatus");
                // optString yields an empty string when the member is absent, so a reply lacking
                // AcsWorkStatus ends in the exception rather than a null result.
                if (!TextUtils.isEmpty(jsonStr)) {
                    return (AcsWorkStatusRes) JsonUtils.fromJson(jsonStr, (Type) AcsWorkStatusRes.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }

    public final AcsEventRes searchAcsEvents(String deviceSerial, AcsEventCondReq req) throws VideoGoNetSDKException {
        // The search condition is wrapped by AcsEventCondReqWrapper before serialization, and
        // String.valueOf keeps concat from failing if toJson returns null, sending the text "null"
        // instead.
        String concat = "POST /ISAPI/AccessControl/AcsEvent?format=json\r\n ".concat(String.valueOf(JsonUtils.toJson(new AcsEventCondReqWrapper(req))));
        TransmissionResp res = (TransmissionResp) deviceApi.isapi(deviceSerial, 19713, concat).execute();
        if (res != null && res.resultCode == 0) {
            try {
                JSONObject json = new JSONObject(res.data);
                // Same unwrapping as getAcsWorkStatus, here on the AcsEvent member; an absent
                // member leads to the exception.
                String jsonStr = json.optString("AcsEvent");
                if (!TextUtils.isEmpty(jsonStr)) {
                    return (AcsEventRes) JsonUtils.fromJson(jsonStr, (Type) AcsEventRes.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }

    /**
     * Puts cmd and password into an XML body for the door's remote-control path; doorNo appears
     * only in the path, not in the body.
     */
    public final NormalIsapiRes remoteControlDoor(String deviceSerial, String cmd, int doorNo, String password) throws VideoGoNetSDKException {
        RemoteControlDoorReq req = new RemoteControlDoorReq();
        req.cmd = cmd;
        req.password = password;
        String reqXml = "";
        try {
            reqXml = XmlUtils.toXml(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String isapi = "PUT /ISAPI/AccessControl/RemoteControl/door/" + doorNo + "\r\n " + reqXml;
        TransmissionResp res = (TransmissionResp) deviceApi.isapi(deviceSerial, 19713, isapi).execute();
        if (res != null && res.resultCode == 0) {
            try {
                return XmlUtils.fromXml(res.data, NormalIsapiRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }

    public final DeviceLanguageRes getDeviceLanguage(String deviceSerial) throws VideoGoNetSDKException {
        TransmissionResp res = (TransmissionResp) deviceApi.isapi(deviceSerial, 19713, "GET /ISAPI/System/DeviceLanguage\r\n").execute();
        if (res != null && res.resultCode == 0) {
            try {
                return XmlUtils.fromXml(res.data, DeviceLanguageRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }

    /**
     * The DeviceLanguageRes bean doubles as the request body, with only language assigned before
     * it is serialized to XML.
     */
    public final NormalIsapiRes setDeviceLanguage(String deviceSerial, String languageId) throws VideoGoNetSDKException {
        DeviceLanguageRes req = new DeviceLanguageRes();
        req.language = languageId;
        String reqXml = "";
        try {
            reqXml = XmlUtils.toXml(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String concat = "PUT /ISAPI/System/DeviceLanguage\r\n ".concat(String.valueOf(reqXml));
        TransmissionResp res = (TransmissionResp) deviceApi.isapi(deviceSerial, 19713, concat).execute();
        if (res != null && res.resultCode == 0) {
            // Here a parse failure is dropped without printing its stack trace before the
            // exception below is thrown.
            try {
                return XmlUtils.fromXml(res.data, NormalIsapiRes.class);
            } catch (Exception e) {
            }
        }
        throw new VideoGoNetSDKException();
    }

    public final DeviceAllLanguageRes getDeviceAllLanguages(String deviceSerial) throws VideoGoNetSDKException {
        TransmissionResp res = (TransmissionResp) deviceApi.isapi(deviceSerial, 19713, "GET /ISAPI/System/DeviceLanguage/capabilities\r\n").execute();
        if (res != null && res.resultCode == 0) {
            try {
                return XmlUtils.fromXml(res.data, DeviceAllLanguageRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }

    /**
     * Reads the same path that setDoorOpenDuration writes and parses the reply into the same
     * EntraceDoorParamSet bean.
     */
    public final EntraceDoorParamSet getDoorParam(String deviceSerial, int doorNo) throws VideoGoNetSDKException {
        String isapi = "GET /ISAPI/AccessControl/Door/param/" + doorNo + "\r\n";
        TransmissionResp response = (TransmissionResp) deviceApi.isapi(deviceSerial, 19713, isapi).execute();
        if (response != null && response.resultCode == 0) {
            try {
                return XmlUtils.fromXml(response.data, EntraceDoorParamSet.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }

    public final NormalIsapiRes setRemoteControlPassword(String deviceSerial, String password, int doorNo) throws VideoGoNetSDKException {
        RemoteControlPWCfg cfg = new RemoteControlPWCfg();
        cfg.password = password;
        // A one-entry map makes RemoteControlPWCfg the root key of the JSON, giving a body of the
        // form {"RemoteControlPWCfg":{...}}.
        Map<String, RemoteControlPWCfg> map = new HashMap<String, RemoteControlPWCfg>();
        map.put("RemoteControlPWCfg", cfg);
        String isapi = "PUT /ISAPI/AccessControl/remoteControlPWCfg/door/" + doorNo + "?format=json\r\n " + JsonUtils.toJson(map);
        TransmissionResp res = (TransmissionResp) deviceApi.isapi(deviceSerial, 19713, isapi).execute();
        if (res != null && res.resultCode == 0) {
            try {
                // This JSON endpoint's reply is read with JsonUtils into NormalIsapiRes, where the
                // XML endpoints above use XmlUtils.
                return (NormalIsapiRes) JsonUtils.fromJson(res.data, (Type) NormalIsapiRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }

    public final NormalIsapiRes checkRemoteControlPassword(String deviceSerial, String password, int doorNo) throws VideoGoNetSDKException {
        RemoteControlPWCheckWrapper wrapper = new RemoteControlPWCheckWrapper();
        // Writes into the RemoteControlPWCheck object held by a new wrapper, so it depends on the
        // wrapper's constructor creating that object; the check is sent as a PUT with a JSON body.
        wrapper.RemoteControlPWCheck.password = password;
        String isapi = "PUT /ISAPI/AccessControl/remoteControlPWCheck/door/" + doorNo + "?format=json\r\n " + JsonUtils.toJson(wrapper);
        TransmissionResp res = (TransmissionResp) deviceApi.isapi(deviceSerial, 19713, isapi).execute();
        if (res != null && res.resultCode == 0) {
            try {
                return (NormalIsapiRes) JsonUtils.fromJson(res.data, (Type) NormalIsapiRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new VideoGoNetSDKException();
    }
}
