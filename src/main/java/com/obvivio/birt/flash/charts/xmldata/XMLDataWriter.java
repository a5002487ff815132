package com.obvivio.birt.flash.charts.xmldata;

import com.obvivio.birt.flash.charts.util.FlashChartsUtil;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.Deque;

import org.eclipse.birt.chart.model.attribute.ColorDefinition;
import org.eclipse.birt.chart.model.data.DateTimeDataElement;
import org.eclipse.birt.chart.model.data.NumberDataElement;
import org.eclipse.birt.report.engine.emitter.XMLEncodeUtil;

/**
 * Builds the chart's data XML in memory. A start tag stays open for attributes until the
 * element gets a child or text, or is closed. Booleans are written as 1 and 0, colors as six hex
 * digits, and null values not at all.
 */
public class XMLDataWriter
{
	private static final String ENCODING = "UTF-8"; //$NON-NLS-1$

	private StringBuilder xml = new StringBuilder( );

	private final Deque<String> openTags = new ArrayDeque<String>( );

	private boolean startTagOpen = false;

	private boolean indent = false;

	public void setIndent( boolean indent )
	{
		this.indent = indent;
	}

	/**
	 * Starts a new document, dropping what was written before.
	 */
	public void open( )
	{
		xml = new StringBuilder( );
		openTags.clear( );
		startTagOpen = false;
	}

	/**
	 * Closes every element still open.
	 */
	public void close( )
	{
		while ( !openTags.isEmpty( ) )
		{
			closeTag( openTags.peek( ) );
		}
	}

	public String getXML( )
	{
		return xml.toString( );
	}

	public String getEncoding( )
	{
		return ENCODING;
	}

	/**
	 * The element whose start tag still takes attributes, or null.
	 */
	public String getCurrentTag( )
	{
		return startTagOpen ? openTags.peek( ) : null;
	}

	public void openTag( String name )
	{
		endStartTag( );
		newLine( );
		xml.append( '<' ).append( name );
		openTags.push( name );
		startTagOpen = true;
	}

	public void closeTag( String name )
	{
		openTags.pop( );
		if ( startTagOpen )
		{
			xml.append( "/>" ); //$NON-NLS-1$
			startTagOpen = false;
		}
		else
		{
			newLine( );
			xml.append( "</" ).append( name ).append( '>' ); //$NON-NLS-1$
		}
	}

	public void text( String value )
	{
		endStartTag( );
		xml.append( XMLEncodeUtil.encodeText( value ) );
	}

	public String colorToHex( ColorDefinition color )
	{
		return FlashChartsUtil.getHexRGBString( color.getRed( ), color.getGreen( ), color.getBlue( ) );
	}

	public void attribute( String name, String value )
	{
		if ( value == null )
		{
			return;
		}
		xml.append( ' ' ).append( name ).append( "=\"" ).append( XMLEncodeUtil.encodeAttr( value ) ).append( '"' ); //$NON-NLS-1$
	}

	public void attribute( String name, boolean value )
	{
		attribute( name, value ? "1" : "0" ); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void attribute( String name, char value )
	{
		attribute( name, String.valueOf( value ) );
	}

	public void attribute( String name, int value )
	{
		attribute( name, String.valueOf( value ) );
	}

	public void attribute( String name, float value )
	{
		attribute( name, (double) value );
	}

	public void attribute( String name, double value )
	{
		attribute( name, formatNumber( value ) );
	}

	public void attribute( String name, ColorDefinition value )
	{
		attribute( name, value == null ? null : colorToHex( value ) );
	}

	public void attribute( String name, Object value )
	{
		attribute( name, valueToString( value ) );
	}

	/**
	 * Writes the values separated by commas, e.g. the colors of a gradient.
	 */
	public void attribute( String name, Object[] values )
	{
		StringBuilder sb = new StringBuilder( );
		for ( int i = 0; i < values.length; i++ )
		{
			if ( i > 0 )
			{
				sb.append( ',' );
			}
			String value = valueToString( values[i] );
			sb.append( value == null ? "" : value ); //$NON-NLS-1$
		}
		attribute( name, sb.toString( ) );
	}

	private String valueToString( Object value )
	{
		if ( value instanceof ColorDefinition )
		{
			return colorToHex( (ColorDefinition) value );
		}
		if ( value instanceof NumberDataElement )
		{
			return formatNumber( ( (NumberDataElement) value ).getValue( ) );
		}
		if ( value instanceof DateTimeDataElement )
		{
			return String.valueOf( ( (DateTimeDataElement) value ).getValue( ) );
		}
		if ( value instanceof Double || value instanceof Float )
		{
			return formatNumber( ( (Number) value ).doubleValue( ) );
		}
		return value == null ? null : value.toString( );
	}

	/**
	 * Whole numbers without a fraction, others in plain decimal notation.
	 */
	private static String formatNumber( double value )
	{
		if ( Double.isNaN( value ) || Double.isInfinite( value ) )
		{
			return String.valueOf( value );
		}
		return BigDecimal.valueOf( value ).stripTrailingZeros( ).toPlainString( );
	}

	private void endStartTag( )
	{
		if ( startTagOpen )
		{
			xml.append( '>' );
			startTagOpen = false;
		}
	}

	private void newLine( )
	{
		if ( indent && xml.length( ) > 0 )
		{
			xml.append( '\n' );
			for ( int i = 0; i < openTags.size( ); i++ )
			{
				xml.append( '\t' );
			}
		}
	}
}
