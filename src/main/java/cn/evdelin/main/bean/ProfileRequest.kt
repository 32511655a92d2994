/*
 * Carries a phone, area, password and verification code, plus bizType, osType and appType codes,
 * and makes them Parcelable so they can travel in an Intent or Bundle. The Parcel constructor
 * reads the four strings and then the three Ints in exactly the order writeToParcel writes them,
 * so changing either side alone shifts every later value.
 */
package cn.evdelin.main.bean

import android.os.Parcel
import android.os.Parcelable

class ProfileRequest() : Parcelable {
    var phone: String? = null
    var area: String? = null
    var password: String? = null
    var verifyCode: String? = null

    /**
     * Unless set, these three codes hold 1, 2 and 1, and those values are parcelled like any
     * other.
     */
    var bizType: Int = 1
    var osType: Int = 2
    var appType: Int = 1
    constructor(parcel: Parcel) : this() {
        phone = parcel.readString()
        area = parcel.readString()
        password = parcel.readString()
        verifyCode = parcel.readString()
        bizType = parcel.readInt()
        osType = parcel.readInt()
        appType = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(area)
        parcel.writeString(password)
        parcel.writeString(verifyCode)
        parcel.writeInt(bizType)
        parcel.writeInt(osType)
        parcel.writeInt(appType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileRequest> {
        override fun createFromParcel(parcel: Parcel): ProfileRequest {
            return ProfileRequest(parcel)
        }

        override fun newArray(size: Int): Array<ProfileRequest?> {
            return arrayOfNulls(size)
        }
    }

}
