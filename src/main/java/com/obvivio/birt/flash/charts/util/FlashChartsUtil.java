/*
 * Prepares a Flash chart model for rendering. It picks the SWF file name and the XML writer from
 * the chart type, subtype, dimension and scroll flag, converts item sizes to pixels, fills unset
 * fonts and colors from the report style, binds and checks runtime data, and finds the Flash chart
 * item behind a design handle. applyStyles fills the base font before the out font, because the
 * out font takes its unset values from the base font. createRuntimeChartModel binds data, then
 * checks series data types, and closes the row adapter whether or not either step throws.
 */
package com.obvivio.birt.flash.charts.util;

import com.obvivio.birt.chart.reportitem.util.ActuateChartItemUtil;
import com.obvivio.birt.flash.charts.flashextension.FlashChartsReportItem;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartConstants;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartHelper;
import com.obvivio.birt.flash.charts.xmldata.BarChartXMLWriter;
import com.obvivio.birt.flash.charts.xmldata.ChartXMLWriter;
import com.obvivio.birt.flash.charts.xmldata.DoughnutChartXMLWriter;
import com.obvivio.birt.flash.charts.xmldata.LineChartXMLWriter;
import com.obvivio.birt.flash.charts.xmldata.PieChartXMLWriter;
import com.obvivio.birt.flash.effects.Effect;
import com.obvivio.birt.flash.effects.Font;
import com.obvivio.birt.report.item.flash.core.IFlashEngineContext;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.birt.chart.computation.DataSetIterator;
import org.eclipse.birt.chart.computation.IConstants;
import org.eclipse.birt.chart.computation.withaxes.PlotWithAxes;
import org.eclipse.birt.chart.device.FontUtil;
import org.eclipse.birt.chart.engine.i18n.Messages;
import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.factory.Generator;
import org.eclipse.birt.chart.factory.IActionEvaluator;
import org.eclipse.birt.chart.factory.IDataRowExpressionEvaluator;
import org.eclipse.birt.chart.factory.RunTimeContext;
import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.ChartDimension;
import org.eclipse.birt.chart.model.attribute.ColorDefinition;
import org.eclipse.birt.chart.model.attribute.ExtendedProperty;
import org.eclipse.birt.chart.model.attribute.FontDefinition;
import org.eclipse.birt.chart.model.attribute.MarkerType;
import org.eclipse.birt.chart.model.attribute.Text;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.type.BubbleSeries;
import org.eclipse.birt.chart.model.type.DifferenceSeries;
import org.eclipse.birt.chart.model.type.LineSeries;
import org.eclipse.birt.chart.model.util.ChartValueUpdater;
import org.eclipse.birt.chart.reportitem.BIRTActionEvaluator;
import org.eclipse.birt.chart.reportitem.ChartReportItemUtil;
import org.eclipse.birt.chart.reportitem.api.ChartItemUtil;
import org.eclipse.birt.chart.style.IStyle;
import org.eclipse.birt.chart.style.IStyleProcessor;
import org.eclipse.birt.chart.util.ChartUtil;
import org.eclipse.birt.chart.util.NameSet;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.api.IHTMLActionHandler;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.model.api.BundleFactory;
import org.eclipse.birt.report.model.api.DimensionHandle;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.MultiViewsHandle;
import org.eclipse.birt.report.model.api.ReportItemHandle;
import org.eclipse.birt.report.model.api.extension.ExtendedElementException;
import org.eclipse.birt.report.model.api.util.DimensionUtil;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Only static helpers; implementing IConstants lets validateChartData use NUMERICAL unqualified.
 */
public class FlashChartsUtil implements FlashChartConstants, IConstants
{
	
	/**
	 * SWF file names that getChartSWF chooses between; bar charts have no scrollable variant.
	 */
	private static String BAR_2D = "MSBar2D.swf";
	private static String BAR_3D = "MSBar3D.swf";
	private static String STACKED_BAR_2D = "StackedBar2D.swf";
	private static String STACKED_BAR_3D = "StackedBar3D.swf";

	private static String COLUMN_2D = "MSColumn2D.swf";
	private static String COLUMN_3D = "MSColumn3D.swf";
	private static String STACKED_COLUMN_2D = "StackedColumn2D.swf";
	private static String STACKED_COLUMN_3D = "StackedColumn3D.swf";
	
	/**
	 * Line charts have one non-scrolling file, so getChartSWF ignores the dimension for them.
	 */
	private static String LINE_2D = "MSLine.swf";
	
	private static String PIE_2D = "Pie2D.swf";
	private static String PIE_3D = "Pie3D.swf";
	
	private static String DOUGHNUT_2D = "Doughnut2D.swf";
	private static String DOUGHNUT_3D = "Doughnut3D.swf";

	/**
	 * Scrollable files exist only for 2D columns, stacked or not, and for lines.
	 */
	private static String SCROLL_COLUMN_2D = "ScrollColumn2D.swf";
	private static String SCROLL_STACKED_COLUMN_2D = "ScrollStackedColumn2D.swf";
	private static String SCROLL_LINE_2D = "ScrollLine2D.swf";

    /**
     * Receives the exceptions and lookup errors from getFlashChartReportItemFromHandle, which logs
     * them instead of throwing.
     */
    private static ILogger logger = Logger.getLogger( "com.obvivio.birt.flash.charts/trace" );
    
    /**
     * A new updater on each call; applyStyles uses it only when the style processor reports that
     * it did not update the chart.
     */
    public static ChartValueUpdater getDefChartValueUpdater()
    {
    	return new FlashChartValueUpdater( );
    }
	
	/**
	 * Chooses by type, then by subtype, dimension and scroll flag. For example, a 2D "Stacked"
	 * column chart with scrolling on gives ScrollStackedColumn2D.swf, while the same chart in 3D
	 * gives StackedColumn3D.swf with the scroll flag ignored. A type not listed gives an empty
	 * string.
	 */
	public static String getChartSWF(FlashChart fcm)
	{
		
		String chartSWFFile="";

		Chart chart = fcm.getChart();
		boolean bScrollable = fcm.isScrollable();
		
		// Any dimension other than two-dimensional selects the 3D file.
		boolean twoDim = chart.getDimension( ) == ChartDimension.TWO_DIMENSIONAL_LITERAL;
		// "Percent Stacked" shares the stacked files, so both flags are tested together below.
		boolean stacked = chart.getSubType( ).equals( "Stacked" );
		boolean percentStacked = chart.getSubType( ).equals( "Percent Stacked" );
		
		if(chart.getType( ).equals( "Bar Chart" ))
		{
			if( stacked || percentStacked )
			    chartSWFFile = twoDim ? STACKED_BAR_2D : STACKED_BAR_3D;
			else
				chartSWFFile = twoDim ? BAR_2D : BAR_3D;
		}
		else if(chart.getType( ).equals( "Column Chart" ))
		{
			if (twoDim)
			{
				// Scrolling is honored only for 2D columns; the 3D branch below never reads it.
				if (bScrollable)
					chartSWFFile = (stacked || percentStacked ? SCROLL_STACKED_COLUMN_2D : SCROLL_COLUMN_2D);
				else
					chartSWFFile = (stacked || percentStacked ? STACKED_COLUMN_2D : COLUMN_2D);
			}
			else
			{
				chartSWFFile = (stacked || percentStacked ? STACKED_COLUMN_3D : COLUMN_3D);
			}
		}
		else if(chart.getType( ).equals( "Line Chart" ))
		{
			chartSWFFile = bScrollable ? SCROLL_LINE_2D : LINE_2D;
		}
		else if( chart.getType( ).equals( "Pie Chart" ) )
		{
			chartSWFFile = twoDim ? PIE_2D : PIE_3D;
		}
		else if( chart.getType( ).equals( "Doughnut Chart" ) )
		{
			chartSWFFile = twoDim ? DOUGHNUT_2D : DOUGHNUT_3D;
		}

		return chartSWFFile;
	}

	/**
	 * Bar and column charts share one writer; any other type gives null, which the caller must
	 * handle.
	 */
	public static ChartXMLWriter getChartXMLWriter( Chart chart )
	{
		ChartXMLWriter writer = null;
		
		if( chart.getType( ).equals( "Bar Chart" ) || chart.getType( ).equals( "Column Chart" ) )
		{
			writer = new BarChartXMLWriter( );
		}
		else if( chart.getType( ).equals( "Line Chart" ) )
		{
			writer = new LineChartXMLWriter( );
		}
		else if( chart.getType( ).equals( "Pie Chart" ) )
		{
			writer = new PieChartXMLWriter( );
		}
		else if( chart.getType( ).equals( "Doughnut Chart" ) )
		{
			writer = new DoughnutChartXMLWriter( );
		}
		
		return writer;
	}
	
	/**
	 * Pixel values are returned unchanged. Empty units are taken as inches already, and any other
	 * unit is converted to inches first; the result is then multiplied by dpi. For example, 2.54
	 * cm at 96 dpi becomes 1 in and then 96 px, and a unitless 3 at 96 dpi becomes 288 px.
	 */
	public static float convertToPixel(DimensionHandle dimension, int dpi)
	{
		double measure = dimension.getMeasure( );
		String units = dimension.getUnits( );

		double px = 0.0;
		if ( "px".equals( units ) )
		{
			return (float)measure;
		}
		else if ( "".equalsIgnoreCase( units ) )
		{
			px = measure;
		}
		else
		{
			px = DimensionUtil.convertTo( measure, units, "in" ).getMeasure( );
		}

		return (float)(px * dpi);
	}
	
	/**
	 * A zero height counts as unset, and the caller's default is returned as given, without
	 * conversion. Otherwise the height is converted, so 2 in at 72 dpi gives 144.
	 */
	public static float getHeight(ExtendedItemHandle handle, float defaultHeight, int dpi)
	{
		float height = (float) handle.getHeight( ).getMeasure( );
		if ( height == 0 )
		{
			height = defaultHeight;
		}
		else
		{
			height = convertToPixel(handle.getHeight( ), dpi);
		}
		return height;
	}
	
	/**
	 * Same rule as getHeight: zero returns the default unchanged, and any other width is converted
	 * with convertToPixel.
	 */
	public static float getWidth(ExtendedItemHandle handle, float defaultWidth, int dpi)
	{
		float width = (float) handle.getWidth( ).getMeasure( );
		if ( width == 0 )
		{
			width = defaultWidth;
		}
		else
		{
			width = convertToPixel(handle.getWidth( ), dpi);
		}
		return width;
	}
	
	/**
	 * Without a processor the model is left as it is. The steps run in this order: defaults, then
	 * unset values from the style sheet, then the base font from the chart style, the out font
	 * from the base font, and finally the effect fonts. The out font step must come after the base
	 * font step, or it would copy base values that are still unset.
	 */
	public static void applyStyles(FlashChart fcm, IStyleProcessor processor )
	{
		
		if(processor == null)
		{
			return;
		}
		
		Chart cm = fcm.getChart();
		
		boolean updatedModel = false;
		if (processor != null) {
			updatedModel = processor.updateChart(cm, null);
		}
		
		// if the default model has not been updated through
		// the style processor then we must update it here
		if (!updatedModel) {
			(getDefChartValueUpdater()).update(cm, null);
		}
		
		// Next let the style sheet update any null / unset
		// values in the model.
		processor.processStyle(cm);

		applyBaseFontStyles(cm, processor);
		applyOutFontStyles(cm);
		applyEffectStyles( fcm.getEffects( ), processor );
				
	}
	
	/**
	 * The out font takes each unset attribute from the base font. If the out font has no color, it
	 * gets a copy of the base font color, so it owns its own color object instead of the base
	 * font's.
	 */
	private static void applyOutFontStyles( Chart cm )
	{
		FontDefinition refFD = FlashChartHelper.getBaseFont( cm );
		FontDefinition outFD = FlashChartHelper.getOutFont( cm );
		applyFontStyle( outFD, refFD );
		
        ColorDefinition outFontColor = FlashChartHelper.getOutFontColor( cm );
		if ( outFontColor == null )
		{
			FlashChartHelper.setOutFontColor( cm, FlashChartHelper.getBaseFontColor( cm ).copyInstance( ) );
		}
	}
	
	/**
	 * The base font and its color are filled from the style the processor returns for the chart
	 * itself; values already set in the model are kept.
	 */
	private static void applyBaseFontStyles( Chart cm, IStyleProcessor processor )
	{
		IStyle style = processor.getStyle( cm, null );
		FontDefinition refFD = style.getFont( );
		FontDefinition baseFD = FlashChartHelper.getBaseFont( cm );
		applyFontStyle( baseFD, refFD );
		
		ColorDefinition baseFontColor = FlashChartHelper.getBaseFontColor( cm );
		if ( baseFontColor == null )
		{
			FlashChartHelper.setBaseFontColor( cm, style.getColor( ) );
		}
	}
	
	/**
	 * Copies an attribute from refFD only where baseFD has none, so explicit settings survive. The
	 * name passes through FontUtil.getFontFamily before it is stored.
	 */
	private static void applyFontStyle( FontDefinition baseFD, FontDefinition refFD )
	{
		if ( baseFD.getName( ) == null )
		{
			baseFD.setName( FontUtil.getFontFamily( refFD.getName( ) ) );
		}
		if ( !baseFD.isSetSize( ) )
		{
			baseFD.setSize( refFD.getSize( ) );
		}
		if ( !baseFD.isSetRotation( ) )
			baseFD.setRotation( refFD.getRotation( ) );

		if ( baseFD.getAlignment( ) == null )
		{
			baseFD.setAlignment( refFD.getAlignment( ) );
		}

		if ( !baseFD.isSetBold( ) )
		{
			baseFD.setBold( refFD.isBold( ) );
		}
		if ( !baseFD.isSetItalic( ) )
		{
			baseFD.setItalic( refFD.isItalic( ) );
		}
		if ( !baseFD.isSetStrikethrough( ) )
		{
			baseFD.setStrikethrough( refFD.isStrikethrough( ) );
		}
		if ( !baseFD.isSetUnderline( ) )
		{
			baseFD.setUnderline( refFD.isUnderline( ) );
		}
		// Word wrap is tested by its value, not by an isSet check, so a false value is replaced by
		// the reference value.
		if ( !baseFD.isWordWrap( ) )
		{
			baseFD.setWordWrap( refFD.isWordWrap( ) );
		}
	}
	
	/**
	 * Runs only for effects whose action has an enabled font; others are skipped. Unset family,
	 * size, colors, bold, italic and underline come from the style returned for a null chart
	 * element. Colors are written as six hex digits without a leading sign, and the size is
	 * truncated to an int, so 10.5 becomes 10. processor must not be null.
	 */
	public static void applyEffectStyles(EList<Effect> effects, IStyleProcessor processor )
	{
		IStyle style = processor.getStyle( null, null );
		for(Effect e : effects)
		{
			if(e.getAction() != null && e.getAction().getFont() != null && e.getAction().getFont().isEnabled())
			{
				FontDefinition fd = style.getFont( );
				
				Font font = e.getAction().getFont();
				
				if(font.getFamily() == null)
				{
					font.setFamily(FontUtil.getFontFamily( fd.getName( ) ));
				}
				if(!font.isSetSize())
				{
					font.setSize((int)fd.getSize( ));
				}
				if(font.getColor() == null)
				{
					ColorDefinition cd = style.getColor( );
					if(cd !=null)
					{
						font.setColor(getHexRGBString( cd.getRed(), cd.getGreen(), cd.getBlue( ) ));
					}
				}
				if(font.getTextBoxBackgroundColor() == null)
				{
					ColorDefinition cd = style.getBackgroundColor( );
					if(cd != null)
					{
						font.setTextBoxBackgroundColor(getHexRGBString( cd.getRed(), cd.getGreen(), cd.getBlue()  ));
					}
				}
				if(!font.isSetBold())
				{
					font.setBold( fd.isBold( ) );
				}
				if(!font.isSetItalic())
				{
					font.setItalic( fd.isItalic( ) );
				}
				if(!font.isSetUnderline())
				{
					font.setUnderline( fd.isUnderline( ) );
				}
			}
		}
	}
	
	/**
	 * Walks the EMF containment tree depth first. Each Text has its font name mapped to a font
	 * family, and the walk does not go below a Text. Every other object passes the walk on to its
	 * direct contents.
	 */
	public static void fontFamilyMapping( EObject component )
	{
		if ( component instanceof Text )
		{
			Text text = (Text) component;
			if(text.getFont( ) != null)
			{
				FontDefinition font = text.getFont( );
				font.setName( FontUtil.getFontFamily( font.getName( ) ) );
			}
			return;
		}

		for ( Iterator<EObject> itr = component.eContents( ).iterator( ); itr.hasNext( ); )
		{
			fontFamilyMapping( itr.next( ) );
		}
	}
	
	/**
	 * Each component becomes lowercase hex padded to two digits, so (255, 8, 0) gives "ff", "08",
	 * "00" and then "ff0800". Components are meant to be in 0 to 255; the substring keeps the
	 * first two hex digits.
	 */
	public static String getHexRGBString( int r, int g, int b )
	{
		String hexR = Integer.toHexString( r );
		String hexG = Integer.toHexString( g );
		String hexB = Integer.toHexString( b );
		
		if (hexR.length( ) == 1)
			hexR = "0" + hexR;
		if (hexG.length( ) == 1)
			hexG = "0" + hexG;
		if (hexB.length( ) == 1)
			hexB = "0" + hexB;

		return hexR.substring( 0, 2 ) + hexG.substring( 0, 2 ) + hexB.substring( 0, 2 );
	}
	
	/**
	 * The query counts as shared when the item is bound by reference, sits in a multi-view
	 * container, or inherits groups. That flag and the action renderer are set on rtc before
	 * binding so that bindData sees them.
	 */
	public static void createRuntimeChartModel(RunTimeContext rtc, Chart cm, ExtendedItemHandle handle, 
			IDataRowExpressionEvaluator rowAdapter, IReportContext reportContext, IHTMLActionHandler ah ) throws BirtException
	{
		boolean isSharingQuery = false;
		if ( handle.getDataBindingReference( ) != null || handle.getContainer( ) instanceof MultiViewsHandle ||
				ChartItemUtil.isChartInheritGroups( handle ) )
		{
			isSharingQuery = true;
		}
		rtc.setSharingQuery( isSharingQuery );

		rtc.setActionRenderer( ChartReportItemUtil.instanceActionRenderer( handle, ah, rowAdapter, reportContext ) );
		
		IActionEvaluator evaluator = new BIRTActionEvaluator( );
		try
		{
			// BIND THE DATASET(S)
			Generator.instance( ).bindData( rowAdapter, evaluator, cm, rtc );
			
			validateChartData( cm, rtc );
		}
		finally
		{
			// Closed also when binding or validation throws.
			rowAdapter.close( );
		}
	}
	
	/**
	 * For charts with axes, the first runtime series on the first base axis is checked against
	 * that axis type, then every runtime series on each orthogonal axis. baseAxes and its first
	 * runtime series must not be empty. Other charts must have numerical data in every runtime
	 * orthogonal series.
	 */
	private static void validateChartData( Chart cm, RunTimeContext rtc )
			throws ChartException, IllegalArgumentException
	{
		if ( cm instanceof ChartWithAxes )
		{
			Axis[] baseAxes = ( (ChartWithAxes) cm ).getPrimaryBaseAxes( );
			PlotWithAxes.checkDataType( baseAxes[0].getRuntimeSeries( )[0],
					PlotWithAxes.getAxisType( baseAxes[0] ),
					rtc );

			for ( Axis baseAxis : baseAxes )
			{
				Axis[] orthAxes = ( (ChartWithAxes) cm ).getOrthogonalAxes( baseAxis,
						true );
				for ( Axis orthAxis : orthAxes )
				{
					for ( Series se : orthAxis.getRuntimeSeries( ) )
					{
						PlotWithAxes.checkDataType( se,
								PlotWithAxes.getAxisType( orthAxis ),
								rtc );
					}
				}
			}
		}
		else
		{
			// CHECK IF THE DATA SETS ARE NUMERICAL
			for ( SeriesDefinition sd : ChartUtil.getAllOrthogonalSeriesDefinitions( cm ) )
			{
				for ( Series se : sd.getRunTimeSeries( ) )
				{
					DataSetIterator dsi = new DataSetIterator( se.getDataSet( ) );
					// The whole NUMERICAL bit pattern must be present in the data type mask.
					if ( ( dsi.getDataType( ) & NUMERICAL ) != NUMERICAL )
					{
						// Only the first value is checked
						Object oValue = dsi.first( );
						// A null first value passes the check; a value such as abc throws with
						// "abc", quotes included, as the message argument.
						if ( oValue != null )
						{
							String o = "\"" + oValue.toString( ) + "\""; //$NON-NLS-1$ //$NON-NLS-2$
							throw new ChartException( "org.eclipse.birt.chart.engine", //$NON-NLS-1$
									ChartException.DATA_SET,
									"exception.dataset.non.numerical.to.numerical", //$NON-NLS-1$
									new Object[]{
										o
									},
									Messages.getResourceBundle( rtc.getULocale( ) ) );
						}
					}
				}
			}
		}
	}
	
	/**
	 * False for null, for handles of other types, and for extended items with any other extension
	 * name.
	 */
	public static boolean isFlashChartsHandle( Object content )
	{
		return content instanceof ExtendedItemHandle
				&& "FlashCharts".equals( ( (ExtendedItemHandle) content ).getExtensionName( ) ); //$NON-NLS-1$
	}
	
	/**
	 * Resolves the URI inside the "org.eclipse.birt.resources" bundle; the result may be null when
	 * no resource is found.
	 */
	public static URL findFlashFromResource(String flashURI)
	{
		return BundleFactory.getBundleFactory( ).getBundleResource(
				"org.eclipse.birt.resources", //$NON-NLS-1$
				flashURI );
		
	}
	
	/**
	 * Uses the resource's external URL when the lookup finds one, and otherwise the raw URI. With
	 * an engine context, the path is turned into a content URL; with none, it is returned
	 * unchanged.
	 */
	public static String generateFlashURL(IFlashEngineContext flashContext, String flashURI ) throws BirtException
	{
		String filePath = flashURI;
		URL uri = findFlashFromResource( flashURI );
		if ( uri != null )
			filePath = uri.toExternalForm( );
		
		if (flashContext != null)
		{
			filePath = flashContext.createContentURL( 2, filePath, null );
		}
		return filePath;
	}

	/**
	 * True only when a Flash chart model can be obtained from the handle through
	 * getFlashChartFromHandle.
	 */
	public static boolean isFlashChartReportItemHandle( ReportItemHandle handle )
	{
		if( handle instanceof ExtendedItemHandle )
		{
			if( getFlashChartFromHandle( (ExtendedItemHandle) handle ) != null )
			{
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Null when the handle is not a Flash chart or its report item cannot be loaded; otherwise the
	 * model stored under "chart.instance".
	 */
	public static FlashChart getFlashChartFromHandle( ExtendedItemHandle handle )
	{
		FlashChartsReportItem item = getFlashChartReportItemFromHandle( handle );
		if( item == null )
		{
			return null;
		}

		return (FlashChart) item.getProperty( "chart.instance" ); //$NON-NLS-1$
	}
	
	/**
	 * Tries getReportItem first, then loads the extended element once and tries again. Exceptions
	 * are logged, not thrown, and a null result is logged as an error.
	 */
	public static FlashChartsReportItem getFlashChartReportItemFromHandle( ExtendedItemHandle eih )
	{
		FlashChartsReportItem item = null;

		if( !isFlashChartsHandle( eih ) )
		{
			return null;
		}
		
		try
		{
			item = (FlashChartsReportItem) eih.getReportItem( );
		}
		catch ( ExtendedElementException e )
		{
            logger.log( e );
		}

		if ( item == null )
		{
			// Maybe the element has not been load, we will try to load the ExtendedItem
			// and then get item again.
			try
			{
				eih.loadExtendedElement( );
				item = (FlashChartsReportItem) eih.getReportItem( );
			}
			catch(ExtendedElementException eeex)
			{
	            logger.log( eeex );
			}

			if ( item == null )
			{
				logger.log( ILogger.ERROR,
						org.eclipse.birt.chart.reportitem.i18n.Messages.getString( "ChartReportItemPresentationImpl.log.UnableToLocateWrapper" ) ); //$NON-NLS-1$
			}
		}

		return item;
	}
	
	/**
	 * Follows the data binding reference only when it points to a Flash chart or a regular chart;
	 * otherwise returns null.
	 */
	public static ExtendedItemHandle getChartReferenceItemHandle( ReportItemHandle handle )
	{
		ReportItemHandle refHandle = handle.getDataBindingReference( );
		if ( refHandle != null
				&& ( isFlashChartsHandle( refHandle ) || ChartItemUtil.isChartHandle( refHandle ) ) )
		{
			return getChartReferenceItemHandleImpl( (ExtendedItemHandle) refHandle );
		}
		return null;
	}
	
	/**
	 * Follows the reference chain while each target is a chart. For A bound to chart B, and B
	 * bound to chart C, which is bound to nothing, the result is C.
	 */
	public static ExtendedItemHandle getChartReferenceItemHandleImpl( ExtendedItemHandle chartHandle )
	{
		ReportItemHandle refHandle = chartHandle.getDataBindingReference( );
		if ( refHandle != null
				&& ( isFlashChartsHandle( refHandle ) || ChartItemUtil.isChartHandle( refHandle ) ) )
		{
			return getChartReferenceItemHandleImpl( (ExtendedItemHandle) chartHandle.getDataBindingReference( ) );
		}
		return chartHandle;
	}
    
	/**
	 * Offers only the circle, triangle and diamond markers, passing the prefix and suffix to
	 * NameSet together with their names.
	 */
	public static NameSet getMarkerTypeSet()
	{
		final String prefix = "MarkerType."; //$NON-NLS-1$
		final String suffix = ".displayName"; //$NON-NLS-1$
		final List<String> markerTypes = new ArrayList<String>( 4 );
		markerTypes.add( MarkerType.CIRCLE_LITERAL.getName( ) );
		markerTypes.add( MarkerType.TRIANGLE_LITERAL.getName( ) );
		markerTypes.add( MarkerType.DIAMOND_LITERAL.getName( ) );

		return new NameSet( prefix,
				suffix,
				markerTypes.toArray( new String[0] ) );
	}
	
	/**
	 * Possible only for items bound to a cube. Category drilling is checked before series
	 * drilling: its property must parse as true and the dimension must have multiple levels. A
	 * missing property counts as false.
	 */
	public static boolean isDrillable( ExtendedItemHandle eih, Chart cm )
	{
		if ( ActuateChartItemUtil.getBindingCubeHandle( eih ) != null )
		{
			ExtendedProperty property = ChartUtil.getExtendedProperty( cm,
					"enable.drill.category" ); //$NON-NLS-1$
			if ( property != null
					&& Boolean.parseBoolean( property.getValue( ) )
					&& ActuateChartItemUtil.checkDimensionMultiLevels( eih,
							cm,
							true ) )
			{
				return true;
			}

			property = ChartUtil.getExtendedProperty( cm,
					"enable.drill.series" ); //$NON-NLS-1$
			if ( property != null
					&& Boolean.parseBoolean( property.getValue( ) )
					&& ActuateChartItemUtil.checkDimensionMultiLevels( eih,
							cm,
							false ) )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Collects design-time line series but leaves out difference and bubble series. The list keeps
	 * the order of the orthogonal series definitions and is empty when none match.
	 */
	public static List<LineSeries> getSeriesWithConnectProperty( Chart cm )
	{
		final List<LineSeries> list = new ArrayList<LineSeries>( );
		for ( SeriesDefinition sd : ChartUtil.getAllOrthogonalSeriesDefinitions( cm ) )
		{
			final Series series = sd.getDesignTimeSeries( );
			if ( series instanceof LineSeries
					&& !( series instanceof DifferenceSeries )
					&& !( series instanceof BubbleSeries ) )
			{
				list.add( (LineSeries) series );
			}
		}
		
		return list;
	}
	
}
