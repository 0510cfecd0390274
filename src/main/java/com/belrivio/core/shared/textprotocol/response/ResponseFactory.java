/*
 * Converts a Response into a result object whose type each implementation chooses.
 */
package com.belrivio.core.shared.textprotocol.response;

public interface ResponseFactory {
   Object factory(Response response);
}
