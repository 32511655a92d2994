/*
 * Room access to the LogBean table: insert rows, step through them one at a time in ascending id
 * order, fetch every stored length, and delete by id.
 */
package cn.evdelin.service.manager.bean

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LogDao {
    /**
     * REPLACE overwrites any row that already has the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(logBean: LogBean): Unit

    /**
     * 查询id之后的第一条数据
     */
    @Query("SELECT * FROM LogBean WHERE id>:id ORDER BY id ASC LIMIT 1")
    fun queryLogFirst(id: Long): List<LogBean>?

    /**
     * 查询第一条数据
     */
    @Query("SELECT * FROM LogBean ORDER BY id ASC LIMIT 1")
    fun queryLogFirst4Id(): List<LogBean>?

    /**
     * 查询所有长度
     */
    @Query("SELECT length FROM LogBean")
    fun queryAllLength(): List<Long>?

    /**
     * 删除日志
     */
    @Query("DELETE FROM LogBean WHERE id=:id")
    fun deleteLog(id: Long)
}
