package cn.evdelin.main.bean

//暂停其他地方播放的音乐
class PauseMusicEvent()
