/*
 * Checks that SpannableTxtUtils.getTwoColor joins a label and a value and puts one foreground
 * colour span over the value alone.
 */
package com.altarel.app.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpannableTxtUtilsTest {

    /** The course-order deposit line colours the amount alone, not its label. */
    @Test
    public void depositLineColoursOnlyTheAmount() {
        // The label "定金：" is 3 characters and "¥200" is 4, so the span must run from 3 to the full
        // length of 7.
        SpannableStringBuilder text = SpannableTxtUtils.getTwoColor("定金：", "¥200", Color.RED);
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, text.getSpanStart(spans[0]));
        assertEquals(text.length(), text.getSpanEnd(spans[0]));
        assertEquals("定金：¥200", text.toString());
    }
}
