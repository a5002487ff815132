/*
 * Stand-in for the maker's flash core plug-in (com.obvivio.birt.report.item.flash.core), the
 * host connection of flash report items, which is not available here. Only what this project
 * calls.
 */
package com.obvivio.birt.report.item.flash.core.adapter;

import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.extension.ReportItem;

/**
 * A report item that keeps the design handle it belongs to.
 */
public class FlashReportItemAdapter extends ReportItem
{
	protected DesignElementHandle model;

	public FlashReportItemAdapter( DesignElementHandle handle )
	{
		model = handle;
	}
}
