/*
 * Parcelable login request holding a username, password, area, serial number, phone and
 * verification code, plus three integer type codes. Both sides of the Parcel round trip use the
 * same positional order.
 */
package cn.evdelin.main.bean

import android.os.Parcel
import android.os.Parcelable

class LoginRequest() : Parcelable {
    /**
     * The defaults 1, 2 and 1 for bizType, osType and appType apply only to new instances; the
     * Parcel constructor overwrites them with the values it reads.
     */
    var bizType: Int = 1
    var osType: Int = 2
    var appType: Int = 1
    var username: String? = null
    var password: String? = null
    var area: String? = null
    var serialNumber: String? = null
    var phone: String? = null
    var verifyCode: String? = null

    /**
     * Strings come first and the three Ints last, matching writeToParcel; this differs from the
     * declaration order, which is harmless as long as both methods agree.
     */
    constructor(parcel: Parcel) : this() {
        username = parcel.readString()
        password = parcel.readString()
        area = parcel.readString()
        serialNumber = parcel.readString()
        phone = parcel.readString()
        verifyCode = parcel.readString()
        bizType = parcel.readInt()
        osType = parcel.readInt()
        appType = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(password)
        parcel.writeString(area)
        parcel.writeString(serialNumber)
        parcel.writeString(phone)
        parcel.writeString(verifyCode)
        parcel.writeInt(bizType)
        parcel.writeInt(osType)
        parcel.writeInt(appType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginRequest> {
        override fun createFromParcel(parcel: Parcel): LoginRequest {
            return LoginRequest(parcel)
        }

        override fun newArray(size: Int): Array<LoginRequest?> {
            return arrayOfNulls(size)
        }
    }


}
