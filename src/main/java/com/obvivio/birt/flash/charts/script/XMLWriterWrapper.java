/*
 * Gives scripts a null-tolerant front to an XMLDataWriter. Every write method forwards to the
 * wrapped writer when one is set and otherwise does nothing. Tag, attribute and text calls map one
 * to one onto openTag, closeTag, attribute and text on the writer. canWriterAttribute lets a
 * script check that an element is open before it adds attributes. With no writer, getEncoding
 * returns an empty string and getCurrentElement returns null.
 */
package com.obvivio.birt.flash.charts.script;

import com.obvivio.birt.flash.charts.xmldata.XMLDataConstants;
import com.obvivio.birt.flash.charts.xmldata.XMLDataWriter;

import org.eclipse.birt.chart.model.attribute.ColorDefinition;

public class XMLWriterWrapper implements XMLDataConstants {
	/**
	 * May be null, as in the wrapper a new FlashChartScriptContext creates. Every method checks it
	 * before use.
	 */
	private XMLDataWriter xmlDataWriter;

	public XMLWriterWrapper(XMLDataWriter inXmlDataWriter) {
		xmlDataWriter = inXmlDataWriter;
	}

	public void writeOpenTag(String tagName) {
		if (xmlDataWriter != null)
			xmlDataWriter.openTag(tagName);
	}

	public void writeCloseTag(String tagName) {
		if (xmlDataWriter != null)
			xmlDataWriter.closeTag(tagName);
	}

	public void writeBoolean(String attrName, boolean attrValue) {
		if (xmlDataWriter != null)
			xmlDataWriter.attribute(attrName, attrValue);
	}

	public void writeChar(String attrName, char attrValue) {
		if (xmlDataWriter != null)
			xmlDataWriter.attribute(attrName, attrValue);
	}

	public void writeObjects(String attrName, Object[] attrValues) {
		if (xmlDataWriter != null)
			xmlDataWriter.attribute(attrName, attrValues);
	}

	public void writeString(String attrName, String attrValue) {
		if (xmlDataWriter != null)
			xmlDataWriter.attribute(attrName, attrValue);
	}

	public void writeObject(String attrName, Object attrValue) {
		if (xmlDataWriter != null)
			xmlDataWriter.attribute(attrName, attrValue);
	}

	public void writeFloat(String attrName, float attrValue) {
		if (xmlDataWriter != null)
			xmlDataWriter.attribute(attrName, attrValue);
	}

	public void writeDouble(String attrName, double attrValue) {
		if (xmlDataWriter != null)
			xmlDataWriter.attribute(attrName, attrValue);
	}

	public void writeInt(String attrName, int attrValue) {
		if (xmlDataWriter != null)
			xmlDataWriter.attribute(attrName, attrValue);
	}

	public void writeColor(String attrName, ColorDefinition attrValue) {
		if (xmlDataWriter != null)
			xmlDataWriter.attribute(attrName, attrValue);
	}

	/**
	 * Returns "" rather than null when no writer is wrapped, unlike getCurrentElement.
	 */
	public String getEncoding() {
		if (xmlDataWriter != null)
			return xmlDataWriter.getEncoding();
		else
			return "";
	}

	public void writeText(String value) {
		if (xmlDataWriter != null)
			xmlDataWriter.text(value);
	}

	public String getCurrentElement() {
		if (xmlDataWriter != null)
			return xmlDataWriter.getCurrentTag();
		else
			return null;
	}


	/**
	 * Returns false when no writer is wrapped, because the current element is then null, and also
	 * when the writer reports an empty tag name. For example, the wrapper in a freshly created
	 * context yields null and therefore false.
	 */
	public boolean canWriterAttribute() {
	    String currentTag = getCurrentElement();
	    if(currentTag==null || "".equals(currentTag) )
	    {
	        return false;
	    }
	    else 
	    {
	        return true;
	    }
	}
}
