/*
 * Stand-in for the drill helpers of the maker's chart report item plug-in
 * (com.obvivio.birt.chart.reportitem.util), which is not available here. Only what this project
 * calls.
 */
package com.obvivio.birt.chart.reportitem.util;

import com.ibm.icu.util.ULocale;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.reportitem.api.ChartCubeUtil;
import org.eclipse.birt.chart.util.ChartExpressionUtil;
import org.eclipse.birt.chart.util.ChartUtil;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.model.api.ComputedColumnHandle;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.FilterConditionElementHandle;
import org.eclipse.birt.report.model.api.StructureFactory;
import org.eclipse.birt.report.model.api.elements.DesignChoiceConstants;
import org.eclipse.birt.report.model.api.elements.structures.ComputedColumn;
import org.eclipse.birt.report.model.api.olap.HierarchyHandle;
import org.eclipse.birt.report.model.api.olap.LevelHandle;

/**
 * Drills a cube-bound chart item through the levels of a dimension hierarchy. Drilling down on a
 * member moves the chart expression to the next lower level and adds the member as a cube filter
 * of the item on the level it left; drilling up moves back and drops the filters of the levels
 * it returns to. The item gets a binding for each level it shows.
 */
public class ChartDrillUtil
{
	private static final String CUBE_FILTER = "cubeFilter"; //$NON-NLS-1$

	private static final String DRILL_PROC = "drill.processed"; //$NON-NLS-1$

	/**
	 * Where a drill leads: the chart expression of the new level.
	 */
	public static class DrillInfo
	{
		private final String expression;

		DrillInfo( String expression )
		{
			this.expression = expression;
		}

		public String getExpression( )
		{
			return expression;
		}
	}

	/**
	 * An item can drill when it runs its own query on a cube.
	 */
	public static boolean canDrill( ExtendedItemHandle eih )
	{
		return ActuateChartItemUtil.getBindingCubeHandle( eih ) != null
				&& !ActuateChartItemUtil.isSharingCubeQuery( eih );
	}

	/**
	 * Drills down from the level of expr on the given member. bClearFilters drops the item's
	 * earlier drill filters on the hierarchy first. Throws when the level has no level below.
	 */
	public static DrillInfo drillHandle( ExtendedItemHandle eih, Chart cm, String expr,
			String value, boolean isCategory, boolean bClearFilters ) throws BirtException
	{
		LevelHandle level = ActuateChartItemUtil.findLevel( eih, expr );
		if ( level == null || !ActuateChartItemUtil.checkDimensionLevels( eih, expr, false ) )
		{
			throw new ChartException( "com.obvivio.birt.chart.reportitem", //$NON-NLS-1$
					ChartException.GENERATION,
					"Cannot drill down from " + expr ); //$NON-NLS-1$
		}
		HierarchyHandle hierarchy = (HierarchyHandle) level.getContainer( );
		int index = ActuateChartItemUtil.indexOf( hierarchy, level );
		if ( bClearFilters )
		{
			removeFilters( eih, hierarchy, 0 );
		}
		FilterConditionElementHandle filter = eih.getElementFactory( ).newFilterConditionElement( );
		filter.setExpr( ChartCubeUtil.createDimensionExpression( level ) );
		filter.setOperator( DesignChoiceConstants.FILTER_OPERATOR_EQ );
		filter.setValue1( DesignChoiceConstants.COLUMN_DATA_TYPE_STRING.equals( level.getDataType( ) )
				? javaScriptString( value ) : value );
		eih.add( CUBE_FILTER, filter );
		return new DrillInfo( levelExpression( eih, hierarchy.getLevel( index + 1 ) ) );
	}

	/**
	 * Drills up from the level of expr by the given number of levels, at most to the top.
	 * Throws when the level is the top one.
	 */
	public static DrillInfo drillUpHandle( ExtendedItemHandle eih, Chart cm, String expr,
			boolean isCategory, int levels ) throws BirtException
	{
		LevelHandle level = ActuateChartItemUtil.findLevel( eih, expr );
		if ( level == null || !ActuateChartItemUtil.checkDimensionLevels( eih, expr, true ) )
		{
			throw new ChartException( "com.obvivio.birt.chart.reportitem", //$NON-NLS-1$
					ChartException.GENERATION,
					"Cannot drill up from " + expr ); //$NON-NLS-1$
		}
		HierarchyHandle hierarchy = (HierarchyHandle) level.getContainer( );
		int target = Math.max( 0, ActuateChartItemUtil.indexOf( hierarchy, level ) - levels );
		removeFilters( eih, hierarchy, target );
		return new DrillInfo( levelExpression( eih, hierarchy.getLevel( target ) ) );
	}

	public static void setCategoryExpression( Chart cm, DrillInfo drillInfo )
	{
		SeriesDefinition sd = ChartUtil.getBaseSeriesDefinitions( cm ).get( 0 );
		sd.getDesignTimeSeries( ).getDataDefinition( ).get( 0 ).setDefinition( drillInfo.getExpression( ) );
	}

	public static void setSeriesExpression( Chart cm, DrillInfo drillInfo )
	{
		for ( SeriesDefinition sd : ChartUtil.getAllOrthogonalSeriesDefinitions( cm ) )
		{
			if ( sd.getQuery( ) != null )
			{
				sd.getQuery( ).setDefinition( drillInfo.getExpression( ) );
			}
		}
	}

	/**
	 * Marks the chart model as a drilled copy of the design's model.
	 */
	public static void updateDrillProcFlag( Chart cm )
	{
		ChartUtil.setExtendedProperty( cm, DRILL_PROC, Boolean.TRUE.toString( ) );
	}

	/**
	 * Names what the chart shows at its current level: the value series by the category level,
	 * with the drill filters of the item, e.g. "Revenue by Quarter (Year: 2004)"; no "=", which
	 * externalized text reads as key and value. A chart whose category is no level gets BIRT's
	 * default title.
	 */
	public static String getDefaultTitle( ExtendedItemHandle eih, Chart cm, ULocale locale )
	{
		LevelHandle level = ActuateChartItemUtil.findLevel( eih,
				ActuateChartItemUtil.getCategoryExpression( cm ) );
		if ( level == null )
		{
			return ChartUtil.getDefaultChartTitle( cm, locale );
		}
		StringBuilder title = new StringBuilder( );
		List<SeriesDefinition> values = ChartUtil.getAllOrthogonalSeriesDefinitions( cm );
		if ( !values.isEmpty( )
				&& !values.get( 0 ).getDesignTimeSeries( ).getDataDefinition( ).isEmpty( ) )
		{
			String valueExpr = values.get( 0 )
					.getDesignTimeSeries( )
					.getDataDefinition( )
					.get( 0 ).getDefinition( );
			String name = ActuateChartItemUtil.newCodec( ).getCubeBindingName( valueExpr, true );
			title.append( name == null ? valueExpr : name ).append( " by " ); //$NON-NLS-1$
		}
		title.append( level.getName( ) );
		List<String> path = new ArrayList<String>( );
		for ( FilterConditionElementHandle filter : drillFilters( eih ) )
		{
			String[] names = ActuateChartItemUtil.newCodec( ).getLevelNames( filter.getExpr( ) );
			String value = filter.getValue1( );
			if ( value.startsWith( "\"" ) && value.endsWith( "\"" ) && value.length( ) > 1 ) //$NON-NLS-1$ //$NON-NLS-2$
			{
				value = value.substring( 1, value.length( ) - 1 );
			}
			path.add( ( names == null ? filter.getExpr( ) : names[1] ) + ": " + value ); //$NON-NLS-1$
		}
		if ( !path.isEmpty( ) )
		{
			title.append( " (" ); //$NON-NLS-1$
			for ( int i = 0; i < path.size( ); i++ )
			{
				title.append( i > 0 ? ", " : "" ).append( path.get( i ) ); //$NON-NLS-1$ //$NON-NLS-2$
			}
			title.append( ')' );
		}
		return title.toString( );
	}

	/**
	 * The chart expression of the level: a reference to the item's binding on it, made when the
	 * item has none.
	 */
	private static String levelExpression( ExtendedItemHandle eih, LevelHandle level )
			throws BirtException
	{
		String dimension = level.getContainer( ).getContainer( ).getName( );
		ComputedColumnHandle binding = ChartCubeUtil.findLevelBinding( eih,
				dimension,
				level.getName( ) );
		if ( binding == null )
		{
			ComputedColumn column = StructureFactory.newComputedColumn( eih,
					ChartCubeUtil.createLevelBindingName( level ) );
			column.setExpression( ChartCubeUtil.createDimensionExpression( level ) );
			column.setDataType( level.getDataType( ) );
			binding = eih.addColumnBinding( column, false );
		}
		return ChartExpressionUtil.createBindingExpression( binding.getName( ), true );
	}

	/**
	 * Drops the item's cube filters on the levels of the hierarchy from index from down.
	 */
	private static void removeFilters( ExtendedItemHandle eih, HierarchyHandle hierarchy,
			int from ) throws BirtException
	{
		for ( FilterConditionElementHandle filter : drillFilters( eih ) )
		{
			LevelHandle level = ActuateChartItemUtil.findLevel( eih, filter.getExpr( ) );
			if ( level != null && level.getContainer( ) == hierarchy
					&& ActuateChartItemUtil.indexOf( hierarchy, level ) >= from )
			{
				filter.drop( );
			}
		}
	}

	private static List<FilterConditionElementHandle> drillFilters( ExtendedItemHandle eih )
	{
		List<FilterConditionElementHandle> filters = new ArrayList<FilterConditionElementHandle>( );
		for ( Iterator<?> i = eih.getPropertyHandle( CUBE_FILTER ).getContents( ).iterator( ); i.hasNext( ); )
		{
			Object filter = i.next( );
			if ( filter instanceof FilterConditionElementHandle )
			{
				filters.add( (FilterConditionElementHandle) filter );
			}
		}
		return filters;
	}

	private static String javaScriptString( String value )
	{
		return '"' + value.replace( "\\", "\\\\" ).replace( "\"", "\\\"" ) + '"'; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
