/*
 * Holds one chart line's name, x labels, y values and colour, fixed at construction; the arrays
 * are kept as passed, not copied, and only the y values have a getter.
 */
package com.Valratro.eva.model;

/**
 * One line of DataAnalyseLineChart.
 */
public class XYChartData {
    private final String name;
    private final String[] coordinateX;
    private final float[] coordinateY;
    private final int color;

    public XYChartData(String name, String[] coordinateX, float[] coordinateY, int color) {
        this.name = name;
        this.coordinateX = coordinateX;
        this.coordinateY = coordinateY;
        this.color = color;
    }

    public float[] getCoordinateY() {
        return coordinateY;
    }
}
