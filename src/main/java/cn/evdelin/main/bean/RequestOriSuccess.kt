package cn.evdelin.main.bean

//请求主机信息成功请求
class RequestOriSuccess()
