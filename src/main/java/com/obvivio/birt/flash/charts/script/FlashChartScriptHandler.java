/*
 * Routes flash chart events to a Java event handler implementing IFlashChartEventHandler, building
 * on BIRT's AbstractScriptHandler. A static map, filled once at class load, caches every method of
 * that interface by name and is exposed through getJavaFunctionMap. callRegularJavaFunction
 * dispatches a known event name directly to the Java handler by casting the positional arguments,
 * and reports whether it made the call. The string constants name the drawing events and are
 * shared with FlashChartScriptMethodInfo as documentation keys.
 */
package com.obvivio.birt.flash.charts.script;

import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.xmldata.FlashChartDataPointHints;
import com.obvivio.birt.flash.effects.Effect;
import com.obvivio.birt.flash.effects.script.IEffectScriptHandler;

import java.lang.reflect.Method;
import java.util.Map;

import org.eclipse.birt.chart.datafeed.IDataSetProcessor;
import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.model.attribute.Fill;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.MarkerLine;
import org.eclipse.birt.chart.model.component.MarkerRange;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.data.DataSet;
import org.eclipse.birt.chart.script.AbstractScriptHandler;
import org.eclipse.birt.chart.util.ChartUtil;
import org.eclipse.birt.chart.util.SecurityUtil;

/**
 * Also typed as IEffectScriptHandler. The effect events are dispatched in callRegularJavaFunction
 * in the same way as the chart events.
 */
public class FlashChartScriptHandler extends AbstractScriptHandler<IFlashChartEventHandler> implements
		IEffectScriptHandler {

	private static final long serialVersionUID = 1L;

	/**
	 * Each constant must equal the interface method name exactly. Dispatch compares against it,
	 * and the cached method map and the documentation map are both keyed by that name.
	 */
	public static final String BEFORE_DRAW_MARKER_LINE = "beforeDrawMarkerLine";
	public static final String AFTER_DRAW_MARKER_LINE = "afterDrawMarkerLine";
	public static final String BEFORE_DRAW_MARKER_RANGE = "beforeDrawMarkerRange";
	public static final String AFTER_DRAW_MARKER_RANGE = "afterDrawMarkerRange";
	public static final String BEFORE_DRAW_SERIES = "beforeDrawSeries";
	public static final String AFTER_DRAW_SERIES = "afterDrawSeries";
	public static final String BEFORE_DRAW_DATA_POINT = "beforeDrawDataPoint";
	public static final String AFTER_DRAW_DATA_POINT = "afterDrawDataPoint";
	
		

	private static Map<String, Method> sJavaFunctionMap = null;

	static {
		sJavaFunctionMap = ChartUtil.newHashMap();

		// Cache all methods of the event handler interface by name.
		Method[] methods = SecurityUtil.getMethods(IFlashChartEventHandler.class);
		
		// Methods are keyed by name alone, so an overload would replace an earlier entry. The
		// interface has fourteen distinct method names, so each one gets its own entry.
		for (int i = 0; i < methods.length; i++) {
			sJavaFunctionMap.put(methods[i].getName(), methods[i]);
		}
	}
   
	/**
	 * Each branch expects the args in the exact order of the matching interface method, with the
	 * FlashChartScriptContext last. An array of the wrong type or a shorter array throws
	 * ClassCastException or ArrayIndexOutOfBoundsException. For example, "beforeDrawSeries" with
	 * args {series, context} calls javahandler.beforeDrawSeries(series, context) and returns true.
	 * A name matching no branch returns false without calling anything.
	 */
	protected boolean callRegularJavaFunction(String functionName, Object[] args)
	{
		boolean finishCall = false;

		// The dataset, rendering and effect events are matched by string literals rather than
		// constants. Those literals must still equal the interface method names.
		if ("beforeDataSetFilled".equals(functionName))
		{
			javahandler.beforeDataSetFilled((Series)args[0], (IDataSetProcessor)args[1], (FlashChartScriptContext)args[2]);
			finishCall = true;
		}
		else if ("afterDataSetFilled".equals(functionName))
		{
			javahandler.afterDataSetFilled((Series)args[0], (DataSet)args[1], (FlashChartScriptContext)args[2]);
			finishCall = true;
		}
		else if ("beforeRendering".equals(functionName))
		{
			javahandler.beforeRendering((FlashChart)args[0], (FlashChartScriptContext)args[1]);
			finishCall = true;
		}
		else if ("afterRendering".equals(functionName))
		{
			javahandler.afterRendering((FlashChart)args[0], (FlashChartScriptContext)args[1]);
			finishCall = true;
		}
		else if (BEFORE_DRAW_DATA_POINT.equals(functionName))
		{
			javahandler.beforeDrawDataPoint((FlashChartDataPointHints)args[0], (Fill)args[1], (FlashChartScriptContext)args[2]);
			finishCall = true;
		}
		else if (AFTER_DRAW_DATA_POINT.equals(functionName))
		{
			javahandler.afterDrawDataPoint((FlashChartDataPointHints)args[0], (Fill)args[1], (FlashChartScriptContext)args[2]);
			finishCall = true;
		}
		else if (BEFORE_DRAW_MARKER_LINE.equals(functionName))
		{
			javahandler.beforeDrawMarkerLine((Axis)args[0], (MarkerLine)args[1], (FlashChartScriptContext)args[2]);
			finishCall = true;
		}
		else if (AFTER_DRAW_MARKER_LINE.equals(functionName))
		{
			javahandler.afterDrawMarkerLine((Axis)args[0], (MarkerLine)args[1], (FlashChartScriptContext)args[2]);
			finishCall = true;
		}
		else if (BEFORE_DRAW_MARKER_RANGE.equals(functionName))
		{
			javahandler.beforeDrawMarkerRange((Axis)args[0], (MarkerRange)args[1], (FlashChartScriptContext)args[2]);
			finishCall = true;
		}
		else if (AFTER_DRAW_MARKER_RANGE.equals(functionName))
		{
			javahandler.afterDrawMarkerRange((Axis)args[0], (MarkerRange)args[1], (FlashChartScriptContext)args[2]);
			finishCall = true;
		}
		else if (BEFORE_DRAW_SERIES.equals(functionName))
		{
			javahandler.beforeDrawSeries((Series)args[0], (FlashChartScriptContext)args[1]);
			finishCall = true;
		}
		else if (AFTER_DRAW_SERIES.equals(functionName))
		{
			javahandler.afterDrawSeries((Series)args[0], (FlashChartScriptContext)args[1]);
			finishCall = true;
		}
		else if ("beforeDrawEffect".equals(functionName))
		{
			javahandler.beforeDrawEffect((Effect)args[0], (FlashChartScriptContext)args[1]);
			finishCall = true;
		}
		else if ("afterDrawEffect".equals(functionName))
		{
			javahandler.afterDrawEffect((Effect)args[0], (FlashChartScriptContext)args[1]);
			finishCall = true;
		}
		return finishCall;
	}

	protected Map<String, Method> getJavaFunctionMap() {
		return sJavaFunctionMap;
	}

	/**
	 * A single logger named for the flash charts package, handed to the base class through
	 * getLogger.
	 */
	private static ILogger sLogger = Logger.getLogger("com.obvivio.birt.flash.charts");

	protected ILogger getLogger() {
		return sLogger;
	}

	/**
	 * Reports IFlashChartEventHandler as the event handler type, the same interface whose methods
	 * fill sJavaFunctionMap.
	 */
	protected Class getEventHandlerClass() {
		return IFlashChartEventHandler.class;
	}

}
