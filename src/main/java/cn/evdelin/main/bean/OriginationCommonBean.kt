/*
 * Holds one entry with a type, ids, a name, an agent count and an AddressBean, and lets Android
 * pass it between components as a Parcelable. The Parcel constructor, reached through CREATOR,
 * must read fields in exactly the order writeToParcel writes them, or every later value shifts.
 */
package cn.evdelin.main.bean

import android.os.Parcel
import android.os.Parcelable
import cn.evdelin.main.db.AddressBean

class OriginationCommonBean() : Parcelable {
    var type: Int = 1
    var parentId: Any? = null
    var agentNum: Int? = null
    var id: String? = null
    var name: String? = null
    var deptId: String? = null
    var addressBean: AddressBean? = null
    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        // writeValue and readValue keep a null agentNum apart from zero, which writeInt could not
        // do; a value that fails the Int cast comes back as null.
        agentNum = parcel.readValue(Int::class.java.classLoader) as? Int
        id = parcel.readString()
        name = parcel.readString()
        deptId = parcel.readString()
        addressBean = parcel.readParcelable(AddressBean::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeValue(agentNum)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(deptId)
        parcel.writeParcelable(addressBean, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OriginationCommonBean> {
        override fun createFromParcel(parcel: Parcel): OriginationCommonBean {
            return OriginationCommonBean(parcel)
        }

        override fun newArray(size: Int): Array<OriginationCommonBean?> {
            return arrayOfNulls(size)
        }
    }

}
