package com.vivo.unionsdk.request;

/**
 * A parsed server reply: the server's code and message and the parsed data.
 */
public class DataResponse {
    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
