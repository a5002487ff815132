package com.obvivio.birt.flash.charts.flashextension;

import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.nls.Messages;
import com.obvivio.birt.flash.charts.script.FlashChartScriptClassInfo;
import com.obvivio.birt.flash.charts.script.IFlashChartEventHandler;
import com.obvivio.birt.flash.charts.serialize.Serializer;
import com.obvivio.birt.report.item.flash.core.adapter.FlashReportItemAdapter;
import com.ibm.icu.util.ULocale;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.birt.chart.factory.IExternalizer;
import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.attribute.ChartDimension;
import org.eclipse.birt.chart.model.data.Query;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.impl.ChartModelHelper;
import org.eclipse.birt.chart.reportitem.ChartPropertyDefinitionImpl;
import org.eclipse.birt.chart.reportitem.ChartPropertyMethodInfo;
import org.eclipse.birt.chart.reportitem.api.ChartItemUtil;
import org.eclipse.birt.chart.util.ChartExpressionUtil;
import org.eclipse.birt.chart.util.ChartUtil;
import org.eclipse.birt.report.model.api.ComputedColumnHandle;
import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.ReportItemHandle;
import org.eclipse.birt.report.model.api.extension.ExtendedElementException;
import org.eclipse.birt.report.model.api.extension.IElementCommand;
import org.eclipse.birt.report.model.api.extension.IPropertyDefinition;
import org.eclipse.birt.report.model.api.extension.IReportItem;
import org.eclipse.birt.report.model.api.metadata.IMethodInfo;
import org.eclipse.birt.report.model.api.metadata.IPropertyType;

/**
 * Report item for the FlashCharts extension. It holds the FlashChart model and reads and writes it
 * through the "xmlRepresentation" property.
 */
public class FlashChartsReportItem extends FlashReportItemAdapter implements IExternalizer
{

	/**
	 * isValidHandle and the factory compare extension names against this value.
	 */
	public static String EXTENSION_NAME = "FlashCharts";

	/** FlashChart model class */
	private FlashChart fcm = null;

	private static ILogger logger = Logger.getLogger("com.obvivio.birt.flash.charts/trace"); //$NON-NLS-1$

	/**
	 * @param handle
	 */
	public FlashChartsReportItem(DesignElementHandle handle) {
		super(handle);
	}

	/**
	 * Determine whether the given element is valid for the Chart extension.
	 * 
	 * @param content
	 * @return true if the element has a valid Chart extension name.
	 */
	public static boolean isValidHandle( Object content )
	{
		return ( content instanceof ExtendedItemHandle )
				&& EXTENSION_NAME.equals( ( (ExtendedItemHandle) content ).getExtensionName( ) );
	}

	/**
	 * The flash chart was read from the model file (or created new). Set up the
	 * model.
	 * 
	 * @param flashChart
	 *            The FlashChart model
	 */
	void setModel( FlashChart flashChart )
	{
		fcm = flashChart;
	}

	/**
	 * Creates and returns a copy of this Chart report item.
	 * 
	 * @return the copy of this Chart report item.
	 */
	public IReportItem copy( )
	{
		// Copy the Chart instance
		FlashChartsReportItem itemCopy = new FlashChartsReportItem( model );
		// The model is copied so that edits to the copy leave this item's model untouched. The
		// copy still shares this item's design handle until setHandle is called.
		itemCopy.fcm = ( fcm == null ) ? null : fcm.copyInstance( );
		return itemCopy;
	}

	/**
	 * Set the internal model handle.
	 * 
	 * @param handle
	 *            The new handle for the Chart instance
	 */
	public void setHandle( ExtendedItemHandle handle )
	{
		model = handle;
	}

	/**
	 * Deserialize the Chart instance from the given input stream. Only the XML
	 * representation is handled.
	 * 
	 * @param propName
	 *            "xmlRepresentation"
	 * @param data
	 *            The input stream to read from.
	 */
	public void deserialize( String propName, ByteArrayInputStream data )
			throws ExtendedElementException
	{
		// Names match ignoring case. Any other property name leaves the current model unchanged.
		if ( "xmlRepresentation".equalsIgnoreCase( propName ) ) { //$NON-NLS-1$
			// Export XML
			try
			{
				fcm = Serializer.instance( ).fromXml( data, true );
			}
			catch ( IOException e )
			{
				logger.log( e );
				// A failed read leaves the item with no model, so getProperty and
				// getPropertyDefinitions return null afterwards.
				fcm = null;
			}
		}
	}

	/**
	 * Serialize the Chart instance to the given output stream.
	 * 
	 * @param propName
	 *            "xmlRepresentation"
	 * @return The serialized stream
	 */
	public ByteArrayOutputStream serialize( String propName )
	{
		if ( "xmlRepresentation".equalsIgnoreCase( propName ) ) { //$NON-NLS-1$
			try
			{
				return Serializer.instance( ).asXml( fcm, true );
			}
			catch ( Exception e )
			{
				logger.log( e );
				// A failed write gives an empty stream, not null. This lets callers tell it apart
				// from an unhandled property name, which gives null.
				return new ByteArrayOutputStream( );
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Return the value of the specified Chart property.
	 * 
	 * <ul>
	 * <li>"chart.instance" - Returns the FlashChart model
	 * <li>"title.value" - Returns the (plain) chart title
	 * <li>"chart.dimension" - Returns the chart dimension as a string (e.g.
	 * "TwoDimensional")
	 * <li>"script" or "onRender" - Returns the chart script
	 * </ul>
	 * 
	 * @param propName
	 *            The property name.
	 * @return The value of the specified property, or null if the property is
	 *         unknown.
	 */
	public Object getProperty( String propName )
	{
		// With no model, every property reads as null, including "chart.instance".
		if ( fcm == null )
		{
			return null;
		}
		if ( propName.equals( "chart.instance" ) ) {
			return fcm;
		}
		// Property names other than those listed also give null.
		if ( fcm != null && fcm.getChart() != null )
		{
			Chart cm = fcm.getChart();
			if ( propName.equals( "title.value" ) ) {
				return cm.getTitle( ).getLabel( ).getCaption( ).getValue( );
			}
			else if ( propName.equals( "chart.dimension" ) ) {
				return cm.getDimension( ).getName( );
			}
			else if ( propName.equals( "script" ) || propName.equals( "onRender" ) ) {
				return fcm.getChart().getScript();
			}
		}
		return null;
	}

	/**
	 * Set the value of the specified Chart property.
	 * 
	 * <ul>
	 * <li>"chart.instance" - Sets the FlashChart model
	 * <li>"title.value" - Sets the chart title
	 * <li>"chart.dimension" - Sets the chart dimension
	 * <li>"script" or "onRender" - Sets the chart script
	 * </ul>
	 * 
	 * @param propName
	 *            The property name.
	 * @param value
	 *            The new value for the specified property.
	 */
	public void setProperty( final String propName, Object value )
	{
		// The old value is read before the command runs so that undo can restore it. For
		// "chart.instance" this is the previous model object itself.
		final Object oldValue = getProperty( propName );
		final Object newValue = value;
		IElementCommand command = new IElementCommand( ) {

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.birt.report.model.api.extension.IElementCommand#execute()
			 */
			public void execute( )
			{
				basicSetProperty( propName, newValue );
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.birt.report.model.api.extension.IElementCommand#undo()
			 */
			public void undo( )
			{
				basicSetProperty( propName, oldValue );
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.birt.report.model.api.extension.IElementCommand#redo()
			 */
			public void redo( )
			{
				basicSetProperty( propName, newValue );
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.birt.report.model.api.extension.IElementCommand#getLabel()
			 */
			public String getLabel( )
			{
				return Messages.getString( "FlashChartsReportItem.Label.EditFlashChart" );
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.birt.report.model.api.extension.IElementCommand#canUndo()
			 */
			public boolean canUndo( )
			{
				return true;
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.birt.report.model.api.extension.IElementCommand#canRedo()
			 */
			public boolean canRedo( )
			{
				return true;
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.birt.report.model.api.extension.IElementCommand#getElementHandle()
			 */
			public DesignElementHandle getElementHandle( )
			{
				return model;
			}
		};
		// The change goes through the module's command stack so it can be undone and redone.
		// basicSetProperty runs only from this command.
		model.getModuleHandle( ).getCommandStack( ).execute( command );
	}

	/**
	 * Do the actual work for setProperty.
	 */
	private void basicSetProperty( String propName, Object value )
	{
		// "chart.instance" is accepted even when there is no model yet. The other names are
		// ignored until a model with a chart exists.
		if ( propName.equals( "chart.instance" ) ) {
			fcm = (FlashChart) value;
		}
		else if ( fcm != null && fcm.getChart() != null )
		{
			Chart cm = fcm.getChart();
			if ( propName.equals( "title.value" ) )
			{
				cm.getTitle( ).getLabel( ).getCaption( ).setValue( (String) value );
			}
			else if ( propName.equals( "chart.dimension" ) ) {
				// The value must be a ChartDimension name such as "TwoDimensional", the same form
				// that getProperty returns.
				cm.setDimension( ChartDimension.getByName( (String) value ) );
			}
			else if ( propName.equals( "script" ) || propName.equals( "onRender" ) ) {
				fcm.getChart().setScript( (String) value );
			}
		}
	}
	
	/**
	 * Get report item properties definitions.
	 * @return the array of report item property definitions.
	 */
	public IPropertyDefinition[] getPropertyDefinitions( )
	{
		// No definitions are offered until a model is loaded.
		if ( fcm == null )
		{
			return null;
		}
		IPropertyDefinition[] properties = {
				new ChartPropertyDefinitionImpl( null,
						"script",
						"property.script",
						false,
						IPropertyType.STRING_TYPE,
						null,
						null,
						null),
				new ChartPropertyDefinitionImpl( null,
						"onRender",
						"property.onRender",
						false,
						IPropertyType.SCRIPT_TYPE,
						null,
						null,
						null,
						new ChartPropertyMethodInfo("onRender",null,null,null,null,false,false))
		};
		return properties;
	}
	
    /**
     * Returns the script methods available for the "onRender" script.
     */
    public IMethodInfo[] getMethods( String scriptName )
    {
    	// Only the "onRender" script exposes methods. Any other name, or null, gives null.
    	if ( scriptName != null && scriptName.equals( "onRender" ) ) {
    		FlashChartScriptClassInfo ici = new FlashChartScriptClassInfo( IFlashChartEventHandler.class );
    		List<IMethodInfo> list = ici.getMethods();
			Collections.sort( list,	// Sort the list so that beforeFoo() infos show first
					new Comparator<IMethodInfo>( ) {
						public int compare( IMethodInfo imi0, IMethodInfo imi1 ) {
							String s0 = imi0.getName( );
							String s1 = imi1.getName( );
							// Only a before/after pair is forced into order. Every other pair,
							// including two "before" names, falls back to case-insensitive name
							// order. For example, afterDraw and beforeDraw sort as beforeDraw,
							// afterDraw.
							if ( s0.startsWith( "before" ) && s1.startsWith( "after" ) )
								return -1;
							if ( s0.startsWith( "after" ) && s1.startsWith( "before" ) )
								return 1;							
							return s0.compareToIgnoreCase( s1 );
						}
					} );
    		return list.toArray( new IMethodInfo[ list.size() ] );
    	}
    	return null;
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.birt.chart.factory.IExternalizer#externalizedMessage(java.lang.String,
	 *      java.lang.String, com.ibm.icu.util.ULocale)
	 */
	public String externalizedMessage( String sKey, String sDefaultValue, ULocale locale )
	{
		return ChartItemUtil.externalizedMessage( model, sKey, sDefaultValue, locale );
	}

	/**
	 * Returns all the bindings which are used in the chart model. In general
	 * all computed columns held on the reportitem can be returned as an
	 * available binding, however, if the report item is dealing with the cube,
	 * only the name is useful to identify the column which is used by the chart
	 * model.
	 * 
	 * @return bindings which are used in the chart model.
	 */
	public Iterator<ComputedColumnHandle> availableBindings( )
	{
		if ( fcm == null )
		{
			return null;
		}
		ExtendedItemHandle handle = (ExtendedItemHandle) model;
		Chart cm = fcm.getChart();
		Iterator<ComputedColumnHandle> allBindings = ChartItemUtil.getAllColumnBindingsIterator( handle );
		ReportItemHandle bindingHolder = ChartItemUtil.getBindingHolder( handle );
		// With a cube, only the bindings that chart expressions refer to are returned. Otherwise
		// every column binding on the item is returned.
		if ( bindingHolder != null && bindingHolder.getCube( ) != null )
		{
			// Cube case
			List<Query> queries = new ArrayList<Query>( );
			// Only the first base series definition's design-time data definitions are read.
			queries.addAll( ChartUtil.getBaseSeriesDefinitions( cm )
					.get( 0 ).getDesignTimeSeries( ).getDataDefinition( ) );
			Iterator<SeriesDefinition> orths = ChartUtil.getAllOrthogonalSeriesDefinitions( cm )
					.iterator( );
			while ( orths.hasNext( ) )
			{
				SeriesDefinition orth = orths.next( );
				queries.addAll( orth.getDesignTimeSeries( ).getDataDefinition( ) );
				// Each orthogonal series adds its grouping query as well as its data definitions.
				queries.add( orth.getQuery( ) );
			}
			ChartExpressionUtil.ExpressionCodec exprCodec = ChartModelHelper.instance( )
					.createExpressionCodec( );
			// A set, so that a name used by several queries is counted once.
			Set<String> bindingNames = new HashSet<String>( );
			for ( Query query : queries )
			{
				// Undefined queries add no binding names.
				if ( query.isDefined( ) )
				{
					bindingNames.addAll( exprCodec.getBindingNames( query.getDefinition( ) ) );
				}
			}
			List<ComputedColumnHandle> availableBindings = new ArrayList<ComputedColumnHandle>( );
			while ( allBindings.hasNext( ) )
			{
				ComputedColumnHandle binding = allBindings.next( );
				if ( bindingNames.contains( binding.getName( ) ) )
				{
					availableBindings.add( binding );
				}
			}
			return availableBindings.iterator( );
		}
		else
		{
			// Non-cube case
			return allBindings;
		}
	}

}
