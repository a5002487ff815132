/*
 * Stand-in for the effects model of the maker's flash effects plug-in
 * (com.obvivio.birt.flash.effects), which is not available here. Only what this project calls.
 */
package com.obvivio.birt.flash.effects;

import com.obvivio.birt.flash.effects.impl.EffectsPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * The effects EMF package: an Effect names the chart object it applies to and holds an Action,
 * whose Font styles that object.
 */
public interface EffectsPackage extends EPackage
{
	String eNAME = "effects"; //$NON-NLS-1$

	String eNS_URI = "http://www.birt.obvivio.com/FlashEffects"; //$NON-NLS-1$

	String eNS_PREFIX = "FlashEffects"; //$NON-NLS-1$

	EffectsPackage eINSTANCE = EffectsPackageImpl.init( );

	EClass getEffect( );

	EClass getAction( );

	EClass getFont( );
}
