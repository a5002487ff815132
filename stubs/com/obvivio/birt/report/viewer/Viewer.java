/*
 * Stand-in for the maker's report viewer, the host program that answers the data URLs of flash
 * items; it is not rebuilt. This small command does the viewer's part for one URL:
 *
 *   extract <document.rptdocument> "<data URL>" [output file]
 *
 * runs BIRT's data extraction for the URL's format and instance id, with the URL's parameters as
 * the option "UserParameters", and writes what the extension writes (standard output without a
 * file).
 *
 *   cube <document.rptdocument> "<data URL of a cube-bound item>" [output file]
 *
 * does the part of the maker's engine for a cube-bound item: it runs the item's cube query with
 * BIRT's data engine and hands the cursor to CubeDataExtraction with the report context and an
 * option that carries the output stream, an action handler and the URL's parameters.
 *
 *   drill <design.rptdesign> <item> down|up category|series <member|levels> [output file]
 *
 * drills the item as a click in the viewer does (through FlashChartDrillUtil) and renders the
 * design to HTML with the drill links on (app context EnableChartIVFlag).
 */
package com.obvivio.birt.report.viewer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import com.obvivio.birt.flash.charts.dataextraction.CubeDataExtraction;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartDrillUtil;
import com.obvivio.birt.report.engine.api.ICubeExtractionOption;
import com.obvivio.birt.report.engine.api.ICubeExtractionResultSet;

import org.eclipse.birt.chart.reportitem.ChartCubeQueryHelper;
import org.eclipse.birt.chart.reportitem.api.ChartCubeUtil;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.data.engine.olap.api.ICubeCursor;
import org.eclipse.birt.data.engine.olap.api.ICubeQueryResults;
import org.eclipse.birt.data.engine.olap.api.query.IBaseCubeQueryDefinition;
import org.eclipse.birt.data.engine.olap.api.query.ICubeQueryDefinition;
import org.eclipse.birt.report.data.adapter.api.DataRequestSession;
import org.eclipse.birt.report.data.adapter.api.DataSessionContext;
import org.eclipse.birt.report.engine.api.DataExtractionOption;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.HTMLActionHandler;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.IHTMLActionHandler;
import org.eclipse.birt.report.engine.api.IDataExtractionTask;
import org.eclipse.birt.report.engine.api.IRenderTask;
import org.eclipse.birt.report.engine.api.IReportDocument;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.engine.api.InstanceID;
import org.eclipse.birt.report.engine.api.impl.EngineTask;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.mozilla.javascript.Scriptable;

public class Viewer
{
	public static void main( String[] args ) throws Exception
	{
		if ( args.length < 3
				|| !( "extract".equals( args[0] ) || "cube".equals( args[0] ) || "drill".equals( args[0] ) && args.length >= 6 ) )
		{
			System.err.println( "usage: extract|cube <document.rptdocument> \"<data URL>\" [output file]\n" //$NON-NLS-1$
					+ "       drill <design.rptdesign> <item> down|up category|series <member|levels> [output file]" ); //$NON-NLS-1$
			System.exit( 2 );
		}
		EngineConfig config = new EngineConfig( );
		Platform.startup( config );
		IReportEngine engine = ( (IReportEngineFactory) Platform.createFactoryObject( IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY ) ).createReportEngine( config );
		int outArg = "drill".equals( args[0] ) ? 6 : 3;
		OutputStream out = args.length > outArg ? new FileOutputStream( args[outArg] ) : System.out;
		if ( "drill".equals( args[0] ) )
		{
			drill( engine, args[1], args[2], "down".equals( args[3] ), "category".equals( args[4] ), args[5], out );
		}
		else if ( "cube".equals( args[0] ) )
		{
			cube( engine, args[1], args[2], out );
		}
		else
		{
			extract( engine, args[1], args[2], out );
		}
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

	/**
	 * Runs the cube query of the item the URL names and writes its chart XML through
	 * CubeDataExtraction.
	 */
	public static void cube( IReportEngine engine, String document, String url,
			final OutputStream out ) throws Exception
	{
		final Map<String, Object> params = parameters( url );
		IReportDocument doc = engine.openReportDocument( document );
		IRenderTask task = engine.createRenderTask( doc );
		IReportContext context = ( (EngineTask) task ).getReportContext( );
		ExtendedItemHandle handle = (ExtendedItemHandle) context.getDesignHandle( )
				.getElementByID( InstanceID.parse( (String) params.get( "__instanceid" ) ) //$NON-NLS-1$
						.getComponentID( ) );
		DataRequestSession session = DataRequestSession.newSession( new DataSessionContext( DataSessionContext.MODE_DIRECT_PRESENTATION,
				context.getDesignHandle( ) ) );
		session.defineCube( ChartCubeUtil.getBindingCube( handle ) );
		FlashChart fcm = (FlashChart) handle.getReportItem( ).getProperty( "chart.instance" ); //$NON-NLS-1$
		final IBaseCubeQueryDefinition query = new ChartCubeQueryHelper( handle,
				fcm.getChart( ),
				session.getModelAdaptor( ) ).createCubeQuery( null );
		// The session builds the cube from its data set when it executes the query.
		final ICubeCursor cursor = ( (ICubeQueryResults) session.execute( session.prepare( (ICubeQueryDefinition) query ),
				null,
				(Scriptable) null ) ).getCubeCursor( );
		final IHTMLActionHandler actionHandler = new HTMLActionHandler( );

		CubeDataExtraction extraction = new CubeDataExtraction( );
		extraction.initialize( context, new ICubeExtractionOption( ) {

			public Object getOption( String name )
			{
				return "UserParameters".equals( name ) ? params : null; //$NON-NLS-1$
			}

			public OutputStream getOutputStream( )
			{
				return out;
			}

			public IHTMLActionHandler getActionHandler( )
			{
				return actionHandler;
			}
		} );
		extraction.output( new ICubeExtractionResultSet( ) {

			public ICubeCursor getCubeCursor( ) throws BirtException
			{
				return cursor;
			}

			public IBaseCubeQueryDefinition getCubeQuery( )
			{
				return query;
			}
		} );
		extraction.release( );
		session.shutdown( );
		task.close( );
		doc.close( );
	}

	/**
	 * Drills the item of the design down on a member or up by a number of levels, then renders
	 * the design with the drill links on.
	 */
	public static void drill( IReportEngine engine, String design, String itemName, boolean down,
			boolean category, String memberOrLevels, OutputStream out ) throws Exception
	{
		IReportRunnable runnable = engine.openReportDesign( design );
		ExtendedItemHandle item = (ExtendedItemHandle) runnable.getDesignHandle( )
				.getModuleHandle( )
				.findElement( itemName );
		if ( down && category )
		{
			FlashChartDrillUtil.drillDownCategory( item, memberOrLevels );
		}
		else if ( down )
		{
			FlashChartDrillUtil.drillDownSeries( item, memberOrLevels );
		}
		else if ( category )
		{
			FlashChartDrillUtil.drillUpCategory( item, Integer.parseInt( memberOrLevels ) );
		}
		else
		{
			FlashChartDrillUtil.drillUpSeries( item, Integer.parseInt( memberOrLevels ) );
		}
		IRunAndRenderTask task = engine.createRunAndRenderTask( runnable );
		Map<String, Object> appContext = new HashMap<String, Object>( );
		appContext.put( "EnableChartIVFlag", Boolean.TRUE ); //$NON-NLS-1$
		task.setAppContext( appContext );
		HTMLRenderOption option = new HTMLRenderOption( );
		option.setOutputFormat( "html" ); //$NON-NLS-1$
		option.setOutputStream( out );
		task.setRenderOption( option );
		task.run( );
		task.close( );
	}
}
