/*
 * Writes the line-chart parts of the Flash XML data on top of the axis-chart writer. The header
 * gets vertical grid-line settings from the base axis's major grid, plus the line style and anchor
 * settings of the first series definition's design-time series. The series and data-point color
 * hooks choose between a palette entry and the series' own line color, then pass the result to
 * mapMarker, which writes the anchor shape, size and colors. Every method writes attributes
 * through the inherited writer and reads the inherited birtChart.
 */
package com.obvivio.birt.flash.charts.xmldata;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.AttributeFactory;
import org.eclipse.birt.chart.model.attribute.ColorDefinition;
import org.eclipse.birt.chart.model.attribute.Fill;
import org.eclipse.birt.chart.model.attribute.Gradient;
import org.eclipse.birt.chart.model.attribute.LineAttributes;
import org.eclipse.birt.chart.model.attribute.Marker;
import org.eclipse.birt.chart.model.attribute.MarkerType;
import org.eclipse.birt.chart.model.attribute.Palette;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.type.LineSeries;
import org.eclipse.birt.chart.util.FillUtil;

/**
 * The Flash chart builder to build Line chart.
 */
public class LineChartXMLWriter extends ChartWithAxesXMLWriter {

	/**
	 * Construct the line chart writer.
	 */
	public LineChartXMLWriter() {
		super();
	}
	
	/* Apply the chart header attribute */
	protected void writeHeader(ChartValues chartValues) throws ChartException {
		// The base class writes the shared header attributes before the line-specific ones below.
		super.writeHeader(chartValues);
		
		// add X,Y axis and line styles
		final Axis xAxis = ((ChartWithAxes)birtChart).getBaseAxes()[0];
		final LineAttributes xGrid = xAxis.getMajorGrid().getLineAttributes();
		// Grid attributes are written only when the major grid is visible. The division-line count
		// leaves out the two outer categories: 5 categories give 3 lines, and with 2 or fewer
		// categories no count is written.
		if (xGrid.isVisible()) {
			if (chartValues.categoryValues.length > 2)
				writer.attribute(NUM_VDIV_LINES, chartValues.categoryValues.length - 2);
			mapLineAttributes(xGrid, VDIV_LINE_COLOR, VDIV_LINE_ALPHA, VDIV_LINE_THICKNESS, VDIV_LINE_IS_DASHED, VDIV_LINE_DASH_LEN, VDIV_LINE_DASH_GAP);
		}
		
		// Only the first series definition's design-time series sets the header line and anchor
		// style, so at least one definition must exist and its series must be a LineSeries.
		SeriesDefinition []sdValues = getSeriesDefinitions();
		LineSeries series = (LineSeries)sdValues[0].getDesignTimeSeries( );
		final LineAttributes la = series.getLineAttributes();
		mapLineAttributes(la, LINE_COLOR, LINE_ALPHA, LINE_THICKNESS, LINE_DASHED, LINE_DASH_LEN, LINE_DASH_GAP);
		// With no background fill, the anchor border takes the line color only when the outline is
		// missing or visible; no background color is written.
		mapMarker(series, null);
	}
	
	/**
	 * Writes the anchor attributes from the first marker of the series.
	 * 
	 * @param series
	 * @param markerBGColor
	 */
	private void mapMarker(LineSeries series, Fill markerBGColor) {
		final LineAttributes la = series.getLineAttributes();
		// Only the first marker of the series is read, so the marker list must not be empty.
		final Marker marker = series.getMarkers().get(0);
		writer.attribute(DRAW_ANCHORS, marker.isVisible());
		writer.attribute(ANCHOR_RADIUS, marker.getSize());
		// sides stays 0 for any marker type not listed, and then no ANCHOR_SIDES is written. A
		// triangle or nabla gives 3; a box, diamond, rectangle or column gives 4; a hexagon gives
		// 6.
		int sides = 0;
		if (marker.getType() == MarkerType.TRIANGLE_LITERAL || marker.getType() == MarkerType.NABLA_LITERAL)
			sides = 3;
		else if (marker.getType() == MarkerType.BOX_LITERAL || marker.getType() == MarkerType.DIAMOND_LITERAL ||
			marker.getType() == MarkerType.RECTANGLE_LITERAL || marker.getType() == MarkerType.COLUMN_LITERAL) {
			sides = 4;
		} else if (marker.getType() == MarkerType.HEXAGON_LITERAL) {
			sides = 6;
		}
		if (sides > 0)
			writer.attribute(ANCHOR_SIDES, sides);
		if (marker.getOutline() == null || marker.getOutline().isVisible()) {
			writer.attribute(ANCHOR_BORDER_COLOR, la.getColor());
		} else {
			if (markerBGColor != null)
				writer.attribute(ANCHOR_BORDER_COLOR, (ColorDefinition)markerBGColor);
		}
		// The fill is cast to ColorDefinition, so callers pass a plain color here.
		if (markerBGColor != null)
			writer.attribute(ANCHOR_BG_COLOR, (ColorDefinition)markerBGColor);
	}

	/**
	 * Tells the base class whether the line color comes from the palette rather than from the
	 * series' own line attributes.
	 */
	protected boolean isPaletteColorUsed(Series series) {
		return ((LineSeries)series).isPaletteLineColor( );
	}

	protected void mapSeriesColors(Series series, int iThisSeriesIndex, boolean isColorBySeries, Palette palette)
	{
		// The palette entry is picked by series index and used only when the series uses palette
		// line colors. Translucency is applied only to that palette fill.
		Fill fill = FillUtil.getPaletteFill(palette.getEntries(), iThisSeriesIndex);
		if (isPaletteColorUsed(series))
		{
			if ( series.isTranslucent( ) )
			{
				fill = updateTranslucentFill( fill );
			}
		}
		else
		{
			fill = ((LineSeries)series).getLineAttributes( ).getColor( );
		}
		// The color is changed on a copy, so the series' own line attributes stay as they were.
		LineAttributes la = ((LineSeries)series).getLineAttributes().copyInstance();
		// A gradient gives its end color; any other kind of fill falls back to black.
		if( fill instanceof ColorDefinition )
			la.setColor( (ColorDefinition)fill );
		else if( fill instanceof Gradient )
			la.setColor(((Gradient)fill).getEndColor());
		else
			la.setColor(ColorDefinitionImpl.BLACK());
		// Uses the per-dataset names COLOR, ALPHA and DASHED here, not the header names LINE_COLOR
		// and the like.
		mapLineAttributes(la, COLOR, ALPHA, LINE_THICKNESS, DASHED, LINE_DASH_LEN, LINE_DASH_GAP);
		// Anchors take the series color only when coloring by series; otherwise mapDataPointColor
		// writes them point by point.
		if (isColorBySeries)
			mapMarker((LineSeries)series, la.getColor());
	}
	
	protected Fill getDataPointColor(Series series, int j, Palette palette, boolean colorBySeries)
	{
		// When coloring by series, a new empty color definition is returned and mapDataPointColor
		// ignores it. Otherwise the palette entry at point index j is used, so j = 2 takes the
		// third entry.
		Fill fill = AttributeFactory.eINSTANCE.createColorDefinition( );
		if ( !colorBySeries )
		{
			fill = FillUtil.getPaletteFill(palette.getEntries( ), j);
			if ( series.isTranslucent( ) ) {
				fill = updateTranslucentFill( fill );
			}
		}
		return fill;
	}
	
	protected void mapDataPointColor(Series series, boolean colorBySeries, Fill fill)
	{
		// Writes per-point anchors only when colors vary by category, the opposite case of the
		// isColorBySeries test in mapSeriesColors.
		if( !colorBySeries ) {
			mapMarker((LineSeries)series, fill);
		}
	}
}
