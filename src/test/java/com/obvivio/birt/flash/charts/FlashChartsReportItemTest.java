/*
 * Checks the FlashCharts report item. The tests cover which design handles its factory turns into
 * items, and how chart.instance and the derived properties write into the FlashChart model and
 * undo through the design's command stack. They also check that copy gives a model independent of
 * the original. Each test opens item.rptdesign, which holds an item named flash and a plain chart
 * item named chart, and builds its model with newFlashChart.
 */
package com.obvivio.birt.flash.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obvivio.birt.flash.charts.flashextension.FlashChartsReportItem;
import com.obvivio.birt.flash.charts.flashextension.FlashChartsReportItemFactory;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChartsFactory;

import org.eclipse.birt.chart.model.impl.ChartWithAxesImpl;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.junit.Test;

public class FlashChartsReportItemTest
{
	/**
	 * Wraps a new chart with axes whose title caption is "Old", the value the undo and copy checks
	 * expect to come back.
	 */
	static FlashChart newFlashChart( )
	{
		FlashChart fcm = FlashChartsFactory.eINSTANCE.createFlashChart( );
		fcm.setChart( ChartWithAxesImpl.create( ) );
		fcm.getChart( ).getTitle( ).getLabel( ).getCaption( ).setValue( "Old" );
		return fcm;
	}

	@Test
	public void factoryMakesItemsOnlyForFlashChartsHandles( ) throws Exception
	{
		ReportDesignHandle design = Birt.open( "item.rptdesign" );
		FlashChartsReportItemFactory factory = new FlashChartsReportItemFactory( );
		assertTrue( factory.newReportItem( design.findElement( "flash" ) ) instanceof FlashChartsReportItem );
		// A handle of another extension and a null handle both get null instead of an item.
		assertNull( factory.newReportItem( design.findElement( "chart" ) ) );
		assertNull( factory.newReportItem( null ) );
		// The factory's messages resolve the element's display name for the English locale.
		assertEquals( "Flash Chart", factory.getMessages( ).getMessage( "Element.FlashCharts", java.util.Locale.ENGLISH ) );
	}

	@Test
	public void propertiesChangeTheChartAndUndoThroughTheCommandStack( ) throws Exception
	{
		ReportDesignHandle design = Birt.open( "item.rptdesign" );
		ExtendedItemHandle handle = (ExtendedItemHandle) design.findElement( "flash" );
		FlashChartsReportItem item = (FlashChartsReportItem) handle.getReportItem( );
		FlashChart fcm = newFlashChart( );

		// The item stores the very instance it is given, so later property writes change fcm
		// itself.
		item.setProperty( "chart.instance", fcm );
		assertSame( fcm, item.getProperty( "chart.instance" ) );

		// title.value writes into the caption of the model set above; chart.dimension reads back
		// the newly set dimension.
		item.setProperty( "title.value", "Sales" );
		item.setProperty( "chart.dimension", "ThreeDimensional" );
		assertEquals( "Sales", fcm.getChart( ).getTitle( ).getLabel( ).getCaption( ).getValue( ) );
		assertEquals( "ThreeDimensional", item.getProperty( "chart.dimension" ) );

		// Each undo reverses one setProperty in reverse order: dimension back to TwoDimensional,
		// then title back to "Old". Redo reapplies the title, and the two final undos remove the
		// title again and then the model, leaving chart.instance null.
		design.getCommandStack( ).undo( );
		assertEquals( "TwoDimensional", item.getProperty( "chart.dimension" ) );
		design.getCommandStack( ).undo( );
		assertEquals( "Old", item.getProperty( "title.value" ) );
		design.getCommandStack( ).redo( );
		assertEquals( "Sales", item.getProperty( "title.value" ) );
		design.getCommandStack( ).undo( );
		design.getCommandStack( ).undo( );
		assertNull( item.getProperty( "chart.instance" ) );
	}

	/**
	 * The copy must be a different object with a different wrapped chart, equal in content, and
	 * changing it must leave the original alone.
	 */
	@Test
	public void copyHoldsADeepCopyOfTheModel( ) throws Exception
	{
		ReportDesignHandle design = Birt.open( "item.rptdesign" );
		FlashChartsReportItem item = (FlashChartsReportItem) ( (ExtendedItemHandle) design.findElement( "flash" ) ).getReportItem( );
		FlashChart fcm = newFlashChart( );
		// The radius is set so the comparison covers a field of the FlashChart itself as well as
		// the wrapped chart.
		fcm.setPieRadius( 40 );
		item.setProperty( "chart.instance", fcm );

		FlashChart copy = (FlashChart) item.copy( ).getProperty( "chart.instance" );
		assertNotSame( fcm, copy );
		assertNotSame( fcm.getChart( ), copy.getChart( ) );
		assertTrue( Birt.modelEquals( fcm, copy ) );
		// Changing the copy's caption leaves the original at "Old", so the wrapped chart is not
		// shared between the two.
		copy.getChart( ).getTitle( ).getLabel( ).getCaption( ).setValue( "Changed" );
		assertEquals( "Old", fcm.getChart( ).getTitle( ).getLabel( ).getCaption( ).getValue( ) );
	}
}
