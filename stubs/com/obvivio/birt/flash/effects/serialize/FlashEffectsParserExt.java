/*
 * Stand-in for the effects serialization of the maker's flash effects plug-in
 * (com.obvivio.birt.flash.effects.serialize), which is not available here. Only what this
 * project calls.
 */
package com.obvivio.birt.flash.effects.serialize;

import com.obvivio.birt.chart.serialize.ActuateChartParser;
import com.obvivio.birt.flash.effects.EffectsPackage;

import java.util.Collections;

import org.eclipse.emf.ecore.EPackage;

/**
 * Instantiating this class registers the effects package with ActuateChartParser, which then
 * reads effects reflectively.
 */
public class FlashEffectsParserExt
{
	static
	{
		ActuateChartParser.mergePackages( Collections.<EPackage> singletonList( EffectsPackage.eINSTANCE ) );
	}
}
