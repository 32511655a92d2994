/*
 * Log record stored by Room that can also travel through an Android Parcel. The Parcel constructor
 * reads the fields in the same order writeToParcel writes them: id, timestamp, log, length.
 * Reordering either side alone corrupts records rebuilt from a parcel.
 */
package cn.evdelin.service.manager.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "LogBean")
class LogBean : Parcelable {
    /**
     * Room assigns the id on insert when it is left at zero.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var timestamp: Long = 0
    var log: String? = null
    var length: Long = 0

    constructor()

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        timestamp = parcel.readLong()
        log = parcel.readString()
        length = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(timestamp)
        parcel.writeString(log)
        parcel.writeLong(length)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LogBean> {
        override fun createFromParcel(parcel: Parcel): LogBean {
            return LogBean(parcel)
        }

        override fun newArray(size: Int): Array<LogBean?> {
            return arrayOfNulls(size)
        }
    }
}
