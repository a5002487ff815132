/*
 * Renders a Flash chart report item: the chart model is copied from the design handle, a runtime
 * context is prepared with a Flash chart script context and script handler, and the engine
 * receives a content descriptor whose getData returns HTML, a message string or null. The runtime
 * context is created by setLocale or replaced by deserialize. setModelObject supplies the chart
 * copy, and createContent then sets up scripting before the descriptor is returned. getData either
 * embeds XML chart data built from the first result set, or references a data URL together with
 * JavaScript handlers collected in the shared script field.
 */
package com.obvivio.birt.flash.charts.flashextension;

import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartDrillUtil;
import com.obvivio.birt.flash.charts.nls.Messages;
import com.obvivio.birt.flash.charts.script.FlashChartScriptContext;
import com.obvivio.birt.flash.charts.script.FlashChartScriptHandler;
import com.obvivio.birt.flash.charts.script.XMLWriterWrapper;
import com.obvivio.birt.flash.charts.util.FlashChartHTMLWriter;
import com.obvivio.birt.flash.charts.util.FlashChartReportStyleProcessor;
import com.obvivio.birt.flash.charts.util.FlashChartsUtil;
import com.obvivio.birt.flash.charts.xmldata.ChartXMLWriter;
import com.obvivio.birt.flash.charts.xmldata.FlashChartRenderOption;
import com.obvivio.birt.report.item.flash.core.IFlashContentDescriptor;
import com.obvivio.birt.report.item.flash.core.IFlashEngineContext;
import com.obvivio.birt.report.item.flash.core.adapter.FlashReportItemPresentationAdapter;

import java.awt.Toolkit;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.factory.IDataRowExpressionEvaluator;
import org.eclipse.birt.chart.factory.IGroupedDataRowExpressionEvaluator;
import org.eclipse.birt.chart.factory.RunTimeContext;
import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.ChartWithoutAxes;
import org.eclipse.birt.chart.model.attribute.ActionType;
import org.eclipse.birt.chart.model.attribute.Bounds;
import org.eclipse.birt.chart.model.attribute.DataType;
import org.eclipse.birt.chart.model.attribute.ScriptValue;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.SeriesGrouping;
import org.eclipse.birt.chart.model.data.Trigger;
import org.eclipse.birt.chart.model.data.impl.DataFactoryImpl;
import org.eclipse.birt.chart.reportitem.BIRTCubeResultSetEvaluator;
import org.eclipse.birt.chart.reportitem.BIRTExternalContext;
import org.eclipse.birt.chart.reportitem.BIRTGroupedQueryResultSetEvaluator;
import org.eclipse.birt.chart.reportitem.BIRTQueryResultSetEvaluator;
import org.eclipse.birt.chart.reportitem.BIRTScriptClassLoader;
import org.eclipse.birt.chart.reportitem.ChartReportItemUtil;
import org.eclipse.birt.chart.reportitem.SharedCubeResultSetEvaluator;
import org.eclipse.birt.chart.reportitem.api.ChartItemUtil;
import org.eclipse.birt.chart.util.ChartUtil;
import org.eclipse.birt.chart.util.SecurityUtil;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.extension.IBaseResultSet;
import org.eclipse.birt.report.engine.extension.ICubeResultSet;
import org.eclipse.birt.report.engine.extension.IQueryResultSet;
import org.eclipse.birt.report.engine.extension.Size;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.ModuleUtil;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.ReportItemHandle;
import org.eclipse.birt.report.model.api.extension.ExtendedElementException;
import org.eclipse.birt.report.model.api.extension.IReportItem;
import org.eclipse.emf.common.util.EList;

public class FlashChartsReportItemPresentation extends
		FlashReportItemPresentationAdapter {

	/**
	 * Fallback height passed to FlashChartsUtil.getHeight together with the render DPI when the
	 * item's own height is resolved.
	 */
	private static final int DEFAULT_ITEM_HEIGHT = 173;

	/**
	 * Fallback width passed to FlashChartsUtil.getWidth, resolved the same way as the height.
	 */
	private static final int DEFAULT_ITEM_WIDTH = 282;
	/**
	 * Format name given to createDataURL, so the data request is for this item's chart XML.
	 */
	private static final String XMLFORMAT = "flashchartsxml";

	private static final String REPORT_ITEM_NAME = Messages
			.getString("Element.FlashCharts"); //$NON-NLS-1$

	/**
	 * Returned in place of HTML when the output cannot show SWF, or when no data URL is available
	 * in data-URL mode.
	 */
	private static final String MSG_FORMAT_NOT_SUPPORTED = Messages
			.getString(
					"FlashChartsReportItemPresentation.Error.ReportFormatNotSupported", REPORT_ITEM_NAME); //$NON-NLS-1$

	/**
	 * Used for PDF output without embedded data when the item has no pdfWarning property.
	 */
	private static final String DEFAULT_WARNING_IN_PDF = Messages
			.getString(
					"FlashChartsReportItemPresentation.Error.DefaultWarningInPDF", REPORT_ITEM_NAME); //$NON-NLS-1$

	/**
	 * Private copy of the chart model taken in setModelObject. While it is null, createContent
	 * returns null and nothing is rendered.
	 */
	private FlashChart fcm = null;

	/**
	 * Runtime context shared by the script context, the script handler and runtime model
	 * generation. setLocale creates it lazily, and deserialize may replace it.
	 */
	private RunTimeContext rtc = null;

	private static ILogger logger = Logger
			.getLogger("com.obvivio.birt.flash.charts/trace"); //$NON-NLS-1$

	/**
	 * JavaScript function definitions appended by extractScript and passed to
	 * generateHTMLWithDataURL. The field lives as long as this presentation, so each function name
	 * is added at most once.
	 */
	private String script = ""; //$NON-NLS-1$

	/*
	 * An evaluator that always produces null. It is used when no data is
	 * found but the chart still has to be rendered.
	 */

	private static final IGroupedDataRowExpressionEvaluator BLANK_EVALUATOR = new IGroupedDataRowExpressionEvaluator() {

		// There is never a second row, so consumers evaluate only the first row, where every
		// expression is null.
		public boolean next() {
			return false;
		}

		public boolean first() {
			// Reports that a first row exists, so runtime model generation goes ahead with an
			// all-null row instead of failing on no data.
			return true;
		}

		public Object evaluateGlobal(String expr) {
			return evaluate(expr);
		}

		public Object evaluate(String expr) {
			return null;
		}

		public void close() {
		}

		// No group breaks at any level, because the blank data set has no groups.
		public int[] getGroupBreaks(int groupLevel) {
			return new int[0];
		}

		public boolean needOptionalGrouping() {
			return false;
		}

		public boolean needCategoryGrouping() {
			return false;
		}

		public boolean[] getGroupStatus() {
			// A single status entry, matching the single blank row.
			return new boolean[] { true };
		}

	};

	@Override
	protected IFlashContentDescriptor createContent(
			IFlashEngineContext flashContext) throws BirtException {
		// An item that holds no chart has no query either, and renders nothing.
		if (fcm == null) {
			return null;
		}
		// Must run before getData, which casts rtc's script context to FlashChartScriptContext and
		// relies on the script handler being in place.
		setRelevantObjectsOfScripts();
		return new FlashChartsContentDescriptor(flashContext);
	}

	/**
	 * Makes sure a FlashChartScriptContext exists, attaches an external context that wraps the
	 * engine context, then builds the script handler from that same external context.
	 */
	private void setRelevantObjectsOfScripts() throws ChartException {
		initScriptContext();
		BIRTExternalContext externalContext = new BIRTExternalContext(context);

		if (rtc.getScriptContext() != null
				&& rtc.getScriptContext() instanceof FlashChartScriptContext) {
			( (FlashChartScriptContext) rtc.getScriptContext() )
					.setExternalContext(externalContext);
		}

		initializeScriptHandler(externalContext);
	}

	/**
	 * Reads a RunTimeContext from the stream and adopts it, keeping the current locale and copying
	 * the extended item max-row limit into its CHART_MAX_ROW state. Any other object is ignored.
	 * Any exception is only logged, so rendering continues with whatever rtc then holds.
	 */
	public void deserialize(InputStream is) {
		try {
			ObjectInputStream ois = SecurityUtil.newObjectInputStream(is);
			Object o = SecurityUtil.readObject(ois);
			if (o instanceof RunTimeContext) {
				RunTimeContext drtc = (RunTimeContext) o;
				// Carries the locale set earlier through setLocale over to the deserialized
				// context.
				if (rtc != null) {
					drtc.setULocale(rtc.getULocale());
				}
				rtc = drtc;
				// A limit in the app context takes precedence; the global variable is consulted
				// only when the app context has none.
				Object oMaxRow = this.context.getAppContext().get(
						"EXTENDED_ITEM_MAX_ROW"); //$NON-NLS-1$
				if (oMaxRow != null) {
					rtc.putState("CHART_MAX_ROW", oMaxRow); //$NON-NLS-1$
				} else {
					oMaxRow = context
							.getGlobalVariable("EXTENDED_ITEM_MAX_ROW"); //$NON-NLS-1$
					if (oMaxRow != null) {
						rtc.putState("CHART_MAX_ROW", //$NON-NLS-1$
								oMaxRow);
					}
				}
			}
			ois.close();
		} catch (Exception e) {
			logger.log(e);
		}
	}

	/**
	 * Replaces any script context that is missing or of another type. On every call it refreshes
	 * the Flash chart, the chart, the locale and the logger, so a reused context never keeps a
	 * stale chart.
	 */
	private void initScriptContext() {
		if (rtc.getScriptContext() == null
				|| !( rtc.getScriptContext() instanceof FlashChartScriptContext )) {
			FlashChartScriptContext fcc = new FlashChartScriptContext();
			rtc.setScriptContext(fcc);
		}

		FlashChartScriptContext fcc = (FlashChartScriptContext) rtc
				.getScriptContext();
		fcc.setFlashChartInstance(fcm);

		if (fcm != null) {
			fcc.setChartInstance(fcm.getChart());
		}

		fcc.setULocale(rtc.getULocale());
		fcc.setLogger(logger);
	}

	protected void initializeScriptHandler(BIRTExternalContext externalContext)
			throws ChartException {
		// A Java event handler class named on the design element overrides the chart's own script,
		// so the class name becomes the content registered below.
		String javaHandlerClass = modelHandle.getEventHandlerClass();
		if (javaHandlerClass != null && javaHandlerClass.length() > 0) {
			fcm.getChart().setScript(javaHandlerClass);
		}

		// The class loader is reset on every call, but the handler is built only when rtc has
		// none; a handler already present, for example from a deserialized context, is kept
		// without registering the script again.
		rtc.setScriptClassLoader(new BIRTScriptClassLoader(appClassLoader));
		FlashChartScriptHandler sh = (FlashChartScriptHandler) rtc
				.getScriptHandler();
		if (sh == null) {
			sh = new FlashChartScriptHandler();
			rtc.setScriptHandler(sh);

			sh.setScriptClassLoader(rtc.getScriptClassLoader());
			sh.setScriptContext(rtc.getScriptContext());
			String sScriptContent = fcm.getChart().getScript();

			if (externalContext != null
					&& externalContext.getScriptable() != null) {
				sh.init(externalContext.getScriptable());
			} else {
				sh.init(null);
			}

			// Registers the script only when it is non-empty and scripting is enabled, keyed by
			// the script UID of the item's onRender property.
			if (sScriptContent != null && sScriptContent.length() > 0
					&& rtc.isScriptingEnabled()) {
				sh.register(
						ModuleUtil.getScriptUID(modelHandle
								.getPropertyHandle("onRender")), //$NON-NLS-1$
						sScriptContent);
			}
		}
	}

	@SuppressWarnings("nls")
	@Override
	public void setModelObject(ExtendedItemHandle eih) {
		super.setModelObject(eih);
		IReportItem item = null;
		try {
			item = eih.getReportItem();
			// With no report item loaded, fcm keeps its previous value, so an item that was never
			// set renders nothing.
			if (item == null) {
				return;
			}
			fcm = (FlashChart) ( (FlashChartsReportItem) item )
					.getProperty("chart.instance"); //$NON-NLS-1$
		} catch (ExtendedElementException e) {
			logger.log(e);
			return;
		}
		synchronized (item) {
			if (fcm != null) {
				try {
					fcm = fcm.copyInstance();
				} catch (ConcurrentModificationException e) {
					fcm = fcm.copyInstance();
				} catch (NullPointerException e) {
					fcm = fcm.copyInstance();
				}
			}
		}

		if (fcm != null
				&& eih.getDataBindingReference() != null
				&& FlashChartsUtil.isFlashChartsHandle(eih
						.getDataBindingReference())) {
			ExtendedItemHandle refHandle = FlashChartsUtil
					.getChartReferenceItemHandle(eih);
			if (refHandle != null) {
				Chart srcCM = null;
				if (FlashChartsUtil.isFlashChartsHandle(refHandle)) {
					srcCM = FlashChartsUtil.getFlashChartFromHandle(refHandle)
							.getChart();
				} else {
					srcCM = ChartReportItemUtil.getChartFromHandle(refHandle);
				}
				ChartReportItemUtil.copyChartSeriesDefinition(srcCM,
						fcm.getChart());
			}
		}
	}

	@Override
	public final void setLocale(Locale lcl) {
		if (rtc == null) {
			rtc = new RunTimeContext();
		}
		rtc.setLocale(lcl);
	}

	@SuppressWarnings("nls")
	private boolean isNoDataException(BirtException birtException) {
		Throwable ex = birtException;

		// Only the innermost cause is tested. ZERO_DATASET and ALL_NULL_DATASET count as no data
		// without logging; INVALID_IMAGE_SIZE counts as no data but is logged; anything else is
		// logged and returns false.
		while (ex.getCause() != null) {
			ex = ex.getCause();
		}

		if (ex instanceof ChartException
				&& ( (ChartException) ex ).getType() == ChartException.ZERO_DATASET) {
			return true;
		} else if (ex instanceof ChartException
				&& ( (ChartException) ex ).getType() == ChartException.ALL_NULL_DATASET) {
			return true;
		} else if (ex instanceof ChartException
				&& ( (ChartException) ex ).getType() == ChartException.INVALID_IMAGE_SIZE) {
			logger.log(birtException);
			return true;
		} else {
			logger.log(birtException);
		}
		return false;
	}

	/**
	 * Chooses between embedding XML data in the HTML (true) and having the HTML load data from a
	 * data URL (false).
	 */
	private boolean useEmbedData() {
		return modelHandle.getBooleanProperty("embedData");
	}

	@Override
	public Size getSize() {
		/**
		 * TODO Get report item's width/height from an item model.
		 */
		return null;
	}

	/**
	 * Builds the runtime model from the real rows. When that fails for lack of data and a blank
	 * chart is wanted, it builds again with BLANK_EVALUATOR so an empty chart still renders. Any
	 * other failure, or a failure in the second attempt, propagates.
	 */
	private void createRuntimeChartModel(Chart cm,
			IDataRowExpressionEvaluator rowAdapter, boolean isBlankNeeded)
			throws BirtException {
		try {
			FlashChartsUtil.createRuntimeChartModel(rtc, cm, modelHandle,
					rowAdapter, context, ah);
		} catch (BirtException e) {
			// If error occurs because of no data and notdata message is
			// set, continue to render but give blank data to chart
			// engine.
			if (isBlankNeeded && isNoDataException(e)) {
				FlashChartsUtil.createRuntimeChartModel(rtc, cm, modelHandle,
						BLANK_EVALUATOR, context, ah);
			} else {
				throw e;
			}
		}
	}

	/**
	 * Gives each orthogonal series definition that has a non-blank query but no grouping a new
	 * SeriesGrouping typed from the expression. For example, an unbound-grouping query on a
	 * numeric column gets a grouping whose type comes from ChartItemUtil.getExpressionDataType; if
	 * that returns null, the grouping keeps its default type. Existing groupings and blank or
	 * whitespace-only queries are left alone.
	 */
	protected void updateChartModel(Chart cm) {
		List<SeriesDefinition> sdList = ChartUtil
				.getAllOrthogonalSeriesDefinitions(cm);
		for (SeriesDefinition sd : sdList) {
			if (sd.getQuery() == null) {
				continue;
			}
			String expr = sd.getQuery().getDefinition();
			if (expr != null && !( expr.trim().equals("") ) //$NON-NLS-1$
					&& sd.getQuery().getGrouping() == null) {
				SeriesGrouping sg = DataFactoryImpl.init()
						.createSeriesGrouping();
				sd.getQuery().setGrouping(sg);
				DataType dt = ChartItemUtil.getExpressionDataType(expr,
						modelHandle);
				if (dt != null) {
					sg.setGroupType(dt);
				}
			}
		}

	}

	/**
	 * Produces the item's rendered content on demand, using the enclosing presentation's chart
	 * copy, runtime context and script buffer.
	 */
	private class FlashChartsContentDescriptor implements
			IFlashContentDescriptor {

		IFlashEngineContext flashContext;

		public FlashChartsContentDescriptor(IFlashEngineContext context) {
			this.flashContext = context;
		}

		/**
		 * Checks run in order: the model is updated; a message is returned if SWF is unsupported;
		 * a warning is returned for PDF without embedded data; alt text is returned if there is no
		 * result set or the bindings are incomplete; null is returned for a zero-size chart. Only
		 * then is HTML built, in embedded-data or data-URL mode.
		 */
		public Object getData() throws BirtException {

			updateChartModel(fcm.getChart());

			// A null format list skips this check, so rendering goes ahead.
			if (supportedImageFormats != null
					&& supportedImageFormats.indexOf("SWF") < 0) {
				return MSG_FORMAT_NOT_SUPPORTED;
			}

			if (outputFormat.equalsIgnoreCase("PDF") && !useEmbedData()) {
				String warning = modelHandle.getStringProperty("pdfWarning");
				if (warning == null) {
					warning = DEFAULT_WARNING_IN_PDF;
				}
				return warning;
			}

			String html = "";

			try {

				IBaseResultSet[] baseResultSets = flashContext.getResultSets();
				if (baseResultSets == null || baseResultSets.length == 0
						|| baseResultSets[0] == null
						|| !ChartReportItemUtil.checkChartBindingComplete(fcm.getChart())) {
					return getFlashAltText();
				}
				// Don't render a chart whose size is 0
				Bounds bo = fcm.getChart().getBlock().getBounds();
				// Returns null only when both dimensions are zero; a chart with one zero dimension
				// is still processed.
				if (bo.getWidth() == 0 && bo.getHeight() == 0) {
					return null;
				}

				Map<String, Object> params = new HashMap<String, Object>();
				params.put("__encodedPaths", Boolean.TRUE);
				// The cube flag tells the engine whether the data URL should serve cube data.
				String dataURL = flashContext.createDataURL(XMLFORMAT, params,
						modelHandle.getCube() != null);

				// A missing data URL matters only in data-URL mode; embedded mode never uses it.
				if (dataURL == null && !useEmbedData()) {
					html = MSG_FORMAT_NOT_SUPPORTED;
					return html;
				}

				// The engine context is passed only for html and xhtml output. The resource path
				// ends with the SWF file chosen for this chart.
				String flashChartUrl = FlashChartsUtil
						.generateFlashURL(
								"html".equals(outputFormat) || "xhtml".equals(outputFormat) ? flashContext
										: null,
								"/resources/Flash Object Library/Flash Charts/"
										+ FlashChartsUtil.getChartSWF(fcm));

				if (flashChartUrl == null) {
					return null;
				}

				boolean debugMode = false;
				// Debug output is enabled only when the environment variable is exactly "true".
				String sDebug = SecurityUtil
						.getSystemEnv("AcFlashChartsGadgetsEnableDebug"); //$NON-NLS-1$
				if (sDebug != null && sDebug.equals("true")) { //$NON-NLS-1$
					debugMode = true;
				}
				FlashChartHTMLWriter writer = new FlashChartHTMLWriter(
						FlashChartsUtil.getChartSWF(fcm), flashChartUrl,
						getWidth(), getHeight());
				writer.setAltText(getFlashAltText());
				writer.setDebugEnabled(debugMode);
				Object oMaxFlashVars = context.getAppContext().get(
						"EXTENDED_ITEM_MAX_VARIABLE_SIZE"); //$NON-NLS-1$
				// The flashvars size limit is applied only when the app context holds an Integer;
				// any other type is ignored.
				if (oMaxFlashVars instanceof Integer) {
					writer.setMaxFlashVars((Integer) oMaxFlashVars);
				}

				IBaseResultSet set = flashContext.getResultSets()[0];
				Chart cm = fcm.getChart();

				// A blank chart is wanted when a visible empty message is set, or when any drill
				// up or down is possible, so that a chart with no data is rendered rather than
				// dropped.
				boolean isBlankNeeded = cm.getEmptyMessage() != null
						&& cm.getEmptyMessage().isVisible();

				// If drill from/to chart, chart should be rendered.

				if (!isBlankNeeded) {
					isBlankNeeded = FlashChartDrillUtil.canDrillDownCategory(modelHandle)
							|| FlashChartDrillUtil.canDrillUpCategory(modelHandle)
							|| FlashChartDrillUtil.canDrillDownSeries(modelHandle)
							|| FlashChartDrillUtil.canDrillUpSeries(modelHandle);
				}

				Object drillFlag = context.getAppContext().get(
						"EnableChartIVFlag"); //$NON-NLS-1$
				// The model is synchronized for drilling only when EnableChartIVFlag is Boolean
				// true.
				if (drillFlag instanceof Boolean && (Boolean) drillFlag) {
					FlashChartDrillUtil.syncChartModel(modelHandle, cm);
				}

				// Set chart title to default if it is automatic
				if (cm.getTitle().isAuto()) {
					cm.getTitle()
							.getLabel()
							.getCaption()
							.setValue(
									FlashChartDrillUtil.getDefaultTitle(modelHandle,
											cm, rtc.getULocale()));
				}

				// Embedded mode: the runtime model is built from the result set and the resulting
				// XML is written into the HTML.
				if (useEmbedData()) {
					IDataRowExpressionEvaluator rowAdapter;
					// An empty result set gives an empty chart only when a blank chart is wanted;
					// otherwise the item renders nothing.
					if (ChartReportItemUtil.isEmpty(set)) {
						if (isBlankNeeded) {
							// Create empty adapter
							rowAdapter = BLANK_EVALUATOR;
						} else {
							// Chart will not be generated because of no data
							return null;
						}
					} else {
						rowAdapter = createEvaluator(set, cm);
					}

					ChartXMLWriter chartXMLWriter = FlashChartsUtil
							.getChartXMLWriter(fcm.getChart());

					// set output stream for script context
					( (FlashChartScriptContext) rtc.getScriptContext() )
							.setXmlDataWriter(new XMLWriterWrapper(
									chartXMLWriter.getXMLDataWriter()));

					// Set render options
					FlashChartRenderOption option = new FlashChartRenderOption();
					option.setWidth((int) getWidth());
					option.setHeight((int) getHeight());
					option.setLocale(rtc.getULocale());
					option.setInPDF("pdf".equals(outputFormat));

					// Refresh (animation) is turned off only when DisableAnimationFlag is Boolean
					// true.
					Object disableAnimationFlag = context.getAppContext().get(
							"DisableAnimationFlag"); // $NON-NLS-1$
					if (disableAnimationFlag instanceof Boolean
							&& (Boolean) disableAnimationFlag) {
						option.setNeedRefresh(false);
					} else {
						option.setNeedRefresh(true);
					}

					option.enableInteractivity(cm.getInteractivity()
							.isEnable());

					// Use the report item as externalizer
					IReportItem flashItem = modelHandle
							.getReportItem();
					// Loads the extended element on demand so the cast below has a report item to
					// work with.
					if (flashItem == null) {
						modelHandle.loadExtendedElement();
						flashItem = modelHandle.getReportItem();
					}
					rtc.setExternalizer((FlashChartsReportItem) flashItem);

					// Get DataXML

					// Apply default style before model runtime generation and
					// html element update by writer
					FlashChartReportStyleProcessor processor = new FlashChartReportStyleProcessor(
							modelHandle);
					if (fcm.isUseDefaultInteractivity()) {
						processor.applyDefaultHyperlink(cm);
					}

					// Build the runtime chart model
					createRuntimeChartModel(cm, rowAdapter, isBlankNeeded);

					// Set category and series value before processing style
					writer.setCategorySeriesValues(cm, rtc.getULocale());

					FlashChartsUtil.applyStyles(fcm, processor);

					// The XML is produced only after styles are applied, so it reflects the styled
					// runtime model.
					String xmlData = chartXMLWriter.getDataXML(fcm, option,
							modelHandle, rtc);

					html = writer.generateHTMLWithDataXML(xmlData,
							chartXMLWriter.getScript());

					return html;
				}

				// Data-URL mode: only design-time series are scanned, to collect invoke-script
				// handlers into the shared script buffer.
				SeriesDefinition[] sds = null;
				if (cm instanceof ChartWithAxes) {
					sds = ( (ChartWithAxes) cm ).getSeriesForLegend();
				} else if (cm instanceof ChartWithoutAxes) {
					// Requires the chart without axes to have at least one base series definition;
					// its nested definitions are the value series.
					SeriesDefinition sd = ( (ChartWithoutAxes) cm ).getSeriesDefinitions().get(0);
					EList<SeriesDefinition> el = sd.getSeriesDefinitions();
					sds = el
							.toArray(new SeriesDefinition[el.size()]);
				}

				if (sds != null) {
					for (int i = 0; i < sds.length; i++) {
						Series series = sds[i].getDesignTimeSeries();
						extractScript(series);
					}
				}

				html = writer.generateHTMLWithDataURL(dataURL, script);
				return html;

			} catch (UnsupportedEncodingException e) {
				logger.log(e);
				throw new ChartException("org.eclipse.birt.chart.reportitem", //$NON-NLS-1$
						ChartException.GENERATION, e);
			} catch (BirtException e) {
				logger.log(e);
				if (isNoDataException(e)) {
					return null;
				}
				throw new ChartException("org.eclipse.birt.chart.reportitem", //$NON-NLS-1$
						ChartException.GENERATION, e);
			}
		}

		/**
		 * A query result set gets the grouped evaluator when the chart defines grouping or
		 * aggregation, and the plain one otherwise. A cube result set gets the shared-cube
		 * evaluator when the item references a non-chart item, and the BIRT cube evaluator
		 * otherwise. Any other result set type gives null.
		 */
		private IDataRowExpressionEvaluator createEvaluator(IBaseResultSet set,
				Chart cm) throws ChartException {
			IDataRowExpressionEvaluator evaluator = null;

			if (set instanceof IQueryResultSet) {
				if (ChartReportItemUtil.isGroupingDefined(cm)
						|| ChartReportItemUtil.hasAggregation(cm)) {
					evaluator = new BIRTGroupedQueryResultSetEvaluator(
							(IQueryResultSet) set,
							ChartReportItemUtil.isSetSummaryAggregation(cm),
							modelHandle.getDataSet() == null, cm, modelHandle);
				} else {
					evaluator = new BIRTQueryResultSetEvaluator(
							(IQueryResultSet) set);
				}
			} else if (set instanceof ICubeResultSet) {
				ReportItemHandle itemHandle = ChartReportItemUtil
						.getReportItemReference(modelHandle);
				boolean isChartCubeReference = FlashChartsUtil
						.isFlashChartReportItemHandle(itemHandle)
						|| ChartReportItemUtil
								.isChartReportItemHandle(itemHandle);
				// With no referenced item, or with a reference to a chart or Flash chart, the cube
				// is read directly.
				if (itemHandle != null && !isChartCubeReference) {
					evaluator = new SharedCubeResultSetEvaluator(
							(ICubeResultSet) set, cm);
				} else {
					evaluator = new BIRTCubeResultSetEvaluator(
							(ICubeResultSet) set);
				}

			}

			return evaluator;
		}

		/**
		 * Extract JS event handlers
		 * 
		 * @param series
		 */
		@SuppressWarnings("nls")
		protected void extractScript(Series series) {
			boolean linkProcessed = false;
			List<Trigger> triggers = series.getTriggers();
			for (Trigger tg : triggers) {
				if (linkProcessed) {
					return;
				}

				tg = tg.copyInstance();
				// Keep the first processed script

				// If there is a drill action which should override the user
				// script, stop extracting
				if (tg.getAction().getType() == ActionType.URL_REDIRECT_LITERAL) {
					linkProcessed = true;
				}

				if (tg.getAction().getType() == ActionType.INVOKE_SCRIPT_LITERAL) {
					// Save and replace invokeScript function
					ScriptValue scriptValue = (ScriptValue) tg.getAction()
							.getValue();
					if (scriptValue != null && scriptValue.getScript() != null
							&& !scriptValue.getScript().equals("")) {
						String seriesDisplayValue = String.valueOf(series
								.getSeriesIdentifier());

						String JSFunctionName = "ActuateInvokeScriptFunc"
								+ modelHandle.getID() + seriesDisplayValue;
						JSFunctionName = JSFunctionName.replace(' ', '_');
						linkProcessed = true;
						if (!script.contains(JSFunctionName)) {
							script += "function "
									+ JSFunctionName
									+ "( "
									+ "categoryData"
									+ ", "
									+ "valueData"
									+ ", "
									+ "valueSeriesName"
									+ " ) {"
									+ scriptValue.getScript() + "}";
						}
						break;
					}
				}
			}
		}

		@Override
		public int getType() {
			return 1;
		}

		@Override
		public float getHeight() {
			return FlashChartsUtil.getHeight(modelHandle,
					DEFAULT_ITEM_HEIGHT, getRenderDpi());
		}

		@Override
		public float getWidth() {
			return FlashChartsUtil.getWidth(modelHandle, DEFAULT_ITEM_WIDTH,
					getRenderDpi());
		}

		/**
		 * Uses the RenderDpi option when it is an Integer, then the design's image DPI when it is
		 * positive, then the screen resolution. It falls back to 96 when the resolution is not
		 * positive or the toolkit throws, as it does in headless environments.
		 */
		protected int getRenderDpi() {
			Object renderDpi = context.getRenderOption().getOption(
					"RenderDpi"); //$NON-NLS-1$
			if (renderDpi instanceof Integer) {
				return (Integer) renderDpi;
			}
			if (modelHandle.getRoot() instanceof ReportDesignHandle) {
				int imageDpi = ( (ReportDesignHandle) modelHandle.getRoot() )
						.getImageDPI();
				if (imageDpi > 0) {
					return imageDpi;
				}
			}
			try {
				int screenDpi = Toolkit.getDefaultToolkit()
						.getScreenResolution();
				if (screenDpi <= 0) {
					return 96;
				}
				return screenDpi;
			} catch (Exception e) {
				return 96; // return default system value
			}
		}

		/**
		 * Tells the engine that getWidth and getHeight are in pixels.
		 */
		public String getUnit() {
			return "px"; // no nls
		}
	}
}
