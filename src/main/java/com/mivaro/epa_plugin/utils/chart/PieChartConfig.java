/*
 * Holds the pie-only settings that PieChartBinder.bindPieChart copies one-to-one onto the chart,
 * on top of the shared ones in ChartConfig. Setters store a value and return this for chaining.
 * Unset fields keep Java defaults, so the binder passes 0, false or an empty string for anything
 * never set; for example, the hole radius is 0 and rotation is disabled.
 */
package com.mivaro.epa_plugin.utils.chart;

/**
 * 饼状图的配置属性类
 */
public class PieChartConfig extends ChartConfig{

    private boolean drawHoleEnabled;

    private int holeColor;

    /**
     * Text drawn in the chart's middle. It is distinct from the base centerText, which the binder
     * uses as the data set label.
     */
    private String centerText2 = "";

    /**
     * Gap between slices, passed to the data set. ChartConfig.setValuePercents sets it to 0 when
     * any share was raised to 0.5.
     */
    private float sliceSpace;

    private int transparentCircleColor;

    private float selectionShift;

    /**
     * Passed straight to setTransparentCircleAlpha; the default of 0 leaves the ring fully
     * transparent.
     */
    private int transparentCircleAlpha;

    private float holeRadius;

    private float transparentCircleRadius;

    private boolean drawCenterText;

    /**
     * Starting angle of the first slice, applied through setRotationAngle whether or not rotation
     * is enabled.
     */
    private float rotationAngle;

    private boolean rotationEnabled;

    public PieChartConfig setHoleColor(int holeColor) {
        this.holeColor = holeColor;
        return this;
    }

    /**
     * Only this value, not setCenterText, reaches PieChart.setCenterText.
     */
    public PieChartConfig setCenterTextValue(String centerText2) {
        this.centerText2 = centerText2;
        return this;
    }

    /**
     * 饼图的分心部分
     */
    public PieChartConfig setSliceSpace(float sliceSpace) {
        // Calling this after setValuePercents overrides the zero that method may have set.
        this.sliceSpace = sliceSpace;
        return this;
    }

    /**
     * 饼状图上最亮环的颜色
     */
    public PieChartConfig setTransparentCircleColor(int transparentCircleColor) {
        this.transparentCircleColor = transparentCircleColor;
        return this;
    }

    /**
     * 选中饼图时，饼块从圆心偏移的距离
     */
    public PieChartConfig setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
        return this;
    }

    /**
     * 确定是否圆中显示亮圈,是否绘制环状图
     */
    public PieChartConfig setDrawHoleEnabled(boolean drawHoleEnabled) {
        this.drawHoleEnabled = drawHoleEnabled;
        return this;
    }

    public PieChartConfig setTransparentCircleAlpha(int transparentCircleAlpha) {
        this.transparentCircleAlpha = transparentCircleAlpha;
        return this;
    }

    /**
     * 是否显示环状图中心的信息文字
     */
    public PieChartConfig setDrawCenterText(boolean drawCenterText) {
        this.drawCenterText = drawCenterText;
        return this;
    }

    /**
     * 环状图上中心圆洞洞的大小
     */
    public PieChartConfig setHoleRadius(float holeRadius) {
        this.holeRadius = holeRadius;
        return this;
    }

    /**
     * 环状图是否可转动
     */
    public PieChartConfig setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
        return this;
    }

    /**
     * 饼状图上环状透明带的半径的大小
     */
    public PieChartConfig setTransparentCircleRadius(float transparentCircleRadius) {
        this.transparentCircleRadius = transparentCircleRadius;
        return this;
    }

    /**
     * 环状图旋转角度，即第一个分心的旋转角度
     */
    public PieChartConfig setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
        return this;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public int getHoleColor() {
        return holeColor;
    }

    public String getCenterTextValue() {
        return centerText2;
    }

    public boolean isDrawHoleEnabled() {
        return drawHoleEnabled;
    }

    public int getTransparentCircleAlpha() {
        return transparentCircleAlpha;
    }

    public int getTransparentCircleColor() {
        return transparentCircleColor;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public boolean isDrawCenterText() {
        return drawCenterText;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

}
