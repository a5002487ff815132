/*
 * Checks that flash chart models are stored in and read back from report designs. The tests save a
 * design with two FlashCharts items and reopen it, and open a design whose xmlRepresentation holds
 * XML saved by the EMF resource. They also open one whose content is not XML. Models are compared
 * through Birt.modelEquals.
 */
package com.obvivio.birt.flash.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartsResourceFactoryImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SerializationTest
{
	/**
	 * TemporaryFolder gives each test a fresh directory that is removed after it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder( );

	private static Object model( ReportDesignHandle design, String name ) throws Exception
	{
		return ( (ExtendedItemHandle) design.findElement( name ) ).getReportItem( ).getProperty( "chart.instance" );
	}

	/**
	 * Wraps the given text in a CDATA section of the xmlRepresentation property of a single
	 * FlashCharts item named flash; the text therefore must not contain the CDATA end marker.
	 */
	private ReportDesignHandle openDesignWith( String xmlRepresentation ) throws Exception
	{
		String design = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<report xmlns=\"http://www.eclipse.org/birt/2005/design\" version=\"3.2.23\"><body>"
				+ "<extended-item extensionName=\"FlashCharts\" name=\"flash\">"
				+ "<xml-property name=\"xmlRepresentation\"><![CDATA[" + xmlRepresentation
				+ "]]></xml-property></extended-item></body></report>";
		return Birt.session( ).openDesign( "inline.rptdesign",
				new ByteArrayInputStream( design.getBytes( "UTF-8" ) ) );
	}

	@Test
	public void chartsSurviveSavingAndReopeningTheDesign( ) throws Exception
	{
		// One model goes on the existing flash item and one on a new item named pie, so both items
		// must survive independently.
		ReportDesignHandle design = Birt.open( "item.rptdesign" );
		FlashChart column = Charts.column( );
		FlashChart pie = Charts.pie( );
		( (ExtendedItemHandle) design.findElement( "flash" ) ).getReportItem( ).setProperty( "chart.instance", column );
		ExtendedItemHandle second = design.getElementFactory( ).newExtendedItem( "pie", "FlashCharts" );
		design.getBody( ).add( second );
		second.getReportItem( ).setProperty( "chart.instance", pie );
		File file = new File( folder.getRoot( ), "saved.rptdesign" );
		// The design is saved into the temporary folder and reopened from that path in the
		// session.
		design.saveAs( file.getPath( ) );

		ReportDesignHandle reopened = Birt.session( ).openDesign( file.getPath( ) );
		assertTrue( Birt.modelEquals( column, (FlashChart) model( reopened, "flash" ) ) );
		assertTrue( Birt.modelEquals( pie, (FlashChart) model( reopened, "pie" ) ) );
	}

	@Test
	public void olderEmfXmlStillOpens( ) throws Exception
	{
		FlashChart pie = Charts.pie( );
		Resource resource = new FlashChartsResourceFactoryImpl( ).createResource( URI.createURI( "old.flashchart" ) );
		resource.getContents( ).add( pie );
		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		resource.save( out, null );

		// The resource's saved XML has its leading XML declaration removed before it is embedded
		// in the design.
		FlashChart opened = (FlashChart) model( openDesignWith( out.toString( "UTF-8" ).replaceFirst( "<\\?xml[^>]*\\?>", "" ) ), "flash" );
		assertTrue( Birt.modelEquals( pie, opened ) );
		// The pie model's radius of 80 comes back unchanged.
		assertEquals( 80, opened.getPieRadius( ) );
	}

	@Test
	public void contentThatIsNotXmlLeavesTheItemWithoutModel( ) throws Exception
	{
		// Content that is not XML opens without error and leaves the item's chart.instance null.
		assertNull( model( openDesignWith( "this is not a chart" ), "flash" ) );
	}
}
