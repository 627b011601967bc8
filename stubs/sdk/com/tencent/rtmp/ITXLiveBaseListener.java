// Stand-in for the Tencent live video SDK listener com.tencent.rtmp.ITXLiveBaseListener (plain stand-in, no engine).
package com.tencent.rtmp;

public interface ITXLiveBaseListener {
    /** level: 1 debug, 2 info, 3 warning, 4 error. */
    void OnLog(int level, String module, String log);
}
