/*
 * Tests scripting of flash charts. It covers the onRender JavaScript of the scripted example and a
 * Java event handler set by class name that records the events it receives. It also covers the
 * method list the item offers for onRender, and effects written as style elements. The handler
 * keeps its events in a static list, so a test clears the list before rendering and reads it
 * afterwards.
 */
package com.obvivio.birt.flash.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvivio.birt.flash.charts.flashextension.FlashChartsReportItem;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.script.FlashChartEventHandlerAdapter;
import com.obvivio.birt.flash.charts.script.FlashChartScriptContext;
import com.obvivio.birt.flash.charts.xmldata.FlashChartDataPointHints;
import com.obvivio.birt.flash.effects.Effect;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.birt.chart.datafeed.IDataSetProcessor;
import org.eclipse.birt.chart.model.attribute.Fill;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.MarkerLine;
import org.eclipse.birt.chart.model.component.MarkerRange;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.metadata.IMethodInfo;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ScriptTest
{
	/**
	 * An event handler as a report author writes one: it records the events it receives.
	 */
	public static class RecordingHandler extends FlashChartEventHandlerAdapter
	{
		/**
		 * Static because the engine makes the handler from its class name, and the test never
		 * holds that instance.
		 */
		static final List<String> events = new ArrayList<String>( );

		public void beforeRendering( FlashChart flashChart, FlashChartScriptContext fcsc )
		{
			events.add( "beforeRendering" );
			// Writes subCaption through the context's XML writer; the test then expects "Java" in
			// the chart's attributes.
			fcsc.getXmlDataWriter( ).writeString( "subCaption", "Java" );
		}

		public void beforeDataSetFilled( Series series, IDataSetProcessor idsp, FlashChartScriptContext fcsc )
		{
			events.add( "beforeDataSetFilled" );
		}

		public void afterRendering( FlashChart flashChart, FlashChartScriptContext fcsc )
		{
			events.add( "afterRendering" );
		}

		public void beforeDrawSeries( Series series, FlashChartScriptContext fcsc )
		{
			events.add( "beforeDrawSeries" );
		}

		public void afterDrawSeries( Series series, FlashChartScriptContext fcsc )
		{
			events.add( "afterDrawSeries" );
		}

		public void beforeDrawDataPoint( FlashChartDataPointHints fcdph, Fill fill, FlashChartScriptContext fcsc )
		{
			events.add( "beforeDrawDataPoint" );
		}

		public void beforeDrawMarkerLine( Axis axis, MarkerLine markerLine, FlashChartScriptContext fcsc )
		{
			events.add( "beforeDrawMarkerLine" );
		}

		public void afterDrawMarkerRange( Axis axis, MarkerRange markerRange, FlashChartScriptContext fcsc )
		{
			events.add( "afterDrawMarkerRange" );
		}

		public void beforeDrawEffect( Effect effect, FlashChartScriptContext fcsc )
		{
			// The effect's name is recorded so the expected list shows which effect was drawn.
			events.add( "beforeDrawEffect " + effect.getName( ) );
		}
	}

	@Test
	public void javaScriptOnRenderWritesIntoTheChartXml( ) throws Exception
	{
		Document chart = Birt.dataXml( Birt.render( Birt.open( "examples/scripted.rptdesign" ) ) ).get( 0 );
		assertEquals( "Written by the onRender script", Birt.chartAttribute( chart, "subCaption" ) );
	}

	@Test
	public void javaHandlerReceivesTheEventsInOrder( ) throws Exception
	{
		ReportDesignHandle design = Birt.open( "examples/scripted.rptdesign" );
		// With the handler class set, subCaption comes from beforeRendering above.
		design.findElement( "scripted" ).setEventHandlerClass( RecordingHandler.class.getName( ) );
		RecordingHandler.events.clear( );
		Document chart = Birt.dataXml( Birt.render( design ) ).get( 0 );
		assertEquals( "Java", Birt.chartAttribute( chart, "subCaption" ) );
		// Only overridden methods are recorded, so afterDataSetFilled, beforeDrawMarkerRange,
		// afterDrawMarkerLine and the other after-draw methods never appear. The list fixes the
		// order: data sets filled, then rendering starts, one series with four points, the marker
		// line and range, the effect, and the end of rendering.
		assertEquals( "[beforeDataSetFilled, beforeDataSetFilled, beforeRendering, beforeDrawSeries, beforeDrawDataPoint, beforeDrawDataPoint, "
				+ "beforeDrawDataPoint, beforeDrawDataPoint, afterDrawSeries, beforeDrawMarkerLine, "
				+ "afterDrawMarkerRange, beforeDrawEffect CaptionFont, afterRendering]",
				RecordingHandler.events.toString( ) );
	}

	@Test
	public void onRenderOffersTheHandlerMethodsBeforeFirst( ) throws Exception
	{
		FlashChartsReportItem item = (FlashChartsReportItem) ( (ExtendedItemHandle) Birt.open( "examples/scripted.rptdesign" )
				.findElement( "scripted" ) ).getReportItem( );
		// The before methods come first and the after methods second, each group in alphabetical
		// order, so index 6 is beforeRendering.
		IMethodInfo[] methods = item.getMethods( "onRender" );
		StringBuilder names = new StringBuilder( );
		for ( IMethodInfo method : methods )
		{
			names.append( method.getName( ) ).append( ' ' );
		}
		assertEquals( "beforeDataSetFilled beforeDrawDataPoint beforeDrawEffect beforeDrawMarkerLine "
				+ "beforeDrawMarkerRange beforeDrawSeries beforeRendering afterDataSetFilled "
				+ "afterDrawDataPoint afterDrawEffect afterDrawMarkerLine afterDrawMarkerRange "
				+ "afterDrawSeries afterRendering ", names.toString( ) );
		assertTrue( methods[6].getJavaDoc( ).contains( "Called while the start of generating flash chart's XML data." ) );
		// Other script events have no handler method list and return null.
		assertEquals( null, item.getMethods( "onCreate" ) );
	}

	@Test
	public void effectsAreWrittenAsStylesAndTakeTheReportStyle( ) throws Exception
	{
		Document chart = Birt.dataXml( Birt.render( Birt.open( "examples/scripted.rptdesign" ) ) ).get( 0 );
		// The first style element is the CaptionFont effect, written with font, size and colour
		// and applied to the CAPTION object.
		Element style = (Element) chart.getElementsByTagName( "style" ).item( 0 );
		assertEquals( "CaptionFont", style.getAttribute( "name" ) );
		assertEquals( "Arial", style.getAttribute( "font" ) );
		assertEquals( "18", style.getAttribute( "size" ) );
		assertEquals( "cc0000", style.getAttribute( "color" ) );
		assertEquals( "CAPTION", Birt.values( chart, "apply", "toObject" ) );

		ReportDesignHandle design = Birt.open( "examples/scripted.rptdesign" );
		ExtendedItemHandle item = (ExtendedItemHandle) design.findElement( "scripted" );
		FlashChart fcm = ( (FlashChart) item.getReportItem( ).getProperty( "chart.instance" ) ).copyInstance( );
		// The first effect is replaced by one named Plain on CAPTION. The style then takes the
		// report style's values: Times New Roman at size 14, black and not bold.
		fcm.getEffects( ).set( 0, Charts.effect( "Plain", "CAPTION" ) );
		item.getReportItem( ).setProperty( "chart.instance", fcm );
		style = (Element) Birt.dataXml( Birt.render( design ) ).get( 0 ).getElementsByTagName( "style" ).item( 0 );
		assertEquals( "14", style.getAttribute( "size" ) );
		assertEquals( "Times New Roman", style.getAttribute( "font" ) );
		assertEquals( "000000", style.getAttribute( "color" ) );
		assertEquals( "0", style.getAttribute( "bold" ) );
	}
}
