/*
 * Supplies the documentation text for each flash chart script event, keyed by event name. A static
 * map built once at class load pairs each of the fourteen IFlashChartEventHandler method names
 * with a ready-formatted Javadoc-style block. getMethodsJavaDoc hands that map to the inherited
 * AbstractScriptMethodInfo logic. FlashChartScriptClassInfo creates one instance per reflected
 * handler method and discards those that report themselves deprecated.
 */
package com.obvivio.birt.flash.charts.script;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.birt.chart.reportitem.AbstractScriptMethodInfo;

public class FlashChartScriptMethodInfo extends AbstractScriptMethodInfo {

	/**
	 * Protected, so instances are created from within this package, as FlashChartScriptClassInfo
	 * does for each reflected method.
	 */
	protected FlashChartScriptMethodInfo(Method m) {
		super(m);
	}

	/**
	 * Returns the shared static map itself, not a copy. The same map serves every instance.
	 */
	protected Map<String, String> getMethodsJavaDoc() {
		return sJavaDoc;
	}

	/**
	 * Keys must be the exact interface method names. A handler method with no entry here has no
	 * documentation in the map.
	 */
	private static Map<String, String> sJavaDoc;
	static {
		sJavaDoc = new HashMap<String, String>();

		// Each value is literal comment text with embedded line breaks and the interface method's
		// parameter names, so it can be displayed as is as a Javadoc block.
		sJavaDoc.put("beforeDataSetFilled",
				"/**\n * Called before populating the series dataset using the DataSetProcessor.\n *\n * @param series\n *            Series\n * @param idsp\n *            IDataSetProcessor\n * @param fcsc\n *            FlashChartScriptContext\n */\n");
		sJavaDoc.put("afterDataSetFilled",
				"/**\n * Called after populating the series dataset.\n * \n * @param series\n *            Series\n * @param dataSet\n *            DataSet\n * @param fcsc\n *            FlashChartScriptContext\n */\n");

		// The two rendering entries describe the callbacks that bracket generation of the chart's
		// XML data.
		sJavaDoc.put("beforeRendering",
				"/**\n * Called while the start of generating flash chart's XML data.\n * \n * @param flashChart\n *            FlashChart\n * @param fcsc\n *            FlashChartScriptContext\n */\n");
		sJavaDoc.put("afterRendering",
				"/**\n * Called while the end of generating flash chart's XML data.\n * \n * @param flashChart\n *            FlashChart\n * @param fcsc\n *            FlashChartScriptContext\n */\n");

		// Drawing events are keyed by the FlashChartScriptHandler constants, so renaming a
		// constant changes the dispatch and the documentation lookup together.
		sJavaDoc.put(FlashChartScriptHandler.BEFORE_DRAW_DATA_POINT,
				"/**\n * Called before drawing data point.\n * \n * @param fcdph\n *            FlashChartDataPointHints\n * @param fill\n *            Fill\n * @param fcsc\n *            FlashChartScriptContext\n */\n");
		sJavaDoc.put(FlashChartScriptHandler.AFTER_DRAW_DATA_POINT,
				"/**\n * Called after drawing data point.\n * \n * @param fcdph\n *            FlashChartDataPointHints\n * @param fill\n *            Fill\n * @param fcsc\n *            FlashChartScriptContext\n */\n");

		sJavaDoc.put(FlashChartScriptHandler.BEFORE_DRAW_MARKER_LINE,
				"/**\n * Called before drawing marker line.\n * \n * @param axis\n *            Axis\n * @param markerLine\n *            MarkerLine\n * @param fcsc\n *            FlashChartScriptContext\n */\n");
		sJavaDoc.put(FlashChartScriptHandler.AFTER_DRAW_MARKER_LINE,
				"/**\n * Called after drawing marker line.\n * \n * @param axis\n *            Axis\n * @param markerLine\n *            MarkerLine\n * @param fcsc\n *            FlashChartScriptConext\n */\n");

		sJavaDoc.put(FlashChartScriptHandler.BEFORE_DRAW_MARKER_RANGE,
				"/**\n * Called before drawing marker range.\n * \n * @param axis\n *            Axis\n * @param markerRange\n *            MarkerRange\n * @param fcsc\n *            FlashChartScriptContext\n */\n");
		sJavaDoc.put(FlashChartScriptHandler.AFTER_DRAW_MARKER_RANGE,
				"/**\n * Called after drawing marker range.\n * \n * @param axis\n *            Axis\n * @param markerRange\n *            MarkerRange\n * @param fcsc\n *            FlashChartScriptContext\n */\n");

		sJavaDoc.put(FlashChartScriptHandler.BEFORE_DRAW_SERIES,
				"/**\n * Called before drawing series.\n * \n * @param series\n *            Series\n * @param fcsc\n *            FlashChartScriptContext\n */\n");
		sJavaDoc.put(FlashChartScriptHandler.AFTER_DRAW_SERIES,
				"/**\n * Called after drawing series.\n * \n * @param series\n *            Series\n * @param fcsc\n *            FlashChartScriptContext\n */\n");

		// The effect entries use literal keys, like the matching dispatch branches in
		// FlashChartScriptHandler. Both must stay equal to the interface names.
		sJavaDoc.put("beforeDrawEffect",
				"/**\n * Called before drawing effect.\n * \n * @param effecct\n *            Effect\n * @param fcsc\n *            FlashChartScriptContext\n */\n");
		sJavaDoc.put("afterDrawEffect",
				"/**\n * Called after drawing effect.\n * \n * @param effecct\n *            Effect\n * @param fcsc\n *            FlashChartScriptContext\n */\n");
	}
}
