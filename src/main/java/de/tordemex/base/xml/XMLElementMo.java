/*
 * Wraps a single dom4j node behind XMLElement, parsing XML text into a document and handing out
 * new wrappers for every child, parent, root or selected node, so changes through any wrapper edit
 * the same shared tree. Element operations cast the node to Element, so only path getters, text
 * and name calls suit a wrapper around a selected attribute. Attribute values pass through a
 * newline encoding on write and a decoding on read.
 */
package de.tordemex.base.xml;

import java.util.*;
import org.dom4j.*;

/** XMLElement on dom4j: an element, or an attribute that a path selected. */
public class XMLElementMo implements XMLElement {
	private final Node node;
	/**
	 * A root element is taken, so the new wrapper sits over a full document.
	 */
	public XMLElementMo(String anXML) { this(parse(anXML).getRootElement()); }
	private XMLElementMo(Node aNode) { node = aNode; }
	private static Document parse(String anXML) { try { return DocumentHelper.parseText(anXML); } catch (DocumentException e) { throw new IllegalArgumentException(anXML, e); } }
	private Element e() { return (Element) node; }
	private XMLElement wrap(Node aNode) { return aNode == null ? null : new XMLElementMo(aNode); }
	private List<XMLElement> wrap(List<? extends Node> aNodes) { return aNodes.stream().map(this::wrap).toList(); }
	// generic
	public void setValue(String anAttrName, String aValue) { e().addAttribute(anAttrName, aValue == null ? null : aValue.replace("\n", NEWLINE)); }
	public void setValueIfNotNull(String anAttrName, String aValue) { if (aValue != null) setValue(anAttrName, aValue); }
	public String getValue(String anAttrName) { String v = e().attributeValue(anAttrName); return v == null ? null : v.replace(NEWLINE, "\n"); }
	public String getName() { return node.getName(); }
	public void setName(String aName) { node.setName(aName); }
	/**
	 * Existing text is cleared first, so the CDATA section replaces the content rather than adding
	 * to it.
	 */
	public void setCdata(String aCdata) { setText(""); e().addCDATA(aCdata); }
	public XMLElement add(String anElementName) { return wrap(e().addElement(anElementName)); }
	public XMLElement addWithAttributes(String anElementName, String... aNameValueSet) {
		XMLElement r = add(anElementName);
		// Arguments are read as name, value pairs; an odd count throws on the last name.
		for (int i = 0; i < aNameValueSet.length; i += 2) r.setValue(aNameValueSet[i], aNameValueSet[i + 1]);
		return r;
	}
	public XMLElement add(String anElementName, String aCdata) { XMLElement r = add(anElementName); r.setCdata(aCdata); return r; }
	public void append(String anXML) { insertXMLBefore(getChildrenCount(), anXML); }
	public boolean hasChildren() { return getChildrenCount() > 0; }
	public int getChildrenCount() { return e().elements().size(); }
	public List<XMLElement> getChildren() { return wrap(e().elements()); }
	public XMLElement selectSingleNode(String anXPath) { return selectNodes(anXPath).stream().findFirst().orElse(null); }
	public List<XMLElement> selectNodes(String anXPath) { return wrap(node.selectNodes(anXPath.matches("\\.\\w.*") ? "@" + anXPath.substring(1) : anXPath)); }
	/**
	 * The index counts only child elements, and the live element list puts the new one into the
	 * tree.
	 */
	public XMLElement insertBefore(int anInsertPos, String anElementName) { Element r = DocumentHelper.createElement(anElementName); e().elements().add(anInsertPos, r); return wrap(r); }
	public XMLElement getOrAdd(String anElementName) { Element r = e().element(anElementName); return r == null ? add(anElementName) : wrap(r); }
	public void removeAttribute(String anAttrName) { setValue(anAttrName, null); }
	public void removeEmptyAttributes() { e().attributes().removeIf(a -> a.getValue().isEmpty()); }
	public boolean hasAttribute(String anAttrName) { return e().attribute(anAttrName) != null; }
	public int getAttributeCount() { return e().attributeCount(); }
	public String getAttributeName(int aPos) { return e().attribute(aPos).getName(); }
	public int indexByName(String anElementName, int aStartIndex) {
		List<Element> l = e().elements();
		// Returns -1 when no matching name is found at or after the start index.
		for (int i = aStartIndex; i < l.size(); i++) if (l.get(i).getName().equals(anElementName)) return i;
		return -1;
	}
	public void setMultiLineValue(String anAttrName, String aValue) { setValue(anAttrName, aValue); }
	public String getMultiLineValue(String anAttrName) { return getValue(anAttrName); }
	public String getText() { return node.getText(); }
	public void setText(String aText) { node.setText(aText); }
	// convenient
	public void insertXMLBefore(int anElementPos, String anXML) { for (Element c : parse("<x>" + anXML + "</x>").getRootElement().elements()) e().elements().add(anElementPos++, c.createCopy()); }
	public void removeChildren(String anXPath) { node.selectNodes(anXPath).forEach(Node::detach); }
	/**
	 * The end index is inclusive and a negative value means the last child: from 1 to -1 with four
	 * children removes indices 1 to 3.
	 */
	public void removeChildren(int aFromIndex, int aToIndex) { List<Element> l = e().elements(); l.subList(aFromIndex, aToIndex < 0 ? l.size() : aToIndex + 1).forEach(Node::detach); }
	/**
	 * Keeps the attribute order and decodes each value as getValue does.
	 */
	public Map<String, String> getMap() { Map<String, String> r = new LinkedHashMap<>(); for (Attribute a : e().attributes()) r.put(a.getName(), getValue(a.getName())); return r; }
	public List<String> getArray(String anXPath) { return selectNodes(anXPath).stream().map(XMLElement::getText).toList(); }
	/**
	 * The argument must be an XMLElementMo around an element.
	 */
	public String getPath(XMLElement aRemove) { return node.getPath(((XMLElementMo) aRemove).e()); }
	public String getPath() { return node.getPath(); }
	// technically
	public String getXML() { return node.asXML(); }
	public XMLElement getParent() { return wrap(node.getParent()); }
	public XMLElement getRoot() { return wrap(node.getDocument().getRootElement()); }
}
