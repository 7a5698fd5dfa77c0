/*
 * Computes the User-Agent once from the context held by AppContext, which must be set before the
 * first network use; a package lookup failure propagates out of this call.
 */
package com.belbevia.wwd.manager;

import app.todo.callback.AppContext;

import com.belbevia.wwd.WWDApplication;

final class RetrofitClient$userAgent$2 extends kotlin.jvm.internal.Lambda<java.lang.String> implements kotlin.jvm.functions.Function0<java.lang.String> {
    public static final RetrofitClient$userAgent$2 INSTANCE = new RetrofitClient$userAgent$2();

    public RetrofitClient$userAgent$2() {
        super(0);
    }

    @Override
    public final java.lang.String invoke() {
        AppUtils utils = AppUtils.INSTANCE;
        WWDApplication application = WWDApplication.instance;
        return utils.getUserAgent(AppContext.getContext());
    }
}
