/*
 * Parcelable pair holding the called value and xContactId, written and read in that order.
 */
package cn.evdelin.main.bean

import android.os.Parcel
import android.os.Parcelable

class MakeCallBean() : Parcelable {
    var called: String? = null
    var xContactId: String? = null

    /**
     * Reads called before xContactId; changing the order on one side only would swap the two
     * values.
     */
    constructor(parcel: Parcel) : this() {
        called = parcel.readString()
        xContactId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(called)
        parcel.writeString(xContactId)
    }

    /**
     * Returns 0 since no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MakeCallBean> {
        override fun createFromParcel(parcel: Parcel): MakeCallBean {
            return MakeCallBean(parcel)
        }

        override fun newArray(size: Int): Array<MakeCallBean?> {
            return arrayOfNulls(size)
        }
    }


}
