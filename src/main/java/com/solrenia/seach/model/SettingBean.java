/*
 * Holds shared settings (an app switch, a display-only flag and a time range defaulting to today),
 * and every setter raises the protected change flag, which this class never clears.
 */
package com.solrenia.seach.model;

import task.DateGroupTask;

public abstract class SettingBean {
    /**
     * These public fields can be written directly, which skips the change flag that the setters
     * raise.
     */
    public boolean appSwitch = false;
    public boolean onlyDisplay;
    private long timeStart = DateGroupTask.startOfDay(System.currentTimeMillis()); //当天开始时间
    /**
     * 86400000 ms is 24 hours, and subtracting 1 makes the end inclusive, e.g. start T gives end
     * T+86399999.
     */
    private long timeEnd = DateGroupTask.startOfDay(System.currentTimeMillis())+86400000-1;  //当天结束时间

    protected boolean change;

    public long getTimeEnd() {
        return timeEnd;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public boolean isAppSwitch() {
        return appSwitch;
    }

    public boolean isOnlyDisplay() {
        return onlyDisplay;
    }

    public void setAppSwitch(boolean appSwitch) {
        this.change = true;
        this.appSwitch = appSwitch;
    }

    public void setOnlyDisplay(boolean onlyDisplay) {
        this.change = true;
        this.onlyDisplay = onlyDisplay;
    }

    public void setTimeEnd(long timeEnd) {
        this.change = true;
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(long timeStart) {
        this.change = true;
        this.timeStart = timeStart;
    }
}
