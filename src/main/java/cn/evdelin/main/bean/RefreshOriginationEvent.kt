package cn.evdelin.main.bean

//刷新主机列表
class RefreshOriginationEvent()
