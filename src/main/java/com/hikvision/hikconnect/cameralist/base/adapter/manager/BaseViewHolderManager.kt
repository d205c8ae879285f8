package com.hikvision.hikconnect.cameralist.base.adapter.manager

import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.ViewHolderManager

/** A card manager of the camera list's card mode. */
abstract class BaseViewHolderManager : ViewHolderManager()
