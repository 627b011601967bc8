// Stand-in for the JPush callback cn.jpush.android.api.TagAliasCallback (plain stand-in, no push service).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
