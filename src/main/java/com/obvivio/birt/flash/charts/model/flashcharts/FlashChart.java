/*
 * Describes the Flash-specific options attached to a BIRT Chart: a list of Effect objects, an
 * AxisLabelFormat, three int geometry settings (doughnut radius, pie radius, plot fill angle) and
 * six boolean display flags. Each int and boolean option has set, unset and isSet methods, so an
 * explicit value can be told apart from the model default. The chart, effects and axis-label
 * format are plain references with no unset form.
 */
package com.obvivio.birt.flash.charts.model.flashcharts;

import com.obvivio.birt.flash.effects.Effect;

import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.IChartObject;
import org.eclipse.emf.common.util.EList;

public interface FlashChart extends IChartObject
{
	public static final String copyright = "Copyright (c) 2008 Sample Vendor.\r\nAll rights reserved.\r\n"; //$NON-NLS-1$

	Chart getChart();

	void setChart(Chart value);

	/**
	 * There is no setter for effects, so callers add or remove entries through the returned list
	 * itself.
	 */
	EList<Effect> getEffects();

	AxisLabelFormat getAxisLabelFormat();

	void setAxisLabelFormat(AxisLabelFormat value);

	int getDoughnutRadius();

	void setDoughnutRadius(int value);

	/**
	 * Clears the explicit radius, after which isSetDoughnutRadius reports false and the getter
	 * falls back to the model default.
	 */
	void unsetDoughnutRadius();

	boolean isSetDoughnutRadius();

	int getPieRadius();

	void setPieRadius(int value);

	void unsetPieRadius();

	boolean isSetPieRadius();

	int getPlotFillAngle();

	void setPlotFillAngle(int value);

	void unsetPlotFillAngle();

	boolean isSetPlotFillAngle();

	boolean isScrollable();

	void setScrollable(boolean value);

	void unsetScrollable();

	boolean isSetScrollable();

	boolean isShowTooltip();

	void setShowTooltip(boolean value);

	void unsetShowTooltip();

	boolean isSetShowTooltip();

	boolean isUseAnimation();

	void setUseAnimation(boolean value);

	void unsetUseAnimation();

	boolean isSetUseAnimation();

	boolean isUseDefaultAnimation();

	void setUseDefaultAnimation(boolean value);

	void unsetUseDefaultAnimation();

	boolean isSetUseDefaultAnimation();

	boolean isUseDefaultInteractivity();

	void setUseDefaultInteractivity(boolean value);

	void unsetUseDefaultInteractivity();

	boolean isSetUseDefaultInteractivity();

	boolean isUseRoundEdges();

	void setUseRoundEdges(boolean value);

	void unsetUseRoundEdges();

	boolean isSetUseRoundEdges();

	/**
	 * Declared with a FlashChart return type so a copy needs no cast.
	 */
	FlashChart copyInstance();
}
