/*
 * Room queries for the AddressBean table: clearing, insert-or-replace, lookup by group, counting
 * and name-by-phone lookup.
 */
package cn.evdelin.main.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AddressDao {

    @Query("DELETE FROM AddressBean")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: AddressBean)

    @Query("SELECT * FROM AddressBean WHERE groupId=:groupId")
    fun queryByGId(groupId: String): List<AddressBean>?

    @Query("SELECT count(*) FROM AddressBean")
    fun queryCount(): Int

    /**
     * Returns null when no row has this phone; if several rows match, only the first row's
     * agentName comes back.
     */
    @Query("SELECT agentName FROM AddressBean WHERE phone=:phone")
    fun queryNameByPhone(phone: String): String?
}
