/*
 * Stand-in for the chart serialization of the maker's chart plug-in
 * (com.obvivio.birt.chart.serialize), which is not available here. Only what this project calls.
 */
package com.obvivio.birt.chart.serialize;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

import org.eclipse.birt.report.engine.emitter.XMLEncodeUtil;

/**
 * Writes XML entities with attributes, one entity per line, indented by depth. An entity's start
 * tag stays open until its first child or its end, so attributes may follow startEntity.
 */
public class SimpleXmlWriter
{
	/**
	 * Turns attribute values into their XML text.
	 */
	public interface ValueConverter
	{
		String valueToString( boolean value );

		String valueToString( int value );

		String valueToString( String value );
	}

	private static final ValueConverter DEFAULT_CONVERTER = new ValueConverter( ) {

		public String valueToString( boolean value )
		{
			return String.valueOf( value );
		}

		public String valueToString( int value )
		{
			return String.valueOf( value );
		}

		public String valueToString( String value )
		{
			return value;
		}
	};

	private final Writer writer;

	private final Deque<String> openNames = new ArrayDeque<String>( );

	private boolean startTagOpen = false;

	public SimpleXmlWriter( Writer writer )
	{
		this.writer = writer;
	}

	public static ValueConverter defaultValueConverter( )
	{
		return DEFAULT_CONVERTER;
	}

	/**
	 * bDocument marks the document's root entity.
	 */
	public void startEntity( String name, boolean bDocument ) throws IOException
	{
		closeStartTag( );
		if ( !bDocument || !openNames.isEmpty( ) )
		{
			newLine( );
		}
		writer.write( '<' );
		writer.write( name );
		startTagOpen = true;
		openNames.push( name );
	}

	public void writeAttribute( String name, String value ) throws IOException
	{
		writer.write( ' ' );
		writer.write( name );
		writer.write( "=\"" ); //$NON-NLS-1$
		writer.write( XMLEncodeUtil.encodeAttr( value ) );
		writer.write( '"' );
	}

	/**
	 * Ends the innermost entity; ending the document's root entity flushes the writer.
	 */
	public void endEntity( boolean bDocument ) throws IOException
	{
		String name = openNames.pop( );
		if ( startTagOpen )
		{
			writer.write( "/>" ); //$NON-NLS-1$
			startTagOpen = false;
		}
		else
		{
			newLine( );
			writer.write( "</" ); //$NON-NLS-1$
			writer.write( name );
			writer.write( '>' );
		}
		if ( bDocument )
		{
			writer.flush( );
		}
	}

	private void closeStartTag( ) throws IOException
	{
		if ( startTagOpen )
		{
			writer.write( '>' );
			startTagOpen = false;
		}
	}

	private void newLine( ) throws IOException
	{
		writer.write( '\n' );
		for ( int i = 0; i < openNames.size( ); i++ )
		{
			writer.write( "  " ); //$NON-NLS-1$
		}
	}
}
