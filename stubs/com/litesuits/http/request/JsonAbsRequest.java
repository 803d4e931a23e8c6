// Stand-in for the lite-http library: a request whose JSON answer is parsed into the type argument of its anonymous subclass.
package com.litesuits.http.request;

import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.param.HttpParamModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonAbsRequest<T> {

    private final String uri;
    private final HttpParamModel paramModel;
    private HttpListener<T> httpListener;

    public JsonAbsRequest(String url) {
        this(url, null);
    }

    protected JsonAbsRequest(String url, HttpParamModel paramModel) {
        this.uri = url;
        this.paramModel = paramModel;
    }

    public JsonAbsRequest<T> setHttpListener(HttpListener<T> httpListener) {
        this.httpListener = httpListener;
        return this;
    }

    public String getUri() {
        return uri;
    }

    public HttpParamModel getParamModel() {
        return paramModel;
    }

    public HttpListener<T> getHttpListener() {
        return httpListener;
    }

    /**
     * The T of "new JsonAbsRequest<T>(...){}", read from the anonymous subclass's generic superclass.
     */
    public Type getResultType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
