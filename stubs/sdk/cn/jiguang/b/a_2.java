// Stand-in for cn.jiguang.b.a_2, only the field the given cn/jiguang/e/l.java reads (plain
// stand-in): the app's own package name, set by JPushInterface.init.
package cn.jiguang.b;

public class a_2 {
    public static String c_3 = "";
}
