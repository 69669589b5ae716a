package com.obraren.antiaddictionsdk.net.decode;

/**
 * The login server's answer to a password or token login: the session token, the account's device id, the hours
 * a minor may still play, and whether the real-name holder is an adult.
 */
public class GameAccountLoginResponse {
    private String token;
    private String deviceId;
    private double juvenilesPlayGameMaxHour;
    private boolean isAdult;

    public String getToken() {
        return token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public double getJuvenilesPlayGameMaxHour() {
        return juvenilesPlayGameMaxHour;
    }

    public boolean getIsAdult() {
        return isAdult;
    }
}
