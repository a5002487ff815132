/*
 * Stand-in for the chart helper API of the maker's chart report item plug-in
 * (com.obvivio.birt.chart.reportitem.util), which is not available here. Only what this project
 * calls.
 */
package com.obvivio.birt.chart.reportitem.util;

/**
 * Reads and writes the general properties of a chart model of type T that a designer shows.
 */
public interface IChartGeneralHelper<T>
{
	/**
	 * One property. This plain one is a property the chart does not support: it holds no value
	 * and cannot be changed.
	 */
	public static class ChartGeneralProperty<V>
	{
		public V get( )
		{
			return null;
		}

		public void set( V value )
		{
			throw new UnsupportedOperationException( "Property not supported" ); //$NON-NLS-1$
		}

		public boolean isSet( )
		{
			return false;
		}

		public void unset( )
		{
			throw new UnsupportedOperationException( "Property not supported" ); //$NON-NLS-1$
		}

		public boolean isSupported( )
		{
			return false;
		}
	}

	T getModel( );

	/**
	 * Stores the model on the report item.
	 */
	void bindModel( );

	ChartGeneralProperty<Boolean> pJSType( );

	ChartGeneralProperty<Boolean> pUseAnimation( );

	ChartGeneralProperty<Boolean> pGlassStyle( );

	ChartGeneralProperty<Boolean> pXZoom( );

	ChartGeneralProperty<Boolean> pYZoom( );

	ChartGeneralProperty<Integer> pOutterRadius( );

	ChartGeneralProperty<Boolean> pInnerRadiusPercent( );

	ChartGeneralProperty<Integer> pInnerRadius( );

	ChartGeneralProperty<String> pThemeName( );

	ChartGeneralProperty<Boolean> pRangeSelector( );

	ChartGeneralProperty<Boolean> pNavigator( );

	ChartGeneralProperty<Boolean> pScroll( );
}
