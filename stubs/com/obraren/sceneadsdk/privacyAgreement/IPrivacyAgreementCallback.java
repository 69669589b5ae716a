/**
 * Stand-in for the ad SDK's IPrivacyAgreementCallback: the answer of SceneAdSdk.checkPrivacyAgreement
 * (stubs/, not the real SDK). callbackAction gets 0 when the dialog shows, 1 on agree, 2 on disagree;
 * doAfterAgreed follows an agree.
 */
package com.obraren.sceneadsdk.privacyAgreement;

public interface IPrivacyAgreementCallback {

    void doAfterAgreed();

    void callbackAction(int type);
}
