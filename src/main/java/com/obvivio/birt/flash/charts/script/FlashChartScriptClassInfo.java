/*
 * Builds script method metadata for a handler class through FlashChartScriptMethodInfo, and drops
 * deprecated methods by returning null for them.
 */
package com.obvivio.birt.flash.charts.script;

import java.lang.reflect.Method;

import org.eclipse.birt.report.model.api.metadata.IMethodInfo;
import org.eclipse.birt.report.model.api.scripts.ClassInfo;

public class FlashChartScriptClassInfo extends ClassInfo {

	public FlashChartScriptClassInfo(Class handleClass) {
		super(handleClass);
	}

	protected IMethodInfo createMethodInfo(Method m) {
		FlashChartScriptMethodInfo scriptMethodInfo = new FlashChartScriptMethodInfo(m);
		if (scriptMethodInfo.isDeprecated()) {
			return null;
		}
		return scriptMethodInfo;
	}
}
