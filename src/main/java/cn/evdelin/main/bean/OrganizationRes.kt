/*
 * Empty class with no members; it declares only the OrganizationRes type.
 */
package cn.evdelin.main.bean

class OrganizationRes {
}
