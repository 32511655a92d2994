/*
 * Describes one call-log entry, stored as a Room row in PhoneRecord and passed between components
 * as a Parcelable. Fields marked @Ignore have no table column, so they survive parceling but come
 * back from queries with their defaults. The unique index on occCallId, together with RecordDao's
 * REPLACE insert, makes a second record with the same occCallId replace the earlier row instead of
 * adding one.
 */
package cn.evdelin.main.db

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "PhoneRecord", indices = [Index(value = ["occCallId"], unique = true)])
class PhoneRecord() : Parcelable {

    /**
     * Left at 0, Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var cid = 0L
    var callTime = 0L
    var called: String? = null
    var duration = 0L

    /**
     * Not stored, so a record read from the database has filePath null.
     */
    @Ignore
    var filePath: String? = null
    var id: String? = null
    var nickname: String? = null
    var occCallId: String? = null
    var status = 0
    var outCall = 0
    var caller: String? = null
    var page = 0

    @Ignore
    var playing = false

    /**
     * Reads in exactly the order writeToParcel writes; a new field must go at the same position in
     * both.
     */
    constructor(parcel: Parcel) : this() {
        cid = parcel.readLong()
        callTime = parcel.readLong()
        called = parcel.readString()
        duration = parcel.readLong()
        filePath = parcel.readString()
        id = parcel.readString()
        nickname = parcel.readString()
        occCallId = parcel.readString()
        status = parcel.readInt()
        outCall = parcel.readInt()
        caller = parcel.readString()
        page = parcel.readInt()
        // playing travels as one byte, 1 for true and 0 for false.
        playing = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(cid)
        parcel.writeLong(callTime)
        parcel.writeString(called)
        parcel.writeLong(duration)
        parcel.writeString(filePath)
        parcel.writeString(id)
        parcel.writeString(nickname)
        parcel.writeString(occCallId)
        parcel.writeInt(status)
        parcel.writeInt(outCall)
        parcel.writeString(caller)
        parcel.writeInt(page)
        parcel.writeByte(if (playing) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhoneRecord> {
        override fun createFromParcel(parcel: Parcel): PhoneRecord {
            return PhoneRecord(parcel)
        }

        override fun newArray(size: Int): Array<PhoneRecord?> {
            return arrayOfNulls(size)
        }
    }
}
