/*
 * Base of a fluent configuration: every setter stores its value and returns this, and
 * PieChartBinder later reads the values through the getters. setValuePercents turns raw values
 * into percentages and, for a PieChartConfig, may force its slice space to zero. Because these
 * setters return ChartConfig, a chain must call PieChartConfig setters first or cast back.
 */
package com.mivaro.epa_plugin.utils.chart;

import java.util.ArrayList;

/**
 * 图表参数配置的基类
 */
public class ChartConfig
{

	private float textSize; // 字体大小

	private float[] extraOffsets; // 图的偏移量 左上右下

	private int color; // 列表字体颜色

	private String description = "";//默认情况设置空字符串，即不显示描述文字

	private String centerText = "";//默认空字符串

	private boolean legendEnabled;  //图例显示

	private ArrayList<String> xValues;

	private ArrayList<Float> valuePercents;// 每一部分的百分比

	private ArrayList<Integer> colors;//饼状图的分心部分颜色数组

	private float centerTextSize;

	private boolean drawValues;

	private boolean drawSliceText;//确定是否绘制饼状图四周的文字，饼状图下面的切片

	public ChartConfig setTextSize(float textSize) {
		this.textSize = textSize;
		return this;
	}

	public ChartConfig setExtraOffsets(float a,float b,float c,float d)
	{
		this.extraOffsets = new float[]{a,b,c,d};
		return this;
	}

	public ChartConfig setColor(int color)
	{
		this.color = color;
		return this;
	}

	public ChartConfig setDescription(String description)
	{
		this.description = description;
		return this;
	}

	/**
	 * The caller's list is stored, not copied, so later changes to it reach this config; the same
	 * holds for setColors.
	 */
	public ChartConfig setXValues(ArrayList<String> xValues) {
		this.xValues = xValues;
		return this;
	}

	public ChartConfig setLegendEnabled(boolean legendEnabled)
	{
		this.legendEnabled = legendEnabled;
		return this;
	}

	public String getDescription()
	{
		return description;
	}

	public ChartConfig setCenterTextSize(float centerTextSize) {
		this.centerTextSize = centerTextSize;
		return this;
	}

	public ChartConfig setCenterText(String centerText) {
		this.centerText = centerText;
		return this;
	}


	/**
	 * Each value's absolute size becomes a share of the sum of absolute sizes, and any share below
	 * 0.5 is raised to 0.5, so the shares can total slightly over 100. Example: 3, -1, 0 gives a
	 * sum of 4 and shares of 75, 25 and 0.5. An all-zero list makes every share 0.5, an empty list
	 * gives an empty result, and percents must not be null.
	 */
	public ChartConfig setValuePercents(ArrayList<Float> percents) {
		boolean percentZero = false;
		this.valuePercents = new ArrayList<>();
		int len = percents.size();
		float sum = 0;
		for (int i=0; i < len; i++) {
			sum += Math.abs(percents.get(i));
		}
		for (int i=0; i < len; i++) {
			float per = sum == 0 ? 0 : Math.abs(percents.get(i)) * 100 / sum;
			if (per < 0.5) {  // 如果任何一项百分比小于0.5%，则不留空白，即分片间隔为0
				per = 0.5f;
				percentZero = true;
			}
			valuePercents.add(per);
		}
		// A later setSliceSpace call undoes the zero set here, so call order matters.
		if (percentZero && this instanceof PieChartConfig) {
			((PieChartConfig)this).setSliceSpace(0f);
		}
		return this;
	}

	public ChartConfig setDrawValues(boolean drawValues) {
		this.drawValues = drawValues;
		return this;
	}

	public float[] getExtraOffsets()
	{
		return extraOffsets;
	}

	public ChartConfig setColors(ArrayList<Integer> colors)
	{
		this.colors = colors;
		return this;
	}

	public ChartConfig setDrawSliceText(boolean drawSliceText) {
		this.drawSliceText = drawSliceText;
		return this;
	}

	public ArrayList<String> getXValues() {
		return xValues;
	}

	public ArrayList<Float> getValuePercents() {
		return valuePercents;
	}

	public ArrayList<Integer> getColors() {
		return colors;
	}

	public String getCenterText() {
		return centerText;
	}

	public int getColor()
	{
		return color;
	}

	public float getCenterTextSize() {
		return centerTextSize;
	}

	public boolean isLegendEnabled()
	{
		return legendEnabled;
	}

	public boolean isDrawValues() {
		return drawValues;
	}

	public boolean isDrawSliceText() {
		return drawSliceText;
	}

}
