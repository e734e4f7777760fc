package com.brarenia.gradevin.bean;

/**
 * The envelope of every answer: {"code": int, "message": String, "data": T}. Code -1 is success
 * and 401 means no permission; any other code carries an error message.
 */
public class Result<T> {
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

    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
