/*
 * Turns a BIRT chart model whose runtime series are already filled into the XML data string that a
 * Flash chart component reads. getDataXML stores the model, render option, report item handle and
 * runtime context in fields. It then opens the shared XMLDataWriter and collects category values
 * and one FlashChartDataPointHints per value point. Next it writes the chart header attributes,
 * the categories and the dataset/set elements, then the effects, and closes the writer. Subclasses
 * supply the category and value series definitions, and mapXML matches dataValues rows to runtime
 * series by the same flattening order that extractRuntimeData uses. Invoke-script links build up
 * JavaScript functions in the script field, which callers read through getScript after rendering.
 */
package com.obvivio.birt.flash.charts.xmldata;

import com.obvivio.birt.chart.reportitem.i18n.ActuateChartMessages;
import com.obvivio.birt.flash.charts.model.flashcharts.AxisLabelFormat;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.script.FlashChartScriptHandler;
import com.obvivio.birt.flash.charts.util.CategoryFormatter;
import com.obvivio.birt.flash.charts.util.FlashChartsUtil;
import com.obvivio.birt.flash.effects.xmldata.EffectsXMLWriter;
import com.ibm.icu.text.DecimalFormatSymbols;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.birt.chart.computation.DataPointHints;
import org.eclipse.birt.chart.computation.DataSetIterator;
import org.eclipse.birt.chart.computation.IConstants;
import org.eclipse.birt.chart.computation.SeriesNameFormat;
import org.eclipse.birt.chart.computation.ValueFormatter;
import org.eclipse.birt.chart.computation.withaxes.AxisSubUnit;
import org.eclipse.birt.chart.computation.withaxes.StackedSeriesLookup;
import org.eclipse.birt.chart.event.StructureSource;
import org.eclipse.birt.chart.event.StructureType;
import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.factory.RunTimeContext;
import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.ActionType;
import org.eclipse.birt.chart.model.attribute.AttributeFactory;
import org.eclipse.birt.chart.model.attribute.ColorDefinition;
import org.eclipse.birt.chart.model.attribute.DataPoint;
import org.eclipse.birt.chart.model.attribute.DataPointComponent;
import org.eclipse.birt.chart.model.attribute.DataPointComponentType;
import org.eclipse.birt.chart.model.attribute.Fill;
import org.eclipse.birt.chart.model.attribute.FontDefinition;
import org.eclipse.birt.chart.model.attribute.FormatSpecifier;
import org.eclipse.birt.chart.model.attribute.Gradient;
import org.eclipse.birt.chart.model.attribute.Image;
import org.eclipse.birt.chart.model.attribute.Insets;
import org.eclipse.birt.chart.model.attribute.LegendItemType;
import org.eclipse.birt.chart.model.attribute.LineAttributes;
import org.eclipse.birt.chart.model.attribute.LineStyle;
import org.eclipse.birt.chart.model.attribute.Palette;
import org.eclipse.birt.chart.model.attribute.Position;
import org.eclipse.birt.chart.model.attribute.ScriptValue;
import org.eclipse.birt.chart.model.attribute.Text;
import org.eclipse.birt.chart.model.attribute.TooltipValue;
import org.eclipse.birt.chart.model.attribute.URLValue;
import org.eclipse.birt.chart.model.attribute.impl.GradientImpl;
import org.eclipse.birt.chart.model.attribute.impl.URLValueImpl;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.data.MultipleActions;
import org.eclipse.birt.chart.model.data.NumberDataElement;
import org.eclipse.birt.chart.model.data.Query;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.Trigger;
import org.eclipse.birt.chart.model.data.impl.QueryImpl;
import org.eclipse.birt.chart.model.layout.ClientArea;
import org.eclipse.birt.chart.model.type.LineSeries;
import org.eclipse.birt.chart.render.IActionRenderer;
import org.eclipse.birt.chart.reportitem.BIRTActionEvaluator;
import org.eclipse.birt.chart.util.ChartUtil;
import org.eclipse.birt.chart.util.FillUtil;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.emf.common.util.EList;

/**
 * Generate data xml for FusionCharts
 */

public abstract class ChartXMLWriter implements XMLDataConstants
{

	/**
	 * Marker that adjustSeriesName compares against to find empty series names.
	 */
	private static String EMPTY_STRING = "";
	
	/**
	 * Holds the JavaScript function definitions that processLinks generates for invoke-script
	 * actions; it is appended to and never cleared by getDataXML, so it grows across calls on one
	 * instance.
	 */
	protected String script = "";
	/**
	 * Names already appended to script, so a function shared by many data points is defined only
	 * once.
	 */
	private Set<String> jsFunctionNameSet = new HashSet<String>(); 

	/**
	 * The single writer that every write method appends to; it is created in the constructor,
	 * opened in initializeWriter and closed in closeWriter.
	 */
	protected XMLDataWriter writer;
	protected CategoryFormatter categoryFormatter;

	/**
	 * Carries the extracted data from extractRuntimeData to mapXML; categoryValues[j] belongs to
	 * the same category as column j of every dataValues row.
	 */
	public static class ChartValues
	{

		/** Actual values that are the chart category labels. */
		public Object[] categoryValues = null;

		/** Actual values of a chart, one FlashChartDataPointHints per value. */
		public FlashChartDataPointHints[][] dataValues = null;
	}

	/**
	 * The log facility
	 */
	protected static ILogger logger = Logger.getLogger( "com.obvivio.birt.flash.charts/trace" );

	/**
	 * These fields are set only by getDataXML, so the extraction and write methods that read them
	 * work only after that call has started.
	 */
	protected FlashChart fcm;
	protected FlashChartRenderOption option;
	protected ExtendedItemHandle handle;
	protected RunTimeContext rtc;
	protected Chart birtChart;

	/**
	 * Constructs a ChartXMLWriter.
	 */
	public ChartXMLWriter( )
	{
		// The field has no initializer, so it is still null when this runs and a new writer is
		// always created.
		if ( writer == null )
		{
			writer = new XMLDataWriter( );
		}
	}

	/**
	 * @param cm
	 * @param eih
	 * @return String containing XML representation of chart data
	 * @throws BirtException
	 */
	public String getDataXML( FlashChart cm, FlashChartRenderOption option, ExtendedItemHandle eih, RunTimeContext rtc )
	throws BirtException
	{
		// The fields must be stored first, because initializeWriter, the formatter,
		// extractRuntimeData and every write step read them.
		this.fcm = cm;
		this.birtChart = cm.getChart( );
		this.option = option;
		this.rtc = rtc;
		this.handle = eih;

		initializeWriter( );
		// A new formatter is built on each call from the handle, the option's locale and the
		// chart; writeCategory uses it for the labels.
		categoryFormatter = new CategoryFormatter( handle, option.getLocale( ), fcm.getChart( ) );
		ChartValues chartValues = extractRuntimeData( );

		// The header is written even when there is no category data, so the output always has a
		// complete chart element.
		writeHeader( chartValues );

		// categoryValues stays null when the category definition has no runtime series or when
		// extraction failed before it was set; in that case no categories or datasets are written.
		if ( chartValues.categoryValues != null )
		{
			mapXML( chartValues );
		}

		// Effects are written after the datasets but before writeTrailer, so they land inside the
		// chart element.
		new EffectsXMLWriter( fcm.getEffects( ), writer, rtc ).generateEffectsXML( );
		
		//Extension point: callBack function "afterRendering"
		FlashChartScriptHandler.callFunction(rtc.getScriptHandler(),"afterRendering", fcm, rtc.getScriptContext());
		
		// The chart tag must be closed before getXML so that the returned text includes it;
		// closeWriter runs only after the text is taken.
		writeTrailer( );
		String xmlData = writer.getXML( );

		closeWriter( );

		return xmlData;
	}

	/**
	 * Extracts data from the input model and returns it in the ChartValues
	 * class.
	 * 
	 * @return ChartValues containing the category and data values
	 */
	protected ChartValues extractRuntimeData( )
	{
		// This object is returned on every path, including the early return and after a logged
		// ChartException, with fields left null or partly filled.
		ChartValues chartValues = new ChartValues( );
	
		try
		{
			SeriesDefinition sdCategory = getCategoryDefinition( );
			// With no runtime category series, both arrays stay null and getDataXML skips mapXML.
			if ( sdCategory.getRunTimeSeries( ).size( ) == 0 )
			{
				return chartValues;
			}
			Series categories = sdCategory.getRunTimeSeries( )
					.get( 0 );
			DataSetIterator categoryIterator = new DataSetIterator( categories.getDataSet( ) );

			
			// The array is sized from the iterator, and the loop also stops if the iterator runs
			// out early, in which case the remaining entries stay null.
			chartValues.categoryValues = new Object[categoryIterator.size( )];
	
			// preprocess the category labels as well...
			for ( int i = 0; i < categoryIterator.size( )
					&& categoryIterator.hasNext( ); i++ )
			{
				Object catValue = categoryIterator.next( );
				chartValues.categoryValues[i] = catValue;
			}
	
			StackedSeriesLookup ssl = null;
			// The stacked lookup and totals are built only for charts with axes; otherwise ssl
			// stays null.
			if (fcm.getChart( ) instanceof ChartWithAxes)
			{
				ssl = ChartComputation.createStackedSeriesLookup( (ChartWithAxes) fcm.getChart( ), rtc ); 
				ChartComputation.computeTotal( (ChartWithAxes) fcm.getChart( ), ssl, rtc);
			}
	
			SeriesDefinition[] sdValues = getSeriesDefinitions( );
			List<Series> runtimeSeries = new ArrayList<Series>( );
	
			// Value series are flattened in definition order, and row i of dataValues follows this
			// order; mapXML rebuilds the same list to pair rows with series.
			for ( int i = 0; i < sdValues.length; i++)
			{
				runtimeSeries.addAll( sdValues[i].getRunTimeSeries( ));
			}
	
			for ( int i = 0; i < runtimeSeries.size( ); i++ )
			{
				Series valueSeries = runtimeSeries.get( i );
				DataSetIterator seriesIterator = new DataSetIterator( valueSeries.getDataSet( ) );
				// Element 0 is the tooltip expression or null, and any further elements are URL
				// action expressions.
				String[] triggerExprs = getTriggerExprs( valueSeries );
				DataSetIterator[] datasetIterators = new DataSetIterator[triggerExprs.length];
				for ( int c = 0; c < triggerExprs.length; c++)
				{
					// An iterator is kept only for expressions that have a data set bound under
					// that name; the rest stay null and every later loop skips them.
					if ( triggerExprs[c] != null && valueSeries.getDataSet( triggerExprs[c] ) != null )
					{
						datasetIterators[c] = new DataSetIterator( valueSeries.getDataSet( triggerExprs[c] ) );
					}
				}
				// The matrix is allocated once and sized by the first series' point count, so
				// every row has that width; for example, three series of five points give a 3 by 5
				// matrix.
				if ( chartValues.dataValues == null )
				{
					chartValues.dataValues = new FlashChartDataPointHints[runtimeSeries.size( )][seriesIterator.size( )];
				}
	
				DataPoint dp = valueSeries.getDataPoint( );
				EList<?> el = dp.getComponents( );
				FormatSpecifier fsBase = null;
				FormatSpecifier fsOrthogonal = null;
				FormatSpecifier fsSeries = null;
				FormatSpecifier fsPercentile = null;
	
				// The scan picks one format specifier per component type. Base and orthogonal fall
				// back to the first base series definition and the owning series definition when
				// the component has none, while series and percentile stay null if absent.
				for ( int k = 0; k < el.size( ); k++ )
				{
					DataPointComponent dpc = (DataPointComponent) el.get( k );
					DataPointComponentType dpct = dpc.getType( );
	
					if ( DataPointComponentType.BASE_VALUE_LITERAL.equals( dpct ) )
					{
						fsBase = dpc.getFormatSpecifier( );
						if ( fsBase == null )
						{
							// fsBase = base sd format specifier
							fsBase = ChartUtil.getBaseSeriesDefinitions( birtChart )
									.get( 0 ).getFormatSpecifier( );
						}
					}
					if ( DataPointComponentType.ORTHOGONAL_VALUE_LITERAL.equals( dpct ) )
					{
						fsOrthogonal = dpc.getFormatSpecifier( );
						if ( fsOrthogonal == null )
						{
							// fsOrthogonal = series sd format specifier
							if ( valueSeries.eContainer( ) instanceof SeriesDefinition )
								fsOrthogonal = ( (SeriesDefinition) valueSeries.eContainer( ) ).getFormatSpecifier( );
						}
					}
					if ( DataPointComponentType.SERIES_VALUE_LITERAL.equals( dpct ) )
					{
						fsSeries = dpc.getFormatSpecifier( );
					}
					if ( DataPointComponentType.PERCENTILE_ORTHOGONAL_VALUE_LITERAL.equals( dpct ) )
					{
						fsPercentile = dpc.getFormatSpecifier( );
					}
				}
				// percentileValue is declared outside the point loop, so a point that matches none
				// of the branches below keeps the previous point's value, or null for the first
				// point.
				Double percentileValue = null;
				double total = 0;
				boolean isZeroValue = true;
				// The first pass sums the numeric values, whether Number or NumberDataElement, and
				// records whether any of them is non-zero; other value types are ignored. For
				// values 2, 3 and 5 the total is 10.
				for ( int j = 0; j < seriesIterator.size( )
						&& seriesIterator.hasNext( ); j++ )
				{
					Object v = seriesIterator.next( );
					if ( v instanceof Number )
					{
						if ( ((Number)v).doubleValue( ) != 0 ){
							isZeroValue = false;
						}
						total += ( (Number) v ).doubleValue( );
					}
					else if (v instanceof NumberDataElement){
						if ( ((NumberDataElement)v).getValue( ) != 0 ){
							isZeroValue = false;
						}
						total += ((NumberDataElement)v).getValue( );
					}
				}
				// The reset lets the second pass read the same values again from the start.
				seriesIterator.reset( );
				for ( int j = 0; j < seriesIterator.size( )
						&& seriesIterator.hasNext( ); j++ )
				{
					// Trigger iterators advance once per point before the null check, so they stay
					// in step with the series even when a point is skipped.
					Object[] triggerValues = new Object[datasetIterators.length]; 
					for ( int c = 0; c < datasetIterators.length; c++)
					{
						if ( datasetIterators[c] != null)
						{
							triggerValues[c] = datasetIterators[c].next( );
						}
					}
					Object dataValue = seriesIterator.next( ); 
					// A null or empty-string value gets no hints; its cell stays null, and mapXML
					// writes an empty set element for it.
					if ( dataValue != null && dataValue.toString( ).length( ) > 0 )
					{
						Axis axis = ChartUtil.getAxisFromSeries( valueSeries );
						boolean bIsPercent = axis != null ? axis.isPercent( ) : false;
						// On a percent axis the fraction comes from the stacked unit's percentage
						// divided by 100. Otherwise it is the value over the series total, so 2, 3
						// and 5 give 0.2, 0.3 and 0.5. All-zero values share equally, so four
						// points give 0.25 each. Values such as -1 and 1 total zero without all
						// being zero and match no branch.
						if ( bIsPercent )
						{
							AxisSubUnit au = ssl.getUnit( valueSeries, j );
							
							if (dataValue instanceof Number)
							{
								percentileValue = new Double( au.valuePercentage( ( (Number) dataValue).doubleValue( ) ) / 100 );
							}
							else if (dataValue instanceof NumberDataElement)
							{
								percentileValue = new Double( au.valuePercentage( ( (NumberDataElement) dataValue).getValue( ) ) / 100 );
							}
						}
						else if ( total != 0 )
						{
							if (dataValue instanceof Number)
							{
								percentileValue = new Double( ( (Number) dataValue).doubleValue( ) / total );
							}
							else if (dataValue instanceof NumberDataElement)
							{
								percentileValue = new Double( ( (NumberDataElement) dataValue).getValue( ) / total );
							}
						}
						else if ( isZeroValue)
						{
							percentileValue = new Double ( 1d/seriesIterator.size( ));
						}
	
						// Hints are created with the formatter's default number format, and the
						// DataPointHints built next is attached to them.
						FlashChartDataPointHints fcdph = new FlashChartDataPointHints(CategoryFormatter.DEFAULT_NUMBER_FORMAT);
						// Index j picks the category value, so the category series and value
						// series are assumed to line up by position.
						DataPointHints dph = new DataPointHints( chartValues.categoryValues[j], 
																 dataValue, 
																 valueSeries.getSeriesIdentifier( ), 
																 percentileValue,  
																 valueSeries.getDataPoint( ), 
																 fsBase, 
																 fsOrthogonal,
																 fsSeries,
																 fsPercentile,
																 j, 
																 null, 
																 0.0, 
																 rtc );
						// The trigger values are stored under their expression names, so the
						// tooltip code below and the action renderer in processLinks can resolve
						// them through getUserValue.
						for ( int c = 0; c < datasetIterators.length; c++)
						{
							if ( datasetIterators[c] != null )
							{
								dph.setUserValue( triggerExprs[c], triggerValues[c] );
							}
						}
						
						fcdph.dph = dph;
	
						// The tooltip text is computed here only when tooltips are on; mapXML
						// writes it under the same condition.
						if ( fcm.isShowTooltip( ) )
						{
							FormatSpecifier fs = null;
							// The format specifier comes from the first tooltip trigger found, and
							// stays null if there is none.
							for ( Trigger tg : valueSeries.getTriggers( ) )
							{
								if ( tg.getAction( ).getValue( ) instanceof TooltipValue)
								{
									fs = ((TooltipValue)tg.getAction( ).getValue( )).getFormatSpecifier( );
									break;
								}
							}
							// When the tooltip expression has its own data set, the three built-in
							// names choose the category, value or series display text. Any other
							// expression uses its bound user value, formatted with fs when one
							// exists and otherwise converted with ChartUtil.stringValue.
							if ( datasetIterators[0] != null )
							{
								if ( "categoryData".equals( triggerExprs[0] ) )
								{
									fcdph.tooltip = fcdph.getDataPointHints( ).getBaseDisplayValue( fs );
								}else if ( "valueData".equals( triggerExprs[0] ) )
								{
									fcdph.tooltip = fcdph.getDataPointHints( ).getDisplayValue( fs );
								}else if ( "valueSeriesName".equals( triggerExprs[0] ) )
								{
									fcdph.tooltip = fcdph.getDataPointHints( ).getSeriesDisplayValue( fs );
								}else if(dph.getUserValue(triggerExprs[0])!=null)
								{
									if(fs!=null)
									{
										fcdph.tooltip = ValueFormatter.format( dph.getUserValue(triggerExprs[0]), fs, rtc.getULocale( ), null );
									}
									else
									{
										fcdph.tooltip = ChartUtil.stringValue( dph.getUserValue(triggerExprs[0]) );
									}
								}
							}
							else if(triggerExprs[0]!=null)
							{
								fcdph.tooltip = triggerExprs[0];
								if(fs!=null)
								{
									fcdph.tooltip = ValueFormatter.format( fcdph.tooltip, fs, rtc.getULocale( ), null );
								}
							}
						}
	
						// Only points that produced hints fill their cell; skipped points leave
						// null.
						chartValues.dataValues[i][j] = fcdph;
					}
				}
			}
		}
		catch ( ChartException e )
		{
			// The exception is logged rather than thrown, so callers get whatever had been
			// extracted up to that point.
			logger.log( e );
		}
	
		return chartValues;
	}

	/**
	 * Writes the xml for the categories and the data sets.
	 * 
	 * @param chartValues
	 *            the extracted chart values
	 * @throws ChartException
	 */
	protected void mapXML( ChartValues chartValues )
			throws ChartException
	{
		// append the xml for the category labels
		writer.openTag( "categories" );

		// This is a hook that lets subclasses add attributes to the categories element before its
		// children are written.
		writeCategoriesAttribute( chartValues );
		// now for each value, write a category element
		for ( int i = 0; i < chartValues.categoryValues.length; i++ )
		{
			writeCategory( chartValues, i );
		}

		writer.closeTag( "categories" );

		// now here we need to deal with the setting up the data of the model

		boolean colorBySeries = ( ( birtChart.getLegend( ).getItemType( ) == LegendItemType.SERIES_LITERAL ) );

		SeriesDefinition categoryDef = getCategoryDefinition( );
		SeriesDefinition[] seriesDefs = getSeriesDefinitions( );
		List<Series> runtimeSeries = new ArrayList<Series>( );

		for ( SeriesDefinition sd : seriesDefs)
		{
			// Row i of dataValues is matched to this list by index, so it holds the runtime series
			// alone, as extractRuntimeData does.
			runtimeSeries.addAll( sd.getRunTimeSeries( ) );
		}

		// Rows are walked by dataValues index and paired with runtimeSeries.get(i), which relies
		// on the same order as extraction.
		boolean isLineChart = isLineChart();
		boolean isAllSeriesInvisible = true;
		for ( int i = 0; i < chartValues.dataValues.length; i++ )
		{
			Series series = runtimeSeries.get( i );
			//Extension point: callBack function "beforeDrawSeries"
			FlashChartScriptHandler.callFunction(rtc.getScriptHandler(),"beforeDrawSeries", series, rtc.getScriptContext());
			// beforeDrawSeries fires for every series, but an invisible series writes no dataset
			// and does not fire afterDrawSeries.
			if ( series.isVisible( ) )
			{
				isAllSeriesInvisible = false;
				SeriesDefinition sd = (SeriesDefinition) series.eContainer( );
				SeriesNameFormat snFormat = SeriesNameFormat.getSeriesNameFormat( sd, option.getLocale( ) );
				// This is the position inside the series' own definition, used as the palette
				// index in colour-by-series mode; the second series of a definition gets palette
				// entry 1.
				int iThisSeriesIndex = sd.getRunTimeSeries( ).indexOf( series );

				writer.openTag( "dataset" );
				String seriesName = snFormat.format( series.getSeriesIdentifier( ) );
				if ( rtc != null )
				{
					seriesName = rtc.externalizedMessage( seriesName );
				}
				// An empty or null name is written as a single space by adjustSeriesName.
				writer.attribute( "seriesName", adjustSeriesName( seriesName ) );

				// Set label visibility
				boolean showValue;
				if (series.getLabel( ) != null)
				{
					showValue = series.getLabel( ).isVisible( );
				}
				else
				{
					showValue = false;
				}
				writer.attribute( "showValues", showValue );

				// set label position
				if (isLineChart
						&& showValue
						&& series.getLabelPosition( ) != null
						&& ( Position.ABOVE_LITERAL.getName( ).equals( series.getLabelPosition( ).getName( ) )
								|| Position.BELOW_LITERAL.getName( ).equals( series.getLabelPosition( )
										.getName( ) ) ))
				{
					writer.attribute( "valuePosition", series.getLabelPosition( )
							.getName( )
							.toUpperCase( ) );
				}
				mapSeriesColors( series, iThisSeriesIndex, colorBySeries, sd.getSeriesPalette() );

				// write a set element for each data point of the series
				for ( int j = 0; j < chartValues.dataValues[i].length; j++ )
				{
					writer.openTag( "set" );
					// The per-point fill is taken from the category palette at index j.
					Palette palette = categoryDef.getSeriesPalette( );
					Fill fill = getDataPointColor( series, j, palette, colorBySeries );
					//Extension point: callBack function "beforeDrawDataPoint"
					FlashChartScriptHandler.callFunction(rtc.getScriptHandler(),"beforeDrawDataPoint", chartValues.dataValues[i][j], fill, rtc.getScriptContext());
					
					// For a null cell the set stays empty, but both data point callbacks still
					// fire with a null value.
					if ( chartValues.dataValues[i][j] != null )
					{
						writer.attribute( "value", chartValues.dataValues[i][j].getValueAsString( ));
						String displayValue = chartValues.dataValues[i][j].getDataPointHints( ).getDisplayValue( );
						if ( displayValue != null )
						{
							writer.attribute( "displayValue", displayValue );
						}
						if ( fcm.isShowTooltip( ) )
						{
							writer.attribute( "toolText", chartValues.dataValues[i][j].tooltip );
						}
						
						// This writes colour attributes only in per-point palette mode, matching
						// the fill chosen above.
						mapDataPointColor(series, colorBySeries, fill);
		
						processLinks( series, chartValues, i, j );
					}
					//Extension point: callBack function "afterDrawDataPoint"
					FlashChartScriptHandler.callFunction(rtc.getScriptHandler(),"afterDrawDataPoint", chartValues.dataValues[i][j], fill, rtc.getScriptContext());
					
					writer.closeTag( "set" );
				}
				
				//Extension point: callBack function "afterDrawSeries"
				FlashChartScriptHandler.callFunction(rtc.getScriptHandler(),"afterDrawSeries", series, rtc.getScriptContext());
				
				writer.closeTag( "dataset" );
			}
		}

		// If no series is visible, one empty dataset is still written so that the output keeps a
		// dataset element.
		if ( isAllSeriesInvisible )
		{
			writer.openTag( "dataset" );
			writer.closeTag( "dataset" );
		}
	}

	/**
	 * @param series
	 * @param j
	 * @param palette
	 * @param colorBySeries
	 */
	protected Fill getDataPointColor( Series series, int j, Palette palette,
			boolean colorBySeries )
	{
		// An empty colour is the default; it is returned when per-point colouring does not apply,
		// and mapDataPointColor then writes nothing because it tests the same condition.
		Fill fill = AttributeFactory.eINSTANCE.createColorDefinition( );
		if ( isPaletteColorUsed( series ) && !colorBySeries )
		{
			fill = FillUtil.getPaletteFill(palette.getEntries(), j);
			if(series.isTranslucent()){
				fill = updateTranslucentFill(fill);
			}
		}
		return fill;
	}
	
	/**
	 * The test must stay identical to the one in getDataPointColor, or the default empty colour
	 * would be written as an attribute.
	 */
	protected void mapDataPointColor( Series series,
			boolean colorBySeries, Fill fill )
	{			
		if (isPaletteColorUsed( series ) && !colorBySeries){
			mapFillAttributes( fill, "color", "alpha", "ratio",  null, null );
		}
	}

	/**
	 * @param series
	 * @param iThisSeriesIndex
	 * @param isColorBySeries
	 */
	protected void mapSeriesColors( Series series, int iThisSeriesIndex,
			boolean isColorBySeries, Palette palette )
	{
		// This is the colour-by-series counterpart of mapDataPointColor; each dataset gets the
		// palette entry at its index within its definition.
		if ( isPaletteColorUsed( series ) && isColorBySeries )
		{
			Fill fill = FillUtil.getPaletteFill(palette.getEntries(), iThisSeriesIndex);
			if(series.isTranslucent()){
				fill = updateTranslucentFill(fill);
			}
			mapFillAttributes( fill, "color", "alpha", "ratio", null, null );
		}
	}
	
	/**
	 * The returned array always has at least one element. Index 0 holds the last tooltip trigger's
	 * text, or null when there is none or it is blank. Then come the expressions of the last URL
	 * trigger; a tooltip plus a URL with two expressions gives length 3.
	 */
	protected String[] getTriggerExprs( Series series )
	{
		String tooltipExpr = null;
		String[] urls = null;

		List<Trigger> triggers = series.getTriggers( );
		for ( Trigger tg : triggers )
		{
			if ( tg.getAction( ).getType( ) == ActionType.SHOW_TOOLTIP_LITERAL )
			{
				tooltipExpr = ((TooltipValue)tg.getAction( ).getValue( )).getText( );
				if (tooltipExpr != null && tooltipExpr.trim( ).length( ) == 0)
				{
					tooltipExpr = null;
				}
			}else if ( tg.getAction( ).getType( ) == ActionType.URL_REDIRECT_LITERAL )
			{
				BIRTActionEvaluator eva = new BIRTActionEvaluator();
				urls = eva.getActionExpressions( tg.getAction( ), new StructureSource(null, StructureType.SERIES_DATA_POINT));
			}
		}
		if(urls==null)
		{
			return new String[]{tooltipExpr};
		}

		String[] exprs = new String[1+urls.length];
		exprs[0] = tooltipExpr;
		System.arraycopy( urls, 0, exprs, 1 , urls.length );

		return exprs;

	}

	/**
	 * Writes the link attribute of a data point.
	 * 
	 * @param series
	 * @param chartValues
	 * @param seriesIndex
	 * @param categoryIndex
	 */
	protected void processLinks( Series series, ChartValues chartValues,
			int seriesIndex, int categoryIndex )
	{

		// No link is written when interactivity is off for the render or disabled on this data
		// point.
		if ( !option.isEnabledInteractivity( ) )
		{
			return;
		}

		if ( chartValues.dataValues[seriesIndex][categoryIndex].isInteractivityDisabled( ) )
		{
			return;
		}
		boolean linkProcessed = false;
		List<Trigger> triggers = series.getTriggers( );
		// Once a URL or script link has been written, the remaining triggers are skipped, so only
		// one link comes from those two kinds.
		for ( Trigger tg : triggers )
		{
			if ( linkProcessed )
			{
				return;
			}
			if ( tg.getAction( ) instanceof MultipleActions )
			{
				// FusionCharts allows only one link on a chart element
				continue;
			}

			// processAction and setBaseUrl below act on the instance returned by copyInstance, not
			// on the trigger held by the series.
			tg = tg.copyInstance( );

			if ( tg.getAction( ).getType( ) == ActionType.URL_REDIRECT_LITERAL )
			{
				IActionRenderer iar = rtc.getActionRenderer( );
				if (iar == null)
				{
					continue;
				}
				
				StructureSource source = new StructureSource( chartValues.dataValues[seriesIndex][categoryIndex].dph, StructureType.SERIES_DATA_POINT );
				iar.processAction( tg.getAction( ), source, rtc);
				
				URLValue uv = (URLValue) tg.getAction( ).getValue( );

				// A trigger with no base URL writes no link and the next trigger is tried.
				String sBaseURL = uv.getBaseUrl( );
				if (sBaseURL==null)
				{
					continue;
				}
				// One pair of surrounding double quotes is stripped, so a quoted "a.html" becomes
				// a.html.
				if (sBaseURL.startsWith( "\"" ) && sBaseURL.endsWith( "\"" )){
					sBaseURL = sBaseURL.substring( 1 , sBaseURL.length( ) - 1 ); // remove quotes
				}
				
				StringBuffer sb = new StringBuffer( ); 
				// A _blank target is marked by prefixing the link with n-.
				if ("_blank".equals(uv.getTarget( )))
				{
					sb.append( "n-" );
				}
				
				sb.append( sBaseURL );
				// The first parameter uses ? unless the URL already contains one; for example,
				// r.jsp?x=1 with base parameter cat and category East becomes r.jsp?x=1&cat=East.
				char c = '?';
				if ( sBaseURL.indexOf( c ) != -1 )
					c = '&';
				if ( uv.getBaseParameterName( )!= null && uv.getBaseParameterName( ).length( ) > 0 )
				{
					String baseDisplayValue = ChartUtil.stringValue( chartValues.categoryValues[categoryIndex] );
					sb.append( c );
					c = '&';
					sb.append( URLValueImpl.encode( uv.getBaseParameterName( ) ) );
					sb.append( '=' );
					sb.append( URLValueImpl.encode( baseDisplayValue ) );
				}
				if ( uv.getValueParameterName( )!= null && uv.getValueParameterName( ).length( ) > 0 )
				{
					String valueDisplayValue = chartValues.dataValues[seriesIndex][categoryIndex].getValueAsString( );
					sb.append( c );
					c = '&';
					sb.append( URLValueImpl.encode( uv.getValueParameterName( ) ) );
					sb.append( '=' );
					sb.append( URLValueImpl.encode( valueDisplayValue ) );
				}
				if ( uv.getSeriesParameterName( )!= null && uv.getSeriesParameterName( ).length( ) > 0 )
				{
					String seriesDisplayValue = String.valueOf( series.getSeriesIdentifier( ) );
					sb.append( c );
					c = '&';
					sb.append( URLValueImpl.encode( uv.getSeriesParameterName( ) ) );
					sb.append( '=' );
					sb.append( URLValueImpl.encode( seriesDisplayValue ) );
				}
				uv.setBaseUrl( sb.toString( ) );

				// strValue turns a null URL into an empty string before it is written.
				writer.attribute( "link", strValue(uv.getBaseUrl( )) );
				linkProcessed = true;
			}
			
			if ( tg.getAction( ).getType( ) == ActionType.INVOKE_SCRIPT_LITERAL )
			{
				ScriptValue scriptValue = (ScriptValue) tg.getAction( ).getValue( );
				// The category text is taken before the null check and is used by both the
				// drill-down and script links.
				String category = strValue( chartValues.categoryValues[categoryIndex] );
				
				if (scriptValue==null)
				{
					continue;
				}

				// A drill-down action writes a fixed handler link with the unencoded category
				// between dashes and moves on without setting linkProcessed.
				if ( scriptValue.getLabel( ) != null && ActuateChartMessages.DrillDown.equals(scriptValue.getLabel( ).getCaption( ).getValue( )))
				{
					writer.attribute( "link", "j-"+"actuate.widget.custom.flash.FlashWrapperManager.onClick"+
							"-"+category+
							"-" );
					continue;
				}
				
				// Only a non-empty script produces a link. The function name comes from hashing
				// the element ID plus the script, so equal scripts in the same report item share
				// one function.
				if ( scriptValue.getScript( ) != null && !scriptValue.getScript( ).equals("") )
				{
					String value = strValue(chartValues.dataValues[seriesIndex][categoryIndex].getValueAsString( ));
					
					String seriesDisplayValue = strValue(series.getSeriesIdentifier( ));
					
					StringBuilder scriptContent = new StringBuilder(); 
					scriptContent.append( handle.getID() );
					scriptContent.append( scriptValue.getScript( ) );
					String funcName = getJSFunctionName( scriptContent.toString() );
					String JSFunctionName = "ActuateInvokeScriptFunc_"+funcName;
					
					// The link has the form "j-<function>-<category>,<value>,<series>", each part
					// URI-encoded, so that a comma in a value does not split it.
					String link = "j-" + JSFunctionName
								+ "-" + URLValueImpl.encode( category )
								+ ',' + URLValueImpl.encode( value )
								+ ','+ URLValueImpl.encode( seriesDisplayValue );
					writer.attribute( "link", link );
					linkProcessed = true;
					
					// Each function splits its argument on commas, decodes the three parts into
					// categoryData, valueData and valueSeriesName, and then runs the user script,
					// which can read those names.
					if(!jsFunctionNameSet.contains( JSFunctionName ))
					{
						jsFunctionNameSet.add( JSFunctionName );
						script += "function "+JSFunctionName+"(value){"+
									//extract category value/data value/ series name and decode
									" var arr=value.split(',');"+
									" var categoryData=decodeURIComponent(arr[0]);"+
									" var valueData=decodeURIComponent(arr[1]);"+
									" var valueSeriesName=decodeURIComponent(arr[2]);"+
									scriptValue.getScript( )+
									"}";
					}
				}
			}
		}
	}

	/**
	 * Returns an empty string for null, a String unchanged and any other value through
	 * ChartUtil.stringValue.
	 */
	private String strValue( Object obj )
	{
		if(obj!=null)
		{
			return obj instanceof String ? (String)obj : ChartUtil.stringValue( obj );
		}
		return "";
	}
	/**
	 * The name is the decimal hash code, with a negative sign replaced by an underscore, so a hash
	 * of -123 gives _123 and the function ActuateInvokeScriptFunc__123.
	 */
	private String getJSFunctionName( String scriptContent )
	{
		int hashCode = scriptContent.hashCode();
		String funcName = String.valueOf( hashCode );
		
		// a leading minus sign is not allowed in a function name
		if(hashCode<0)
		{
			funcName = '_'+funcName.substring(1);
		}
		return funcName;
	}

	/**
	 * This is an empty hook; subclasses override it to add attributes to the categories element.
	 */
	protected void writeCategoriesAttribute( ChartValues chartValues )
	{
		// nothing to do in this class
	}

	protected void writeCategory( ChartValues chartValues, int categoryIndex )
			throws ChartException
	{
		// write a new category element
		writer.openTag( "category" );
		
		// A null category is labelled with IConstants.NULL_STRING instead of being passed to the
		// formatter.
		if ( chartValues.categoryValues[categoryIndex] == null )
		{
			writer.attribute( "label", IConstants.NULL_STRING );
		}
		else
		{
			writer.attribute( "label",
					categoryFormatter.format( chartValues.categoryValues[categoryIndex] ) );
		}

		writer.closeTag( "category" );
	}

	/**
	 * Indentation is set before open, and this must run before any tag is written.
	 */
	protected void initializeWriter( )
	{
		// setup the XMLDataWriter
		writer.setIndent( true );
		writer.open( );

	}

	/**
	 * Append the beginning of the xml
	 * 
	 * @throws ChartException
	 */
	protected void writeHeader( ChartValues chartValues )
			throws ChartException
	{

		// The chart element is opened first so that every header attribute attaches to it; the
		// beforeRendering callback then runs with that element open.
		writer.openTag( "chart" );
		
		//Extension point: callBack function "beforeRendering"
		FlashChartScriptHandler.callFunction(rtc.getScriptHandler(),"beforeRendering", fcm, rtc.getScriptContext());
		
		writer.attribute( "unescapeLinks", false );

		writer.attribute( "showFCMenuItem", false );

		// The embed size for PDF comes from the render option's width and height.
		if ( option.isInPDF( ) )
		{
			writer.attribute( "embedInPDF", true );
			writer.attribute( "embedWidth", option.getWidth( ) );
			writer.attribute( "embedHeight",
					option.getHeight( ) );
		}
		// connectNullData comes from the first line series that has the connect property, if any.
		List<LineSeries> list = FlashChartsUtil.getSeriesWithConnectProperty( fcm.getChart( ) );
		if ( list.size( ) > 0 )
		{
			LineSeries li = list.get( 0 );
			writer.attribute( "connectNullData", li.isConnectMissingValue( ) );
		}

		if ( birtChart.getTitle( ).isVisible( ) )
		{
			writer.attribute( "caption", rtc.externalizedMessage( (birtChart.getTitle( ).getLabel( ).getCaption( ).getValue( )) ) );
		}

		// Always set default palette
		writer.attribute( "palette", 1 );
		mapPaletteColors( birtChart );

		// The separators are written only when they differ from a period and a comma; a locale
		// with a comma decimal and a period grouping writes both.
		DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance( option.getLocale( ) );
		if ( dfs.getDecimalSeparator( ) != '.' )
		{
			writer.attribute( "decimalSeparator", dfs.getDecimalSeparator( ) );
		}

		if ( dfs.getGroupingSeparator( ) != ',' )
		{
			writer.attribute( "thousandSeparator", dfs.getGroupingSeparator( ) );
		}

		// Animation is on only when the option asks for a refresh and the model enables animation.
		writer.attribute( "animation", option.needRefresh( )
				&& fcm.isUseAnimation( ) );
		
		writer.attribute( "defaultAnimation", fcm.isUseDefaultAnimation( ) );
		
		if ( !fcm.isShowTooltip( ) )
		{
			writer.attribute( "showToolTip", false );
		}

		writer.attribute( "showBorder", birtChart.getBlock( )
				.getOutline( )
				.isVisible( ) );
		writer.attribute( "borderColor", birtChart.getBlock( )
				.getOutline( )
				.getColor( ) );
		// This alpha is written only for a colour that is not fully opaque.
		mapColorAlphaAttribute( birtChart.getBlock( ).getOutline( ).getColor( ),
				"borderAlpha" );		

		writer.attribute( "borderThickness", birtChart.getBlock( )
				.getOutline( )
				.getThickness( ) );

		//
		// Process entire chart background
		//
		mapFillAttributes( birtChart.getBlock( ).getBackground( ), "bgColor", "bgAlpha", "bgRatio", "bgAngle", "bgSWF" );
		
		//
		// Process background of drawing area within axes
		//
		
		if ( birtChart instanceof ChartWithAxes)
		{
			ChartWithAxes cwa = (ChartWithAxes)birtChart;
			// The floor fill sets only the canvas base colour; no alpha, ratio or angle is written
			// for it.
			if ( cwa.getFloorFill( )!= null )
			{
				mapFillAttributes( cwa.getFloorFill( ), "canvasBaseColor", null, null, null, null );				
			}
		}

		ClientArea plotWithinAxes = birtChart.getPlot( ).getClientArea( );

		mapFillAttributes( plotWithinAxes.getBackground( ), "canvasBgColor", "canvasBgAlpha", "canvasBgRatio", "canvasBgAngle", null );
		mapLineAttributes( plotWithinAxes.getOutline( ), "canvasBorderColor", "canvasBorderAlpha", "canvasBorderThickness", null, null, null );

		// Legend
		writer.attribute( "showLegend", birtChart.getLegend( )
				.isVisible( ) );
		if ( birtChart.getLegend( ).getTitle( ).isVisible( ) )
		{
			writer.attribute( "legendCaption", rtc.externalizedMessage(birtChart.getLegend( )
					.getTitle( )
					.getCaption( )
					.getValue( )) );
		}
		
		if ( birtChart.getLegend( ).getBackground( ) instanceof ColorDefinition )
		{
			ColorDefinition color = (ColorDefinition)(birtChart.getLegend( )
					.getBackground( ));
			writer.attribute( "legendBgColor",
					color );
			mapColorAlphaAttribute( color,
					"legendBgAlpha" );
		}
		mapLineAttributes( birtChart.getLegend( ).getOutline( ), "legendBorderColor", "legendBorderAlpha", "legendBorderThickness", null, null, null );
		writer.attribute( "legendAllowDrag", true );
		// legendPosition can only be: BOTTOM or RIGHT
		if ( birtChart.getLegend( ).getPosition( ) == Position.RIGHT_LITERAL )
		{
			writer.attribute( "legendPosition", "RIGHT" );
		}
		else if ( birtChart.getLegend( ).getPosition( ) == Position.BELOW_LITERAL )
		{
			writer.attribute( "legendPosition", "BOTTOM" );
		}

		// Each inset is treated as a percentage of the chart width or height; a left inset of 10
		// on a width of 400 gives a margin of 40.
		Insets insets = birtChart.getBlock( ).getInsets( );

		mapPercentAttribute( (float) insets.getLeft( ),
				"chartLeftMargin", 100, option.getWidth( ) );

		mapPercentAttribute( (float) insets.getRight( ),
				"chartRightMargin", 100, option.getWidth( ) );

		mapPercentAttribute( (float) insets.getTop( ),
				"chartTopMargin", 100, option.getHeight( ) );

		mapPercentAttribute( (float) insets.getBottom( ),
				"chartBottomMargin", 100, option.getHeight( ) );

		// handle font
		Text titleText = birtChart.getTitle( ).getLabel( ).getCaption( );
		writer.attribute( "outCnvBaseFont",
				titleText.getFont( ).getName( ) );
		if ( titleText.getFont( ).getSize( ) > 0 )
		{
			writer.attribute( "outCnvBaseFontSize",
					titleText.getFont( ).getSize( ) );
		}
		writer.attribute( "outCnvBaseFontColor",
				titleText.getColor( ) );

		// This requires the category definition's design-time series to have a label with a
		// caption.
		Text labelText = getCategoryDefinition( ).getDesignTimeSeries( ).getLabel( ).getCaption( );
		writer.attribute( "baseFont", labelText.getFont( ).getName( ) );
		if ( labelText.getFont( ).getSize( ) > 0 )
		{
			writer.attribute( "baseFontSize",
					labelText.getFont( ).getSize( ) );
		}
		writer.attribute( "baseFontColor",
				labelText.getColor( ) );

		// With number formatting off, formatNumber and formatNumberScale are false. With it on,
		// the code writes any non-empty prefix and suffix, the decimal count, forceDecimals only
		// when true, and formatNumberScale false only when auto abbreviation is off.
		AxisLabelFormat axFormat = fcm.getAxisLabelFormat( );
		if ( axFormat != null )
		{
			// Boolean to control number formatting across the chart.
			if ( !axFormat.isFormatNumbers( ) )
			{
				writer.attribute( "formatNumber", axFormat.isFormatNumbers( ) );
			}
			// Boolean control whether or not to scale numbers.
			if ( !axFormat.isFormatNumbers( ) )
				writer.attribute( "formatNumberScale", false );
			if ( axFormat.isFormatNumbers( ) )
			{
				if ( axFormat.getPrefix( ) != null
						&& !axFormat.getPrefix( ).equals( "" ))
				{
					writer.attribute( "numberPrefix", axFormat.getPrefix( ) );
				}
				if ( axFormat.getSuffix(  ) != null
						&& !axFormat.getSuffix( ).equals( "" ) )
				{
					writer.attribute( "numberSuffix", axFormat.getSuffix( ) );
				}
				writer.attribute( "decimals", axFormat.getFractionDigits( ) );
				writer.attribute( "yAxisValueDecimals", axFormat.getFractionDigits( ) );
				if ( axFormat.isForceTrailingZeros( ) ){
					writer.attribute( "forceDecimals", axFormat.isForceTrailingZeros( ) );
				}				
				if ( !axFormat.isAutoAbbreviation( ) ){
					writer.attribute( "formatNumberScale", axFormat.isAutoAbbreviation( ) );
				}
			}			
		}
	}

	/**
	 * Writes the colors of the category palette as a comma separated list.
	 * 
	 * @param cm
	 *            the chart model
	 */
	private void mapPaletteColors( Chart cm )
	{
		// The category palette's colour entries are joined as upper-case hex separated by commas,
		// and other fill types are skipped. The leading comma is removed afterwards, so two
		// colours give A,B. When there is no palette or no colour entry, nothing is written.
		StringBuilder sb = new StringBuilder( );
		Palette plte = getCategoryDefinition().getSeriesPalette();
		if ( plte == null )
			return;
		
		for ( Fill color : plte.getEntries( ) )
		{
			if ( color instanceof ColorDefinition )
			{
				sb.append( "," );
				sb.append( writer.colorToHex( (ColorDefinition) color )
						.toUpperCase( ) );
			}
		}

		if ( sb.length( ) > 0 )
		{
			sb.deleteCharAt( 0 );
			writer.attribute( "paletteColors", sb.toString( ) );
		}
	}

	/**
	 * Append the trailer of the xml
	 */
	protected void writeTrailer( )
	{
		writer.closeTag( "chart" );
	}

	protected void closeWriter( )
	{
		// this closes the root element
		writer.close( );
	}

	/**
	 * Subclasses must return the category series definition; extraction, the header fonts, the
	 * palette and the per-point colours all read it.
	 */
	protected abstract SeriesDefinition getCategoryDefinition( );

	/**
	 * Subclasses return the value series definitions, whose runtime series order sets the
	 * dataValues row order.
	 */
	protected abstract SeriesDefinition[] getSeriesDefinitions( );

	/**
	 * Returns a data set of a series definition. It allows more than one data
	 * set.
	 * 
	 * @param seriesDefn
	 * @param queryIndex
	 * @return
	 */
	protected final Query getDataQuery( SeriesDefinition seriesDefn,
			int queryIndex )
	{
		// When the index is beyond the existing queries, a new empty query with the definition's
		// adapters is appended to the design-time series and returned. With one query and index 3,
		// only one query is appended, and it sits at index 1.
		if ( seriesDefn.getDesignTimeSeries( )
				.getDataDefinition( )
				.size( ) <= queryIndex )
		{
			Query query = QueryImpl.create( "" ); //$NON-NLS-1$
			query.eAdapters( ).addAll( seriesDefn.eAdapters( ) );
			seriesDefn.getDesignTimeSeries( )
					.getDataDefinition( )
					.add( query );
			return query;
		}
		return seriesDefn.getDesignTimeSeries( )
				.getDataDefinition( )
				.get( queryIndex );
	}

	protected final boolean isRotatedFont( FontDefinition font )
	{
		// Only exact rotations of 90 or -90 count as rotated.
		return font.getRotation( ) == 90 || font.getRotation( ) == -90;
	}

	protected final Fill updateTranslucentFill( Fill fill )
	{
		// A colour becomes translucent and a gradient is rebuilt with translucent ends, keeping
		// its direction and cyclic flag; any other fill, such as an image, yields null.
		if ( fill instanceof ColorDefinition )
		{
			return ( (ColorDefinition) fill ).translucent( );
		}
		else if ( fill instanceof Gradient )
		{
			Gradient gradient = (Gradient) fill;
			return GradientImpl.create( gradient.getStartColor( ) != null ? gradient.getStartColor( )
					.translucent( ) : null,
					gradient.getEndColor( ) != null ? gradient.getEndColor( )
							.translucent( ) : null,
					gradient.getDirection( ),
					gradient.isCyclic( ) );
		}
		return null;
	}

	protected final void mapColorAlphaAttribute( ColorDefinition color,
			String alphaAtt )
	{
		// The 0 to 255 transparency is scaled with integer arithmetic, so 127 gives 50 and 200
		// gives 78; fully opaque 255 writes no attribute.
		if (color!=null && color.getTransparency( ) < 255)
		{
			writer.attribute( alphaAtt, color.getTransparency( ) * 50 / 127 );
		}
	}

	protected final void mapLineAttributes( LineAttributes la, String colorAtt,
			String alphaAtt, String thickAtt, String dashedAtt,
			String dashLenAtt, String dashGapAtt )
	{
		// An invisible line writes only an alpha of 0. A visible one writes colour, alpha and an
		// optional thickness, plus dash attributes when dashedAtt is given; a dotted style also
		// writes a dash length of 1.
		if ( la.isVisible( ) )
		{
			writer.attribute( colorAtt, la.getColor( ) );
			mapColorAlphaAttribute( la.getColor( ), alphaAtt );
			if ( thickAtt != null )
			{
				writer.attribute( thickAtt, la.getThickness( ) );
			}
			if ( dashedAtt != null )
			{
				if ( la.getStyle( ) == LineStyle.DASHED_LITERAL
						|| la.getStyle( ) == LineStyle.DASH_DOTTED_LITERAL )
				{
					writer.attribute( dashedAtt, true);
				}
				else if ( la.getStyle( ) == LineStyle.DOTTED_LITERAL )
				{
					writer.attribute( dashedAtt, true);
					writer.attribute( dashLenAtt, 1 );
				}
				else
				{
					writer.attribute( dashedAtt, false );
				}
			}
		}
		else
		{
			writer.attribute( alphaAtt, 0 );
		}
	}

	protected final void mapFillAttributes( Fill fill, String colorAtt,
			String alphaAtt, String ratioAtt, String angleAtt, String imageAtt )
	{
		// A colour writes colour and alpha. A gradient writes its start and end colours, both
		// alphas even when opaque, a 50,50 ratio and the negated direction as angle, so 45 becomes
		// -45. An image writes its URL only when imageAtt is given.
		if ( fill instanceof ColorDefinition )
		{
			ColorDefinition color = (ColorDefinition) fill;
			writer.attribute( colorAtt, color );
			mapColorAlphaAttribute( color, alphaAtt );
		}
		else if ( fill instanceof Gradient )
		{
			Gradient g = (Gradient) fill;
			writer.attribute( colorAtt, new Object[]{
					g.getStartColor( ), g.getEndColor( )
			} );
			writer.attribute( alphaAtt, new Object[]{
					g.getStartColor( ).getTransparency( ) * 50 / 127,
					g.getEndColor( ).getTransparency( ) * 50 / 127
			} );
			if ( ratioAtt != null )
			{
				writer.attribute( ratioAtt, new Object[]{
						50, 50
				} );
			}
			if ( angleAtt != null )
			{
				writer.attribute( angleAtt, -g.getDirection( ) );
			}
		}
		else if ( fill instanceof Image )
		{
			Image image = (Image) fill;
			if ( imageAtt != null )
			{
				writer.attribute( imageAtt, image.getURL( ) );
			}
		}
	}

	protected final void mapUnitSpaceAttribute( double chartUnitSpace,
			String spaceAttribute )
	{
		// The space is written as 80 percent of the unit space; 50 becomes 40.
		writer.attribute( spaceAttribute, chartUnitSpace / 100 * 80 );
	}

	protected final void mapPercentAttribute( float percent, String attribute,
			int percentUnit, float maxValue )
	{
		// The percentage is scaled against maxValue; 25 percent of 600 with a unit of 100 gives
		// 150.
		float value = percent / percentUnit * maxValue;
		writer.attribute( attribute, value );
	}

	protected boolean isPaletteColorUsed( Series series )
	{
		// This is a hook that returns true by default, so palette colours apply to every series
		// unless a subclass overrides it.
		return true;
	}

	protected String adjustSeriesName( String sName )
	{
		// A null or empty name becomes a single space, so the seriesName attribute is never empty.
		if ( sName == null || EMPTY_STRING.equals( sName ) )
			return " ";

		return sName;
	}

	public String getScript( )
	{
		// Holds the functions generated by every getDataXML call so far on this instance.
		return script;
	}

	public XMLDataWriter getXMLDataWriter( )
	{
		return writer;
	}

	protected boolean isLineChart( )
	{
		// The chart type string must match exactly for the valuePosition attribute to be written.
		return ( "Line Chart".equals( birtChart.getType( ) ) );
	}

}
