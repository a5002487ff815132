package com.obvivio.birt.flash.charts.flashextension;

import com.obvivio.birt.flash.charts.nls.Messages;
import com.obvivio.birt.report.item.flash.core.adapter.FlashReportItemFactoryAdapter;
import com.ibm.icu.util.ULocale;

import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.extension.IReportItem;

/**
 * Factory for the FlashCharts extension report item.
 */
public class FlashChartsReportItemFactory extends FlashReportItemFactoryAdapter
{

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.birt.report.model.api.extension.ReportItemFactory#newReportItem(org.eclipse.birt.report.model.api.DesignElementHandle)
	 */
	public IReportItem newReportItem( DesignElementHandle extendedItemHandle )
	{
		// A null handle gives no item.
		if ( extendedItemHandle == null ) {
			return null;
		}
		String extensionName = extendedItemHandle.getStringProperty( "extensionName" );
		// Only handles whose extension name is FlashCharts get an item. All others give null.
		if ( FlashChartsReportItem.EXTENSION_NAME.equals( extensionName ) )
		{

			return new FlashChartsReportItem( extendedItemHandle );
		}
		return null;
	}

	/**
	 * Resolve a message key into a message.
	 * 
	 * @param key
	 *            The message key
	 * @param locale
	 *            The locale.
	 * @return The message.
	 */
	public String getMessage( String key, ULocale locale )
	{
		// The key is resolved through Messages alone. The locale argument is not used here.
		return Messages.getString( key );
	}
}
