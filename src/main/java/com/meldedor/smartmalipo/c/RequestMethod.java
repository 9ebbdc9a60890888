/*
 * Lists the ways a request can be sent; POST_XML is the only one.
 */
package com.meldedor.smartmalipo.c;

/** How HttpTask sends its request: POST_XML posts params "xml" as an XML body. */
public enum RequestMethod {
	POST_XML
}
