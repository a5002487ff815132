/*
 * Exercises drilling down and up on charts bound to a cube. Each test opens the cube example
 * design and changes a chart item's drill state through FlashChartDrillUtil. It then renders that
 * same design again and reads the chart's data XML to see which level the chart now shows. Drill
 * calls act on the items held by the opened design, so later renders in the same test see every
 * earlier step. Chart index 0 is cubeChart and index 1 is regionChart.
 */
package com.obvivio.birt.flash.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartDrillUtil;

import java.util.Collections;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.junit.Test;
import org.w3c.dom.Document;

public class DrillTest
{
	/**
	 * Every render passes EnableChartIVFlag as TRUE and returns the data XML of the chart at the
	 * given position in the rendered output.
	 */
	private static Document render( ReportDesignHandle design, int chart ) throws Exception
	{
		return Birt.dataXml( Birt.render( design,
				Collections.<String, Object> singletonMap( "EnableChartIVFlag", Boolean.TRUE ) ) ).get( chart );
	}

	/**
	 * Walks the category from years down to the quarters of 2024 and back, checking the caption,
	 * labels, values, links and drill-up count at each level.
	 */
	@Test
	public void drillingDownThenUpOnTheCategoryShowsEachLevel( ) throws Exception
	{
		ReportDesignHandle design = Birt.open( "examples/cube.rptdesign" );
		ExtendedItemHandle cubeChart = (ExtendedItemHandle) design.findElement( "cubeChart" );
		Document years = render( design, 0 );
		assertEquals( "Amount by Year", Birt.chartAttribute( years, "caption" ) );
		// The first point's link carries the onClick handler with the clicked category, 2023,
		// between the dashes.
		assertEquals( "j-actuate.widget.custom.flash.FlashWrapperManager.onClick-2023-",
				Birt.values( years, "set", "link" ).split( "," )[0] );

		// Drilling on the member 2024 puts the parent member in parentheses in the caption and
		// keeps only the three quarters of that year.
		FlashChartDrillUtil.drillDownCategory( cubeChart, "2024" );
		Document quarters = render( design, 0 );
		assertEquals( "Amount by Quarter (Year: 2024)", Birt.chartAttribute( quarters, "caption" ) );
		assertEquals( "Q1,Q2,Q3", Birt.values( quarters, "category", "label" ) );
		assertEquals( "45,25,40", Birt.values( quarters, "set", "value" ) );
		assertEquals( "j-actuate.widget.custom.flash.FlashWrapperManager.onClick-Q1-",
				Birt.values( quarters, "set", "link" ).split( "," )[0] );
		// At the quarter level exactly one level, the year, lies above.
		assertEquals( 1, FlashChartDrillUtil.getDrillUpCategoryLevels( cubeChart ) );

		// Drilling up without a count returns to the year level, where 2024 again totals 110 (45 +
		// 25 + 40 from its quarters).
		FlashChartDrillUtil.drillUpCategory( cubeChart );
		Document back = render( design, 0 );
		assertEquals( "2023,2024", Birt.values( back, "category", "label" ) );
		assertEquals( "45,110", Birt.values( back, "set", "value" ) );
	}

	/**
	 * Drilling a series keeps the regions as categories, while the quarters of 2024 become the
	 * series.
	 */
	@Test
	public void drillingDownASeriesShowsTheLowerLevelPerSeries( ) throws Exception
	{
		ReportDesignHandle design = Birt.open( "examples/cube.rptdesign" );
		ExtendedItemHandle regionChart = (ExtendedItemHandle) design.findElement( "regionChart" );
		assertTrue( FlashChartDrillUtil.canDrillDownSeries( regionChart ) );
		FlashChartDrillUtil.drillDownSeries( regionChart, "2024" );
		Document byQuarter = render( design, 1 );
		assertEquals( "East,West", Birt.values( byQuarter, "category", "label" ) );
		assertEquals( "Q1,Q2,Q3", Birt.values( byQuarter, "dataset", "seriesName" ) );
		// Values run series by series, two per series (East, West): Q1 30 and 15, Q2 25 and empty,
		// Q3 empty and 40; an empty entry is a region with no value in that quarter.
		assertEquals( "30,15,25,,,40", Birt.values( byQuarter, "set", "value" ) );
		assertEquals( 1, FlashChartDrillUtil.getDrillUpSeriesLevels( regionChart ) );
	}

	/**
	 * Covers both ends of the hierarchy and a drill-up count of zero.
	 */
	@Test
	public void theBottomLevelCannotDrillDownAndZeroLevelsChangeNothing( ) throws Exception
	{
		ReportDesignHandle design = Birt.open( "examples/cube.rptdesign" );
		ExtendedItemHandle cubeChart = (ExtendedItemHandle) design.findElement( "cubeChart" );
		// At the top level there is nothing above to drill up to.
		assertFalse( FlashChartDrillUtil.canDrillUpCategory( cubeChart ) );
		FlashChartDrillUtil.drillDownCategory( cubeChart, "2023" );
		// After one step down the quarter level is the bottom, so only drilling up stays possible.
		assertFalse( FlashChartDrillUtil.canDrillDownCategory( cubeChart ) );
		assertTrue( FlashChartDrillUtil.canDrillUpCategory( cubeChart ) );
		try
		{
			// Drilling below the bottom must throw a BirtException; reaching the next line fails
			// the test.
			FlashChartDrillUtil.drillDownCategory( cubeChart, "Q1" );
			throw new AssertionError( "drilled below the bottom level" );
		}
		catch ( BirtException expected )
		{
		}

		Object before = cubeChart.getReportItem( ).getProperty( "chart.instance" );
		// A count of 0 leaves the model property equal to what it was. The chart still shows the
		// quarters of 2023, which are Q1 and Q2.
		FlashChartDrillUtil.drillUpCategory( cubeChart, 0 );
		assertEquals( before, cubeChart.getReportItem( ).getProperty( "chart.instance" ) );
		assertEquals( "Q1,Q2", Birt.values( render( design, 0 ), "category", "label" ) );
	}
}
