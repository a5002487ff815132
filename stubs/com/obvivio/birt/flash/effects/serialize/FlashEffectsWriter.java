/*
 * Stand-in for the effects serialization of the maker's flash effects plug-in
 * (com.obvivio.birt.flash.effects.serialize), which is not available here. Only what this
 * project calls.
 */
package com.obvivio.birt.flash.effects.serialize;

import com.obvivio.birt.chart.serialize.ActuateChartWriter;
import com.obvivio.birt.chart.serialize.SimpleXmlWriter;
import com.obvivio.birt.flash.effects.Effect;
import com.obvivio.birt.flash.effects.EffectsPackage;

import java.io.IOException;

/**
 * Writes an effect like the rest of the model, so that ActuateChartParser reads it back once
 * FlashEffectsParserExt has registered the effects package.
 */
public class FlashEffectsWriter
{
	private final ActuateChartWriter objectWriter;

	public FlashEffectsWriter( SimpleXmlWriter xmlWriter )
	{
		objectWriter = new ActuateChartWriter( xmlWriter );
	}

	public void writeEffect( String name, Effect effect ) throws IOException
	{
		objectWriter.writeObject( name, effect, EffectsPackage.eINSTANCE.getEffect( ) );
	}
}
