package com.videogo.pre.model.device

/** A device found on the local network by the SADP search: its serial and where it answers HTTP. */
class SadpDeviceInfo(val deviceSerialNo: String, val ipV4Address: String?, val httpPort: Int)
