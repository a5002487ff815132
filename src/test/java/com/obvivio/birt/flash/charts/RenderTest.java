/*
 * Renders the example designs and checks the data XML each flash chart writes. The checks cover
 * category labels, set values, links, trend lines and chart attributes per chart type, plus the
 * cases where no chart output appears. Values are compared as comma-joined lists in document
 * order.
 */
package com.obvivio.birt.flash.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.eclipse.birt.chart.model.attribute.impl.BoundsImpl;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.ScriptDataSetHandle;
import org.junit.Test;
import org.w3c.dom.Document;

import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;

public class RenderTest
{
	/**
	 * Opens examples/<name>.rptdesign, renders it with default options and returns the data XML of
	 * each chart in output order.
	 */
	private static List<Document> render( String example ) throws Exception
	{
		return Birt.dataXml( Birt.render( Birt.open( "examples/" + example + ".rptdesign" ) ) );
	}

	@Test
	public void columnChartsWriteCategoriesValuesAndStacking( ) throws Exception
	{
		String html = Birt.render( Birt.open( "examples/column.rptdesign" ) );
		List<Document> charts = Birt.dataXml( html );
		// The column example holds three charts: plain, stacked with scrolling, and percent
		// stacked.
		assertEquals( 3, charts.size( ) );
		Document plain = charts.get( 0 );
		assertEquals( "Jan,Feb,Mar,Apr", Birt.values( plain, "category", "label" ) );
		assertEquals( "30,40,35,50", Birt.values( plain, "set", "value" ) );
		// The first point's link is built from the month and the amount of that row.
		assertEquals( "n-detail.html?month=Jan&amount=30", Birt.values( plain, "set", "link" ).split( "," )[0] );
		assertEquals( "40,0", Birt.values( plain, "line", "startValue" ) );
		// The HTML names the movie chosen for each chart, so the plain chart uses MSColumn2D and
		// the stacked one the scrolling stacked movie.
		assertTrue( html.contains( "MSColumn2D.swf" ) );

		Document stacked = charts.get( 1 );
		assertEquals( "Feb,Jan,Mar", Birt.values( stacked, "category", "label" ) );
		assertEquals( "East,West", Birt.values( stacked, "dataset", "seriesName" ) );
		// Values run series by series: East 15, 10, 30 and West 25, 20, 5 for Feb, Jan and Mar.
		assertEquals( "15,10,30,25,20,5", Birt.values( stacked, "set", "value" ) );
		assertTrue( html.contains( "ScrollStackedColumn2D.swf" ) );
		// stack100Percent is empty on the stacked chart and 1 on the percent stacked third chart.
		assertEquals( "", Birt.chartAttribute( stacked, "stack100Percent" ) );
		assertEquals( "1", Birt.chartAttribute( charts.get( 2 ), "stack100Percent" ) );
	}

	@Test
	public void lineChartWritesLineAndAnchors( ) throws Exception
	{
		Document line = render( "line" ).get( 0 );
		assertEquals( "Jan,Feb,Mar,Apr", Birt.values( line, "category", "label" ) );
		assertEquals( "30,40,35,50", Birt.values( line, "set", "value" ) );
		// The line example writes thickness 3 and asks for anchors to be drawn.
		assertEquals( "3", Birt.chartAttribute( line, "lineThickness" ) );
		assertEquals( "1", Birt.chartAttribute( line, "drawAnchors" ) );
	}

	@Test
	public void pieChartMergesSmallSlicesIntoOther( ) throws Exception
	{
		Document pie = render( "pie" ).get( 0 );
		// The doughnut example lists the same slices unmerged; there D, E and F (5 + 3 + 2) add up
		// to the Others value of 10.
		assertEquals( "A,B,C,Others", Birt.values( pie, "set", "label" ) );
		assertEquals( "50,30,10,10", Birt.values( pie, "set", "value" ) );
		assertEquals( "120", Birt.chartAttribute( pie, "pieRadius" ) );
	}

	@Test
	public void doughnutChartWritesEverySliceAndItsRadius( ) throws Exception
	{
		Document doughnut = render( "doughnut" ).get( 0 );
		assertEquals( "A,B,C,D,E,F", Birt.values( doughnut, "set", "label" ) );
		assertEquals( "50,30,10,5,3,2", Birt.values( doughnut, "set", "value" ) );
		assertEquals( "60", Birt.chartAttribute( doughnut, "doughnutRadius" ) );
	}

	/**
	 * Reads the item's FlashChart model.
	 */
	private static FlashChart model( ExtendedItemHandle item ) throws Exception
	{
		return (FlashChart) item.getReportItem( ).getProperty( "chart.instance" );
	}

	/**
	 * With no rows, no object tag is written while the empty message is hidden; making the message
	 * visible brings back one chart with its caption.
	 */
	@Test
	public void emptyDataGivesNoChartUnlessTheEmptyMessageIsVisible( ) throws Exception
	{
		ReportDesignHandle design = Birt.open( "examples/line.rptdesign" );
		( (ScriptDataSetHandle) design.findDataSet( "Monthly" ) ).setOpen( "monthlyRows = []; monthlyIndex = 0;" );
		String html = Birt.render( design );
		assertFalse( html.contains( "<object" ) );

		ExtendedItemHandle item = (ExtendedItemHandle) design.findElement( "line" );
		// copyInstance gives a separate model. Setting it back through setProperty makes the item
		// use the visible empty message.
		FlashChart fcm = model( item ).copyInstance( );
		fcm.getChart( ).getEmptyMessage( ).setVisible( true );
		item.getReportItem( ).setProperty( "chart.instance", fcm );
		List<Document> charts = Birt.dataXml( Birt.render( design ) );
		assertEquals( 1, charts.size( ) );
		assertEquals( "Monthly sales", Birt.chartAttribute( charts.get( 0 ), "caption" ) );
	}

	@Test
	public void itemHoldingNoChartIsSkipped( ) throws Exception
	{
		ReportDesignHandle design = Birt.open( "examples/line.rptdesign" );
		// An item with no chart.instance is added next to the line chart, bound to the same data
		// set; only the line chart produces data XML.
		ExtendedItemHandle empty = design.getElementFactory( ).newExtendedItem( "empty", "FlashCharts" );
		empty.setDataSet( design.findDataSet( "Monthly" ) );
		design.getBody( ).add( empty );
		assertEquals( 1, Birt.dataXml( Birt.render( design ) ).size( ) );
	}

	@Test
	public void chartOfZeroSizeGivesNoOutput( ) throws Exception
	{
		ReportDesignHandle design = Birt.open( "examples/line.rptdesign" );
		ExtendedItemHandle item = (ExtendedItemHandle) design.findElement( "line" );
		FlashChart fcm = model( item ).copyInstance( );
		// Bounds of zero width and height must leave no flashchart markup in the HTML.
		fcm.getChart( ).getBlock( ).setBounds( BoundsImpl.create( 0, 0, 0, 0 ) );
		item.getReportItem( ).setProperty( "chart.instance", fcm );
		String html = Birt.render( design );
		assertFalse( html.contains( "flashchart" ) );
	}
}
