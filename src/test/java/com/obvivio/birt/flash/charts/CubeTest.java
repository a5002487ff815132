/*
 * Checks flash charts fed from a cube in examples/cube.rptdesign. Rendered straight to HTML, the
 * data XML of each chart gives its category labels, series names and values. Run into a report
 * document instead, the one chart that carries a data URL is read back through the viewer's cube
 * extraction. It is read once through that URL and once through an instance id built for the chart
 * inside the crosstab.
 */
package com.obvivio.birt.flash.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvivio.birt.report.viewer.Viewer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class CubeTest
{
	/**
	 * The folder holds the report document for the whole class.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder( );

	/**
	 * Writes the extraction into a buffer, checks that it begins with a byte order mark followed
	 * by the chart element, and drops that one character before parsing.
	 */
	private static Document cubeExtraction( String document, String url ) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		Viewer.cube( Birt.engine( ), document, url, out );
		String xml = out.toString( "UTF-8" );
		assertTrue( xml.startsWith( "\uFEFF<chart" ) );
		return Birt.parse( xml.substring( 1 ) );
	}

	@Test
	public void cubeChartsRenderTheirLevelsAndMeasure( ) throws Exception
	{
		List<Document> charts = Birt.dataXml( Birt.render( Birt.open( "examples/cube.rptdesign" ) ) );
		// dataXml returns the charts in the order they appear in the HTML, so indexes 0 to 2
		// follow the order of the items in the design.
		Document cube = charts.get( 0 );
		assertEquals( "2023,2024", Birt.values( cube, "category", "label" ) );
		assertEquals( "45,110", Birt.values( cube, "set", "value" ) );
		Document byRegion = charts.get( 1 );
		assertEquals( "East,West", Birt.values( byRegion, "category", "label" ) );
		assertEquals( "2023,2024", Birt.values( byRegion, "dataset", "seriesName" ) );
		// Sets are listed by series, then by category, so 2023 gives 30 and 15 and 2024 gives 55
		// and 55; these add up to the first chart's totals, 45 and 110.
		assertEquals( "30,15,55,55", Birt.values( byRegion, "set", "value" ) );
	}

	@Test
	public void chartSharingACrosstabsCubeReadsItThroughTheSharedEvaluator( ) throws Exception
	{
		List<Document> charts = Birt.dataXml( Birt.render( Birt.open( "examples/cube.rptdesign" ) ) );
		Document xtabChart = charts.get( 2 );
		assertEquals( "2023,2024", Birt.values( xtabChart, "category", "label" ) );
		assertEquals( "45,110", Birt.values( xtabChart, "set", "value" ) );
	}

	@Test
	public void cubeExtractionWritesTheXmlOfTheItemInTheDataUrl( ) throws Exception
	{
		String document = new File( folder.getRoot( ), "cube.rptdocument" ).getPath( );
		List<String> urls = Birt.dataUrls( Birt.runAndRenderDocument( "examples/cube.rptdesign", document ) );
		// Only one chart in the document carries a data URL, and its query marks it as a cube
		// extraction.
		assertEquals( 1, urls.size( ) );
		assertEquals( "true", Viewer.parameters( urls.get( 0 ) ).get( "__cube" ) );
		Document shared = cubeExtraction( document, urls.get( 0 ) );
		assertEquals( "2023,2024", Birt.values( shared, "category", "label" ) );
		assertEquals( "45,110", Birt.values( shared, "set", "value" ) );

		// The instance id is "/0." followed by the element id of the crosstab's chart, the same
		// form as "/0.7" in the data URLs.
		String xtabChartInstanceId = "/0." + Birt.open( "examples/cube.rptdesign" ).findElement( "xtabChart" ).getID( );
		Document fromCrosstab = cubeExtraction( document, "extract?__format=flashchartsxml&__cube=true&__instanceid=" + xtabChartInstanceId );
		assertEquals( "2023,2024", Birt.values( fromCrosstab, "category", "label" ) );
		assertEquals( "45,110", Birt.values( fromCrosstab, "set", "value" ) );
	}
}
