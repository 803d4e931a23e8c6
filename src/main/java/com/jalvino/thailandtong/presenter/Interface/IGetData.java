/*
 * Untyped callback pair. CityManager passes the city answer to onSuccess and an error message,
 * which can be null, to onFailed.
 */
package com.jalvino.thailandtong.presenter.Interface;

public interface IGetData {

    void onSuccess(Object data);

    void onFailed(Object msg);
}
