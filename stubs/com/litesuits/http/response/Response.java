// Stand-in for the lite-http library: the outcome of one request (URL, HTTP code, raw body, result, exception).
package com.litesuits.http.response;

import com.litesuits.http.exception.HttpException;

public class Response<T> {

    private final String url;
    private final int httpCode;
    private final String rawString;
    private final T result;
    private final HttpException exception;

    public Response(String url, int httpCode, String rawString, T result, HttpException exception) {
        this.url = url;
        this.httpCode = httpCode;
        this.rawString = rawString;
        this.result = result;
        this.exception = exception;
    }

    public T getResult() {
        return result;
    }

    public HttpException getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "Response{url=" + url + ", httpCode=" + httpCode + ", rawString=" + rawString
                + ", result=" + result + ", exception=" + exception + "}";
    }
}
