/*
 * Adapts one result iterator of a data extraction to the chart row evaluator. evaluate maps an
 * expression to a binding name and reads it; first and next move the iterator. Errors are logged
 * and become null or false. No group breaks are given, and optional grouping is always requested.
 */
package com.obvivio.birt.flash.charts.dataextraction;

import org.eclipse.birt.chart.factory.AbstractGroupedDataRowExpressionEvaluator;
import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.model.impl.ChartModelHelper;
import org.eclipse.birt.chart.util.ChartExpressionUtil;
import org.eclipse.birt.chart.util.ChartUtil;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.api.IDataIterator;
import org.eclipse.birt.report.engine.api.IExtractionResults;

/**
 * ResultSet Impl
 */
public final class DataExtractionResultsEvaluator extends
		AbstractGroupedDataRowExpressionEvaluator
{
	private static ILogger logger = Logger.getLogger("com.obvivio.birt.flash.charts/trace");

	private IDataIterator iData;
	
	protected final ChartExpressionUtil.ExpressionCodec exprCodec = ChartModelHelper.instance( )
		.createExpressionCodec( );

	public DataExtractionResultsEvaluator(IExtractionResults results)
	{
		try
		{
			// Taken once, here; if this call fails, iData stays null.
			iData = results.nextResultIterator();
		} 
		catch ( BirtException e )
		{
			logger.log(e);
		}
	}

	public Object evaluate(String expression)
	{
		String bindingName;
		// A row binding expression is read through its binding name; any other expression is
		// escaped and used as the name.
		if ( exprCodec.isRowBinding( expression, false ) )
		{
			// expr is base binding name
			bindingName = exprCodec.getRowBindingName( false );
		} 
		else
		{
			bindingName = ChartUtil.escapeSpecialCharacters( expression );
		}
		try
		{
			return iData.getValue( bindingName );
		}
		catch ( BirtException e )
		{
			logger.log(e);
		}
		return null;
	}

	public boolean next() 
	{ 
		try
		{
			return iData.next();
		}
		catch ( BirtException e )
		{
			logger.log(e);
		}
		return false;
	}

	public void close() 
	{ 
		iData.close();
	}

	public boolean first() 
	{ 
		// first only advances, so it must be called once before evaluate can read the first row.
		return next(); 
	}

	public Object evaluateGlobal(String expression)
	{
		return evaluate(expression);
	}
		
	public int[] getGroupBreaks(int type)
	{
		return null;
	}

	public boolean needOptionalGrouping()
	{
		return true;
	}
}
