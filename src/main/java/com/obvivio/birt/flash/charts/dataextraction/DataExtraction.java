/*
 * Writes the chart's XML data for a table-style data extraction request, in the same steps as the
 * cube variant. initialize, or its alias initilize, must run first: it stores the context and
 * option and looks up the design element from an instance id in the user parameters. output
 * applies styles to the instance returned by copyInstance and sets up the run-time context and
 * scripting. It then adjusts a text grouping interval and fills the model through a grouped or
 * plain row evaluator. Last, it writes a byte order mark and UTF-8 XML to the option's stream. The
 * fields handle, context, option and rtc carry state between calls.
 */
package com.obvivio.birt.flash.charts.dataextraction;

import com.obvivio.birt.flash.charts.flashextension.FlashChartsReportItem;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartConstants;
import com.obvivio.birt.flash.charts.script.FlashChartScriptContext;
import com.obvivio.birt.flash.charts.script.FlashChartScriptHandler;
import com.obvivio.birt.flash.charts.script.XMLWriterWrapper;
import com.obvivio.birt.flash.charts.util.FlashChartReportStyleProcessor;
import com.obvivio.birt.flash.charts.util.FlashChartsUtil;
import com.obvivio.birt.flash.charts.xmldata.ChartXMLWriter;
import com.obvivio.birt.flash.charts.xmldata.FlashChartRenderOption;
import com.obvivio.birt.flash.charts.xmldata.XMLDataConstants;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.factory.IDataRowExpressionEvaluator;
import org.eclipse.birt.chart.factory.RunTimeContext;
import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.ChartWithoutAxes;
import org.eclipse.birt.chart.model.attribute.DataType;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.SeriesGrouping;
import org.eclipse.birt.chart.reportitem.BIRTExternalContext;
import org.eclipse.birt.chart.reportitem.BIRTScriptClassLoader;
import org.eclipse.birt.chart.reportitem.BaseGroupedQueryResultSetEvaluator;
import org.eclipse.birt.chart.reportitem.ChartReportItemUtil;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.api.IDataExtractionOption;
import org.eclipse.birt.report.engine.api.IDataIterator;
import org.eclipse.birt.report.engine.api.IExtractionResults;
import org.eclipse.birt.report.engine.api.InstanceID;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.extension.IDataExtractionExtension;
import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.ModuleUtil;
import org.eclipse.emf.common.util.EList;

public class DataExtraction implements IDataExtractionExtension
{
	/**
	 * Key of the option whose value is cast to a string map of user parameters.
	 */
	private static final String USER_PARAMETERS = "UserParameters";
	
	/**
	 * Key in the user parameter map whose value is parsed as an InstanceID; its component id
	 * selects the design element.
	 */
	private static final String INSTANCE_ID = "__instanceid";
	
	/**
	 * Written instead of chart data when no design element was found; getBytes() uses the platform
	 * default charset here.
	 */
	private static final String HANDLE_ERROR = "<chart>Cannot access the report item handle</chart>";

	/**
	 * Written instead of chart data when the chart instance has no chart model.
	 */
	private static final String MODEL_ERROR = "<chart>There is no chart model present so cannot display the chart</chart>";
	
	private IDataExtractionOption option;

	/**
	 * Stays null unless the whole lookup in initialize succeeds; output tests it first.
	 */
	private DesignElementHandle handle = null;
	
	private IReportContext context;
	
	/**
	 * Created lazily on the first output with a chart model and then reused, together with the
	 * script context and handler it holds.
	 */
	private RunTimeContext rtc;
	
    private static ILogger logger = Logger.getLogger("com.obvivio.birt.flash.charts/trace");
    

	public DataExtraction()
	{
	}

	/**
	 * No parameter map, no id entry, a null parse or an unknown id all leave handle null, and
	 * output then writes HANDLE_ERROR.
	 */
	public void initialize( IReportContext context, IDataExtractionOption option ) throws BirtException 
	{
		// Save for later
		this.context = context;
		this.option = option;
		
		// Access the report item handle (using ID passed in by engine) so that chart model, datasource etc can be queried.
		Map<String, String> userParameters = (Map<String, String>)option.getOption( USER_PARAMETERS );
	
		if ( userParameters != null )
		{
			String instanceIdParameter = userParameters.get( INSTANCE_ID );
			if ( instanceIdParameter != null )
			{
				InstanceID instanceId = InstanceID.parse( instanceIdParameter );
				if ( instanceId != null )
				{
					handle = context.getDesignHandle( ).getElementByID( instanceId.getComponentID( ) );	
				}	
			}
		}
	}

	/**
	 * Misspelled alias of initialize, kept for callers that use this name.
	 */
	public void initilize( IReportContext context, IDataExtractionOption option ) throws BirtException 
	{
		initialize(context, option);
	}

	
	public void output( IExtractionResults results ) throws BirtException 
	{
		OutputStream outputStream = option.getOutputStream();
	
		try
		{
			if ( handle == null )
			{
				outputStream.write(HANDLE_ERROR.getBytes());
			}
			else
			{
				// Get the chart model from report item handle
				FlashChartsReportItem reportitem = (FlashChartsReportItem)((ExtendedItemHandle)handle).getReportItem();
			
				// Styles and run-time data are applied to the instance returned by copyInstance,
				// not to the instance held in "chart.instance".
				FlashChart fcm = (FlashChart)reportitem.getProperty("chart.instance");
										
				// Apply styles			
				FlashChart runtimeFcm = fcm.copyInstance();
								
				FlashChartsUtil.applyStyles(runtimeFcm, new FlashChartReportStyleProcessor(handle));	

				Chart birtChart = runtimeFcm.getChart();

				if ( birtChart == null )
				{
					outputStream.write(MODEL_ERROR.getBytes());
				}
				else
				{	
					// The report locale is copied into rtc only when rtc is created.
					if ( rtc == null )
					{
						rtc = new RunTimeContext();
						rtc.setLocale(context.getLocale());
					} 
						
					// Fill the chart model with runtime data
					rtc.setExternalizer(reportitem);

					// Set up script context then script handler
					setRelevantObjectsOfScript(runtimeFcm);

					// This must run before createRuntimeChartModel, so the changed grouping
					// interval is the one used when data is bound. It changes the per-call chart,
					// and expects a first orthogonal series definition to exist.
					_doCompatibility(birtChart);
					
					// Always do populate making any bindings on the user copy of the chart.
					createRuntimeChartModel(birtChart, results);

				    ChartXMLWriter chartXMLWriter = FlashChartsUtil.getChartXMLWriter(birtChart);

					// For scriptlets
					FlashChartScriptContext fcc=((FlashChartScriptContext)rtc.getScriptContext());  // inject the xml writer here in the FlashScriptContext		
					// Relies on setRelevantObjectsOfScript having made the script context a
					// FlashChartScriptContext; scriptlets run during getDataXML reach the writer
					// through this wrapper.
					fcc.setXmlDataWriter(new XMLWriterWrapper(chartXMLWriter.getXMLDataWriter()));
									
		    		// Configure render options
		    		FlashChartRenderOption renderOption = new FlashChartRenderOption();
				    // The item size is converted at 96 dots per inch, with the default sizes
				    // passed in, and truncated to int.
				    final int dpi = 96;
		    		renderOption.setWidth((int)FlashChartsUtil.getWidth((ExtendedItemHandle)handle, FlashChartConstants.DEFAULT_ITEM_WIDTH, dpi));
		    		renderOption.setHeight((int)FlashChartsUtil.getHeight((ExtendedItemHandle)handle, FlashChartConstants.DEFAULT_ITEM_HEIGHT, dpi));
					renderOption.setLocale(rtc.getULocale());
	
					// Only a Boolean true disables refresh; any other value, or no value, enables
					// it.
					Object odisableAnimationFlag = context.getAppContext().get("DisableAnimationFlag");
					if ( odisableAnimationFlag instanceof Boolean && ((Boolean) odisableAnimationFlag ).booleanValue())
						renderOption.setNeedRefresh(false);
					else
						renderOption.setNeedRefresh(true);
					
					// Extract chart data as xml
		            String xmlData = chartXMLWriter.getDataXML(runtimeFcm, renderOption, (ExtendedItemHandle)handle, rtc);	           
		            		
		            // The byte order mark is written ahead of the UTF-8 encoded XML.
		            outputStream.write( XMLDataConstants.UTF8_BOM);
		            outputStream.write(xmlData.getBytes("UTF-8"));//$NON-NLS-1$
				}
			}
		}
		catch ( IOException ioe )
		{
			logger.log(ioe);
			// The I/O error is logged and rethrown as a ChartException of type GENERATION.
			throw new ChartException("org.eclipse.birt.chart.reportitem", ChartException.GENERATION, ioe);
		}
	}

	public void release()
	{
	}
	
	/*
	 * base on assumption:
	 * <li>
	 * Only one base series and count from zero 
	 * </li>
	 * <li>
	 * Base series only have one query 
	 * </li> 
	 */
	private void _doCompatibility( Chart cm )
	{
		// A text grouping with an interval of at least 1 gets its interval lowered by one.
		SeriesGrouping grouping = ( (SeriesDefinition) ( getOrthogonalSeriesDefinitions( cm,
				0 ).get( 0 ) ) ).getQuery( ).getGrouping( );
		// Worked case: a text grouping with interval 3.0 becomes 2.0, and 1.0 becomes 0.0; 0.5 is
		// left as it is, and groupings of other types are not touched.
		if ( grouping != null
				&& grouping.getGroupType( ) == DataType.TEXT_LITERAL )
		{
			if( grouping.getGroupingInterval( )>= 1.0d )
			{
				grouping.setGroupingInterval( grouping.getGroupingInterval( ) - 1.0d );
			}
		}
	}
	
	private void createRuntimeChartModel( Chart cm, IExtractionResults results ) throws BirtException  
	{
		IDataRowExpressionEvaluator rowAdapter = null;
		
		// A chart with grouping or aggregation reads the first result iterator through a grouped
		// evaluator; otherwise DataExtractionResultsEvaluator takes the next iterator itself.
		if ( ChartReportItemUtil.isGroupingDefined( cm )
				|| ChartReportItemUtil.hasAggregation( cm ) )
		{
			// Final so that the anonymous evaluator below can close this iterator.
			final IDataIterator dataIterator = results.nextResultIterator( );

			// The third argument is true when the item has no data set of its own.
			rowAdapter = new BaseGroupedQueryResultSetEvaluator( dataIterator.getResultIterator( ),
					ChartReportItemUtil.isSetSummaryAggregation( cm ),
					((ExtendedItemHandle)handle).getDataSet( ) == null,
					cm,	(ExtendedItemHandle)handle )
			{

				public Object evaluate( String expression )
				{
					try
					{
						// The expression is turned into its full binding name before lookup;
						// fResultIterator, exprCodec and sLogger come from
						// BaseGroupedQueryResultSetEvaluator.
						return fResultIterator.getValue( exprCodec.getFullBindingName(expression) );
					}
					catch ( BirtException e )
					{
						sLogger.log( e );
						// On a lookup failure the expression text itself is returned as the value,
						// not null.
						return expression;
					}
				}
				
				public void close()
				{
					// The base close runs first, then the data iterator opened above is closed
					// too.
					super.close();
					dataIterator.close();
				}
				
			};
		}
		else
		{
			rowAdapter = new DataExtractionResultsEvaluator( results );
		}

		FlashChartsUtil.createRuntimeChartModel( rtc, cm, (ExtendedItemHandle)handle, rowAdapter, context, option.getActionHandler() );

	}
	
	/**
	 * For a chart with axes, the index picks among the axes tied to the first axis, and that
	 * axis's series definitions are returned. For a chart without axes, the index is ignored and
	 * the inner definitions of the first series definition are returned. Any other chart type
	 * gives null.
	 */
	private static EList<SeriesDefinition> getOrthogonalSeriesDefinitions( Chart chart,
			int iSeriesDefinitionIndex )
	{
		EList<SeriesDefinition> elBaseSD = null;

		if ( chart instanceof ChartWithAxes )
		{

			EList<Axis> axisList = ( (ChartWithAxes) chart ).getAxes( )
					.get( 0 )
					.getAssociatedAxes( );

			elBaseSD = axisList.get( iSeriesDefinitionIndex )
					.getSeriesDefinitions( );
		}
		else if ( chart instanceof ChartWithoutAxes )
		{
			elBaseSD = ( (ChartWithoutAxes) chart ).getSeriesDefinitions( )
					.get( 0 )
					.getSeriesDefinitions( );
		}
		return elBaseSD;
	}

	/**
	 * The script context is set up first so the external context can be attached to it; the
	 * handler comes last because it reads that context from rtc.
	 */
	private void setRelevantObjectsOfScript(FlashChart fcm) throws ChartException
	{
		// Init script context
		initScriptContext( fcm );

		// Init  external Context
		BIRTExternalContext externalContext = new BIRTExternalContext( context );
		if(rtc.getScriptContext()!=null && rtc.getScriptContext() instanceof FlashChartScriptContext)
			((FlashChartScriptContext) rtc.getScriptContext()).setExternalContext(externalContext);

		// Init script handler
		initializeScriptHandler(fcm, externalContext);

	}
	
/**
	 * Initializes the script context and injects all javabeans that are part of
	 * BIRT Chart Scripting.
	 * 
	 */
	private void initScriptContext(FlashChart fcm)
	{
		// A missing script context, or one of another type, is replaced; otherwise the existing
		// one is reused and its beans are reset for this call.
		if(rtc.getScriptContext()==null || !(rtc.getScriptContext() instanceof FlashChartScriptContext))
		{
			rtc.setScriptContext(new FlashChartScriptContext());
		}
		FlashChartScriptContext fcc=((FlashChartScriptContext)rtc.getScriptContext());
		
		// JavaBeans that will be visible in scriptlets
		//FlashChartScriptContext has following objects injected

		fcc.setFlashChartInstance(fcm);
		
		if (fcm!=null)
			fcc.setChartInstance(fcm.getChart());

		// The locale comes from rtc and so matches the one set when rtc was created.
		fcc.setULocale(rtc.getULocale());
	}

	protected void initializeScriptHandler(FlashChart fcm, BIRTExternalContext externalContext) throws ChartException
	{
		// A non-empty event handler class name replaces the chart's script with that name.
		String javaHandlerClass = this.handle
		.getEventHandlerClass( );

		if ( javaHandlerClass != null
				&& javaHandlerClass.length( ) > 0 )
		{
			fcm.getChart( ).setScript( javaHandlerClass );
		}
		
		// Register custom java script handler
		rtc.setScriptClassLoader( new BIRTScriptClassLoader(context.getApplicationClassLoader()) );

		// The handler is created only on the first call for a given rtc; later calls keep it and
		// the script it registered, but still replace the class loader.
		FlashChartScriptHandler sh = (FlashChartScriptHandler) rtc.getScriptHandler();
	
		if(sh==null)
		{
			sh = new FlashChartScriptHandler();
			rtc.setScriptHandler(sh);
	
			sh.setScriptClassLoader( rtc.getScriptClassLoader() );
			sh.setScriptContext( rtc.getScriptContext() );
			
			String sScriptContent = fcm.getChart().getScript();
			
			if ( externalContext!=null && 
			   	externalContext.getScriptable( ) != null )
			{
				// The external context's scriptable is passed when present; otherwise the handler
				// is initialised with null.
				sh.init( externalContext.getScriptable( ) );
			}else
				sh.init(null);
	
			
			// The script is registered under the onRender property's UID only if it is non-empty
			// and scripting is enabled.
			if ( sScriptContent != null
					&& sScriptContent.length( ) > 0 
					&& rtc.isScriptingEnabled( ) )
				sh.register( ModuleUtil.getScriptUID( handle.getPropertyHandle( "onRender" ) ),
						sScriptContent );
	
		}
	}	
}
