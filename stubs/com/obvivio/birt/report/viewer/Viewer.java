/*
 * Stand-in for the maker's report viewer, the host program that answers the data URLs of flash
 * items; it is not rebuilt. This small command does the viewer's part for one URL:
 *
 *   extract <document.rptdocument> "<data URL>" [output file]
 *
 * runs BIRT's data extraction for the URL's format and instance id, with the URL's parameters as
 * the option "UserParameters", and writes what the extension writes (standard output without a
 * file).
 */
package com.obvivio.birt.report.viewer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.DataExtractionOption;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.IDataExtractionTask;
import org.eclipse.birt.report.engine.api.IReportDocument;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.engine.api.InstanceID;

public class Viewer
{
	public static void main( String[] args ) throws Exception
	{
		if ( args.length < 3 || !"extract".equals( args[0] ) )
		{
			System.err.println( "usage: extract <document.rptdocument> \"<data URL>\" [output file]" ); //$NON-NLS-1$
			System.exit( 2 );
		}
		EngineConfig config = new EngineConfig( );
		Platform.startup( config );
		IReportEngine engine = ( (IReportEngineFactory) Platform.createFactoryObject( IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY ) ).createReportEngine( config );
		OutputStream out = args.length > 3 ? new FileOutputStream( args[3] ) : System.out;
		extract( engine, args[1], args[2], out );
		out.flush( );
		if ( out != System.out )
		{
			out.close( );
		}
		engine.destroy( );
		Platform.shutdown( );
	}

	/**
	 * The query parameters of the URL, decoded.
	 */
	public static Map<String, Object> parameters( String url ) throws Exception
	{
		Map<String, Object> params = new HashMap<String, Object>( );
		String query = url.substring( url.indexOf( '?' ) + 1 );
		for ( String pair : query.split( "&" ) ) //$NON-NLS-1$
		{
			int eq = pair.indexOf( '=' );
			if ( eq > 0 )
			{
				params.put( URLDecoder.decode( pair.substring( 0, eq ), "UTF-8" ), //$NON-NLS-1$
						URLDecoder.decode( pair.substring( eq + 1 ), "UTF-8" ) ); //$NON-NLS-1$
			}
		}
		return params;
	}

	/**
	 * Runs the data extraction that the URL names on the report document.
	 */
	public static void extract( IReportEngine engine, String document, String url, OutputStream out )
			throws Exception
	{
		Map<String, Object> params = parameters( url );
		IReportDocument doc = engine.openReportDocument( document );
		IDataExtractionTask task = engine.createDataExtractionTask( doc );
		if ( params.get( "__instanceid" ) != null ) //$NON-NLS-1$
		{
			task.setInstanceID( InstanceID.parse( (String) params.get( "__instanceid" ) ) ); //$NON-NLS-1$
		}
		DataExtractionOption option = new DataExtractionOption( );
		option.setOutputFormat( (String) params.get( "__format" ) ); //$NON-NLS-1$
		option.setOutputStream( out );
		option.setOption( "UserParameters", params ); //$NON-NLS-1$
		task.extract( option );
		task.close( );
		doc.close( );
	}
}
