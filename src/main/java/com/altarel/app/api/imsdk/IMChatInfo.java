package com.altarel.app.api.imsdk;

/**
 * IM 群组操作结果
 * flag tells success; data holds the result (group id, member count, group id list) or
 * "code ** desc" on failure.
 */
public class IMChatInfo {

    private boolean flag;
    private Object data;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
