/*
 * Generic server envelope holding a status code, a message and a typed payload.
 */
package cn.valleria.kkcore.ca.net;

/**
 * Every answer of the server: {"code":..,"message":..,"data":..}; code 200 is success.
 */
public class NetResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * Only exactly 200 counts as success; any other code, even another 2xx, is a failure.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
