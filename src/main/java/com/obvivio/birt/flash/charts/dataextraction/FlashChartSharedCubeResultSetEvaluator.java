package com.obvivio.birt.flash.charts.dataextraction;

import com.obvivio.birt.report.engine.api.ICubeExtractionResultSet;

import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.reportitem.SharedCubeResultSetEvaluator;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.core.DataException;
import org.eclipse.birt.data.engine.olap.api.ICubeCursor;
import org.eclipse.birt.data.engine.olap.api.ICubeQueryResults;

/**
 * Reads a cube shared from another item through the extraction result set: the shared-cube twin
 * of FlashChartCubeResultSetEvaluator. The levels come from the result set's query. The
 * superclass opens the cursor while it is constructed, so the result set reaches it as the
 * query results it reads the cursor from.
 */
public class FlashChartSharedCubeResultSetEvaluator extends SharedCubeResultSetEvaluator
{
	public FlashChartSharedCubeResultSetEvaluator( final ICubeExtractionResultSet icers, Chart cm )
			throws BirtException
	{
		super( new ICubeQueryResults( ) {

			public ICubeCursor getCubeCursor( ) throws DataException
			{
				try
				{
					return icers.getCubeCursor( );
				}
				catch ( DataException e )
				{
					throw e;
				}
				catch ( BirtException e )
				{
					throw new DataException( e.getLocalizedMessage( ), e );
				}
			}

			// The extraction's host opens and closes the results.
			public void cancel( )
			{
			}

			public void close( )
			{
			}

			public String getID( )
			{
				return null;
			}

			public String getName( )
			{
				return null;
			}

			public void setName( String name )
			{
			}
		}, icers.getCubeQuery( ), cm );
	}
}
