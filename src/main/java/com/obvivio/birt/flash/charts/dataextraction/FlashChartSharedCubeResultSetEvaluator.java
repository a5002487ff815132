package com.obvivio.birt.flash.charts.dataextraction;

import com.obvivio.birt.report.engine.api.ICubeExtractionResultSet;

import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.reportitem.SharedCubeResultSetEvaluator;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.olap.api.ICubeCursor;
import org.eclipse.birt.data.engine.olap.api.ICubeQueryResults;

/**
 * Reads a cube shared from another item through the extraction result set: the shared-cube twin
 * of FlashChartCubeResultSetEvaluator. The levels come from the result set's query, the cursor
 * only from getCubeCursor.
 */
public class FlashChartSharedCubeResultSetEvaluator extends SharedCubeResultSetEvaluator
{
	private ICubeExtractionResultSet extractionResultSet;

	public FlashChartSharedCubeResultSetEvaluator( ICubeExtractionResultSet icers, Chart cm )
			throws BirtException
	{
		super( (ICubeQueryResults) null, icers.getCubeQuery( ), cm );
		extractionResultSet = icers;
	}

	protected ICubeCursor getCubeCursor( ) throws BirtException
	{
		return extractionResultSet.getCubeCursor( );
	}
}
