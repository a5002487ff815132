/*
 * Stand-in for the chart item helpers of the maker's chart report item plug-in
 * (com.obvivio.birt.chart.reportitem.util), which is not available here. Only what this project
 * calls.
 */
package com.obvivio.birt.chart.reportitem.util;

import java.util.Iterator;
import java.util.List;

import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.attribute.ExtendedProperty;
import org.eclipse.birt.chart.model.data.Query;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.impl.ChartModelHelper;
import org.eclipse.birt.chart.reportitem.api.ChartCubeUtil;
import org.eclipse.birt.chart.reportitem.api.ChartItemUtil;
import org.eclipse.birt.chart.util.ChartExpressionUtil.ExpressionCodec;
import org.eclipse.birt.chart.util.ChartUtil;
import org.eclipse.birt.report.model.api.ComputedColumnHandle;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.olap.CubeHandle;
import org.eclipse.birt.report.model.api.olap.DimensionHandle;
import org.eclipse.birt.report.model.api.olap.HierarchyHandle;
import org.eclipse.birt.report.model.api.olap.LevelHandle;

/**
 * Drill state of a chart and the dimension levels behind its category and series expressions.
 * A chart expression names a binding of the item (data["Year"]); the binding's expression names
 * a level of a cube dimension (dimension["Time"]["Year"]), whose default hierarchy orders the
 * levels from the top down.
 */
public class ActuateChartItemUtil
{
	public static boolean checkDrillCategoryState( Chart cm )
	{
		return isEnabled( cm, "enable.drill.category" ); //$NON-NLS-1$
	}

	public static boolean checkDrillSeriesState( Chart cm )
	{
		return isEnabled( cm, "enable.drill.series" ); //$NON-NLS-1$
	}

	/**
	 * The first query of the category series, or null.
	 */
	public static String getCategoryExpression( Chart cm )
	{
		SeriesDefinition sd = ChartUtil.getBaseSeriesDefinitions( cm ).get( 0 );
		List<Query> queries = sd.getDesignTimeSeries( ).getDataDefinition( );
		return queries.isEmpty( ) ? null : queries.get( 0 ).getDefinition( );
	}

	/**
	 * The level expression behind the category expression's binding on the item.
	 */
	public static String getCategoryExpression( Chart cm, ExtendedItemHandle eih )
	{
		return toLevelExpression( eih, getCategoryExpression( cm ) );
	}

	/**
	 * The series grouping query of the first value series definition, or null.
	 */
	public static String getSeriesExpression( Chart cm )
	{
		List<SeriesDefinition> sds = ChartUtil.getAllOrthogonalSeriesDefinitions( cm );
		if ( sds.isEmpty( ) || sds.get( 0 ).getQuery( ) == null )
		{
			return null;
		}
		return sds.get( 0 ).getQuery( ).getDefinition( );
	}

	public static String getSeriesExpression( Chart cm, ExtendedItemHandle eih )
	{
		return toLevelExpression( eih, getSeriesExpression( cm ) );
	}

	/**
	 * Whether the level of expr has a level above it (up) or below it (down).
	 */
	public static boolean checkDimensionLevels( ExtendedItemHandle eih, String expr, boolean up )
	{
		int[] levels = getDrillLevels( eih, expr );
		return up ? levels[1] > 0 : levels[0] > 0;
	}

	/**
	 * Whether the category (or series) level lies in a hierarchy of two or more levels.
	 */
	public static boolean checkDimensionMultiLevels( ExtendedItemHandle eih, Chart cm,
			boolean category )
	{
		int[] levels = getDrillLevels( eih, category ? getCategoryExpression( cm )
				: getSeriesExpression( cm ) );
		return levels[0] + levels[1] > 0;
	}

	/**
	 * The number of levels below expr's level in its hierarchy (element 0) and above it (element
	 * 1, the levels it can drill up); both 0 when expr names no level.
	 */
	public static int[] getDrillLevels( ExtendedItemHandle eih, String expr )
	{
		LevelHandle level = findLevel( eih, expr );
		if ( level == null )
		{
			return new int[]{
					0, 0
			};
		}
		HierarchyHandle hierarchy = (HierarchyHandle) level.getContainer( );
		int index = indexOf( hierarchy, level );
		return new int[]{
				hierarchy.getLevelCount( ) - 1 - index, index
		};
	}

	public static CubeHandle getBindingCubeHandle( ExtendedItemHandle eih )
	{
		return ChartCubeUtil.getBindingCube( eih );
	}

	/**
	 * Whether the item takes its cube query from another item it refers to.
	 */
	public static boolean isSharingCubeQuery( ExtendedItemHandle eih )
	{
		return eih.getDataBindingReference( ) != null && getBindingCubeHandle( eih ) != null;
	}

	/**
	 * Linked data sets (data objects) do not exist in this BIRT runtime, so no item uses one.
	 */
	public static boolean isUsingLinkedDataSetDirectly( ExtendedItemHandle eih )
	{
		return false;
	}

	/**
	 * The level that expr (a binding reference or a level expression) names in the item's cube,
	 * or null.
	 */
	static LevelHandle findLevel( ExtendedItemHandle eih, String expr )
	{
		CubeHandle cube = getBindingCubeHandle( eih );
		String levelExpr = toLevelExpression( eih, expr );
		if ( cube == null || levelExpr == null )
		{
			return null;
		}
		String[] names = newCodec( ).getLevelNames( levelExpr );
		if ( names == null || names.length < 2 )
		{
			return null;
		}
		DimensionHandle dimension = cube.getDimension( names[0] );
		HierarchyHandle hierarchy = dimension == null ? null : dimension.getDefaultHierarchy( );
		return hierarchy == null ? null : hierarchy.getLevel( names[1] );
	}

	static int indexOf( HierarchyHandle hierarchy, LevelHandle level )
	{
		for ( int i = 0; i < hierarchy.getLevelCount( ); i++ )
		{
			if ( hierarchy.getLevel( i ).getName( ).equals( level.getName( ) ) )
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * A binding reference becomes its binding's expression; any other expression stays as it
	 * is.
	 */
	static String toLevelExpression( ExtendedItemHandle eih, String expr )
	{
		if ( expr == null )
		{
			return null;
		}
		ExpressionCodec codec = newCodec( );
		String bindingName = codec.getCubeBindingName( expr, true );
		for ( Iterator<ComputedColumnHandle> i = ChartItemUtil.getAllColumnBindingsIterator( eih ); bindingName != null
				&& i.hasNext( ); )
		{
			ComputedColumnHandle binding = i.next( );
			if ( bindingName.equals( binding.getName( ) ) )
			{
				return binding.getExpression( );
			}
		}
		return expr;
	}

	static ExpressionCodec newCodec( )
	{
		return ChartModelHelper.instance( ).createExpressionCodec( );
	}

	private static boolean isEnabled( Chart cm, String name )
	{
		ExtendedProperty property = ChartUtil.getExtendedProperty( cm, name );
		return property != null && Boolean.parseBoolean( property.getValue( ) );
	}
}
