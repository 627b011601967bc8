// Stand-in for the Tencent IM SDK 2.x com.tencent.TIMMessage (in-process IM replacement).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    final List<TIMElem> elems = new ArrayList<>();
    String sender;
    boolean self;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public String getSender() {
        return sender;
    }

    /** True on the sender's own copy (the one handed to the send callback). */
    public boolean isSelf() {
        return self;
    }
}
