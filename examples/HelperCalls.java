/*
 * Starts the BIRT platform, opens the design named by the first argument, finds the element named
 * by the second, and prints what several calls return for that element's model. These calls are a
 * FlashChartGeneralHelper, the FlashChartsUtil queries, a dashboard copy and an XML save and
 * reload. Each result is one labelled line on standard output, and the last step of main stops the
 * platform again.
 */
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartConstants;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartGeneralHelper;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartHelper;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartsAdapterFactory;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartsResourceFactoryImpl;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartsXMLProcessor;
import com.obvivio.birt.flash.charts.util.FlashChartsUtil;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.model.api.DesignConfig;
import org.eclipse.birt.report.model.api.DesignEngine;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

import com.ibm.icu.util.ULocale;

/**
 * Opens a design's FlashCharts item and makes the calls a report designer makes on it, printing
 * what they return. Usage: HelperCalls <design.rptdesign> <item name>
 */
public class HelperCalls
{
	public static void main( String[] args ) throws Exception
	{
		// Started before the design engine is created, and stopped by the last line of main.
		Platform.startup( new EngineConfig( ) );
		// args[0] is the design path and args[1] the element name; with fewer than two arguments
		// this statement or the next throws ArrayIndexOutOfBoundsException.
		ReportDesignHandle design = new DesignEngine( new DesignConfig( ) ).newSessionHandle( ULocale.ENGLISH )
				.openDesign( args[0] );
		// The cast requires the named element to be an extended item; an element of another kind
		// throws ClassCastException here.
		ExtendedItemHandle item = (ExtendedItemHandle) design.findElement( args[1] );

		FlashChartGeneralHelper helper = new FlashChartGeneralHelper( item );
		// fcm is the model object that the FlashChartsUtil calls and the copies below all work on.
		FlashChart fcm = helper.getModel( );
		System.out.println( "animation: " + helper.pUseAnimation( ).get( ) + ", set: " + helper.pUseAnimation( ).isSet( ) );
		System.out.println( "glass style (round edges): " + helper.pGlassStyle( ).get( ) );
		System.out.println( "outer radius: " + helper.pOutterRadius( ).get( ) + ", inner radius: " + helper.pInnerRadius( ).get( ) );
		System.out.println( "zoom supported: " + helper.pXZoom( ).isSupported( ) );
		helper.pUseAnimation( ).set( false );
		helper.bindModel( );
		// The value is read through a second helper built from the same item, not through the
		// helper that was set, so the line shows what the item yields after bindModel.
		System.out.println( "animation after set and bindModel: " + new FlashChartGeneralHelper( item ).pUseAnimation( ).get( ) );

		System.out.println( "movie: " + FlashChartsUtil.getChartSWF( fcm ) );
		System.out.println( "XML writer: " + FlashChartsUtil.getChartXMLWriter( fcm.getChart( ) ).getClass( ).getSimpleName( ) );
		System.out.println( "marker types: " + Arrays.toString( FlashChartsUtil.getMarkerTypeSet( ).getNames( ) ) );
		System.out.println( "drillable: " + FlashChartsUtil.isDrillable( item, fcm.getChart( ) ) );
		System.out.println( "line series with connect property: " + FlashChartsUtil.getSeriesWithConnectProperty( fcm.getChart( ) ).size( ) );
		// Both sizes pass the same third argument, 96, with the FlashChartConstants default item
		// width or height as the second argument.
		System.out.println( "size in pixels: " + FlashChartsUtil.getWidth( item, FlashChartConstants.DEFAULT_ITEM_WIDTH, 96 ) + " x " + FlashChartsUtil.getHeight( item, FlashChartConstants.DEFAULT_ITEM_HEIGHT, 96 ) );
		// Runs on fcm's own chart rather than a copy, so whatever it changes stays in fcm and is
		// carried into the copies made below.
		FlashChartsUtil.fontFamilyMapping( fcm.getChart( ) );
		System.out.println( "title font after mapping: " + fcm.getChart( ).getTitle( ).getLabel( ).getCaption( ).getFont( ).getName( ) );

		// copyInstance gives a deep copy, so the dashboard defaults land on that copy and not on
		// fcm.
		FlashChart dashboard = fcm.copyInstance( );
		FlashChartHelper.applyDashboardDefaults( dashboard );
		System.out.println( "dashboard background: " + dashboard.getChart( ).getBlock( ).getBackground( ) );

		Resource resource = new FlashChartsResourceFactoryImpl( ).createResource( URI.createURI( "chart.xml" ) );
		// A copy is added instead of fcm, so fcm itself is not taken into the resource's contents.
		resource.getContents( ).add( fcm.copyInstance( ) );
		FlashChartsXMLProcessor processor = new FlashChartsXMLProcessor( );
		// null passes no save options; the whole document is held in one string, and only its
		// length is printed.
		String xml = processor.saveToString( resource, null );
		System.out.println( "saved document: " + xml.length( ) + " characters" );
		// The string is encoded as UTF-8 bytes and read back by the same processor, and the first
		// root object is taken as the reloaded model.
		FlashChart loaded = (FlashChart) processor.load( new ByteArrayInputStream( xml.getBytes( "UTF-8" ) ), null )
				.getContents( )
				.get( 0 );
		// The model's toString lists each option with its value or <unset>, so this line shows
		// whether the set flags survived the round trip.
		System.out.println( "loaded: " + loaded.getChart( ).getType( ) + " (" + loaded + ")" );
		System.out.println( "adapter factory for the model: " + new FlashChartsAdapterFactory( ).isFactoryForType( loaded ) );
		Platform.shutdown( );
	}
}
