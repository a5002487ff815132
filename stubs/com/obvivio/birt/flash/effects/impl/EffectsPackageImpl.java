/*
 * Stand-in for the effects model of the maker's flash effects plug-in
 * (com.obvivio.birt.flash.effects): the package is built at run time with Ecore's API, and its
 * objects are dynamic EMF objects behind the typed interfaces.
 */
package com.obvivio.birt.flash.effects.impl;

import com.obvivio.birt.flash.effects.Action;
import com.obvivio.birt.flash.effects.Effect;
import com.obvivio.birt.flash.effects.EffectsPackage;
import com.obvivio.birt.flash.effects.Font;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Builds the effects Ecore package at run time: Effect, Action and Font classes with their
 * attributes (size, bold, italic and underline unsettable), containment from Effect to Action to
 * Font, and a factory that creates an EffectImpl, ActionImpl or FontImpl, whose typed getters and
 * setters read and write the dynamic features by name. init returns the package already in the
 * global registry under the namespace URI, or else builds one and registers it.
 */
public class EffectsPackageImpl extends EPackageImpl implements EffectsPackage
{
	private final EClass effect = newClass( "Effect", Effect.class ); //$NON-NLS-1$

	private final EClass action = newClass( "Action", Action.class ); //$NON-NLS-1$

	private final EClass font = newClass( "Font", Font.class ); //$NON-NLS-1$

	private EffectsPackageImpl( )
	{
		setName( eNAME );
		setNsPrefix( eNS_PREFIX );
		setNsURI( eNS_URI );
		attribute( effect, "name", EcorePackage.Literals.ESTRING, false ); //$NON-NLS-1$
		attribute( effect, "applyTo", EcorePackage.Literals.ESTRING, false ); //$NON-NLS-1$
		contain( effect, "action", action ); //$NON-NLS-1$
		contain( action, "font", font ); //$NON-NLS-1$
		attribute( font, "enabled", EcorePackage.Literals.EBOOLEAN, false ); //$NON-NLS-1$
		attribute( font, "family", EcorePackage.Literals.ESTRING, false ); //$NON-NLS-1$
		attribute( font, "size", EcorePackage.Literals.EINT, true ); //$NON-NLS-1$
		attribute( font, "color", EcorePackage.Literals.ESTRING, false ); //$NON-NLS-1$
		attribute( font, "textBoxBackgroundColor", EcorePackage.Literals.ESTRING, false ); //$NON-NLS-1$
		attribute( font, "bold", EcorePackage.Literals.EBOOLEAN, true ); //$NON-NLS-1$
		attribute( font, "italic", EcorePackage.Literals.EBOOLEAN, true ); //$NON-NLS-1$
		attribute( font, "underline", EcorePackage.Literals.EBOOLEAN, true ); //$NON-NLS-1$
		setEFactoryInstance( new EFactoryImpl( ) {

			@Override
			public EObject create( EClass eClass )
			{
				if ( eClass == effect )
					return new EffectImpl( eClass );
				if ( eClass == action )
					return new ActionImpl( eClass );
				return new FontImpl( eClass );
			}
		} );
	}

	/**
	 * Registers the package under its namespace URI on first use.
	 */
	public static synchronized EffectsPackage init( )
	{
		Object registered = EPackage.Registry.INSTANCE.get( eNS_URI );
		if ( registered instanceof EffectsPackage )
			return (EffectsPackage) registered;
		EffectsPackageImpl thePackage = new EffectsPackageImpl( );
		EPackage.Registry.INSTANCE.put( eNS_URI, thePackage );
		return thePackage;
	}

	public EClass getEffect( )
	{
		return effect;
	}

	public EClass getAction( )
	{
		return action;
	}

	public EClass getFont( )
	{
		return font;
	}

	private EClass newClass( String name, Class<?> instanceClass )
	{
		EClass eClass = EcoreFactory.eINSTANCE.createEClass( );
		eClass.setName( name );
		eClass.setInstanceClass( instanceClass );
		getEClassifiers( ).add( eClass );
		return eClass;
	}

	private static void attribute( EClass owner, String name, EClassifier type, boolean unsettable )
	{
		EAttribute attr = EcoreFactory.eINSTANCE.createEAttribute( );
		attr.setName( name );
		attr.setEType( type );
		attr.setUnsettable( unsettable );
		owner.getEStructuralFeatures( ).add( attr );
	}

	private static void contain( EClass owner, String name, EClass type )
	{
		EReference ref = EcoreFactory.eINSTANCE.createEReference( );
		ref.setName( name );
		ref.setEType( type );
		ref.setContainment( true );
		owner.getEStructuralFeatures( ).add( ref );
	}

	/**
	 * Reads and writes the features by name.
	 */
	static class EffectsObject extends DynamicEObjectImpl
	{
		EffectsObject( EClass eClass )
		{
			super( eClass );
		}

		Object get( String name )
		{
			return eGet( eClass( ).getEStructuralFeature( name ) );
		}

		void set( String name, Object value )
		{
			eSet( eClass( ).getEStructuralFeature( name ), value );
		}

		boolean isSet( String name )
		{
			return eIsSet( eClass( ).getEStructuralFeature( name ) );
		}
	}

	static class EffectImpl extends EffectsObject implements Effect
	{
		EffectImpl( EClass eClass )
		{
			super( eClass );
		}

		public String getName( )
		{
			return (String) get( "name" ); //$NON-NLS-1$
		}

		public String getApplyTo( )
		{
			return (String) get( "applyTo" ); //$NON-NLS-1$
		}

		public Action getAction( )
		{
			return (Action) get( "action" ); //$NON-NLS-1$
		}
	}

	static class ActionImpl extends EffectsObject implements Action
	{
		ActionImpl( EClass eClass )
		{
			super( eClass );
		}

		public Font getFont( )
		{
			return (Font) get( "font" ); //$NON-NLS-1$
		}
	}

	static class FontImpl extends EffectsObject implements Font
	{
		FontImpl( EClass eClass )
		{
			super( eClass );
		}

		public boolean isEnabled( )
		{
			return (Boolean) get( "enabled" ); //$NON-NLS-1$
		}

		public String getFamily( )
		{
			return (String) get( "family" ); //$NON-NLS-1$
		}

		public void setFamily( String value )
		{
			set( "family", value ); //$NON-NLS-1$
		}

		public int getSize( )
		{
			return (Integer) get( "size" ); //$NON-NLS-1$
		}

		public void setSize( int value )
		{
			set( "size", value ); //$NON-NLS-1$
		}

		public boolean isSetSize( )
		{
			return isSet( "size" ); //$NON-NLS-1$
		}

		public String getColor( )
		{
			return (String) get( "color" ); //$NON-NLS-1$
		}

		public void setColor( String value )
		{
			set( "color", value ); //$NON-NLS-1$
		}

		public String getTextBoxBackgroundColor( )
		{
			return (String) get( "textBoxBackgroundColor" ); //$NON-NLS-1$
		}

		public void setTextBoxBackgroundColor( String value )
		{
			set( "textBoxBackgroundColor", value ); //$NON-NLS-1$
		}

		public boolean isBold( )
		{
			return (Boolean) get( "bold" ); //$NON-NLS-1$
		}

		public void setBold( boolean value )
		{
			set( "bold", value ); //$NON-NLS-1$
		}

		public boolean isSetBold( )
		{
			return isSet( "bold" ); //$NON-NLS-1$
		}

		public boolean isItalic( )
		{
			return (Boolean) get( "italic" ); //$NON-NLS-1$
		}

		public void setItalic( boolean value )
		{
			set( "italic", value ); //$NON-NLS-1$
		}

		public boolean isSetItalic( )
		{
			return isSet( "italic" ); //$NON-NLS-1$
		}

		public boolean isUnderline( )
		{
			return (Boolean) get( "underline" ); //$NON-NLS-1$
		}

		public void setUnderline( boolean value )
		{
			set( "underline", value ); //$NON-NLS-1$
		}

		public boolean isSetUnderline( )
		{
			return isSet( "underline" ); //$NON-NLS-1$
		}
	}
}
