package com.obvivio.birt.flash.charts.util;

import org.eclipse.birt.chart.model.util.ChartValueUpdater;

/**
 * Fills the values a chart leaves unset with BIRT's chart defaults.
 */
public class FlashChartValueUpdater extends ChartValueUpdater
{
}
