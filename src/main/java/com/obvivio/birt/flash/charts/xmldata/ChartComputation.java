/*
 * Computes category totals for percent-stacked orthogonal axes, so that each value can later be
 * expressed as a share of its stack. Callers build a StackedSeriesLookup with
 * createStackedSeriesLookup and pass it to computeTotal. computeTotal visits every orthogonal axis
 * of the first base axis. Each value is added to the AxisSubUnit that the lookup holds for the
 * value's stack group and category. Axes that are not percent axes are left untouched.
 */
package com.obvivio.birt.flash.charts.xmldata;

import java.util.List;

import org.eclipse.birt.chart.computation.DataSetIterator;
import org.eclipse.birt.chart.computation.IConstants;
import org.eclipse.birt.chart.computation.withaxes.AxisSubUnit;
import org.eclipse.birt.chart.computation.withaxes.StackGroup;
import org.eclipse.birt.chart.computation.withaxes.StackedSeriesLookup;
import org.eclipse.birt.chart.engine.i18n.Messages;
import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.factory.RunTimeContext;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.data.DataSet;
import org.eclipse.birt.chart.model.data.NullDataSet;

/**
 * This class utilizes BIRT chart computation classes.
 *
 */
public class ChartComputation 
{
	static StackedSeriesLookup createStackedSeriesLookup( ChartWithAxes cwa, RunTimeContext rtc ) throws ChartException, IllegalArgumentException
	{
		return StackedSeriesLookup.create( cwa, rtc );
	}

	/**
	 * Only the first base axis is used to find the orthogonal axes.
	 */
	static void computeTotal(ChartWithAxes cwa, StackedSeriesLookup ssl, RunTimeContext rtc )
			throws ChartException
	{
		// Get the orthogonal axes of the base axis
		Axis[] axaOrthogonal = cwa.getOrthogonalAxes( cwa.getBaseAxes( )[0], true );

		for ( Axis ax : axaOrthogonal )
		{
			computeAxisTotal( cwa, ax, ssl, rtc );
		}
	}

	private static void computeAxisTotal(ChartWithAxes cwa, Axis axis,
			StackedSeriesLookup ssl, RunTimeContext rtc ) throws ChartException
	{

		// Returns early, so only percent axes collect totals.
		if ( !axis.isPercent( ) )
		{
			return;
		}

		// COMPUTE THE TOTALS FOR A "PERCENT" AXIS

		final DataSetIterator[ ] dsi = new DataSetIterator[ssl.getSeriesCount( axis )];
		final List<StackGroup> alSeriesGroupsPerAxis = ssl.getStackGroups( axis );

		// A percent axis with no stack groups in the lookup is reported as a DATA_SET
		// ChartException.
		if ( alSeriesGroupsPerAxis == null )
		{
			throw new ChartException( "org.eclipse.birt.chart.engine", //$NON-NLS-1$
					ChartException.DATA_SET,
					"exception.internal.stack.series.setup", //$NON-NLS-1$
					new Object[]{
						axis
					},
					Messages.getResourceBundle( rtc.getULocale( ) ) );
		}

		List<Series> alSeriesPerGroup;
		Series se;
		DataSet ds;
		Object oValue;
		double dValue;
		StackGroup sg;
		AxisSubUnit au;

		int iDataSetCount = ssl.getUnitCount( );
		int iSeriesIndex = 0;
		for ( int k = 0; k < iDataSetCount; k++ )
		{
			// The index is reset for each category, so each series returns to the same iterator
			// slot. The iterators persist across categories and advance one value per category.
			iSeriesIndex = 0;
			for ( int i = 0; i < alSeriesGroupsPerAxis.size( ); i++ )
			{
				sg = alSeriesGroupsPerAxis.get( i );
				alSeriesPerGroup = sg.getSeries( );
				final int iSeriesPerGroup = alSeriesPerGroup.size( );

				// Empty groups are skipped without consuming an iterator index.
				if ( iSeriesPerGroup > 0 )
				{
					se = alSeriesPerGroup.get( 0 );
					ds = se.getDataSet( );

					// A group whose first series has a NullDataSet is skipped as a whole, and its
					// series do not advance iSeriesIndex.
					if ( !(ds instanceof NullDataSet) )
					{
						// The iterator for a group's first series is created lazily, on the first
						// category that reaches it.
						if ( dsi[iSeriesIndex] == null )
						{
							dsi[iSeriesIndex] = new DataSetIterator( ds );

							// reverse the data set to follow the category order
							dsi[iSeriesIndex].reverse( cwa.isReverseCategory( ) );

							// the lowest data type bit marks numerical data
							if ( ( dsi[iSeriesIndex].getDataType() & IConstants.NUMERICAL ) != IConstants.NUMERICAL )
							{
								throw new ChartException( "org.eclipse.birt.chart.engine", //$NON-NLS-1$
										ChartException.DATA_SET,
										"exception.percent.stacked.non.numerical", //$NON-NLS-1$
										Messages.getResourceBundle( rtc.getULocale( ) ) );
							}
						}

						iDataSetCount = dsi[iSeriesIndex].size( );

						// This sub unit collects the total for group sg at category k.
						au = ssl.getSubUnit( sg, k );

						for ( int j = 0; j < iSeriesPerGroup; j++ )
						{
							se = alSeriesPerGroup.get( j );

							// extra series in sames groups will be allocated
							// after first one
							if ( j > 0 && dsi[iSeriesIndex] == null )
							{
								ds = se.getDataSet( );
								dsi[iSeriesIndex] = new DataSetIterator( ds );

								dsi[iSeriesIndex].reverse( cwa.isReverseCategory( ) );

								if ( ( dsi[iSeriesIndex].getDataType() & IConstants.NUMERICAL ) != IConstants.NUMERICAL )
								{
									throw new ChartException( "org.eclipse.birt.chart.engine", //$NON-NLS-1$
											ChartException.DATA_SET,
											"exception.percent.stacked.non.numerical", //$NON-NLS-1$
											Messages.getResourceBundle( rtc.getULocale( ) ) );
								}
							}

							// Each call advances this series by one value. For example, if two
							// series in one group hold 2 and 3 at category k, the sub unit's total
							// grows by 5.
							oValue = dsi[iSeriesIndex].next( );
							// Null values add nothing to the total, but the series index still
							// advances, so the next series keeps its own iterator.
							if ( oValue != null )
							{
								dValue = ( (Number) oValue ).doubleValue( );
								au.computeTotal( dValue );
							}
							iSeriesIndex++;
						}

					}
				}
			}
		}
	}
}
