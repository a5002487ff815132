/*
 * Runs examples/data-url.rptdesign once into a report document in a temporary folder and keeps the
 * rendered HTML. It then checks the data URLs and the invoke-script function in that HTML, and
 * what the viewer's extraction writes for each URL. It also checks the error text written when no
 * instance id is given. One test edits the design so that it embeds its data, and checks how the
 * parts of a link are encoded.
 */
package com.obvivio.birt.flash.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvivio.birt.report.viewer.Viewer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.util.List;

import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.ScriptDataSetHandle;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class DataExtractionTest
{
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder( );

	private static String document;

	private static String html;

	/**
	 * Runs once for the class; every test reads the same document and HTML, so no test may change
	 * them.
	 */
	@BeforeClass
	public static void runDocument( ) throws Exception
	{
		document = new File( folder.getRoot( ), "data-url.rptdocument" ).getPath( );
		html = Birt.runAndRenderDocument( "examples/data-url.rptdesign", document );
	}

	private static String extract( String url ) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		Viewer.extract( Birt.engine( ), document, url, out );
		return out.toString( "UTF-8" );
	}

	@Test
	public void htmlCarriesDataUrlsAndTheInvokeScripts( ) throws Exception
	{
		List<String> urls = Birt.dataUrls( html );
		// Each of the two charts carries a data URL; the first one names the document, the
		// instance id "/0.7" and encoded paths.
		assertEquals( 2, urls.size( ) );
		assertTrue( urls.get( 0 ).startsWith( "extract?__format=flashchartsxml&__document=" ) );
		assertEquals( document, Viewer.parameters( urls.get( 0 ) ).get( "__document" ) );
		assertEquals( "/0.7", Viewer.parameters( urls.get( 0 ) ).get( "__instanceid" ) );
		assertEquals( "true", Viewer.parameters( urls.get( 0 ) ).get( "__encodedPaths" ) );
		// The script's function name carries the same 7 as the instance id, followed by the series
		// identifier Amount.
		assertTrue( html.contains( "function ActuateInvokeScriptFunc7Amount( categoryData, valueData, valueSeriesName ) {alert(" ) );
	}

	@Test
	public void invokeScriptLinksEncodeEachPart( ) throws Exception
	{
		ReportDesignHandle design = Birt.open( "examples/data-url.rptdesign" );
		( (ScriptDataSetHandle) design.findDataSet( "Monthly" ) ).setOpen( "monthlyRows = [['Jan, 1%',30]]; monthlyIndex = 0;" );
		// With embedData set, the chart writes its data XML into the HTML, so dataXml can read the
		// set's link.
		design.findElement( "column" ).setProperty( "embedData", Boolean.TRUE );
		String link = Birt.values( Birt.dataXml( Birt.render( design ) ).get( 0 ), "set", "link" );
		// The link is cut after the first '-' found from index 2. The rest splits into exactly
		// three parts only because the category's comma is encoded: "Jan, 1%" becomes
		// "Jan%2C+1%25" and decodes back.
		String[] parts = link.substring( link.indexOf( '-', 2 ) + 1 ).split( "," );
		assertEquals( 3, parts.length );
		assertEquals( "Jan, 1%", URLDecoder.decode( parts[0], "UTF-8" ) );
	}

	@Test
	public void extractionWritesTheChartXmlOfFlatAndGroupedCharts( ) throws Exception
	{
		List<String> urls = Birt.dataUrls( html );
		String flat = extract( urls.get( 0 ) );
		assertTrue( flat.startsWith( "\uFEFF<chart" ) );
		Document doc = Birt.parse( flat.substring( 1 ) );
		assertEquals( "Jan,Feb,Mar,Apr", Birt.values( doc, "category", "label" ) );
		assertEquals( "30,40,35,50", Birt.values( doc, "set", "value" ) );

		Document grouped = Birt.parse( extract( urls.get( 1 ) ).substring( 1 ) );
		// Grouped categories come out sorted as Feb, Jan, Mar. Values are listed by series, so
		// East gives 15, 10, 30 and West gives 25, 20, 5.
		assertEquals( "Feb,Jan,Mar", Birt.values( grouped, "category", "label" ) );
		assertEquals( "East,West", Birt.values( grouped, "dataset", "seriesName" ) );
		assertEquals( "15,10,30,25,20,5", Birt.values( grouped, "set", "value" ) );
	}

	@Test
	public void extractionWithoutInstanceIdWritesTheHandleError( ) throws Exception
	{
		// Without __instanceid the error is written inside a chart element with no byte order
		// mark.
		assertEquals( "<chart>Cannot access the report item handle</chart>",
				extract( "extract?__format=flashchartsxml" ) );
	}
}
