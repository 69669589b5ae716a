/*
 * Exposes the login presenter that the SDK facade currently holds.
 */
package com.obraren.antiaddictionsdk.api;

import com.obraren.antiaddictionsdk.login.ILoginPresenter;

public interface IAntiPresenterObj {

    /**
     * 获取当前的presenter
     */
    ILoginPresenter getPresenter();
}
