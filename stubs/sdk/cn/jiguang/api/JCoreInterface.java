// Stand-in for cn.jiguang.api.JCoreInterface, only the field the given cn/jiguang/e/l.java reads
// (plain stand-in: an intent action name of this stand-in's own).
package cn.jiguang.api;

public class JCoreInterface {
    public static String a_4 = "cn.jiguang.api.JCoreInterface.SERVICE";
}
