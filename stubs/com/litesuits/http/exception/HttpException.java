// Stand-in for the lite-http library: the failure handed to HttpListener.onFailure.
package com.litesuits.http.exception;

public class HttpException extends Exception {

    public HttpException(String detail, Throwable cause) {
        super(detail, cause);
    }
}
