/*
 * Generic envelope that Gson fills from every response: a result with code and message, and a body
 * whose type is the call's type parameter.
 */
package com.allenex.lib.base_module.http;

/**
 * 服务端统一返回：{"result":{"code":200,"msg":"…"},"body":…}
 */
public class BaseBean<T> {

    private Result result;
    private T body;

    public Result getResult() {
        return result;
    }

    public T getBody() {
        return body;
    }

    public static class Result {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
