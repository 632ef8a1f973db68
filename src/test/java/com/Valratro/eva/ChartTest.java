/*
 * Draws DataAnalyseLineChart with one five-point line on an 1800 by 800 bitmap and reads back,
 * through Robolectric's ShadowCanvas, the texts and lines drawn for each line style and y-label
 * mode.
 */
package com.Valratro.eva;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.Valratro.eva.ui.activity.DataAnalyseLineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {
    /**
     * Shadow of the canvas from the latest draw call, read by the line test after draw returns.
     */
    private static ShadowCanvas shadow;

    private static List<String> draw(String style, boolean selfDefinedY) {
        DataAnalyseLineChart chart = new DataAnalyseLineChart(RuntimeEnvironment.getApplication());
        chart.setUnitX("日");
        chart.setUnitY("℃");
        chart.setLineStyle(style);
        chart.setUseSelfDefinedYValues(selfDefinedY);
        chart.addLine("体温", new String[]{"10", "20", "30", "40", "50"}, new float[]{36, 37, 38, 39, 38});
        // Gives the view the bitmap's size so draw has a width and height to work with.
        chart.layout(0, 0, 1800, 800);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1800, 800, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    @Test
    public void drawsLabelsAndEachStyle() {
        List<String> texts = draw("style1", false);
        // Units, the first and last x labels and the y ticks 0, 16 and 32; with self-defined y
        // values the three word labels checked next are drawn.
        assertTrue(texts.toString(), texts.containsAll(List.of("日", "℃", "10", "50", "0", "16", "32")));
        assertTrue(draw("style1", true).containsAll(List.of("未测", "健康", "发烧")));
        // style2 draws the values 36 and 39 with one decimal, style3 without.
        assertTrue(draw("style2", false).containsAll(List.of("36.0", "39.0")));
        assertTrue(draw("style3", false).containsAll(List.of("36", "39")));
    }

    @Test
    public void style1LinesStayInsideTheYAxis() {
        draw("style1", false);
        for (int i = 0; i < shadow.getLinePaintHistoryCount(); i++) {
            // Every line drawn must end at y 40 or lower on the canvas, not in the top 40 pixels.
            assertTrue(shadow.getDrawnLine(i).stopY >= 40);
        }
    }
}
