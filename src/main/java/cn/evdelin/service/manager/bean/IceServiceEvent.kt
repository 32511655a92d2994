/*
 * Field-less class: an instance carries no data beyond its type.
 */
package cn.evdelin.service.manager.bean

class IceServiceEvent
