/*
 * Timer for users without limits: its start, pause, resume and check all do nothing.
 */
package com.obraren.antiaddictionsdk.verified.timer;

public class EmptyTimer extends BaseTimer {

    // 空计时器，无任何操作
    @Override
    public void startTimer() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public void run() {
    }
}
