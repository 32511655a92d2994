/*
 * Room queries over the PhoneRecord table: deletes, insert-or-replace, lookup by occCallId, and
 * newest-first listings. The paged queries use SQLite's LIMIT offset,count form, so offset 20 with
 * pageNum 10 returns the 21st to 30th most recent calls.
 */
package cn.evdelin.main.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecordDao {

    @Query("DELETE FROM PhoneRecord")
    fun deleteAll()

    @Query("DELETE FROM PhoneRecord WHERE outCall=:outCall")
    fun deleteByOutCall(outCall: Int)

    /**
     * Because occCallId is unique, inserting a record whose occCallId already exists deletes the
     * old row and stores the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: PhoneRecord)

    @Query("SELECT * FROM PhoneRecord WHERE occCallId=:occId")
    fun queryByOccId(occId: String): PhoneRecord?

    @Query("SELECT * FROM PhoneRecord WHERE page=:page ORDER BY callTime DESC")
    fun queryByPage(page: Int): List<PhoneRecord>?

    @Query("SELECT * FROM PhoneRecord ORDER BY callTime DESC LIMIT :offset,:pageNum")
    fun queryByPageComplete(offset: Int, pageNum: Int): List<PhoneRecord>?

    @Query("SELECT * FROM PhoneRecord WHERE called LIKE:key OR nickname LIKE:key ORDER BY callTime DESC LIMIT :offset,:pageNum")
    fun queryByPageCompleteWithKey(key: String, offset: Int, pageNum: Int): List<PhoneRecord>?

    @Query("SELECT count(*) FROM PhoneRecord")
    fun queryCount(): Int

    /**
     * Only rows with status 0 are listed; the keyed variant below passes key straight to LIKE, so
     * callers must add any % wildcards themselves, as in "%138%".
     */
    @Query("SELECT * FROM PhoneRecord  WHERE status=0 ORDER BY callTime DESC LIMIT :offset,:pageNum")
    fun queryUnByPageComplete(offset: Int, pageNum: Int): List<PhoneRecord>?

    @Query("SELECT * FROM PhoneRecord WHERE status=0 AND (called LIKE:key OR nickname LIKE:key) ORDER BY callTime DESC LIMIT :offset,:pageNum")
    fun queryUnByPageCompleteWithKey(key: String, offset: Int, pageNum: Int): List<PhoneRecord>?


    //未接来电
    @Query("SELECT * FROM PhoneRecord WHERE status=0  ORDER BY callTime DESC LIMIT :offset,:pageNum")
    fun queryUnReachByPage(offset: Int, pageNum: Int): List<PhoneRecord>?
}
