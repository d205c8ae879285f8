/*
 * Packs an int i and a string d into a Parcel so the pair can pass between Android components;
 * CREATOR rebuilds it through the parcel constructor.
 */
package com.videogo.scan.dispatch

import android.os.Parcel
import android.os.Parcelable

data class BatchAddModel(val i: Int, val d: String)
    : Parcelable {

    /**
     * Reads in the same order that writeToParcel writes, int then string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(i)
        parcel.writeString(d)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BatchAddModel> {
        override fun createFromParcel(parcel: Parcel): BatchAddModel {
            return BatchAddModel(parcel)
        }

        override fun newArray(size: Int): Array<BatchAddModel?> {
            return arrayOfNulls(size)
        }
    }
}
