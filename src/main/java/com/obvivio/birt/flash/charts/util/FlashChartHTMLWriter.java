package com.obvivio.birt.flash.charts.util;

import com.ibm.icu.util.ULocale;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.birt.chart.computation.ValueFormatter;
import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.data.DataSet;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.util.ChartUtil;
import org.eclipse.birt.report.engine.emitter.XMLEncodeUtil;

/**
 * Writes the HTML of a flash chart: an object that plays the chart's movie at the item's size
 * with the chart data (as data XML or as a data URL) in its flash variables, and inside it, for
 * a page that cannot play the movie, the alternate text and a table of the category and series
 * values. Flash variables longer than the limit leave out the object, so that only the fallback
 * shows.
 */
public class FlashChartHTMLWriter
{
	private static final AtomicInteger counter = new AtomicInteger( );

	private final String swf;

	private final String flashUrl;

	private final float width;

	private final float height;

	private String altText;

	private boolean debugEnabled = false;

	private int maxFlashVars = Integer.MAX_VALUE;

	private List<String> categories = new ArrayList<String>( );

	private List<String> seriesNames = new ArrayList<String>( );

	private List<List<String>> seriesValues = new ArrayList<List<String>>( );

	public FlashChartHTMLWriter( String swf, String flashUrl, float width, float height )
	{
		this.swf = swf;
		this.flashUrl = flashUrl;
		this.width = width;
		this.height = height;
	}

	public void setAltText( String altText )
	{
		this.altText = altText;
	}

	public void setDebugEnabled( boolean debugEnabled )
	{
		this.debugEnabled = debugEnabled;
	}

	public void setMaxFlashVars( int maxFlashVars )
	{
		this.maxFlashVars = maxFlashVars;
	}

	/**
	 * Takes the category values and each value series' name and values from the runtime chart.
	 */
	public void setCategorySeriesValues( Chart cm, ULocale locale )
	{
		categories.clear( );
		seriesNames.clear( );
		seriesValues.clear( );
		SeriesDefinition base = ChartUtil.getBaseSeriesDefinitions( cm ).get( 0 );
		if ( base.getRunTimeSeries( ).isEmpty( ) )
		{
			return;
		}
		categories = values( base.getRunTimeSeries( ).get( 0 ).getDataSet( ), locale );
		for ( SeriesDefinition sd : ChartUtil.getAllOrthogonalSeriesDefinitions( cm ) )
		{
			for ( Series series : sd.getRunTimeSeries( ) )
			{
				seriesNames.add( String.valueOf( series.getSeriesIdentifier( ) ) );
				seriesValues.add( values( series.getDataSet( ), locale ) );
			}
		}
	}

	public String generateHTMLWithDataXML( String xml, String script )
			throws UnsupportedEncodingException
	{
		return generateHTML( "dataXML=" + URLEncoder.encode( xml, "UTF-8" ), script ); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public String generateHTMLWithDataURL( String url, String script )
			throws UnsupportedEncodingException
	{
		return generateHTML( "dataURL=" + URLEncoder.encode( url, "UTF-8" ), script ); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private String generateHTML( String dataVar, String script )
	{
		String id = "FlashChart" + counter.incrementAndGet( ); //$NON-NLS-1$
		int w = Math.round( width );
		int h = Math.round( height );
		String flashVars = "chartWidth=" + w + "&chartHeight=" + h + "&debugMode=" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ ( debugEnabled ? 1 : 0 ) + "&DOMId=" + id + "&" + dataVar; //$NON-NLS-1$ //$NON-NLS-2$
		StringBuilder html = new StringBuilder( );
		html.append( "<div class=\"flashchart\" title=\"" ).append( XMLEncodeUtil.encodeAttr( swf ) ).append( "\">" ); //$NON-NLS-1$ //$NON-NLS-2$
		boolean withObject = flashVars.length( ) <= maxFlashVars;
		if ( withObject )
		{
			html.append( "<object type=\"application/x-shockwave-flash\" data=\"" ) //$NON-NLS-1$
					.append( XMLEncodeUtil.encodeAttr( flashUrl ) )
					.append( "\" id=\"" ).append( id ) //$NON-NLS-1$
					.append( "\" width=\"" ).append( w ) //$NON-NLS-1$
					.append( "\" height=\"" ).append( h ).append( "\">" ); //$NON-NLS-1$ //$NON-NLS-2$
			param( html, "movie", flashUrl ); //$NON-NLS-1$
			param( html, "FlashVars", flashVars ); //$NON-NLS-1$
			param( html, "quality", "high" ); //$NON-NLS-1$ //$NON-NLS-2$
			param( html, "wmode", "transparent" ); //$NON-NLS-1$ //$NON-NLS-2$
			param( html, "allowScriptAccess", "always" ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if ( altText != null )
		{
			html.append( "<p>" ).append( XMLEncodeUtil.encodeText( altText ) ).append( "</p>" ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		writeValueTable( html );
		if ( withObject )
		{
			html.append( "</object>" ); //$NON-NLS-1$
		}
		html.append( "</div>" ); //$NON-NLS-1$
		if ( script != null && script.length( ) > 0 )
		{
			html.append( "<script type=\"text/javascript\">" ).append( script ).append( "</script>" ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return html.toString( );
	}

	private void writeValueTable( StringBuilder html )
	{
		if ( categories.isEmpty( ) )
		{
			return;
		}
		html.append( "<table><tr><th></th>" ); //$NON-NLS-1$
		for ( String category : categories )
		{
			html.append( "<th>" ).append( XMLEncodeUtil.encodeText( category ) ).append( "</th>" ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		html.append( "</tr>" ); //$NON-NLS-1$
		for ( int i = 0; i < seriesNames.size( ); i++ )
		{
			html.append( "<tr><th>" ).append( XMLEncodeUtil.encodeText( seriesNames.get( i ) ) ).append( "</th>" ); //$NON-NLS-1$ //$NON-NLS-2$
			for ( String value : seriesValues.get( i ) )
			{
				html.append( "<td>" ).append( XMLEncodeUtil.encodeText( value ) ).append( "</td>" ); //$NON-NLS-1$ //$NON-NLS-2$
			}
			html.append( "</tr>" ); //$NON-NLS-1$
		}
		html.append( "</table>" ); //$NON-NLS-1$
	}

	private static List<String> values( DataSet dataSet, ULocale locale )
	{
		List<String> list = new ArrayList<String>( );
		Object values = dataSet == null ? null : dataSet.getValues( );
		if ( values instanceof Object[] )
		{
			for ( Object value : (Object[]) values )
			{
				list.add( format( value, locale ) );
			}
		}
		else if ( values instanceof double[] )
		{
			for ( double value : (double[]) values )
			{
				list.add( format( value, locale ) );
			}
		}
		return list;
	}

	private static String format( Object value, ULocale locale )
	{
		if ( value == null )
		{
			return ""; //$NON-NLS-1$
		}
		try
		{
			return ValueFormatter.format( value, null, locale, null );
		}
		catch ( ChartException e )
		{
			return String.valueOf( value );
		}
	}

	private static void param( StringBuilder html, String name, String value )
	{
		html.append( "<param name=\"" ).append( name ).append( "\" value=\"" ) //$NON-NLS-1$ //$NON-NLS-2$
				.append( XMLEncodeUtil.encodeAttr( value ) ).append( "\"/>" ); //$NON-NLS-1$
	}
}
