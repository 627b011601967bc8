/*
 * Chooses the HTTP verb for RequestParams.getRequest: GET builds a query string, POST builds a
 * multipart body.
 */
package com.altarel.app.feiwei;

public enum Methord {
	GET, POST;
}
