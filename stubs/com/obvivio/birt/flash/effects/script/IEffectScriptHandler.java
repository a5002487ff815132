/*
 * Stand-in for the effects scripting of the maker's flash effects plug-in
 * (com.obvivio.birt.flash.effects.script), which is not available here. Only what this project
 * calls.
 */
package com.obvivio.birt.flash.effects.script;

/**
 * Marks a chart script handler that takes the effect events beforeDrawEffect and
 * afterDrawEffect (each with the effect and the script context); EffectsXMLWriter fires them only
 * at such a handler.
 */
public interface IEffectScriptHandler
{
}
