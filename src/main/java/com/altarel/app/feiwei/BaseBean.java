/*
 * Generic response envelope read by Gson: code and message describe the result, data holds a
 * single payload of type T, and content with last holds a page of T items. token has no setter
 * here.
 */
package com.altarel.app.feiwei;

import java.io.Serializable;
import java.util.List;

public class BaseBean<T> implements Serializable {
    public boolean last;
    public List<T> content;
    public T data;
    public String code;
    public String message;
    private String token;

    public String getToken() {
        return token;
    }

    public boolean isLast() {
        return last;
    }

    public List<T> getContent() {
        return content;
    }

    public T getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
