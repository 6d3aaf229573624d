/*
 * Wraps a server reply as a message, an integer state and a payload of type T, so one class can
 * carry different response types.
 */
package com.prinerex.ziyiapp.bean.json;

public class HttpResult<T> {
    /** 信息描述 */
    private String Message;
    /** 返回状态 */
    private int ResultState;
    /** 返回值 */
    private T ReturnValue;

    public String getMessage() {
        return Message;
    }

    public int getResultState() {
        return ResultState;
    }

    /**
     * Returns the payload typed as T; it stays null if it was never set.
     */
    public T getReturnValue() {
        return ReturnValue;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setResultState(int resultState) {
        ResultState = resultState;
    }

    public void setReturnValue(T returnValue) {
        ReturnValue = returnValue;
    }
}
