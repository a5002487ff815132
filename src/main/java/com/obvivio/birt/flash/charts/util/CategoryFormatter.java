package com.obvivio.birt.flash.charts.util;

import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.util.ULocale;

import org.eclipse.birt.chart.computation.ValueFormatter;
import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.FormatSpecifier;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.util.ChartUtil;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;

/**
 * Formats category values for the chart XML: with the category series definition's format,
 * else the default format of its grouping, else the base axis format, else the locale's default.
 */
public class CategoryFormatter
{
	/**
	 * The format of data values in the chart XML: plain digits with '.' as decimal separator.
	 */
	public static final NumberFormat DEFAULT_NUMBER_FORMAT = ChartUtil.getDefaultNumberFormat( );

	private static ILogger logger = Logger.getLogger( "com.obvivio.birt.flash.charts/trace" ); //$NON-NLS-1$

	private final ULocale locale;

	private FormatSpecifier formatSpecifier;

	public CategoryFormatter( ExtendedItemHandle handle, ULocale locale, Chart cm )
	{
		this.locale = locale;
		SeriesDefinition sd = ChartUtil.getBaseSeriesDefinitions( cm ).get( 0 );
		formatSpecifier = sd.getFormatSpecifier( );
		if ( formatSpecifier == null && sd.getGrouping( ) != null
				&& sd.getGrouping( ).isEnabled( ) )
		{
			formatSpecifier = ChartUtil.createDefaultFormat( sd.getGrouping( ) );
		}
		if ( formatSpecifier == null && cm instanceof ChartWithAxes )
		{
			formatSpecifier = ( (ChartWithAxes) cm ).getBaseAxes( )[0].getFormatSpecifier( );
		}
	}

	/**
	 * A value the format cannot take is written as its string.
	 */
	public String format( Object value )
	{
		try
		{
			return ValueFormatter.format( value, formatSpecifier, locale, null );
		}
		catch ( ChartException e )
		{
			logger.log( e );
			return String.valueOf( value );
		}
	}
}
