/*
 * Parses XML from an InputSource with a new DocumentBuilderFactory, validating only when asked,
 * and wraps the DOM Document; getFirstChild then returns its root element.
 */
package com.brivoza.base.util;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A parsed XML document, read with the JDK's DOM parser.
 */
public class XmlDocument {

	private final Document mDocument;

	private XmlDocument(Document document) {
		mDocument = document;
	}

	public static XmlDocument createXmlDocument(InputSource source, boolean validating)
			throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Validation here is DTD validation; any parse error reaches the caller as SAXException.
		factory.setValidating(validating);
		return new XmlDocument(factory.newDocumentBuilder().parse(source));
	}

	/**
	 * @return the document element
	 */
	public Node getFirstChild() {
		return mDocument.getDocumentElement();
	}
}
