/*
 * An EMF XML resource bound to the given URI; all loading and saving behavior is inherited
 * unchanged from XMLResourceImpl.
 */
package com.obvivio.birt.flash.charts.model.flashcharts.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

public class FlashChartsResourceImpl extends XMLResourceImpl {

    public final static String copyright = "Copyright (c) 2008 Example Vendor Inc.\r\nAll rights reserved.\r\n"; //$NON-NLS-1$

    public FlashChartsResourceImpl( URI uri ) {
        super( uri );
    }

}
