// A small stand-in for the ksoap2-android library, written for this project because no registry here serves it.
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A SOAP 1.1 envelope: writes the request SoapObject as the Body's element and reads a response
 * Body into bodyIn (a SoapObject, or a SoapFault). No xsi:type is ever written.
 */
public class SoapSerializationEnvelope {
	public static final int VER11 = 110;
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** true: the properties are written in the request's namespace; false: unqualified. */
	public boolean dotNet;
	/**
	 * Never read here, whereas ksoap2 writes xsi:type attributes unless this is true.
	 */
	public boolean implicitTypes;
	public Object bodyIn;
	boolean floats;
	SoapObject bodyOut;

	/** Only SOAP 1.1 (VER11) is written. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	/** The request document, UTF-8. */
	public byte[] write() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		sb.append('<').append(bodyOut.name).append(" xmlns=\"").append(escape(bodyOut.namespace)).append("\">");
		for (int i = 0; i < bodyOut.names.size(); i++) {
			String name = bodyOut.names.get(i);
			Object value = bodyOut.values.get(i);
			if ((value instanceof Double || value instanceof Float) && !floats)
				throw new RuntimeException("Cannot serialize: " + value + " (MarshalFloat not registered)");
			sb.append('<').append(name).append(dotNet ? "" : " xmlns=\"\"");
			if (value == null)
				sb.append(" />");
			else
				sb.append('>').append(escape(String.valueOf(value))).append("</").append(name).append('>');
		}
		sb.append("</").append(bodyOut.name).append("></soap:Body></soap:Envelope>");
		return sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	/** Reads a response document into bodyIn. */
	public void parse(byte[] xml) throws IOException {
		Element body;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
			body = firstChild(env, "Body");
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Unreadable SOAP response: " + e.getMessage(), e);
		}
		Element first = body == null ? null : firstChild(body, null);
		if (first == null)
			throw new IOException("SOAP response has no Body element");
		if (ENV.equals(first.getNamespaceURI()) && "Fault".equals(first.getLocalName())) {
			Element code = firstChild(first, "faultcode");
			Element string = firstChild(first, "faultstring");
			bodyIn = new SoapFault(code == null ? null : code.getTextContent(),
					string == null ? null : string.getTextContent());
		} else {
			bodyIn = read(first);
		}
	}

	/** Children with child elements become SoapObjects, the others SoapPrimitives, xsi:nil ones null. */
	static SoapObject read(Element e) {
		SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element c = (Element) n;
			Object value;
			if ("true".equals(c.getAttributeNS(XSI, "nil")))
				value = null;
			else if (firstChild(c, null) != null)
				value = read(c);
			else
				value = new SoapPrimitive(c.getNamespaceURI(), c.getLocalName(), c.getTextContent());
			o.addProperty(c.getLocalName(), value);
		}
		return o;
	}

	/** The first child element, of that local name when one is given. */
	static Element firstChild(Element e, String localName) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		return null;
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
