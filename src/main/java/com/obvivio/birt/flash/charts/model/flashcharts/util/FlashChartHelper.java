/*
 * Reads and sets the fonts and colours of a flash chart's base series labels and title, and
 * applies a dashboard look. The base font methods go through the label caption of the first base
 * series definition's design-time series. The out font methods go through the chart title's label
 * caption.
 */
package com.obvivio.birt.flash.charts.model.flashcharts.util;

import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;

import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.ColorDefinition;
import org.eclipse.birt.chart.model.attribute.FontDefinition;
import org.eclipse.birt.chart.model.attribute.LineAttributes;
import org.eclipse.birt.chart.model.attribute.LineStyle;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.util.ChartUtil;

/**
 * This helper provides method to adjust the appearance of flash chart
 */
public class FlashChartHelper
{
	/**
	 * Every chart gets a transparent block background. Only charts with axes also get grid
	 * changes, on the first associated axis of the first base axis: a visible, solid major grid of
	 * thickness 1 in RGB 196,196,196, and a visible white minor grid. Charts without axes change
	 * only the background.
	 */
	public static void applyDashboardDefaults( FlashChart fcm )
	{
		Chart cm = fcm.getChart( );
		cm.getBlock( ).setBackground( ColorDefinitionImpl.TRANSPARENT( ) );
		if ( cm instanceof ChartWithAxes )
		{
			ChartWithAxes cwa = (ChartWithAxes) cm;

			Axis yAxis = cwa.getAxes( ).get( 0 ).getAssociatedAxes( )
					.get( 0 );
			LineAttributes gridline = yAxis.getMajorGrid( ).getLineAttributes( );
			gridline.setVisible( true );
			gridline.setColor( ColorDefinitionImpl.create( 196, 196, 196 ) );
			gridline.setStyle( LineStyle.SOLID_LITERAL );
			gridline.setThickness( 1 );
			LineAttributes minorGridline = yAxis.getMinorGrid( )
					.getLineAttributes( );
			minorGridline.setVisible( true );
			minorGridline.setColor( ColorDefinitionImpl.WHITE( ) );
		}
	}

	/**
	 * Uses only the first base series definition; if there are none, get(0) throws
	 * IndexOutOfBoundsException.
	 */
	public static FontDefinition getBaseFont( Chart chart )
	{
		return ChartUtil.getBaseSeriesDefinitions( chart )
				.get( 0 ).getDesignTimeSeries( )
				.getLabel( )
				.getCaption( )
				.getFont( );
	}

	public static ColorDefinition getBaseFontColor( Chart chart )
	{
		return ChartUtil.getBaseSeriesDefinitions( chart )
				.get( 0 ).getDesignTimeSeries( )
				.getLabel( )
				.getCaption( )
				.getColor( );
	}

	/**
	 * Changes only the caption colour of the first base series label.
	 */
	public static void setBaseFontColor( Chart chart, ColorDefinition cd )
	{
		ChartUtil.getBaseSeriesDefinitions( chart )
				.get( 0 ).getDesignTimeSeries( )
				.getLabel( )
				.getCaption( )
				.setColor( cd );
	}

	/**
	 * The out font is the font of the chart title's caption.
	 */
	public static FontDefinition getOutFont( Chart chart )
	{
		return chart.getTitle( ).getLabel( ).getCaption( ).getFont( );
	}

	public static ColorDefinition getOutFontColor( Chart chart )
	{
		return chart.getTitle( ).getLabel( ).getCaption( ).getColor( );
	}

	public static void setOutFontColor( Chart chart, ColorDefinition cd )
	{
		chart.getTitle( ).getLabel( ).getCaption( ).setColor( cd );
	}
}
