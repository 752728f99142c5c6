package de.tordemex.base.xml;

import java.util.List;
import java.util.Map;

/**
 * Marking the xml newline: setValue replace newline with {@value #NEWLINE}, getValue back-replace it.
 */
public interface XMLElement {
	/**
	 * Values written with this marker only read back as newlines while the text stays the same, so
	 * changing it affects XML already stored with the old marker.
	 */
	public final static String NEWLINE = "[^NEWLINE^]";

	// generic
	void setValue(String anAttrName, String aValue);
	void setValueIfNotNull(String anAttrName, String aValue);
	String getValue(String anAttrName);
	String getName();
	void setName(String aName);
	void setCdata(String aCdata);
	
	XMLElement add(String anElementName);
	XMLElement addWithAttributes(String anElementName, String... aNameValueSet);
	XMLElement add(String anElementName, String aCdata);
	void append(String anXML);
	/** It is really only a child, if it is not empty. */
	boolean hasChildren();
	int getChildrenCount();
	List<XMLElement> getChildren();
	/**
	 * @param anXPath same as getValue(), wo /{@link #getRoot()}/child1 ... 
	 * 			Special: you can select "." and an attribute, f.i. {@code selectSingleNode(".name").getText().)}  
	 * @return {@link XMLElementMo}
	 */
	XMLElement selectSingleNode(String anXPath);
	/**
	 * @param anXPath same as getValue(), wo /{@link #getRoot()}/child1 ... 
	 * @return {@link XMLElementMo}
	 */
	List<XMLElement> selectNodes(String anXPath);
	XMLElement insertBefore(int anInsertPos, String anElementName);
	XMLElement getOrAdd(String anElementName);
	void removeAttribute(String anAttrName);
	/** e.g. &lt;xxx /&gt; */
	void removeEmptyAttributes();
	boolean hasAttribute(String anAttrName);
	/** Number of attributes of this element. */
	int getAttributeCount();
	String getAttributeName(int aPos);
	/** find index of child-element in current element. 
	 * @return -1  none found */
	int indexByName(String anElementName, int aStartIndex);
	/**
	 * Values written with setMultiLineValue are meant to be read back with getMultiLineValue under
	 * the same attribute name.
	 */
	void setMultiLineValue(String anAttrName, String aValue);
	String getMultiLineValue(String anAttrName);
	/** &lt;name&gt;cdata&lt;/name&gt; */
	String getText();
	void setText(String aText);

	
	// convenient
	void insertXMLBefore(int anElementPos, String anXML);
	/**
	 * This overload takes a path. The int overload below takes a range of child positions.
	 */
	void removeChildren(String anXPath);
	/** Remove multiple children, f. i. removeChildren(0, -1). */
	void removeChildren(int aFromIndex, int aToIndex);
	Map<String, String> getMap();
	List<String> getArray(String anXPath);
	String getPath(XMLElement aRemove);
	String getPath();

	// technically
	String getXML();
	/** Parent is null for root. */
	XMLElement getParent();
	XMLElement getRoot();

}
