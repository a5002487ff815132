/*
 * Carries the per-render state that flash chart scripts see: the chart being rendered and the XML
 * writer wrapper they write through. Both fields are transient, so neither is kept when the
 * context is serialized.
 */
package com.obvivio.birt.flash.charts.script;

import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;

import org.eclipse.birt.chart.script.ChartScriptContext;

public class FlashChartScriptContext extends ChartScriptContext {

	private static final long serialVersionUID = 1L;


	private transient XMLWriterWrapper xmlDataWriter;

	private transient FlashChart flashChart;

	public FlashChart getFlashChartInstance() {
		return flashChart;
	}

	public void setFlashChartInstance(FlashChart inFlashChart) {
		flashChart = inFlashChart;
	}

	public FlashChartScriptContext() {
		// Starts with a wrapper around no writer, so script writes are quietly ignored until
		// setXmlDataWriter supplies a real one.
		xmlDataWriter = new XMLWriterWrapper(null);
	}

	public XMLWriterWrapper getXmlDataWriter() {
		return xmlDataWriter;
	}

	public void setXmlDataWriter(XMLWriterWrapper inXmlDataWriter) {
		xmlDataWriter = inXmlDataWriter;
	}
}
