/*
 * Callback through which IMGroupChat reports each group operation's outcome as one IMChatInfo.
 */
package com.altarel.app.api.imsdk;

public interface OnIMChatListener {

    public void imChat(IMChatInfo imChatInfo);

}
