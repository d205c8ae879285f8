/*
 * Declares the Retrofit endpoints for reading and configuring a user's devices, from paged device
 * lists and device details to detection, doorbell and P2P settings. Most are form-encoded POSTs
 * whose arguments become form fields; methods returning Observable feed Rx chains, while ApiCall
 * ones use the project's own call wrapper. Several methods post to the same transmit path and
 * differ only in the wrapper, the response type they parse into, or an added cmdId field, so the
 * same endpoint's reply is read according to the method chosen.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.BaseRespV3;
import com.videogo.pre.http.bean.device.DeviceListResp;
import com.videogo.pre.http.bean.device.DeviceResp;
import com.videogo.pre.http.bean.device.P2PInfoResp;
import com.videogo.pre.http.bean.device.QueryDeviceExtStatusResp;
import com.videogo.pre.http.bean.device.QueryDeviceTypeResp;
import com.videogo.pre.http.bean.device.QueryMotionDetectAreaResp;
import com.videogo.pre.http.bean.device.TransmissionResp;
import com.videogo.pre.http.bean.device.doorbell.ChimeInfo;
import com.videogo.pre.http.bean.device.transmission.QueryAlogrithmConfigResp;
import com.videogo.pre.http.bean.device.transmission.w2s.DeviceChanelNetInfoResp;
import com.videogo.pre.http.bean.device.transmission.w2s.GetVideoModelResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;
import unnamed.ApiCall;

/**
 * Paths without a leading slash resolve under the base URL's path, while those starting with a
 * slash start again at the host root, as Retrofit resolves them. Many parameters named
 * deviceSerial are sent under the form field subSerial. The chime GET and POST share one path, and
 * only the POST sends type and duration. The ext-status call is a POST with no form fields, and
 * getDeviceList sends kms as the text true or false.
 */
public interface DeviceApi {

    /**
     * 查询设备特性
     */
    @FormUrlEncoded
    @POST("api/device/feature/query")
    Observable<QueryDeviceTypeResp> queryDeviceType(@Field("devType") String devType);

    /**
     * 设备告警算法配置查询
     */
    @FormUrlEncoded
    @POST("api/device/queryAlgorithmConfig")
    Observable<QueryAlogrithmConfigResp> getConfigAlgorithm(@Field("subSerial") String deviceSerial);

    /**
     * 设备告警算法配置
     */
    @FormUrlEncoded
    @POST("api/device/configAlgorithm")
    Observable<BaseResp> setConfigAlgorithm(@Field("subSerial") String deviceSerial,
                                              @Field("channelNo") int channelNo,
                                              @Field("type") String type,
                                              @Field("value") String value);

    /**
     * 设备预置点配置
     */
    @FormUrlEncoded
    @POST("api/device/preset/config")
    Observable<BaseResp> setPresetConfig(@Field("configPreset") String configPreset,
                                           @Field("channelNo") int channelNo,
                                           @Field("subSerial") String subSerial,
                                           @Field("index") int index);

    /**
     * 布防区域配置
     */
    @FormUrlEncoded
    @POST("api/device/configMotionDetectArea")
    Observable<BaseResp> configMotionDetectArea(@Field("subSerial") String deviceSerial,
                                                  @Field("channelNo") int channelNo,
                                                  @Field("width") int width,
                                                  @Field("height") int height,
                                                  @Field("area") String area);

    /**
     * 查询布防区域
     */
    @FormUrlEncoded
    @POST("api/device/queryMotionDetectArea")
    Observable<QueryMotionDetectAreaResp> queryMotionDetectArea(@Field("subSerial") String subSerial,
                                                                  @Field("channelNo") int channelNo);

    /**
     * 设置摄像头是否可见,可见切换
     */
    @FormUrlEncoded
    @POST("api/camera/visible")
    Observable<BaseResp> setCameraVisible(@Field("deviceSerialNo") String deviceSerialNo,
                                            @Field("channelNo") int channelNo,
                                            @Field("visible") int visible);

    /**
     * 设备 HiDDNS 配置
     */
    @FormUrlEncoded
    @POST("api/device/hiddns/config")
    Observable<BaseResp> setHiddnsConfig(@Field("subSerial") String subSerial,
                                           @Field("domain") String domain,
                                           @Field("upnp") int upnp,
                                           @Field("cmdPort") int cmdPort,
                                           @Field("httpPort") int httpPort);

    /**
     * 获取设备信息
     */
    @FormUrlEncoded
    @POST("api/device/get")
    ApiCall<DeviceResp> getDevice(@Field("deviceSerialNo") String deviceSerialNo);

    /**
     * 删除用户下的这个设备
     */
    @FormUrlEncoded
    @POST("api/device/delete")
    Observable<BaseResp> deleteDevice(@Field("deviceSerialNo") String deviceSerialNo, @Field("featureCode") String featureCode);

    /**
     * 批量修改名称
     */
    @FormUrlEncoded
    @POST("api/device/batch/updateName")
    Observable<BaseResp> batchUpdateName(@Field("name") String name,
                                           @Field("deviceSerialNo") String deviceSerialNo,
                                           @Field("channelNames") String channelNames);

    /**
     *  获取当前登录用户拥有的设备列表
     */
    @FormUrlEncoded
    @POST("api/device/pagelist")
    ApiCall<DeviceListResp> getDeviceList(@Field("userType") int userType,
                                          @Field("pyronix") int pyronix,
                                          @Field("pageStart") int pageStart,
                                          @Field("pageSize") int pageSize,
                                          @Field("kms") boolean kms);

    /**
     *  获取被分享设备的列表
     */
    @FormUrlEncoded
    @POST("api/device/share/pagelist")
    ApiCall<DeviceListResp> getShareDeviceList(@Field("userType") int userType,
                                               @Field("pageStart") int pageStart,
                                               @Field("pageSize") int pageSize,
                                               @Field("kms") boolean kms);
    /**
     *  透传接口
     */
    @FormUrlEncoded
    @POST("api/device/transmit")
    Observable<TransmissionResp> transmit(@Field("subSerial") String deviceSerial,
                                            @Field("transmissionData") String transmissionData);

    /**
     *  透传接口
     */
    @FormUrlEncoded
    @POST("api/device/transmit")
    ApiCall<TransmissionResp> transmitOblatixCall(@Field("subSerial") String deviceSerial,
                                                @Field("transmissionData") String transmissionData);
    /**
     *  获取IP通道网络信息
     */
    @FormUrlEncoded
    @POST("api/device/channel/net")
    ApiCall<DeviceChanelNetInfoResp> getDeviceChanelNetInfo(@Field("subSerial") String deviceSerial);

    /**
     * 获取视频模型
     */
    @FormUrlEncoded
    @POST("api/device/transmit")
    ApiCall<GetVideoModelResp> getVideoModel(@Field("subSerial") String deviceSerial,
                                             @Field("transmissionData") String transmissionData,
                                             @Field("cmdId") int cmdId);

    /**
     * 设备重置密码
     */
    @FormUrlEncoded
    @PUT("api/device/pwd/reset")
    ApiCall<BaseResp> resetDevicePwd(@Field("source") String source);

    /**
     * 自定义透传接口
     */
    @FormUrlEncoded
    @POST("api/device/isapi")
    ApiCall<TransmissionResp> isapi(@Field("subSerial") String subSerial, @Field("cmdId") int cmdId,
                                @Field("transmissionData") String transmissionData);

    /**
     * 带命令号的透传接口
     */
    @FormUrlEncoded
    @POST("api/device/transmit")
    ApiCall<TransmissionResp> transmit(@Field("subSerial") String deviceSerial,
                                       @Field("transmissionData") String transmissionData,
                                       @Field("cmdId") int cmdId);

    /**
     * 查询设备拓展状态
     */
    @POST("/api/device/{deviceSerial}/ext/status")
    ApiCall<QueryDeviceExtStatusResp> getDeviceExtStatus(@Path("deviceSerial") String deviceSerial);

    /**
     * 查询门铃铃音
     */
    @GET("/v3/alarms/device/chime/{deviceSerial}/{channelNo}")
    Observable<ChimeInfo> getDeviceChimeInfo(@Path("deviceSerial")String deviceSerial,
                                               @Path("channelNo")int channelNo);

    /**
     * 设置门铃铃音
     */
    @FormUrlEncoded
    @POST("/v3/alarms/device/chime/{deviceSerial}/{channelNo}")
    Observable<BaseRespV3> setDeviceChimeInfo(@Path("deviceSerial")String deviceSerial,
                                                @Path("channelNo")int channelNo,
                                                @Field("type")int type,
                                                @Field("duration")int duration);

    /**
     * 获取设备的p2p信息
     */
    @FormUrlEncoded
    @POST("api/p2p/devices")
    ApiCall<P2PInfoResp> getP2PInfo(@Field("deviceSerials")String deviceSerials);
}
