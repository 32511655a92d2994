/*
 * Reply type that adds no fields of its own to BaseModel.
 */
package cn.evdelin.main.bean

import cn.evdelin.main.net.repository.BaseModel

class ProfileResponse : BaseModel()
