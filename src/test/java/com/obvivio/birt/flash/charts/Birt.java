package com.obvivio.birt.flash.charts;

import com.ibm.icu.util.ULocale;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.IReportDocument;
import org.eclipse.birt.report.engine.api.IRenderTask;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.eclipse.birt.report.engine.api.IRunTask;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.model.api.DesignConfig;
import org.eclipse.birt.report.model.api.DesignEngine;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.SessionHandle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The BIRT platform with the plug-in loaded from the class path, as the tests use it.
 */
public class Birt
{
	private static IReportEngine engine;

	public static synchronized IReportEngine engine( ) throws Exception
	{
		if ( engine == null )
		{
			EngineConfig config = new EngineConfig( );
			Platform.startup( config );
			IReportEngineFactory factory = (IReportEngineFactory) Platform.createFactoryObject( IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY );
			engine = factory.createReportEngine( config );
		}
		return engine;
	}

	public static SessionHandle session( ) throws Exception
	{
		engine( );
		return new DesignEngine( new DesignConfig( ) ).newSessionHandle( ULocale.ENGLISH );
	}

	/**
	 * Opens a design of the test resources, or a file.
	 */
	public static ReportDesignHandle open( String name ) throws Exception
	{
		URL url = Birt.class.getResource( "/" + name );
		String path = url != null ? new File( url.toURI( ) ).getPath( ) : name;
		return session( ).openDesign( path );
	}

	/**
	 * EMF's structural equality, matching objects by identity: BIRT's colors define equals by
	 * value, which confuses EcoreUtil.equals' object map when two colors are alike.
	 */
	public static boolean modelEquals( EObject a, EObject b )
	{
		return new EcoreUtil.EqualityHelper( ) {

			private static final long serialVersionUID = 1L;

			private final Map<Object, EObject> matches = new IdentityHashMap<Object, EObject>( );

			@Override
			public EObject get( Object key )
			{
				return matches.get( key );
			}

			@Override
			public EObject put( EObject key, EObject value )
			{
				return matches.put( key, value );
			}
		}.equals( a, b );
	}

	/**
	 * Runs and renders the design to HTML.
	 */
	public static String render( ReportDesignHandle design ) throws Exception
	{
		return render( design, new HashMap<String, Object>( ) );
	}

	public static String render( ReportDesignHandle design, Map<String, Object> appContext )
			throws Exception
	{
		IRunAndRenderTask task = engine( ).createRunAndRenderTask( engine( ).openReportDesign( design ) );
		task.setAppContext( appContext );
		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		task.setRenderOption( htmlTo( out ) );
		task.run( );
		task.close( );
		return out.toString( "UTF-8" );
	}

	private static HTMLRenderOption htmlTo( ByteArrayOutputStream out )
	{
		HTMLRenderOption option = new HTMLRenderOption( );
		option.setOutputFormat( "html" );
		option.setOutputStream( out );
		return option;
	}

	/**
	 * The data XML of each flash object in the HTML, parsed.
	 */
	public static List<Document> dataXml( String html ) throws Exception
	{
		List<Document> docs = new ArrayList<Document>( );
		for ( String xml : flashVar( html, "dataXML" ) )
		{
			docs.add( parse( xml ) );
		}
		return docs;
	}

	/**
	 * The decoded values of the flash variable in the objects of the HTML.
	 */
	private static List<String> flashVar( String html, String name ) throws Exception
	{
		List<String> values = new ArrayList<String>( );
		Matcher m = Pattern.compile( name + "=([^\"&]*)" ).matcher( html );
		while ( m.find( ) )
		{
			values.add( URLDecoder.decode( m.group( 1 ), "UTF-8" ) );
		}
		return values;
	}

	public static Document parse( String xml ) throws Exception
	{
		return DocumentBuilderFactory.newInstance( ).newDocumentBuilder( ).parse( new ByteArrayInputStream( xml.getBytes( "UTF-8" ) ) );
	}

	/**
	 * The values of the attribute on the elements of the tag, in document order, joined by
	 * commas.
	 */
	public static String values( Document doc, String tag, String attribute )
	{
		StringBuilder sb = new StringBuilder( );
		NodeList nodes = doc.getElementsByTagName( tag );
		for ( int i = 0; i < nodes.getLength( ); i++ )
		{
			sb.append( i > 0 ? "," : "" ).append( ( (Element) nodes.item( i ) ).getAttribute( attribute ) );
		}
		return sb.toString( );
	}

	public static String chartAttribute( Document doc, String attribute )
	{
		return doc.getDocumentElement( ).getAttribute( attribute );
	}

	/**
	 * Runs the design into a report document, then renders the document to HTML.
	 */
	public static String runAndRenderDocument( String design, String document ) throws Exception
	{
		IRunTask run = engine( ).createRunTask( engine( ).openReportDesign( design ) );
		run.run( document );
		run.close( );
		IReportDocument doc = engine( ).openReportDocument( document );
		IRenderTask task = engine( ).createRenderTask( doc );
		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		task.setRenderOption( htmlTo( out ) );
		task.render( );
		task.close( );
		doc.close( );
		return out.toString( "UTF-8" );
	}

	/**
	 * The data URLs of the flash objects in the HTML.
	 */
	public static List<String> dataUrls( String html ) throws Exception
	{
		return flashVar( html, "dataURL" );
	}
}
