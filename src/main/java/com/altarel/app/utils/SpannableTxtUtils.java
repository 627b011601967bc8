/*
 * Builds styled SpannableStringBuilder text for views: a two-part string with its second part
 * colored, a fully underlined string, and a phrase showing one amount twice in color.
 */
package com.altarel.app.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

public class SpannableTxtUtils {
    /**
     * The color covers only s2, from s1.length() to the end. For example, "Total:" plus "12"
     * colors indices 6 to 8.
     */
    public static SpannableStringBuilder getTwoColor(String s1,String s2,int color){
        SpannableStringBuilder ssb=new SpannableStringBuilder(s1+s2);
        ssb.setSpan(new ForegroundColorSpan(color),s1.length(),ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
        return ssb;
    }
    public static SpannableStringBuilder getUnderline(String s1){
        SpannableStringBuilder ssb=new SpannableStringBuilder(s1);
        ssb.setSpan(new UnderlineSpan(),0,s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置下滑线
        return ssb;
    }
    public static SpannableStringBuilder getMultipleColor(String s1,int color,String separator){
        // The offset 2 is the length of the leading "使用". With s1 "5" and separator "/", the text
        // is "使用5/5元", and spans 2–3 and 4–5 color the two amounts.
        SpannableStringBuilder ssb=new SpannableStringBuilder("使用"+s1+separator+s1+"元");
        ssb.setSpan(new ForegroundColorSpan(color),2,2+s1.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
        ssb.setSpan(new ForegroundColorSpan(color),2+s1.length()+separator.length(),2+s1.length()+separator.length()+s1.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
        return ssb;
    }
}
