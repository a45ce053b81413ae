/*
 * Copies a PieChartConfig onto an MPAndroidChart PieChart. It applies the shared settings
 * (description, offsets, legend) first, then the pie's hole, circle, rotation and text flags. When
 * both x values and percentages are present, it builds entries, a data set and PieData, sets them
 * and redraws. Every getter is read once here, so the config must be fully populated before the
 * call.
 */
package com.mivaro.epa_plugin.utils.chart;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;

/**
 * 饼图的绑定类：用config设置参数，然后调用bindPieChart
 */
public class PieChartBinder
{

	/**
	 * 设置图表的通用属性
	 */
	private void applyChartSettings(Chart mChart, ChartConfig mChartConfig)
	{
		mChart.setDescription(mChartConfig.getDescription());

		float[] extraOffsetsStart = mChartConfig.getExtraOffsets();

		// Without setExtraOffsets the array stays null and the chart keeps its own offsets.
		if (extraOffsetsStart != null)
		{
			// 图的偏移量 左上右下
			mChart.setExtraOffsets(extraOffsetsStart[0], extraOffsetsStart[1], extraOffsetsStart[2], extraOffsetsStart[3]);

		}

		// 图例显示配置(饼状图是图例)

		if (!mChartConfig.isLegendEnabled())
		{
			Legend l = mChart.getLegend();
			l.setEnabled(false);

		} else
		{
			//图例setting
			Legend l = mChart.getLegend();
			l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
			l.setXEntrySpace(7f);
			l.setYEntrySpace(0f);
			l.setYOffset(0f);
		}

	}


	/**
	 * pieChart的绑定方法
	 */
	public void bindPieChart(PieChart mChart, PieChartConfig mPieChartConfig)
	{
		//设定描述文字和偏移量
		applyChartSettings(mChart, mPieChartConfig);

		// 饼状图的中心文本
		mChart.setCenterText(mPieChartConfig.getCenterTextValue());

		//设置中间是否有洞
		mChart.setDrawHoleEnabled(mPieChartConfig.isDrawHoleEnabled());

		//设置中间洞洞的颜色
		mChart.setHoleColor(mPieChartConfig.getHoleColor());

		//设置环状图环上最明亮的颜色
		mChart.setTransparentCircleColor(mPieChartConfig.getTransparentCircleColor());

		//设置环状图最透明透明环的透明度
		mChart.setTransparentCircleAlpha(mPieChartConfig.getTransparentCircleAlpha());

		//设置环状图上的亮环半径
		mChart.setHoleRadius(mPieChartConfig.getHoleRadius());

		// 饼图上透明环半径
		mChart.setTransparentCircleRadius(mPieChartConfig.getTransparentCircleRadius());

		// 是否显示中间的文本信息
		mChart.setDrawCenterText(mPieChartConfig.isDrawCenterText());

		mChart.setRotationAngle(mPieChartConfig.getRotationAngle());

		// 是否能随手势旋转
		mChart.setRotationEnabled(mPieChartConfig.isRotationEnabled());

		// 在点击触摸时是否显示高亮部分（被选中的部分）
		mChart.setHighlightPerTapEnabled(true);

		// 是否显示饼状图四周的文字描述
		mChart.setDrawSliceText(mPieChartConfig.isDrawSliceText());



		// Without both lists the chart keeps only its styling: no data is set and invalidate is
		// not called.
		if (mPieChartConfig.getXValues() == null || mPieChartConfig.getValuePercents() == null)
		{
			return;
		}

		// The data set's label below comes from the base class centerText, while the chart's
		// middle text came from centerText2 above.
		ArrayList<Entry> yValues = new ArrayList<>();

		// The loop length comes from the x values, so valuePercents must have at least as many
		// items or get throws IndexOutOfBoundsException. Entry i pairs the i-th percent with the
		// i-th label.
		int dataSetSize = mPieChartConfig.getXValues().size();

		for (int i = 0; i < dataSetSize; i++)
		{
			yValues.add(new Entry(mPieChartConfig.getValuePercents().get(i), i));
		}

		//用 y 轴的集合来设置 PieDataSet
		PieDataSet pieDataSet = new PieDataSet(yValues, mPieChartConfig.getCenterText());


		// 饼图的分心部分, 0则不显示分离线
		pieDataSet.setSliceSpace(mPieChartConfig.getSliceSpace());

		pieDataSet.setSelectionShift(mPieChartConfig.getSelectionShift());

		pieDataSet.setDrawValues(mPieChartConfig.isDrawValues());

		// With no colors configured, the data set keeps the library's default colors.
		if (mPieChartConfig.getColors() != null)
		{
			pieDataSet.setColors(mPieChartConfig.getColors());
		}

		// 设置用以显示数据的对象

		PieData pieData = new PieData(mPieChartConfig.getXValues(), pieDataSet);


		// 设置数据的显示格式
		pieData.setValueFormatter(new PercentFormatter());
		// Value labels reuse centerTextSize for their size and the base color for their text
		// color.
		pieData.setValueTextSize(mPieChartConfig.getCenterTextSize());
		pieData.setValueTextColor(mPieChartConfig.getColor());
		mChart.setData(pieData);
		// Clearing highlights drops any slice that was selected before the new data, and
		// invalidate then redraws the chart.
		mChart.highlightValues((Highlight[]) null);
		mChart.invalidate();


	}
}
