/*
 * Names the elements, attributes and fixed values written into the Flash chart XML data; the
 * writers refer to these constants without qualification. The writers shown pass them to
 * writer.attribute and mapLineAttributes. For example, the line writer uses NUM_VDIV_LINES and the
 * VDIV_LINE group for the base-axis grid, and the LINE and anchor groups for its header. Each
 * string is the exact name emitted, so changing a value changes the XML that is produced.
 */
package com.obvivio.birt.flash.charts.xmldata;

/**
 * xml data constants.
 */
public interface XMLDataConstants
{
	byte[] UTF8_BOM = {(byte)0xef,(byte)0xbb,(byte)0xbf};
	/**
	 * Interface fields are implicitly public, static and final. These strings are therefore
	 * compile-time constants copied into each class that uses them, so changing one requires
	 * recompiling all its users.
	 */
	String CHART = "chart";
	String UNESCAPE_LINKS = "unescapeLinks";
	String SHOW_FC_MENU_ITEM = "showFCMenuItem";
	
	String CATEGORIES = "categories";
	String CATEGORY = "category";
	
	String DATASET = "dataset";
	String SET = "set";
	
	String VLINE = "vLine";
	String TRENDLINES = "trendLines";
	String LINE = "line";
	
	/**
	 * These values are upper case, unlike the camel-case names around them, and must keep that
	 * exact case wherever they are written or compared.
	 */
	String STAGGER = "STAGGER";
	String ROTATE = "ROTATE";
	String WRAP = "WRAP";
	
	String RIGHT = "RIGHT";
	String BOTTOM = "BOTTOM";
	
	String ANIMATION = "animation";
	String DEFAULT_ANIMATION = "defaultAnimation";
	String PALETTE = "palette";
	String PALETTE_COLORS = "paletteColors";
	String PALETTE_THEMECOLOR = "paletteThemeColor";
	
	String DECIMAL_SEPARATOR = "decimalSeparator";
	String THOUSAND_SEPARATOR = "thousandSeparator";
	
	String CLICK_URL = "clickURL";
	String SHOW_TOOLTIP = "showToolTip";
	
	/**
	 * PieChartXMLWriter writes SHOW_LABELS and SHOW_VALUES as booleans derived from the series'
	 * data-point components.
	 */
	String SHOW_LABELS = "showLabels";
	String ROTATE_LABELS = "rotateLabels";
	String SLANT_LABELS = "slantLabels";
	String LABEL_DISPLAY = "labelDisplay";
	String LABEL_STEP = "labelStep";
	String SHOW_VALUES = "showValues";
	String ROTATE_VALUES = "rotateValues";
	String PLACE_VALUES_INSIDE = "placeValuesInside";
	
	String SHOW_Y_AXIS_VALUES = "showYAxisValues";
	String Y_AXIS_VALUES_STEP = "yAxisValuesStep";
	String Y_AXIS_MIN_VALUE = "yAxisMinValue";
	String Y_AXIS_MAX_VALUE = "yAxisMaxValue";
	String STACK_100_PERCENT = "stack100Percent";
	
	String VALUE_POSITION = "valuePosition";
	
	String CAPTION = "caption";
	String X_AXIS_NAME = "xAxisName";
	String Y_AXIS_NAME = "yAxisName";
	
	String SHOW_BORDER = "showBorder";
	String BORDER_COLOR = "borderColor";
	String BORDER_ALPHA = "borderAlpha";
	String BORDER_THICKNESS = "borderThickness";
	
	String BG_COLOR = "bgColor";
	String BG_ALPHA = "bgAlpha";
	String BG_RATIO = "bgRatio";
	String BG_ANGLE = "bgAngle";
	String BG_SWF = "bgSWF";
	
	String CANVAS_BG_COLOR = "canvasBgColor";
	String CANVAS_BG_ALPHA = "canvasBgAlpha";
	String CANVAS_BG_RATIO = "canvasBgRatio";
	String CANVAS_BG_ANGLE = "canvasBgAngle";
	String CANVAS_BASE_COLOR = "canvasBaseColor";
	String CANVAS_BORDER_COLOR = "canvasBorderColor";
	String CANVAS_BORDER_ALPHA = "canvasBorderAlpha";
	String CANVAS_BORDER_THICKNESS = "canvasBorderThickness";
	
	String USE_ROUND_EDGES = "useRoundEdges";
	/**
	 * PieChartXMLWriter writes the slice outline color and alpha under the PLOT_BORDER names.
	 */
	String PLOT_BORDER_COLOR = "plotBorderColor";
	String PLOT_BORDER_ALPHA = "plotBorderAlpha";
	String PLOT_FILL_ANGLE = "plotFillAngle";
	String CONNECT_NULL_DATA = "connectNullData";
	/**
	 * LineChartXMLWriter writes this as the category count minus two, and writes the VDIV_LINE
	 * group for the base axis's major grid through mapLineAttributes.
	 */
	String NUM_VDIV_LINES = "numVDivLines";
	String VDIV_LINE_COLOR = "vDivLineColor";
	String VDIV_LINE_ALPHA = "vDivLineAlpha";
	String VDIV_LINE_THICKNESS = "vDivLineThickness";
	String VDIV_LINE_IS_DASHED = "vDivLineIsDashed";
	String VDIV_LINE_DASH_LEN = "vDivLineDashLen";
	String VDIV_LINE_DASH_GAP = "vDivLineDashGap";
	
	/**
	 * The LINE names carry the header line style of the first line series. LINE_THICKNESS and the
	 * dash length and gap names are also reused for each dataset's line, together with COLOR,
	 * ALPHA and DASHED.
	 */
	String LINE_COLOR = "lineColor";
	String LINE_ALPHA = "lineAlpha";
	String LINE_THICKNESS = "lineThickness";
	String LINE_DASHED = "lineDashed";
	String LINE_DASH_LEN = "lineDashLen";
	String LINE_DASH_GAP = "lineDashGap";
	
	/**
	 * mapMarker writes these anchor names. DRAW_ANCHORS comes from marker visibility and
	 * ANCHOR_RADIUS from marker size. ANCHOR_SIDES is written only for three-, four- and six-sided
	 * shapes.
	 */
	String DRAW_ANCHORS = "drawAnchors";
	String ANCHOR_RADIUS = "anchorRadius";
	String ANCHOR_SIDES = "anchorSides";
	String ANCHOR_BORDER_COLOR = "anchorBorderColor";
	String ANCHOR_BG_COLOR = "anchorBgColor";
	String ANCHOR_BG_ALPHA = "anchorBgAlpha";
	
	/**
	 * PieChartXMLWriter writes these for visible leader lines and passes null for the dash names,
	 * since no dash attributes are defined for smart lines.
	 */
	String SMART_LINE_COLOR = "smartLineColor";
	String SMART_LINE_ALPHA = "smartLineAlpha";
	String SMART_LINE_THICKNESS = "smartLineThickness";

	String SHOW_LEGEND = "showLegend";
	String LEGEND_POSITION = "legendPosition";
	String LEGEND_CAPTION = "legendCaption";
	String LEGEND_BG_COLOR = "legendBgColor";
	String LEGEND_BG_ALPHA = "legendBgAlpha";
	String LEGEND_BORDER_COLOR = "legendBorderColor";
	String LEGEND_BORDER_ALPHA = "legendBorderAlpha";
	String LEGEND_BORDER_THICKNESS = "legendBorderThickness";
	String LEGEND_SHADOW = "legendShadow";
	String LEGEND_ALLOW_DRAG = "legendAllowDrag";
	
	String NUM_DIV_LINES = "numDivLines";
	String DIV_LINE_COLOR = "divLineColor";
	String DIV_LINE_ALPHA = "divLineAlpha";
	String DIV_LINE_THICKNESS = "divLineThickness";
	String DIV_LINE_IS_DASHED = "divLineIsDashed";
	String DIV_LINE_DASH_LEN = "divLineDashLen";
	String DIV_LINE_DASH_GAP = "divLineDashGap";
	
	String SHOW_ALTERNATE_HGRID_COLOR = "showAlternateHGridColor";
	String ALTERNATE_HGRID_COLOR = "alternateHGridColor";
	String ALTERNATE_HGRID_ALPHA = "alternateHGridAlpha";
	String SHOW_ALTERNATE_VGRID_COLOR = "showAlternateVGridColor";
	String ALTERNATE_VGRID_COLOR = "alternateVGridColor";
	String ALTERNATE_VGRID_ALPHA = "alternateVGridAlpha";
	
	String FORMAT_NUMBER = "formatNumber";
	String NUMBER_PREFIX = "numberPrefix";
	String NUMBER_SUFFIX = "numberSuffix";
	String DECIMALS = "decimals";
	String Y_AXIS_VALUE_DECIMALS = "yAxisValueDecimals";
	String FORCE_DECIMALS = "forceDecimals";
	String FORMAT_NUMBER_SCALE = "formatNumberScale";
	String BASE_FONT = "baseFont";
	String BASE_FONT_SIZE = "baseFontSize";
	String BASE_FONT_COLOR = "baseFontColor";
	String OUT_CNV_BASE_FONT = "outCnvBaseFont";
	String OUT_CNV_BASE_FONT_SIZE = "outCnvBaseFontSize";
	String OUT_CNV_BASE_FONT_COLOR = "outCnvBaseFontColor";
	String CHART_LEFT_MARGIN = "chartLeftMargin";
	String CHART_RIGHT_MARGIN = "chartRightMargin";
	String CHART_TOP_MARGIN = "chartTopMargin";
	String CHART_BOTTOM_MARGIN = "chartBottomMargin";
	String PLOT_SPACE_PERCENT = "plotSpacePercent";
	
	String FONT = "font";
	String FONT_SIZE = "fontSize";
	String FONT_COLOR = "fontColor";
	
	String LABEL = "label";
	/**
	 * Short generic names for per-dataset attributes; mapSeriesColors writes COLOR, ALPHA and
	 * DASHED for each line series.
	 */
	String COLOR = "color";
	String ALPHA = "alpha";
	String THICKNESS = "thickness";
	String DASHED = "dashed";
	String DASH_LEN = "dashLen";
	String DASH_GAP = "dashGap";
	
	String SERIES_NAME = "seriesName";
	
	String RATIO = "ratio";
	String VALUE = "value";
	String LINK = "link";
	String TOOL_TEXT = "toolText";
	
	//for a line in the form of ( startValue, endValue, displayValue, color )
	String START_VALUE = "startValue";
	String END_VALUE = "endValue";
	String DISPLAY_VALUE = "displayValue";
	
	//used by the flag of <line>. <trendline> is another choice.
	String IS_TREND_ZONE = "isTrendZone";
	// for hline
	String SHOW_ON_TOP = "showOnTop";
	String VALUE_ON_RIGHT = "valueOnRight";
}
