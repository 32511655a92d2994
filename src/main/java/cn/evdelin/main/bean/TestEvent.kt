package cn.evdelin.main.bean

//测试事件总线
class TestEvent()
