/**
 * Stand-in for the ad SDK's WxLoginResult: the WeChat login reply the app parses with Gson
 * (stubs/, not the real SDK). JSON keys are the field names.
 */
package com.obraren.sceneadsdk.base.beans.wx;

public class WxLoginResult {
    private String unionId;
    private String openId;
    private UserInfo userInfo;

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        private String nickName;
        private String sex;
        private String iconUrl;

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
