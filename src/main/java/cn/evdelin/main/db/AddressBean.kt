/*
 * Stores one address-book entry as a Room row in the AddressBean table and lets it travel between
 * Android components as a Parcelable. The parcel constructor reads the fields in the same order
 * writeToParcel writes them, and CREATOR rebuilds instances from that stream.
 */
package cn.evdelin.main.db

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "AddressBean")
class AddressBean() : Parcelable {

    /**
     * Left at 0, Room treats the key as unset and assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var aid = 0L

    var agentName: String? = null
    var groupId: String? = null
    var id: String? = null
    var phone: String? = null

    constructor(parcel: Parcel) : this() {
        aid = parcel.readLong()
        agentName = parcel.readString()
        groupId = parcel.readString()
        id = parcel.readString()
        phone = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(aid)
        parcel.writeString(agentName)
        parcel.writeString(groupId)
        parcel.writeString(id)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressBean> {
        override fun createFromParcel(parcel: Parcel): AddressBean {
            return AddressBean(parcel)
        }

        override fun newArray(size: Int): Array<AddressBean?> {
            return arrayOfNulls(size)
        }
    }
}
