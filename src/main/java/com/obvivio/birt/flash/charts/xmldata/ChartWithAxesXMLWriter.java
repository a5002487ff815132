/*
 * Writes the chart XML shared by all charts with axes. writeHeader adds attributes for the first
 * base axis (x) and for its first associated axis (y): titles, label layout, steps, linear scale
 * bounds and grid styling. mapXML reverses the category and data arrays in place when the chart
 * reverses categories, then delegates to the parent. Afterwards it appends a trendLines element
 * built from the y axis marker lines and ranges. writeCategory adds vLine tags for base axis
 * marker lines that match a category. Every marker that is written is bracketed by before and
 * after script callbacks.
 */
package com.obvivio.birt.flash.charts.xmldata;

import com.obvivio.birt.flash.charts.script.FlashChartScriptHandler;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.Anchor;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.ColorDefinition;
import org.eclipse.birt.chart.model.attribute.LineAttributes;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.Label;
import org.eclipse.birt.chart.model.component.MarkerLine;
import org.eclipse.birt.chart.model.component.MarkerRange;
import org.eclipse.birt.chart.model.data.NumberDataElement;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.script.AbstractScriptHandler;
import org.eclipse.birt.chart.util.ChartUtil;
import org.eclipse.emf.common.util.EList;

/**
 * This class is used to write out the xml for all axis charts
 *
 */
public class ChartWithAxesXMLWriter extends ChartXMLWriter 
{

	/**
	 * The parent header is written first, and the axis attributes are appended after it.
	 */
	protected void writeHeader(ChartValues chartValues) throws ChartException 
	{
		super.writeHeader(chartValues);
		Axis xAxis = ((ChartWithAxes)birtChart).getBaseAxes()[0];

		// mapping from title of the base axis
		if (xAxis.getTitle().isVisible())
		{
			writer.attribute("xAxisName", rtc.externalizedMessage(xAxis.getTitle().getCaption().getValue()));
		}

		if (!xAxis.getLabel().isVisible())
		{
			writer.attribute("showLabels", false);
		}

		// Staggering takes precedence over rotation, so exactly one labelDisplay value is written.
		// slantLabels is added only when the font has a nonzero rotation and isRotatedFont returns
		// false.
		if (xAxis.isStaggered())
		{
			writer.attribute("labelDisplay", "STAGGER");
		}
		else if (xAxis.getLabel().getCaption().getFont().getRotation() != 0)
		{
			writer.attribute("labelDisplay", "ROTATE");
			if (!isRotatedFont(xAxis.getLabel().getCaption().getFont())) {
				writer.attribute("slantLabels", true);
			}
		}
		else
		{
			writer.attribute("labelDisplay", "WRAP");
		}

		// labelStep is written only for intervals above 1.
		if (xAxis.getInterval() > 1)
		{
			writer.attribute("labelStep", xAxis.getInterval());
		}

		// The y axis is the first axis associated with the base axis.
		Axis yAxis = xAxis.getAssociatedAxes().get(0);

		// mapping from title of first orthogonal axis
		if (yAxis.getTitle().isVisible())
		{
			writer.attribute("yAxisName", rtc.externalizedMessage(yAxis.getTitle().getCaption().getValue()));
		}

		if (!yAxis.getLabel().isVisible())
		{
			writer.attribute("showYAxisValues", false);
		}

		if (yAxis.getInterval() > 1)
		{
			writer.attribute("yAxisValuesStep", yAxis.getInterval());
		}

		// Scale bounds are read only for linear axes. Their min and max are cast to
		// NumberDataElement.
		if (yAxis.getType() == AxisType.LINEAR_LITERAL)
		{
			if (yAxis.getScale() != null)
			{
				if (yAxis.getScale().getMin() != null)
				{
					double min = ((NumberDataElement)yAxis.getScale().getMin()).getValue();
					writer.attribute("yAxisMinValue", min);
				}
				if (yAxis.getScale().getMax() != null)
				{
					double max = ((NumberDataElement)yAxis.getScale().getMax()).getValue();
					writer.attribute("yAxisMaxValue", max);
				}
				// For example, a step number of 5 writes numDivLines 4. A step number of 0 or less
				// writes nothing.
				if (yAxis.getScale().getStepNumber() > 0)
				{
					writer.attribute("numDivLines", yAxis.getScale().getStepNumber() - 1);
				}
			}
		}

		LineAttributes yMajorGrid = yAxis.getMajorGrid().getLineAttributes();
		mapLineAttributes(yMajorGrid,
				"divLineColor", "divLineAlpha", "divLineThickness", 
				"divLineIsDashed", "divLineDashLen", "divLineDashGap"
		);

		// The chart type string "Bar Chart" selects the vertical alternate grid attributes, and
		// every other type gets the horizontal ones. Both branches read the same minor grid.
		if(fcm.getChart().getType().equals("Bar Chart"))
		{
			LineAttributes yMinorGrid = yAxis.getMinorGrid().getLineAttributes();
			writer.attribute("showAlternateVGridColor", yMinorGrid.isVisible());
			writer.attribute("alternateVGridColor", yMinorGrid.getColor());
			mapColorAlphaAttribute(yMinorGrid.getColor(), "alternateVGridAlpha");
		}
		else
		{
			LineAttributes yMinorGrid = yAxis.getMinorGrid().getLineAttributes();
			writer.attribute("showAlternateHGridColor", yMinorGrid.isVisible());
			writer.attribute("alternateHGridColor", yMinorGrid.getColor());
			mapColorAlphaAttribute(yMinorGrid.getColor(), "alternateHGridAlpha");
		}

	}

	/**
	 * The category definition is the first series definition on the first axis of the chart.
	 */
	protected SeriesDefinition getCategoryDefinition() {

		return ((ChartWithAxes)birtChart).getAxes().get(0).getSeriesDefinitions().get(0);
	}

	protected SeriesDefinition[] getSeriesDefinitions() {

		return ((ChartWithAxes)birtChart).getSeriesForLegend();
	}

	/**
	 * The font size is written only when it is positive.
	 */
	protected void writeCategoriesAttribute(ChartValues chartValues)
	{
		Label xAxisLabel = ((ChartWithAxes)birtChart).getBaseAxes()[0].getLabel();
		if (xAxisLabel != null)
		{
			writer.attribute("font", xAxisLabel.getCaption().getFont().getName());
			if(xAxisLabel.getCaption().getFont().getSize()>0)
				writer.attribute("fontSize", xAxisLabel.getCaption().getFont().getSize());
			writer.attribute("fontColor", xAxisLabel.getCaption().getColor());
		}
	}
	// writes a category and the base axis marker lines placed on it
	protected void writeCategory(ChartValues chartValues, int categoryIndex) throws ChartException{
		// The parent writes the category tag first; the matching vLine tags follow it.
		super.writeCategory(chartValues,categoryIndex);
		Axis xAxis = ((ChartWithAxes)birtChart).getBaseAxes()[0];

		EList<MarkerLine> markerLines = xAxis.getMarkerLines();

		//check all marker lines
		for(MarkerLine line:markerLines){
			if(line.getValue() instanceof NumberDataElement && line.getLineAttributes().isVisible()){
				NumberDataElement value = (NumberDataElement)line.getValue();
				
				//marker value is 1-based; draw a vertical line at the matching category
				if(ChartUtil.mathEqual(value.getValue()-1, categoryIndex)){
					// For example, a marker value of 3 matches categoryIndex 2.
					// ChartUtil.mathEqual is used for the comparison instead of ==.
					AbstractScriptHandler.callFunction(rtc.getScriptHandler(), "beforeDrawMarkerLine", xAxis, line, rtc.getScriptContext());
					writer.openTag("vLine");
					LineAttributes la = line.getLineAttributes();
					mapLineAttributes(la);
					writer.attribute("showOnTop", true);
					writer.closeTag("vLine");
					AbstractScriptHandler.callFunction(rtc.getScriptHandler(), "afterDrawMarkerLine", xAxis, line, rtc.getScriptContext());
				}
			}
		}
	}

	protected void mapXML(ChartValues chartValues) throws ChartException 
	{
		// The arrays are reversed in place before the parent writes them, so chartValues stays
		// reversed after this call.
		if (((ChartWithAxes)birtChart).isReverseCategory()) {
			reverseCategory(chartValues);
		}

		super.mapXML(chartValues);
		//get all marker lines
		Axis xAxis = ((ChartWithAxes)birtChart).getBaseAxes()[0];
		Axis yAxis = xAxis.getAssociatedAxes().get(0);

		EList<MarkerLine> markerLines = yAxis.getMarkerLines();

		EList<MarkerRange> markerRanges = yAxis.getMarkerRanges();

		// The trendLines element is written only when the y axis has at least one marker line or
		// range.
		if (!markerLines.isEmpty() || !markerRanges.isEmpty())
		{
			writer.openTag("trendLines");
			for (MarkerLine line : markerLines)
			{
				AbstractScriptHandler.callFunction(rtc.getScriptHandler(), "beforeDrawMarkerLine", yAxis, line, rtc.getScriptContext());

				// The flag makes afterDrawMarkerLine run once per marker line. Hidden lines still
				// get both callbacks but no line tag.
				boolean called = false;
				
				if(line.getLineAttributes().isVisible()){
					writer.openTag("line");
					writer.attribute("startValue", line.getValue());
					writer.attribute("displayValue", createBlankForNullString(line.getLabel().getCaption().getValue()));
					LineAttributes la = line.getLineAttributes();
					mapLineAttributes(la);
					writer.attribute("valueOnRight", line.getLabelAnchor() == Anchor.EAST_LITERAL);
					writer.attribute("showOnTop", true);

					// For visible lines, the after callback runs while the line tag is still open.
					AbstractScriptHandler.callFunction(rtc.getScriptHandler(), "afterDrawMarkerLine", yAxis, line, rtc.getScriptContext());
					called = true;
					writer.closeTag("line");
				}
				if(!called)
					FlashChartScriptHandler.callFunction(rtc.getScriptHandler(), "afterDrawMarkerLine", yAxis, line, rtc.getScriptContext());

				
			}

			// Every marker range becomes a line tag with endValue and isTrendZone, whatever its
			// visibility.
			for (MarkerRange range : markerRanges)
			{
				
				FlashChartScriptHandler.callFunction(rtc.getScriptHandler(), "beforeDrawMarkerRange", yAxis, range, rtc.getScriptContext());

				writer.openTag("line");
				writer.attribute("startValue", range.getStartValue());
				writer.attribute("endValue", range.getEndValue());
				writer.attribute("displayValue", createBlankForNullString(range.getLabel().getCaption().getValue()));
				
				// The range fill is cast to ColorDefinition, so any other fill type throws a
				// ClassCastException.
				ColorDefinition color = (ColorDefinition)range.getFill();
				writer.attribute("color", color);
				mapColorAlphaAttribute(color, "alpha");

				writer.attribute("valueOnRight", range.getLabelAnchor() == Anchor.EAST_LITERAL);

				writer.attribute("isTrendZone", true);
				
				FlashChartScriptHandler.callFunction(rtc.getScriptHandler(), "afterDrawMarkerRange", yAxis, range, rtc.getScriptContext());
				writer.closeTag("line");
			}
			writer.closeTag("trendLines");
		}
	}

	/**
	 * Maps line attributes to the generic attribute names used by vLine and trend line tags.
	 */
	private void mapLineAttributes( LineAttributes la )
	{
		mapLineAttributes( la,
				"color","alpha","thickness","dashed","dashLen", "dashGap" );
	}

	/**
	 * Reversing every dataValues row along with the categories keeps each value aligned with its
	 * category.
	 */
	private void reverseCategory(ChartValues chartValues) {
		exchangeArray(chartValues.categoryValues);

		for (int i = 0; i < chartValues.dataValues.length; i++) {
			exchangeArray(chartValues.dataValues[i]);
		}
	}

	/**
	 * Swaps elements from both ends toward the middle. For example, [a,b,c] becomes [c,b,a], and
	 * the middle element stays because length/2 is 1. A null array or one of length 1 or less is
	 * left unchanged.
	 */
	private void exchangeArray(Object[] array) {
		if (array != null && array.length > 1) {
			int length = array.length;

			for (int i = 0; i < length / 2; i++) {
				Object temp = array[i];
				int j = array.length - 1 - i;
				array[i] = array[j];
				array[j] = temp;
			}
		}
	}
	/**
	 * A null or empty value becomes a single space, so displayValue is never written empty.
	 */
	private String createBlankForNullString(String value){
		return value==null || value.length()==0?" ":value;
	}
}
