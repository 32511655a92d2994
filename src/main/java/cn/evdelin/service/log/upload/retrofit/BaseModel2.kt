/*
 * Response model for the log upload call, holding a message and a code, made Parcelable so it can
 * travel in intents or bundles.
 */
package cn.evdelin.service.log.upload.retrofit

import android.os.Parcel
import android.os.Parcelable

open class BaseModel2() : Parcelable {
    /**
     * 错误提示
     */
    var msg: String? = null

    var code: String? = null

    /**
     * Reads msg then code, matching the write order in writeToParcel; changing one order without
     * the other swaps the two fields.
     */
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

    companion object CREATOR : Parcelable.Creator<BaseModel2> {
        override fun createFromParcel(parcel: Parcel): BaseModel2 {
            return BaseModel2(parcel)
        }

        override fun newArray(size: Int): Array<BaseModel2?> {
            return arrayOfNulls(size)
        }
    }

}
