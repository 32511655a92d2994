/*
 * Wraps RecordDao and AddressDao behind one shared INSTANCE whose methods are all synchronized, so
 * calls on that instance run one at a time. Before storing a call record it looks up the contact
 * name for the number on the relevant side in the address table and copies it into nickname. The
 * DAOs are fetched lazily, so AppDB.instance is first touched by the first call that needs a DAO.
 */
package cn.evdelin.main.db

class RecordManager {

    private val recordDao by lazy { AppDB.instance.recordDao() }
    private val addressDao by lazy { AppDB.instance.addressDao() }

    companion object {
        val INSTANCE: RecordManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RecordManager()
        }
    }

    @Synchronized
    fun deleteAll() {
        recordDao.deleteAll()
    }

    /**
     * Deletes one direction's records: outCall 0 outbound, 1 inbound.
     */
    @Synchronized
    fun deleteByOutCall(outCall: Int) {
        recordDao.deleteByOutCall(outCall)
    }

    @Synchronized
    fun insert(item: PhoneRecord) {
        // outCall 0 takes the number from called, any other value from caller; if that number is
        // null the record is silently not stored.
        if (item.outCall == 0) {
            item.called?.let {
                // nickname becomes null when no address row has this phone, replacing any value
                // the record carried.
                item.nickname = addressDao.queryNameByPhone(it)
                recordDao.insert(item)
            }
        } else {
            item.caller?.let {
                item.nickname = addressDao.queryNameByPhone(it)
                recordDao.insert(item)
            }
        }
    }

    @Synchronized
    fun insertList(list: List<PhoneRecord>?, outFlag: Boolean = false) {
        list?.forEach {
            if (it.outCall == 0) {
                it.called?.let { called ->
                    it.nickname = addressDao.queryNameByPhone(called)
                    it.outCall = if (outFlag) 1 else 0
                    recordDao.insert(it)
                }
            } else {
                it.caller?.let { caller ->
                    it.outCall = if (outFlag) 1 else 0
                    it.nickname = addressDao.queryNameByPhone(caller)
                    recordDao.insert(it)
                }
            }
        }
    }

    @Synchronized
    fun queryByOccId(occId: String): PhoneRecord? {
        return recordDao.queryByOccId(occId)
    }

    @Synchronized
    fun queryByPage(page: Int): List<PhoneRecord>? {
        return recordDao.queryByPage(page)
    }

    @Synchronized
    fun queryByPageComplete(offset: Int, pageNum: Int): List<PhoneRecord>? {
        return recordDao.queryByPageComplete(offset, pageNum)
    }

    @Synchronized
    fun queryByPageCompleteWithKey(key: String, offset: Int, pageNum: Int): List<PhoneRecord>? {
        return recordDao.queryByPageCompleteWithKey(key, offset, pageNum)
    }

    @Synchronized
    fun queryCount(): Int {
        return recordDao.queryCount()
    }

    @Synchronized
    fun queryUnByPageComplete(offset: Int, pageNum: Int): List<PhoneRecord>? {
        return recordDao.queryUnByPageComplete(offset, pageNum)
    }

    @Synchronized
    fun queryUnByPageCompleteWithKey(key: String, offset: Int, pageNum: Int): List<PhoneRecord>? {
        return recordDao.queryUnByPageCompleteWithKey(key, offset, pageNum)
    }

    @Synchronized
    fun queryUnReachByPage(offset: Int, pageNum: Int): List<PhoneRecord>? {
        return recordDao.queryUnReachByPage(offset, pageNum)
    }
}
