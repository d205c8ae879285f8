/*
 * Maps free-text device model strings onto a small set of models by case-insensitive substring
 * match, and maps each model to its broader DeviceModel category through its identify text.
 */
package com.videogo.device

/**
 * <pre>
 * 此enum和DeviceModel的区别是：它允许有更多的设备型号，而不影响DeviceModel的分类
 * 用identify包含就OK，DS-K1T8003MF包含DS-K1T8003就说一样的
</pre> *
 */
enum class UniqueDeviceModel(
        private val identify: String
) {

    DS_K1T8003("DS-K1T8003"),

    UNKNOWN("");

    fun getCatagoryModel(): DeviceModel {
        return DeviceModel.getDeviceModel(identify)
    }

    companion object {
        fun fromText(deviceModelText: String?): UniqueDeviceModel {
            for (model in UniqueDeviceModel.values()) {
                // A null text never matches, so fromText(null) returns UNKNOWN; the first match in
                // values() order wins.
                if (deviceModelText?.uppercase()?.contains(model.identify.uppercase()) == true) {
                    return model
                }
            }
            return UNKNOWN
        }
    }

}
