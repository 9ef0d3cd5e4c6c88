/*
 * Retrofit request interceptor whose intercept leaves every request unchanged.
 */
package com.garnorix.http;

import retrofit.RequestInterceptor;

public class MyRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade requestFacade) {
    }
}
