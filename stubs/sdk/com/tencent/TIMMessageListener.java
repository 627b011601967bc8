// Stand-in for the Tencent IM SDK 2.x listener com.tencent.TIMMessageListener (in-process IM replacement).
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    /** Returning true stops the messages from reaching the listeners added after this one. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
