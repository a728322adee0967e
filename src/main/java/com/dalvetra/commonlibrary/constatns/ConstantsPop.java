package com.dalvetra.commonlibrary.constatns;

/**
 * The event popup, filled from the global config. EVENT_SHOW turns 1 once a login has checked it
 * in this run; the times are yyyyMMddHHmmss numbers.
 */
public class ConstantsPop {
    public static int EVENT_SHOW = 0;
    public static boolean EVENT_POP_ON = false;
    public static String EVENT_POP_URL = "";
    /**
     * Compared as plain numbers. The digits run from year down to second, so numeric order is time
     * order.
     */
    public static long EVENT_POP_STIME = 0;
    public static long EVENT_POP_ETIME = 0;
}
