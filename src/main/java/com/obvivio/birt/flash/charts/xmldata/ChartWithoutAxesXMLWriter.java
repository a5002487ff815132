/*
 * Writes XML for charts without axes, such as pie charts. One category definition holds the nested
 * series definitions. mapXML writes one set tag per category whose value in the first data row is
 * non-null. When the legend lists categories, each set takes a palette colour by category index,
 * adjusted when the series is translucent. Script callbacks run before and after each point.
 * writeHeader adds showLabels from the first series label's visibility.
 */
package com.obvivio.birt.flash.charts.xmldata;

import com.obvivio.birt.flash.charts.script.FlashChartScriptHandler;

import org.eclipse.birt.chart.computation.IConstants;
import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.model.ChartWithoutAxes;
import org.eclipse.birt.chart.model.attribute.AttributeFactory;
import org.eclipse.birt.chart.model.attribute.Fill;
import org.eclipse.birt.chart.model.attribute.LegendItemType;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.util.FillUtil;
import org.eclipse.emf.common.util.EList;

/**
 * This class is used to write out the xml for PIE
 *
 */
public class ChartWithoutAxesXMLWriter extends ChartXMLWriter {

	protected SeriesDefinition getCategoryDefinition( ) {

		return ((ChartWithoutAxes)birtChart).getSeriesDefinitions().get(0);
	}

	protected SeriesDefinition[] getSeriesDefinitions() {

		// The series definitions are the children of the category definition.
		EList<SeriesDefinition> sdlist = getCategoryDefinition().getSeriesDefinitions();
		return sdlist.toArray(new SeriesDefinition[sdlist.size()]);
	}

	protected void mapXML(ChartValues chartValues)
	throws ChartException
	{
		// When the legend lists series, sets carry no colour attributes.
		boolean colorBySeries = birtChart.getLegend().getItemType() == LegendItemType.SERIES_LITERAL;
		SeriesDefinition categoryDef = getCategoryDefinition();
		SeriesDefinition[] seriesDefs = getSeriesDefinitions();
		Series series = seriesDefs[0].getDesignTimeSeries();

		// Only dataValues[0] is written. The palette index is the category position i, so skipping
		// null points does not shift the colours of the remaining points.
		for (int i = 0; i < chartValues.categoryValues.length; i++)
		{
			if (chartValues.dataValues[0][i] != null)
			{
				writer.openTag("set");
				// When colouring by series, this fresh ColorDefinition is what the scripts
				// receive; it is never written as an attribute.
				Fill fill = AttributeFactory.eINSTANCE.createColorDefinition();
				if (!colorBySeries) {

					fill = FillUtil.getPaletteFill(categoryDef.getSeriesPalette().getEntries(), i);
					if (series.isTranslucent()) {
						fill = updateTranslucentFill(fill);
					}
				}

				FlashChartScriptHandler.callFunction(rtc.getScriptHandler(), "beforeDrawDataPoint", chartValues.dataValues[0][i], fill, rtc.getScriptContext());

				// A null category is labelled with IConstants.NULL_STRING rather than being
				// formatted.
				if ( chartValues.categoryValues[i] == null )
				{
					writer.attribute("label", IConstants.NULL_STRING );
				}
				else
				{
					writer.attribute("label", categoryFormatter.format(chartValues.categoryValues[i]));
				}

				writer.attribute("value", chartValues.dataValues[0][i].getValueAsString());
				String displayValue = chartValues.dataValues[0][i].getDataPointHints().getDisplayValue( );
				if ( displayValue != null )
					writer.attribute("displayValue",displayValue);
				writer.attribute("toolText", chartValues.dataValues[0][i].tooltip);

				if (!colorBySeries) {
					mapFillAttributes(fill, "color", "alpha", "ratio", null, null);
				}

				// Links are processed for series row 0 at category i.
				processLinks(series, chartValues, 0, i);

				FlashChartScriptHandler.callFunction(rtc.getScriptHandler(), "afterDrawDataPoint", chartValues.dataValues[0][i], fill,
						rtc.getScriptContext());

				writer.closeTag("set");
			}
		}
	}

	protected void writeHeader(ChartValues chartValues) throws ChartException 
	{
		super.writeHeader(chartValues);

		SeriesDefinition[] sdValues = getSeriesDefinitions();
		Series series = sdValues[0].getDesignTimeSeries();
		mapShowLabelAttributes(series);
	}

	protected void mapShowLabelAttributes(Series series)
	{
		writer.attribute("showLabels", series.getLabel().isVisible());
	}
}
