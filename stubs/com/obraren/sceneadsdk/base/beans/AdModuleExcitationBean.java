/**
 * Stand-in for the ad SDK's AdModuleExcitationBean: one module's daily reward progress (stubs/, not the real
 * SDK). A plain data bean; JSON keys are the field names.
 */
package com.obraren.sceneadsdk.base.beans;

public class AdModuleExcitationBean {
    private String moduleAction;
    private String moduleName;
    private int totalAwardCount;
    private int totalAward;
    private int usableAwardCount;
    private int userCoin;
    private int todayAward;

    public String getModuleAction() {
        return moduleAction;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getTotalAwardCount() {
        return totalAwardCount;
    }

    public int getTotalAward() {
        return totalAward;
    }

    public int getUsableAwardCount() {
        return usableAwardCount;
    }

    public int getUserCoin() {
        return userCoin;
    }

    public int getTodayAward() {
        return todayAward;
    }
}
