package com.obvivio.birt.flash.charts.util;

import org.eclipse.birt.chart.reportitem.ChartReportStyleProcessor;
import org.eclipse.birt.report.model.api.DesignElementHandle;

/**
 * Applies the report's styles and default hyperlink to a flash chart's BIRT chart, as BIRT does
 * for its own chart item.
 */
public class FlashChartReportStyleProcessor extends ChartReportStyleProcessor
{
	public FlashChartReportStyleProcessor( DesignElementHandle handle )
	{
		super( handle );
	}
}
