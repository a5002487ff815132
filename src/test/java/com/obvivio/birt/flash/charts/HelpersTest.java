/*
 * Tests the helpers around the flash chart model. They cover how FlashChartsUtil picks a movie
 * file from type, subtype, dimension and scrolling, and how the general-property helper reads,
 * sets and unsets flash options on an item's model. The dashboard styling defaults are checked
 * too, as is the EMF XML processor with its adapter factory. The sample models come from Charts;
 * the swf helper reuses one model and overwrites its four inputs on every call.
 */
package com.obvivio.birt.flash.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obvivio.birt.chart.reportitem.util.IChartGeneralHelper.ChartGeneralProperty;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChartsFactory;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartGeneralHelper;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartHelper;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartsAdapterFactory;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartsResourceFactoryImpl;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartsXMLProcessor;
import com.obvivio.birt.flash.charts.util.FlashChartsUtil;

import java.io.ByteArrayInputStream;

import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.ChartDimension;
import org.eclipse.birt.chart.model.attribute.ColorDefinition;
import org.eclipse.birt.chart.model.attribute.LineAttributes;
import org.eclipse.birt.chart.model.attribute.LineStyle;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.junit.Test;

public class HelpersTest
{
	/**
	 * All four inputs are set before each lookup, so no setting from an earlier call carries into
	 * the next expectation.
	 */
	private static String swf( FlashChart fcm, String type, String subType, boolean threeD, boolean scroll )
	{
		fcm.getChart( ).setType( type );
		fcm.getChart( ).setSubType( subType );
		fcm.getChart( ).setDimension( threeD ? ChartDimension.THREE_DIMENSIONAL_LITERAL
				: ChartDimension.TWO_DIMENSIONAL_LITERAL );
		fcm.setScrollable( scroll );
		return FlashChartsUtil.getChartSWF( fcm );
	}

	/**
	 * Each line changes one input against the one before, so the expected names show which inputs
	 * each chart type honours.
	 */
	@Test
	public void movieChoiceFollowsTypeSubtypeDimensionAndScrolling( )
	{
		FlashChart fcm = Charts.column( );
		assertEquals( "MSColumn2D.swf", swf( fcm, "Column Chart", "Side-by-side", false, false ) );
		assertEquals( "StackedColumn2D.swf", swf( fcm, "Column Chart", "Stacked", false, false ) );
		// Both stacked subtypes map to the same stacked movie.
		assertEquals( "StackedColumn2D.swf", swf( fcm, "Column Chart", "Percent Stacked", false, false ) );
		// For 2D columns, scrolling picks the Scroll movie; with 3D, two lines below, scrolling is
		// ignored and the 3D movie wins.
		assertEquals( "ScrollColumn2D.swf", swf( fcm, "Column Chart", "Side-by-side", false, true ) );
		assertEquals( "ScrollStackedColumn2D.swf", swf( fcm, "Column Chart", "Percent Stacked", false, true ) );
		assertEquals( "StackedColumn3D.swf", swf( fcm, "Column Chart", "Stacked", true, true ) );
		// Bar charts ignore scrolling, so Side-by-side with scrolling still gives MSBar2D.
		assertEquals( "MSBar2D.swf", swf( fcm, "Bar Chart", "Side-by-side", false, true ) );
		assertEquals( "StackedBar3D.swf", swf( fcm, "Bar Chart", "Percent Stacked", true, false ) );
		// Line charts ignore 3D: scrolling gives ScrollLine2D and no scrolling gives MSLine.
		assertEquals( "ScrollLine2D.swf", swf( fcm, "Line Chart", "Overlay", true, true ) );
		assertEquals( "MSLine.swf", swf( fcm, "Line Chart", "Overlay", true, false ) );
		// Pie ignores scrolling but honours 3D; doughnut in 2D has its own movie.
		assertEquals( "Pie3D.swf", swf( fcm, "Pie Chart", "Standard", true, true ) );
		assertEquals( "Doughnut2D.swf", swf( fcm, "Doughnut Chart", "Standard", false, false ) );
		// An area chart gets an empty name, and its chart gets no XML writer (null).
		assertEquals( "", swf( fcm, "Area Chart", "Stacked", false, false ) );
		assertNull( FlashChartsUtil.getChartXMLWriter( fcm.getChart( ) ) );
	}

	@Test
	public void generalHelperReadsSetsAndUnsetsTheFlashOptions( ) throws Exception
	{
		// The item comes from the pie example, so pie options such as the outer radius are
		// supported.
		ExtendedItemHandle item = (ExtendedItemHandle) Birt.open( "examples/pie.rptdesign" ).findElement( "pie" );
		FlashChartGeneralHelper helper = new FlashChartGeneralHelper( item );
		// Animation is supported and reads true while unset; set(false) marks it set, and unset
		// returns it to the unset default of true.
		ChartGeneralProperty<Boolean> animation = helper.pUseAnimation( );
		assertTrue( animation.isSupported( ) && animation.get( ) && !animation.isSet( ) );
		animation.set( false );
		assertTrue( animation.isSet( ) && !animation.get( ) );
		animation.unset( );
		assertTrue( !animation.isSet( ) && animation.get( ) );

		// The outer radius reads 120, the same value the pie example renders as pieRadius.
		assertEquals( Integer.valueOf( 120 ), helper.pOutterRadius( ).get( ) );
		// The inner radius writes the model's doughnutRadius and the glass style writes
		// useRoundEdges, both checked on the bound model.
		helper.pInnerRadius( ).set( 30 );
		helper.pGlassStyle( ).set( true );
		assertEquals( 30, helper.getModel( ).getDoughnutRadius( ) );
		assertTrue( helper.getModel( ).isUseRoundEdges( ) );
		// X zoom is not supported for this item, and an unset theme name reads null.
		assertFalse( helper.pXZoom( ).isSupported( ) );
		assertNull( helper.pThemeName( ).get( ) );

		FlashChart other = Charts.pie( );
		// A helper built with another model stores that same instance as the item's chart.instance
		// when bindModel runs.
		new FlashChartGeneralHelper( item, other ).bindModel( );
		assertSame( other, item.getReportItem( ).getProperty( "chart.instance" ) );
	}

	@Test
	public void dashboardDefaultsMakeTheBlockTransparentAndStyleTheGrid( )
	{
		// The defaults apply to both a column chart and a pie chart; the column chart also gets
		// its grid styled.
		FlashChart column = Charts.column( );
		FlashChartHelper.applyDashboardDefaults( column );
		// A transparency of 0 on the block background is the alpha of a fully transparent colour.
		assertEquals( 0, ( (ColorDefinition) column.getChart( ).getBlock( ).getBackground( ) ).getTransparency( ) );
		ChartWithAxes cwa = (ChartWithAxes) column.getChart( );
		// The major grid of the value axis belonging to the first base axis must be visible, solid
		// and have red 196.
		LineAttributes major = cwa.getPrimaryOrthogonalAxis( cwa.getPrimaryBaseAxes( )[0] ).getMajorGrid( ).getLineAttributes( );
		assertTrue( major.isVisible( ) );
		assertEquals( 196, major.getColor( ).getRed( ) );
		assertEquals( LineStyle.SOLID_LITERAL, major.getStyle( ) );

		FlashChart pie = Charts.pie( );
		FlashChartHelper.applyDashboardDefaults( pie );
		assertEquals( 0, ( (ColorDefinition) pie.getChart( ).getBlock( ).getBackground( ) ).getTransparency( ) );
	}

	@Test
	public void xmlProcessorSavesAndLoadsAFlashChartDocument( ) throws Exception
	{
		FlashChart pie = Charts.pie( );
		// The pie model is put into a resource from the flash charts resource factory, saved to a
		// string and loaded back from its UTF-8 bytes; the loaded model must equal the original.
		Resource resource = new FlashChartsResourceFactoryImpl( ).createResource( URI.createURI( "pie.xml" ) );
		resource.getContents( ).add( pie );
		FlashChartsXMLProcessor processor = new FlashChartsXMLProcessor( );
		String xml = processor.saveToString( resource, null );
		FlashChart loaded = (FlashChart) processor.load( new ByteArrayInputStream( xml.getBytes( "UTF-8" ) ), null ).getContents( ).get( 0 );
		assertTrue( Birt.modelEquals( pie, loaded ) );

		final Adapter adapter = new AdapterImpl( );
		// The anonymous factory returns one fixed adapter for FlashChart objects only.
		FlashChartsAdapterFactory factory = new FlashChartsAdapterFactory( ) {

			public Adapter createFlashChartAdapter( )
			{
				return adapter;
			}
		};
		// adapt hands back that adapter for the loaded FlashChart. For an AxisLabelFormat, whose
		// create method this subclass does not override, it yields null.
		assertSame( adapter, factory.adapt( loaded, factory ) );
		assertNull( factory.adapt( FlashChartsFactory.eINSTANCE.createAxisLabelFormat( ), factory ) );
	}
}
