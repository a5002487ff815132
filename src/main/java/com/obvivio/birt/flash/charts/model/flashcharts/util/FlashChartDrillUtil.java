/*
 * Decides whether a flash chart's category or series expression can be drilled up or down, applies
 * such a drill, and keeps the chart's on-click drill triggers in step with the result. Every
 * public method first reads the FlashChart stored on the extended item under PROPERTY_CHART
 * through getChartModel and then works on its inner Chart. The drill methods edit the instance
 * returned by copyInstance, set the drill flag with updateDrillProcFlag and store that instance
 * back with setProperty as their last step. syncChartModel and the private updateDrillModel and
 * updateTriggers pair rebuild the click triggers of the value series, for the category direction
 * only.
 */
package com.obvivio.birt.flash.charts.model.flashcharts.util;

import com.obvivio.birt.chart.reportitem.i18n.ActuateChartMessages;
import com.obvivio.birt.chart.reportitem.util.ActuateChartItemUtil;
import com.obvivio.birt.chart.reportitem.util.ChartDrillUtil;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;

import java.util.List;

import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.attribute.ActionType;
import org.eclipse.birt.chart.model.attribute.ActionValue;
import org.eclipse.birt.chart.model.attribute.TriggerCondition;
import org.eclipse.birt.chart.model.attribute.impl.ScriptValueImpl;
import org.eclipse.birt.chart.model.component.Label;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.component.impl.LabelImpl;
import org.eclipse.birt.chart.model.data.Action;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.Trigger;
import org.eclipse.birt.chart.model.data.impl.ActionImpl;
import org.eclipse.birt.chart.model.data.impl.TriggerImpl;
import org.eclipse.birt.chart.util.ChartUtil;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.extension.ExtendedElementException;
import org.eclipse.birt.report.model.api.extension.IReportItem;

/**
 * The drill helper for flash chart
 */
public class FlashChartDrillUtil extends ChartDrillUtil
{

	/**
	 * Drill down needs three checks to pass: the chart's category drill state, the inherited
	 * canDrill check, and checkDimensionLevels called with false on the category expression. If
	 * any check fails, the result is false.
	 */
	public static boolean canDrillDownCategory(ExtendedItemHandle eih)
	{
		Chart cm = getChartModel( eih ).getChart( );
		if ( ActuateChartItemUtil.checkDrillCategoryState( cm )
				&& canDrill( eih ) )
		{
			return ActuateChartItemUtil.checkDimensionLevels( eih, ActuateChartItemUtil.getCategoryExpression( cm, eih ), false );
		}
		return false;
	}

	/**
	 * Same checks as canDrillDownCategory, but with the series drill state and the series
	 * expression.
	 */
	public static boolean canDrillDownSeries(ExtendedItemHandle eih)
	{
		Chart cm = getChartModel( eih ).getChart( );
		if ( ActuateChartItemUtil.checkDrillSeriesState( cm )
				&& canDrill( eih ) )
		{
			return ActuateChartItemUtil.checkDimensionLevels( eih,
					ActuateChartItemUtil.getSeriesExpression( cm, eih ), false );
		}
		return false;
	}

	/**
	 * Mirrors canDrillDownCategory, except that true is passed to checkDimensionLevels; the up
	 * checks use true and the down checks use false.
	 */
	public static boolean canDrillUpCategory(ExtendedItemHandle eih)
	{
		Chart cm = getChartModel( eih ).getChart( );
		if ( ActuateChartItemUtil.checkDrillCategoryState( cm )
				&& canDrill( eih ) )
		{
			return ActuateChartItemUtil.checkDimensionLevels( eih,
					ActuateChartItemUtil.getCategoryExpression( cm, eih ), true );
		}
		return false;
	}

	public static boolean canDrillUpSeries(ExtendedItemHandle eih)
	{
		Chart cm = getChartModel( eih ).getChart( );
		if ( ActuateChartItemUtil.checkDrillSeriesState( cm )
				&& canDrill( eih ) )
		{
			return ActuateChartItemUtil.checkDimensionLevels( eih,
					ActuateChartItemUtil.getSeriesExpression( cm, eih ), true );
		}
		return false;
	}

	/**
	 * Returns the second entry of the array from getDrillLevels for the category expression. It
	 * returns 0 when the category drill state is off, when the item shares a cube query, or when
	 * the item has neither a bound cube nor a directly used linked data set. Unlike the can-drill
	 * checks, this does not call canDrill.
	 */
	public static int getDrillUpCategoryLevels( ExtendedItemHandle eih )
	{
		Chart cm = getChartModel( eih ).getChart( );
		if ( ActuateChartItemUtil.checkDrillCategoryState( cm )
				&& !ActuateChartItemUtil.isSharingCubeQuery( eih )
				&& ( ActuateChartItemUtil.getBindingCubeHandle( eih ) != null || ActuateChartItemUtil.isUsingLinkedDataSetDirectly( eih ) ) )
		{
			int[] drillLevels = ActuateChartItemUtil.getDrillLevels( eih,
					ActuateChartItemUtil.getCategoryExpression( cm, eih ) );
			return drillLevels[1];
		}
		return 0;
	}

	/**
	 * Series counterpart of getDrillUpCategoryLevels: it reads the second getDrillLevels entry for
	 * the series expression and returns 0 under the same failing conditions.
	 */
	public static int getDrillUpSeriesLevels( ExtendedItemHandle eih )
	{
		Chart cm = getChartModel( eih ).getChart( );
		if ( ActuateChartItemUtil.checkDrillSeriesState( cm )
				&& !ActuateChartItemUtil.isSharingCubeQuery( eih )
				&& ( ActuateChartItemUtil.getBindingCubeHandle( eih ) != null || ActuateChartItemUtil.isUsingLinkedDataSetDirectly( eih ) ) )
		{
			int[] drillLevels = ActuateChartItemUtil.getDrillLevels( eih,
					ActuateChartItemUtil.getSeriesExpression( cm, eih ) );
			return drillLevels[1];
		}
		return 0;
	}

	/**
	 * Rebuilds the on-click drill triggers of the value series from the current category levels,
	 * then returns whether the category drill state is on. A null model or a failed canDrill
	 * returns false with no change. The series drill state is not read here, so a chart with only
	 * series drilling gets false and its triggers stay as they are.
	 */
	public static boolean syncChartModel( ExtendedItemHandle eih, Chart cm )
	{
		if ( cm != null && canDrill( eih ) )
		{
			boolean bCategoryState = ActuateChartItemUtil.checkDrillCategoryState( cm );
			if ( bCategoryState )
			{
				String strCategory = ActuateChartItemUtil.getCategoryExpression( cm );
				// The drill-up update runs before the drill-down update; each call removes one
				// on-click trigger before it may add its own, so the second keeps the trigger
				// while either direction is open.
				boolean canDrillUp = ActuateChartItemUtil.checkDimensionLevels( eih,
						strCategory,
						true );
				updateDrillModel( cm,
						true,
						true,
						canDrillUp );
				// Because the OR short-circuits, the downward level check runs only when drilling
				// up is not open.
				updateDrillModel( cm,
						true,
						false,
						canDrillUp || ActuateChartItemUtil.checkDimensionLevels( eih,
								strCategory,
								false ) );
			}
			return bCategoryState;
		}
		return false;
	}

	public static void drillDownCategory(ExtendedItemHandle eih,
			String categoryData) throws BirtException
	{
		// All edits go to the instance from copyInstance, which setProperty then stores as the
		// item's chart.
		FlashChart fcm = getChartModel( eih ).copyInstance( );
		Chart cm = fcm.getChart( );
		String expr = ActuateChartItemUtil.getCategoryExpression( cm );

		// The fifth argument true selects the category side, and the sixth, false, marks a drill
		// down; the returned DrillInfo is handed to setCategoryExpression.
		DrillInfo drillInfo = drillHandle( eih,
				cm,
				expr,
				categoryData,
				true,
				false );

		setCategoryExpression( cm, drillInfo );
		// updateDrillProcFlag runs after the expression change and before setProperty, so the
		// stored instance carries both.
		updateDrillProcFlag( cm );
		eih.getReportItem( ).setProperty( FlashChartConstants.PROPERTY_CHART, fcm );
	}

	@SuppressWarnings("restriction")
	public static void drillDownSeries(ExtendedItemHandle eih, String seriesName)
			throws BirtException
	{
		FlashChart fcm = getChartModel( eih ).copyInstance( );
		Chart cm = fcm.getChart( );
		String expr = ActuateChartItemUtil.getSeriesExpression( cm );

		// Unlike drillDownCategory, the fifth argument is false here, which selects the series
		// side.
		DrillInfo drillInfo = drillHandle( eih,
				cm,
				expr,
				seriesName,
				false,
				false );

		setSeriesExpression( cm, drillInfo );
		updateDrillProcFlag( cm );
		eih.getReportItem( ).setProperty( FlashChartConstants.PROPERTY_CHART, fcm );
	}

	public static void drillUpCategory(ExtendedItemHandle eih) throws BirtException
	{
		// Drills up a single level.
		drillUpCategory( eih, 1 );
	}

	@SuppressWarnings("restriction")
	public static void drillUpCategory(ExtendedItemHandle eih, int drillUpLevel)
			throws BirtException
	{
		// Counts of zero or below return before any model is read, so drillUpCategory(eih, 0)
		// leaves the item untouched.
		if ( drillUpLevel < 1 )
		{
			return;
		}

		FlashChart fcm = getChartModel( eih ).copyInstance( );
		Chart cm = fcm.getChart( );
		String expr = ActuateChartItemUtil.getCategoryExpression( cm );

		// drillUpHandle receives true for the category side and the requested level count
		// unchanged, for example 2 for a two-level drill up.
		DrillInfo drillInfo = drillUpHandle( eih,
				cm,
				expr,
				true,
				drillUpLevel );

		setCategoryExpression( cm, drillInfo );
		updateDrillProcFlag( cm );
		eih.getReportItem( ).setProperty( FlashChartConstants.PROPERTY_CHART, fcm );
	}

	public static void drillUpSeries(ExtendedItemHandle eih) throws BirtException
	{
		drillUpSeries( eih, 1 );
	}

	@SuppressWarnings("restriction")
	public static void drillUpSeries(ExtendedItemHandle eih, int drillUpLevel)
			throws BirtException
	{
		// As in drillUpCategory, counts below 1 change nothing.
		if ( drillUpLevel < 1 )
		{
			return;
		}

		FlashChart fcm = getChartModel( eih ).copyInstance( );
		Chart cm = fcm.getChart( );
		String expr = ActuateChartItemUtil.getSeriesExpression( cm );

		DrillInfo drillInfo = drillUpHandle( eih,
				cm,
				expr,
				false,
				drillUpLevel );

		setSeriesExpression( cm, drillInfo );
		updateDrillProcFlag( cm );
		eih.getReportItem( ).setProperty( FlashChartConstants.PROPERTY_CHART, fcm );
	}

	/**
	 * Returns null instead of throwing when reading the report item fails; the cast expects
	 * PROPERTY_CHART to hold a FlashChart.
	 */
	private static FlashChart getChartModel(ExtendedItemHandle eih)
	{
		FlashChart fcm;
		try
		{
			IReportItem reportitem = eih.getReportItem( );
			fcm = (FlashChart) reportitem.getProperty( FlashChartConstants.PROPERTY_CHART );
		}
		catch ( ExtendedElementException e )
		{
			return null;
		}

		return fcm;
	}

	/**
	 * Only the category direction acts. For each orthogonal series definition, the design-time
	 * series gets its triggers rebuilt with the categoryData variable. A call for the series
	 * direction returns without change.
	 */
	private static void updateDrillModel( Chart model,
			boolean isDrillCategory, boolean isDrillUp, boolean canDrill )
	{
		if ( isDrillCategory )
		{
			for ( SeriesDefinition vsd : ChartUtil.getAllOrthogonalSeriesDefinitions( model ) )
			{
				Series vs = vsd.getDesignTimeSeries( );
				updateTriggers( vs.getTriggers( ),
						isDrillUp,
						isDrillCategory,
						"categoryData", //$NON-NLS-1$
						canDrill );
			}
		}
	}

	/**
	 * Removes the first on-click trigger, if any, then adds one new on-click trigger only when
	 * canDrill is true. For example, [mouse-over, click A, click B] with canDrill false ends as
	 * [mouse-over, click B]; with canDrill true it ends as [mouse-over, click B, new click]. The
	 * new trigger's label caption is always the DrillDown message.
	 */
	private static void updateTriggers( List<Trigger> triggers,
			boolean isDrillUp, boolean isDrillCategory, String variable,
			boolean canDrill )
	{
		// Replace the first existing on-click trigger with a drill trigger
		Trigger oldTrigger = null;
		if ( !triggers.isEmpty( ) )
		{
			for ( Trigger trigger : triggers )
			{
				if ( trigger.getCondition( ) == TriggerCondition.ONCLICK_LITERAL )
				{
					oldTrigger = trigger;
					break;
				}
			}
		}

		if ( oldTrigger != null )
		{
			triggers.remove( oldTrigger );
			oldTrigger = null;
		}
		
		// Returning after the removal is what clears the drill trigger when a direction is closed.
		if ( !canDrill )
		{
			return;
		}
		// The script value is empty; only its label caption is set.
		ActionValue drillActionValue = ScriptValueImpl.create( "" );//$NON-NLS-1$;
		Label newLabel = LabelImpl.create( );
		newLabel.getCaption( ).setValue( ActuateChartMessages.DrillDown );
		drillActionValue.setLabel( newLabel );
		
		Action drillAction = ActionImpl.create( ActionType.INVOKE_SCRIPT_LITERAL,
				drillActionValue );
		Trigger trigger = TriggerImpl.create( TriggerCondition.ONCLICK_LITERAL,
				drillAction );

		// The new trigger is appended, so it follows any other triggers still in the list.
		triggers.add( trigger );
	}

	/**
	 * Delegates to ChartDrillUtil.getDefaultTitle with the item's chart and null as the third
	 * argument.
	 */
	public static String getDefaultTitle( ExtendedItemHandle eih )
	{
		Chart cm = getChartModel( eih ).getChart( );
		return ChartDrillUtil.getDefaultTitle( eih, cm, null );
	}
}
