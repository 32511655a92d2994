/*
 * Stand-in for the UMeng push SDK (com.umeng.message, not served): the callback of a device-token
 * registration.
 */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
