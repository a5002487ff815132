/*
 * Extends the axis-chart header with bar-specific attributes: percent stacking, round edges, a
 * rotated plot fill angle, riser outline colour and alpha, where value labels go, and plot
 * spacing. It first calls the parent header so the axis attributes are written, then appends its
 * own.
 */
package com.obvivio.birt.flash.charts.xmldata;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.Position;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.type.BarSeries;

/**
 * This class is used to write out the xml for BAR, STACKED
 * BAR and 100% STACKED BAR charts
 *
 */
public class BarChartXMLWriter extends
		ChartWithAxesXMLWriter {
	
	protected void writeHeader(ChartValues chartValues) throws ChartException
	{
		super.writeHeader(chartValues);
		
		if (fcm.getChart().getSubType().equals("Percent Stacked"))
		{
			writer.attribute("stack100Percent", true);
		}
		if (fcm.isUseRoundEdges())
		{
			writer.attribute("useRoundEdges", true);
		}
		if (fcm.getPlotFillAngle() > 0)
		{
			// rotate the configured angle by 270 degrees, wrapped into [0, 360)
			int angle = fcm.getPlotFillAngle() + 270;
			// For example, a configured angle of 120 becomes 390 and then 30, while 60 becomes 330
			// and is left as it is.
			if (angle >= 360)
			{
				angle = angle - 360;
			}
			writer.attribute("plotFillAngle", angle);
		}
		SeriesDefinition[] sdValues = getSeriesDefinitions();
		// The first legend series is cast to BarSeries, so any other series type here throws a
		// ClassCastException.
		Series series = sdValues[0].getDesignTimeSeries();
		if (
				(((BarSeries)series).getRiserOutline()) != null)
		{
			writer.attribute("plotBorderColor", ((BarSeries)series).getRiserOutline());
			mapColorAlphaAttribute(((BarSeries)series).getRiserOutline(), "plotBorderAlpha");
		}
		if (series.getLabel().isVisible())
		{
			// Values are placed inside the bars only when the label position is INSIDE; any other
			// position writes false.
			writer.attribute("placeValuesInside", ((BarSeries)series).getLabelPosition() == Position.INSIDE_LITERAL);
		}
		writer.attribute("rotateValues", this.isRotatedFont(series.getLabel().getCaption().getFont()));
		
		
		if ( birtChart instanceof ChartWithAxes )
		{
			// plotSpacePercent is written only when the chart has units set.
			if(birtChart.getUnits() != null){
				double units = ((ChartWithAxes)birtChart).getUnitSpacing();
				this.mapUnitSpaceAttribute( units,	"plotSpacePercent");
			}
		}
	}
	
	
}
