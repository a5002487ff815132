package com.obvivio.birt.flash.charts.xmldata;

import org.eclipse.birt.chart.exception.ChartException;

/**
 * This class is used to write out the xml for DOUGHNUT
 *
 */
public class DoughnutChartXMLWriter extends PieChartXMLWriter 
{

	protected void writeHeader(ChartValues chartValues) throws ChartException 
	{	
		super.writeHeader(chartValues);

		int doughnutRadius = fcm.getDoughnutRadius();
		// Zero or negative radii leave the attribute out.
		if (doughnutRadius > 0)
		{
			writer.attribute("doughnutRadius", doughnutRadius);
		}
	}

}
