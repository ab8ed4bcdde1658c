package com;

import com.sun.net.httpserver.HttpHandler;

/**
 * The request handler of Ajwip, holding the panels by page name.
 */
public interface AjwipReqInterface extends HttpHandler {

	/**
	 * Add an interface module for a given URI.
	 * @param name of URI
	 * @param ji class used by that form or URI
	 */
	void addInterface( String name, AjwipInterface ji );
}
