/*
 * Hardware ear monitor contract: initialize and destroy, a support check, and an on/off switch and
 * volume setter that both return int.
 */
package io.agora.utils2.internal;

public interface IHardwareEarMonitor {

    /**
     * 初始化
     */
    void initialize();

    /**
     * 销毁
     */
    void destroy();

    /**
     * 是否支持硬件耳返
     */
    boolean isHardwareEarMonitorSupported();

    /**
     * 开启或关闭硬件耳返
     */
    int enableHardwareEarMonitor(boolean isEnable);

    /**
     * 设置音量
     */
    int setHardwareEarMonitorVolume(int volume);
}
