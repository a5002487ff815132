/*
 * Provides an empty implementation of every IFlashChartEventHandler callback, so a Java event
 * handler can extend it and override only the events it needs. FlashChartScriptHandler dispatches
 * each event by name to the handler. Any callback that is not overridden does nothing, and the
 * chart is built with its arguments untouched.
 */
package com.obvivio.birt.flash.charts.script;

import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.xmldata.FlashChartDataPointHints;
import com.obvivio.birt.flash.effects.Effect;

import org.eclipse.birt.chart.datafeed.IDataSetProcessor;
import org.eclipse.birt.chart.model.attribute.Fill;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.MarkerLine;
import org.eclipse.birt.chart.model.component.MarkerRange;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.data.DataSet;

public class FlashChartEventHandlerAdapter implements IFlashChartEventHandler{
	public void afterDataSetFilled(Series series, DataSet dataSet,
			FlashChartScriptContext fcsc) {
	}

	/**
	 * Left empty so dataset filling proceeds with the processor as given. Override it to inspect
	 * or adjust the series before its dataset is populated.
	 */
	public void beforeDataSetFilled(Series series, IDataSetProcessor idsp,
			FlashChartScriptContext fcsc) {
	}

	public void afterDrawDataPoint(FlashChartDataPointHints fcdph, Fill fill,
			FlashChartScriptContext fcsc) {
	}

	public void afterDrawEffect(Effect effect, FlashChartScriptContext fcsc) {
	}

	public void afterDrawMarkerLine(Axis axis, MarkerLine markerLine,
			FlashChartScriptContext fcsc) {
	}

	public void afterDrawMarkerRange(Axis axis, MarkerRange markerRange,
			FlashChartScriptContext fcsc) {
	}

	public void afterDrawSeries(Series series, FlashChartScriptContext fcsc) {
	}

	public void afterRendering(FlashChart flashChart, FlashChartScriptContext fcsc) {
	}

	/**
	 * Called in pairs with afterDrawDataPoint around each point. Overriding only one of the pair
	 * is enough, because the other stays a no-op.
	 */
	public void beforeDrawDataPoint(FlashChartDataPointHints fcdph, Fill fill,
			FlashChartScriptContext fcsc) {
	}

	public void beforeDrawEffect(Effect effecct, FlashChartScriptContext fcsc) {
	}

	public void beforeDrawMarkerLine(Axis axis, MarkerLine markerLine,
			FlashChartScriptContext fcsc) {
	}

	public void beforeDrawMarkerRange(Axis axis, MarkerRange markerRange,
			FlashChartScriptContext fcsc) {
	}

	public void beforeDrawSeries(Series series, FlashChartScriptContext fcsc) {
	}

	/**
	 * Paired with afterRendering, which brackets generation of the whole chart's XML data.
	 * Overriding only one side is allowed.
	 */
	public void beforeRendering(FlashChart flashChart, FlashChartScriptContext fcsc) {
	}
}
