/*
 * Stand-in for the effects model of the maker's flash effects plug-in
 * (com.obvivio.birt.flash.effects). Only what this project calls.
 */
package com.obvivio.birt.flash.effects;

import org.eclipse.emf.ecore.EObject;

/**
 * An effect: its name, the chart object it applies to (e.g. "CAPTION") and its action.
 */
public interface Effect extends EObject
{
	String getName( );

	String getApplyTo( );

	Action getAction( );
}
