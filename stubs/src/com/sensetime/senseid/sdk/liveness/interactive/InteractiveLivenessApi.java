// Stand-in for the SenseTime interactive liveness SDK: detection settings, kept in memory.
package com.sensetime.senseid.sdk.liveness.interactive;

public class InteractiveLivenessApi {

    private static volatile long sDetectTimeout = 10000L;
    private static volatile boolean sBrowOcclusion = false;

    private InteractiveLivenessApi() {
    }

    public static void setDetectTimeout(long timeout) {
        sDetectTimeout = timeout;
    }

    public static void setBrowOcclusion(boolean open) {
        sBrowOcclusion = open;
    }
}
