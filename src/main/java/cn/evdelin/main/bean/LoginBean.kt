/*
 * Parcelable holder for login session data: token and expiry, agent and group identity, SIP and
 * video SIP credentials, a page link and title, codec and STUN/ICE options. The no-argument
 * primary constructor leaves each field at its default, so an instance can also be filled field by
 * field. The Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * and CREATOR lets Android rebuild an instance from a Parcel.
 */
package cn.evdelin.main.bean

import android.os.Parcel
import android.os.Parcelable

class LoginBean() : Parcelable {
    var token: String? = null
    /**
     * Non-null here and read with readLong, unlike the nullable expireTime in
     * AuthResponse.LoginBean; it defaults to 0 when never set.
     */
    var expireTime: Long = 0
    var agentName: String? = null
    var agentNumber: String? = null
    var area: String? = null
    var city: String? = null
    var ctime: String? = null
    var groupId: String? = null
    var groupName: String? = null
    var id: String? = null
    var paramsData: String? = null
    var phone: String? = null
    var province: String? = null
    var sipId: String? = null
    var sipPassword: String? = null
    var status: Int = 0
    var type: Int = 0
    var videoSipAcc: String? = null
    var videoSipPwd: String? = null
    var sipIP: String? = null
    /**
     * Kept as a String, so a numeric port has to be converted before it can be used as a number.
     */
    var sipPort: String? = null
    var htmlUrl: String? = null
    var callFrequencyHint: Int = 0
    var htmlTitle: String? = null
    var codec: String? = null
    var openStun: Int = 0
    var openIce: Int = 0
    var stunIp: String? = null
    var connectionType: String? = null

    /**
     * A Parcel stores no field names, so values come back purely by position; adding, removing or
     * reordering a read here without the same change in writeToParcel shifts every later value,
     * and swapping status and type, for example, would load each value into the other.
     */
    constructor(parcel: Parcel) : this() {
        token = parcel.readString()
        expireTime = parcel.readLong()
        agentName = parcel.readString()
        agentNumber = parcel.readString()
        area = parcel.readString()
        city = parcel.readString()
        ctime = parcel.readString()
        groupId = parcel.readString()
        groupName = parcel.readString()
        id = parcel.readString()
        paramsData = parcel.readString()
        phone = parcel.readString()
        province = parcel.readString()
        sipId = parcel.readString()
        sipPassword = parcel.readString()
        status = parcel.readInt()
        type = parcel.readInt()
        videoSipAcc = parcel.readString()
        videoSipPwd = parcel.readString()
        sipIP = parcel.readString()
        sipPort = parcel.readString()
        htmlUrl = parcel.readString()
        callFrequencyHint = parcel.readInt()
        htmlTitle = parcel.readString()
        codec = parcel.readString()
        openStun = parcel.readInt()
        openIce = parcel.readInt()
        stunIp = parcel.readString()
        connectionType = parcel.readString()
    }

    /**
     * Writes all 29 fields in the fixed order the Parcel constructor expects; null strings survive
     * because writeString accepts null and readString returns it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeLong(expireTime)
        parcel.writeString(agentName)
        parcel.writeString(agentNumber)
        parcel.writeString(area)
        parcel.writeString(city)
        parcel.writeString(ctime)
        parcel.writeString(groupId)
        parcel.writeString(groupName)
        parcel.writeString(id)
        parcel.writeString(paramsData)
        parcel.writeString(phone)
        parcel.writeString(province)
        parcel.writeString(sipId)
        parcel.writeString(sipPassword)
        parcel.writeInt(status)
        parcel.writeInt(type)
        parcel.writeString(videoSipAcc)
        parcel.writeString(videoSipPwd)
        parcel.writeString(sipIP)
        parcel.writeString(sipPort)
        parcel.writeString(htmlUrl)
        parcel.writeInt(callFrequencyHint)
        parcel.writeString(htmlTitle)
        parcel.writeString(codec)
        parcel.writeInt(openStun)
        parcel.writeInt(openIce)
        parcel.writeString(stunIp)
        parcel.writeString(connectionType)
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static creator field every Parcelable class must
     * provide.
     */
    companion object CREATOR : Parcelable.Creator<LoginBean> {
        override fun createFromParcel(parcel: Parcel): LoginBean {
            return LoginBean(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the Parcel framework to fill.
         */
        override fun newArray(size: Int): Array<LoginBean?> {
            return arrayOfNulls(size)
        }
    }

}
