/*
 * Writes the pie-chart parts of the Flash XML data. The header takes slice depth, explosion,
 * starting angle, slice outline, leader-line style and an optional radius from the chart model and
 * the first series definition's pie series. Label flags come from the series' data-point
 * components. Runtime data from the base class is post-processed before use: slices below the
 * chart's minimum-slice setting are merged into "other" slices, which rewrites both the category
 * list and the first data row.
 */
package com.obvivio.birt.flash.charts.xmldata;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.model.ChartWithoutAxes;
import org.eclipse.birt.chart.model.attribute.DataPointComponent;
import org.eclipse.birt.chart.model.attribute.DataPointComponentType;
import org.eclipse.birt.chart.model.attribute.LineAttributes;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.type.PieSeries;
import org.eclipse.emf.common.util.EList;

/**
 * The Flash chart builder to build Pie chart
 */
public class PieChartXMLWriter extends ChartWithoutAxesXMLWriter {

	/**
	 * Constructor
	 *
	 */
	public PieChartXMLWriter() {
		super();
	}
	
	/**
	 * Apply the chart header attribute.
	 */
	protected void writeHeader(ChartValues chartValues) throws ChartException {
		// The base class writes the shared header attributes before the pie-specific ones.
		super.writeHeader(chartValues);
		
		// add pie style
		writer.attribute("pieSliceDepth", birtChart.getSeriesThickness());
		
		// Only the first series definition's design-time series is read, and it is cast to
		// PieSeries.
		SeriesDefinition []sdValues = getSeriesDefinitions();
		PieSeries pie = (PieSeries)sdValues[0].getDesignTimeSeries( );
		writer.attribute("slicingDistance", pie.getExplosion());
		writer.attribute("startingAngle", pie.getRotation());
		// The slice outline color and its alpha are written only when an outline is defined.
		if (pie.getSliceOutline() != null) {
			writer.attribute(PLOT_BORDER_COLOR, pie.getSliceOutline());
			mapColorAlphaAttribute(pie.getSliceOutline(), PLOT_BORDER_ALPHA);
		}
		
		final LineAttributes la = pie.getLeaderLineAttributes();
		// Visible leader lines have their color, alpha and thickness mapped; the three nulls mean
		// no dash attributes are written. Hidden leader lines turn smart labels off instead.
		if (la.isVisible())
			mapLineAttributes(la, SMART_LINE_COLOR, SMART_LINE_ALPHA, SMART_LINE_THICKNESS, null, null, null);
		else
			writer.attribute("enableSmartLabels", false);
		// labelDistance is written from the leader-line length whether or not the leader lines are
		// visible.
		writer.attribute("labelDistance", pie.getLeaderLineLength());
		// A radius of 0 or less writes no pieRadius attribute.
		final int pieRadius = fcm.getPieRadius();
		if (pieRadius > 0)
			writer.attribute("pieRadius", pieRadius);
	}
	
	protected void mapShowLabelAttributes(Series pie) {
		boolean bShowLabels = false;
		boolean bShowValues = false;
		// With the series label hidden, both flags are written as false. Otherwise a base-value
		// component turns on labels, an orthogonal-value component turns on values, and a
		// percentile component turns on values and also writes showPercentValues. Other component
		// types are ignored.
		if (pie.getLabel().isVisible()) {
			EList<DataPointComponent> dpcs = pie.getDataPoint().getComponents();
			for (DataPointComponent dpc : dpcs) {
				if (dpc.getType() == DataPointComponentType.BASE_VALUE_LITERAL) {
					bShowLabels = true;
				}
				else if (dpc.getType() == DataPointComponentType.ORTHOGONAL_VALUE_LITERAL) {
					bShowValues = true;
				}
				else if (dpc.getType() == DataPointComponentType.PERCENTILE_ORTHOGONAL_VALUE_LITERAL) {
					bShowValues = true;
					writer.attribute("showPercentValues", true);
				}
			}
		}
		writer.attribute(SHOW_LABELS, bShowLabels);
		writer.attribute(SHOW_VALUES, bShowValues);
	}

	protected ChartValues extractRuntimeData() {
		// Data is extracted by the base class first, then small slices are merged.
		return processOtherSlice(super.extractRuntimeData());
	}
	
	// Combines the slices below the minSlice threshold into "other" slices.
	private ChartValues processOtherSlice(ChartValues cvs) {
		ChartWithoutAxes cwoa = (ChartWithoutAxes)birtChart;
		boolean bMinSliceDefined = cwoa.isSetMinSlice( );
		double dMinSlice = cwoa.getMinSlice( );
		// Merging happens only when minSlice is set explicitly and is positive; otherwise cvs is
		// returned unchanged.
		if (bMinSliceDefined && dMinSlice > 0) {
			boolean bPercentageMinSlice = cwoa.isMinSlicePercent( );
			// Only the first data row is merged; other rows of dataValues are left as they are.
			FlashChartDataPointHints [] fcdphs = cvs.dataValues[0];
			// The original count becomes the index of the merged slices, which places it past
			// every real slice index.
			int orginalSliceCount = fcdphs.length;

			// categoryValues and dataValues are actually meta data to be inserted into xml data.
			// final output for all slices (including other) will be put in finalDataPointHints.
			List<Object> categoryValues = new ArrayList<Object>();
			List<FlashChartDataPointHints> finalDataPointHints	= new ArrayList<FlashChartDataPointHints>( );

			double dAbsoluteMinSlice = 0;
			if (bPercentageMinSlice) {
				double dTotal = 0.0;
				// For minSlice percentage option, it calculates percentage based on absolute value of each slice.
				// So here is to get total of absolute values 
				for (int i = 0; i < fcdphs.length; i ++) {
					if (fcdphs[i] == null)
						continue;
					double dValue = ((Double)fcdphs[i].getDataPointHints( ).getOrthogonalValue( )).doubleValue();
					if (!Double.isNaN(dValue))	// try avoid NaN data value
						dTotal += Math.abs(dValue);	
				}
				// A percentage threshold becomes an absolute one through the sum of absolute
				// values, skipping null hints and NaN. For values 50, -30 and 20 the total is 100,
				// so a minSlice of 10 gives a threshold of 10.
				dAbsoluteMinSlice = dMinSlice * dTotal / 100;
			} else {
				dAbsoluteMinSlice = dMinSlice;
			}

			// Combine all negative values into one "other" slice
			// as well as all positive ones as another one.
			FlashChartDataPointHints dphPos = null;
			FlashChartDataPointHints dphNeg = null;
			for (int i = 0; i < fcdphs.length; i ++) {
				if (fcdphs[i] != null) {	
					double dValue = ((Double)fcdphs[i].getDataPointHints( ).getOrthogonalValue( )).doubleValue();
					if (!Double.isNaN(dValue)) {	// try avoid NaN data value
						// A slice whose absolute value reaches the threshold is kept together with
						// its category, in its original order. With a threshold of 10, values 50,
						// 5, 3 and -2 keep 50, merge 5 and 3 into the positive other slice, and
						// put -2 into the negative one. Null, NaN and zero values under a positive
						// threshold are dropped.
						if (Math.abs(dValue) >= Math.abs(dAbsoluteMinSlice)) {
							categoryValues.add(cvs.categoryValues[i]);
							finalDataPointHints.add( fcdphs[i] );
						} else if (dValue > 0) {
							if (dphPos == null) {
								// The first small slice's own hint object is reused as the other
								// slice, and later ones are accumulated into it. Its interactivity
								// is turned off.
								dphPos = fcdphs[i];
								dphPos.setInteractivityDisabled(true);
							} else {
								dphPos.getDataPointHints().accumulate(fcdphs[i].getDataPointHints().getBaseValue(),
										fcdphs[i].getDataPointHints().getOrthogonalValue(),
										fcdphs[i].getDataPointHints().getSeriesValue(),
										fcdphs[i].getDataPointHints().getPercentileOrthogonalValue());
							}
						} else if (dValue < 0) {
							if (dphNeg == null) {
								dphNeg = fcdphs[i];
								dphNeg.setInteractivityDisabled(true);
							} else {
								dphNeg.getDataPointHints().accumulate(fcdphs[i].getDataPointHints().getBaseValue(),
										fcdphs[i].getDataPointHints().getOrthogonalValue(),
										fcdphs[i].getDataPointHints().getSeriesValue(),
										fcdphs[i].getDataPointHints().getPercentileOrthogonalValue());
							}
						}
					}
				}
			}
			
			String otherSliceLabel = rtc.externalizedMessage(cwoa.getMinSliceLabel());
			// Each merged slice gets the externalized minimum-slice label as its category and the
			// original count as its index. They come after all kept slices, positive before
			// negative, so two categories can carry the same label.
			if (dphPos != null) {
				dphPos.getDataPointHints().setBaseValue(otherSliceLabel);
				dphPos.getDataPointHints().setIndex(orginalSliceCount);
				categoryValues.add(otherSliceLabel);
				finalDataPointHints.add( dphPos );
			}
			if (dphNeg != null) {
				dphNeg.getDataPointHints().setBaseValue(otherSliceLabel);
				dphNeg.getDataPointHints().setIndex(orginalSliceCount);
				categoryValues.add(otherSliceLabel);
				finalDataPointHints.add( dphNeg );
			}
			
			// Both lists were filled together, so each category still matches its data point at
			// the same position.
			cvs.categoryValues = categoryValues.toArray();
			cvs.dataValues[0] = finalDataPointHints.toArray(new FlashChartDataPointHints[0]);
		}
		return cvs;
	}
}
