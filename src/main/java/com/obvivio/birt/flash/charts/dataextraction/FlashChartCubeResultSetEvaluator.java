/*
 * Reads its cube cursor from a cube extraction result set, not from a report engine cube result
 * set.
 */
package com.obvivio.birt.flash.charts.dataextraction;

import com.obvivio.birt.report.engine.api.ICubeExtractionResultSet;

import org.eclipse.birt.chart.reportitem.BIRTCubeResultSetEvaluator;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.olap.api.ICubeCursor;
import org.eclipse.birt.report.engine.extension.ICubeResultSet;

public class FlashChartCubeResultSetEvaluator extends BIRTCubeResultSetEvaluator
{
	private ICubeExtractionResultSet extractionResultSet;
	
	public FlashChartCubeResultSetEvaluator(ICubeExtractionResultSet icers)
	{
		// The base class gets no result set; cursor access goes through the override below.
		super((ICubeResultSet)null);  
		extractionResultSet = icers;
	}

	protected ICubeCursor getCubeCursor() throws BirtException
	{
		return extractionResultSet.getCubeCursor();
	}
}
