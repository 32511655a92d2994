/*
 * Base response model that carries a message and a code, and implements Parcelable so it can be
 * passed in an Intent or Bundle. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them.
 */
package cn.evdelin.main.net.repository

import android.os.Parcel
import android.os.Parcelable

open class BaseModel() : Parcelable {
    var msg: String? = null
    var code: String? = null

    constructor(parcel: Parcel) : this() {
        msg = parcel.readString()
        code = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msg)
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This CREATOR always rebuilds a plain BaseModel, so a subclass that adds fields needs its
     * own.
     */
    companion object CREATOR : Parcelable.Creator<BaseModel> {
        override fun createFromParcel(parcel: Parcel): BaseModel {
            return BaseModel(parcel)
        }

        override fun newArray(size: Int): Array<BaseModel?> {
            return arrayOfNulls(size)
        }
    }
}
