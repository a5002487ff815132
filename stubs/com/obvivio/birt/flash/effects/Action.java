/*
 * Stand-in for the effects model of the maker's flash effects plug-in
 * (com.obvivio.birt.flash.effects). Only what this project calls.
 */
package com.obvivio.birt.flash.effects;

import org.eclipse.emf.ecore.EObject;

/**
 * What an effect does to its chart object: here, the font it gives it.
 */
public interface Action extends EObject
{
	Font getFont( );
}
