/*
 * Callback for reporting that hardware ear monitor initialization has succeeded.
 */
package io.agora.utils2.internal;

public interface HardwareEarMonitorListener {

    /**
     * 初始化回调
     */
    void onInitSuccess();
}
