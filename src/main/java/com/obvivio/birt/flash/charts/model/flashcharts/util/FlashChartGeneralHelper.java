/*
 * Exposes selected FlashChart settings as ChartGeneralProperty wrappers for a report item, and can
 * write the model back to that item. The one-argument constructor reads the model from the item's
 * PROPERTY_CHART; the two-argument one takes it as given. Property set calls change only that
 * model, and bindModel stores it on the item under PROPERTY_CHART. Properties backed by the flash
 * chart are anonymous subclasses that forward get, set, isSet and unset to the model and report
 * themselves supported; the others return a plain ChartGeneralProperty.
 */
package com.obvivio.birt.flash.charts.model.flashcharts.util;

import com.obvivio.birt.chart.reportitem.util.IChartGeneralHelper;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;

import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.extension.ExtendedElementException;
import org.eclipse.birt.report.model.api.extension.IReportItem;

/**
 * This helper provides method to get/set flash chart properties
 */
public class FlashChartGeneralHelper implements IChartGeneralHelper<FlashChart>, FlashChartConstants
{

	/**
	 * The item the model is read from, and the item bindModel writes back to.
	 */
	private final ExtendedItemHandle eih;
	/**
	 * The model that every property wrapper reads and writes; null if the constructor could not
	 * read the item.
	 */
	private final FlashChart fcm;
	/**
	 * logger
	 */
	protected static ILogger logger = Logger.getLogger( "com.obvivio.birt.flash.charts/trace" ); //$NON-NLS-1$

	/**
	 * @param eih
	 *            the handle of extended item
	 */
	public FlashChartGeneralHelper(ExtendedItemHandle eih)
	{
		// A failed read is logged rather than thrown, leaving fcm null so the final field is still
		// assigned exactly once.
		FlashChart fcm = null;
		try
		{
			IReportItem reportitem = eih.getReportItem( );
			fcm = (FlashChart) reportitem.getProperty( PROPERTY_CHART );
		}
		catch ( ExtendedElementException e )
		{
			logger.log( e );
		}
		this.fcm = fcm;
		this.eih = eih;
	}

	public FlashChartGeneralHelper(ExtendedItemHandle eih, FlashChart fcm)
	{
		this.fcm = fcm;
		this.eih = eih;
	}

	public FlashChart getModel( )
	{
		return fcm;
	}

	/**
	 * Failures are logged, not thrown, so a caller cannot tell whether the model was stored.
	 */
	public void bindModel( )
	{
		try
		{
			IReportItem reportitem = eih.getReportItem( );
			reportitem.setProperty( PROPERTY_CHART, fcm );
		}
		catch ( ExtendedElementException e )
		{
			logger.log( e );
		}
	}

	/**
	 * Not backed by the model: this returns a base ChartGeneralProperty with no overrides.
	 */
	public ChartGeneralProperty<Boolean> pJSType( )
	{
		return new ChartGeneralProperty< Boolean >( );
	}

	public ChartGeneralProperty<Boolean> pUseAnimation( )
	{
		// Each call returns a new wrapper, which reads fcm when its methods run rather than when
		// it is created.
		return new ChartGeneralProperty<Boolean>( ) {

			@Override
			public Boolean get( )
			{
				return fcm.isUseAnimation( );
			}

			@Override
			public void set( Boolean value )
			{
				fcm.setUseAnimation( value );
			}

			@Override
			public boolean isSet( )
			{
				return fcm.isSetUseAnimation( );
			}

			@Override
			public void unset( )
			{
				fcm.unsetUseAnimation( );
			}

			@Override
			public boolean isSupported( )
			{
				return true;
			}
		};
	}

	public ChartGeneralProperty<Boolean> pGlassStyle( )
	{
		// Glass style is stored in the model's round-edges setting.
		return new ChartGeneralProperty<Boolean>( ) {

			@Override
			public Boolean get( )
			{
				return fcm.isUseRoundEdges( );
			}

			@Override
			public void set( Boolean value )
			{
				fcm.setUseRoundEdges( value );
			}

			@Override
			public boolean isSet( )
			{
				return fcm.isSetUseRoundEdges( );
			}

			@Override
			public void unset( )
			{
				fcm.unsetUseRoundEdges( );
			}

			@Override
			public boolean isSupported( )
			{
				return true;
			}
		};
	}

	public ChartGeneralProperty<Boolean> pXZoom( )
	{
		return new ChartGeneralProperty< Boolean >( );
	}

	public ChartGeneralProperty<Boolean> pYZoom( )
	{
		return new ChartGeneralProperty< Boolean >( );
	}

	public ChartGeneralProperty<Integer> pOutterRadius( )
	{
		// Outer radius maps to the model's pie radius.
		return new ChartGeneralProperty<Integer>( ) {

			@Override
			public Integer get( )
			{
				return fcm.getPieRadius( );
			}

			@Override
			public void set( Integer value )
			{
				fcm.setPieRadius( value );
			}

			@Override
			public boolean isSet( )
			{
				return fcm.isSetPieRadius( );
			}

			@Override
			public void unset( )
			{
				fcm.unsetPieRadius( );
			}

			@Override
			public boolean isSupported( )
			{
				return true;
			}
		};
	}

	public ChartGeneralProperty<Boolean> pInnerRadiusPercent( )
	{
		return new ChartGeneralProperty< Boolean >( );
	}

	public ChartGeneralProperty<Integer> pInnerRadius( )
	{
		// Inner radius maps to the model's doughnut radius; the percent form, pInnerRadiusPercent,
		// is not backed by the model.
		return new ChartGeneralProperty<Integer>( ) {

			@Override
			public Integer get( )
			{
				return fcm.getDoughnutRadius( );
			}

			@Override
			public void set( Integer value )
			{
				fcm.setDoughnutRadius( value );
			}

			@Override
			public boolean isSet( )
			{
				return fcm.isSetDoughnutRadius( );
			}

			@Override
			public void unset( )
			{
				fcm.unsetDoughnutRadius( );
			}

			@Override
			public boolean isSupported( )
			{
				return true;
			}
		};
	}

	public ChartGeneralProperty<String> pThemeName( )
	{
		return new ChartGeneralProperty<String>( );
	}

	public ChartGeneralProperty<Boolean> pRangeSelector( )
	{
		return new ChartGeneralProperty< Boolean >( );
	}

	public ChartGeneralProperty<Boolean> pNavigator( )
	{
		return new ChartGeneralProperty< Boolean >( );
	}

	public ChartGeneralProperty<Boolean> pScroll( )
	{
		return new ChartGeneralProperty< Boolean >( );
	}
}
