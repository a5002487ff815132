/*
 * Builds the data-engine query for a flash chart report item. The engine calls setModelObject
 * first, which loads the item's extended element if needed and keeps its Chart and handle in
 * fields; createReportQueries then passes both to createQuery. createQuery picks a BIRT chart
 * query helper by data source: a cube or cube parent, an enclosing table when the chart inherits
 * groups, a referenced report item, or else the handle itself. A plain query result also takes the
 * handle's push-down setting as an execution hint.
 */
package com.obvivio.birt.flash.charts.flashextension;

import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;

import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.reportitem.ChartBaseQueryHelper;
import org.eclipse.birt.chart.reportitem.ChartCubeQueryHelper;
import org.eclipse.birt.chart.reportitem.ChartReportItemUtil;
import org.eclipse.birt.chart.reportitem.ChartSharingQueryHelper;
import org.eclipse.birt.chart.reportitem.i18n.Messages;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.api.IBaseQueryDefinition;
import org.eclipse.birt.data.engine.api.IDataQueryDefinition;
import org.eclipse.birt.data.engine.api.IQueryDefinition;
import org.eclipse.birt.data.engine.olap.api.query.ICubeQueryDefinition;
import org.eclipse.birt.report.data.adapter.api.IModelAdapter;
import org.eclipse.birt.report.engine.extension.ReportItemQueryBase;
import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.ReportItemHandle;
import org.eclipse.birt.report.model.api.TableHandle;
import org.eclipse.birt.report.model.api.extension.ExtendedElementException;
import org.eclipse.birt.report.model.api.extension.IReportItem;

public class FlashChartsReportItemQuery extends ReportItemQueryBase
{
	
	/** Chart model, set in setModelObject */
	private Chart cm = null;
	private ExtendedItemHandle eih = null;
	
	private static ILogger logger = Logger.getLogger("com.obvivio.birt.flash.charts/trace"); //$NON-NLS-1$
		
    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.birt.report.engine.extension.ReportItemQueryBase#setModelObject(org.eclipse.birt.report.model.api.ExtendedItemHandle)
     */
    public void setModelObject( ExtendedItemHandle eih )
    {
		IReportItem item;
		try {
			// The report item can be null until the extended element is loaded, so a null result
			// triggers one load attempt and a second lookup.
			item = eih.getReportItem(  );
			if ( item == null )
			{
				try
				{
					eih.loadExtendedElement( );
				}
				catch ( ExtendedElementException eeex )
				{
					// A failed load is only logged; the second lookup below decides whether to
					// continue.
					logger.log( eeex );
				}
	
				item = eih.getReportItem( );
				if ( item == null )
				{
					logger.log( ILogger.ERROR, Messages.getString(
							"ChartReportItemQueryImpl.log.UnableToLocate" ) );
					return;
				}
			}
		} catch (ExtendedElementException e) {
			logger.log( ILogger.ERROR, Messages.getString(
					"ChartReportItemQueryImpl.log.UnableToLocate" ) );
			return;
		}
		// The cast relies on the item answering "chart.instance" with a FlashChart or null.
		FlashChart fcm = (FlashChart) item.getProperty( "chart.instance" );
		// cm stays null when the item holds no FlashChart; createReportQueries then builds no query.
		cm = ( fcm == null ) ? null : fcm.getChart( );
        // The early returns above leave both eih and cm unchanged from any earlier call.
        this.eih = eih;
    }

    /**
	 * Creates the data query for the chart element.
	 */
	public IDataQueryDefinition[] createReportQueries( IDataQueryDefinition parent )
	    throws BirtException
	{
		// setModelObject leaves cm null when the item cannot be located or holds no chart; such
		// an item gets no query.
		if ( cm == null )
		{
			return null;
		}

		IDataQueryDefinition idqd = createQuery( eih, parent );
		// Only IQueryDefinition carries execution hints, so cube queries and a null result skip
		// the push-down setting.
		if ( idqd instanceof IQueryDefinition )
		{
			( (IQueryDefinition) idqd ).getQueryExecutionHints( )
					.setEnablePushDown( eih.pushDown( ) );
		}
		// The single entry can be null when createQuery finds no usable source.
		return new IDataQueryDefinition[]{idqd};
	}


	/**
	 * Create a query
	 * 
	 * @param handle
	 * @param parent
	 * @return the query, or null if none can be created
	 * @throws BirtException
	 */
	IDataQueryDefinition createQuery( ExtendedItemHandle handle,
			IDataQueryDefinition parent )
			throws BirtException
	{
		IModelAdapter modelAdapter = context.getDataRequestSession( ).getModelAdaptor( );
		// The cube branch is taken when the handle has no data set and either has a cube or the
		// parent is not a base query, for example a null or cube parent.
		if ( handle.getDataSet( ) == null
				&& ( handle.getCube( ) != null || !( parent instanceof IBaseQueryDefinition ) ) )
		{
			// Cube case
			if ( handle.getCube( ) == null && !( parent instanceof ICubeQueryDefinition ) )
			{
				// Example: no data set, no cube and a null parent enter the branch, but the parent
				// is not a cube query either, so no query is built.
				return null;
			}
			ChartCubeQueryHelper chartCubeQueryHelper = new ChartCubeQueryHelper( handle,
					cm,
					modelAdapter );
			return chartCubeQueryHelper.createCubeQuery( parent );
		}

		ReportItemHandle reportItemHandle = null;
		// When groups are inherited, the chart shares a query only if some ancestor is a table;
		// otherwise reportItemHandle stays null and the base helper below is used.
		if ( ChartReportItemUtil.isChartInheritGroups( handle ) )
		{
			// check whether it's inside a table.
			DesignElementHandle container = handle.getContainer( );
			boolean insideTable = false;
			while ( container != null )
			{
				if ( container instanceof TableHandle )
				{
					insideTable = true;
					break;
				}
				container = container.getContainer( );
			}
			if ( insideTable )
			{
				ChartSharingQueryHelper chartSharingQueryHelper = new ChartSharingQueryHelper( handle,
						cm,
						modelAdapter );
				return chartSharingQueryHelper.createBaseQuery( parent );
			}
		}
		else
		{
			// A chart that references another report item shares that item's query rather than
			// building its own.
			reportItemHandle = ChartReportItemUtil.getReportItemReference( handle );
		}

		if ( reportItemHandle != null )
		{
			ChartSharingQueryHelper chartSharingQueryHelper = new ChartSharingQueryHelper( reportItemHandle,
					cm,
					modelAdapter,
					true );
			return chartSharingQueryHelper.createBaseQuery( parent );
		}
		// Fallback: the query is built from the handle's own bindings, nested under the parent.
		ChartBaseQueryHelper chartNestedQueryHelper = new ChartBaseQueryHelper( handle,
				cm,
				modelAdapter,
				true );
		return chartNestedQueryHelper.createBaseQuery( parent );
	}
}
