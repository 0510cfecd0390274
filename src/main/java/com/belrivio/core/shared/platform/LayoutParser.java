/*
 * Builds a BelrivioLayout from layout text or from an already parsed XML tree, and only the XML
 * path declares BaseException.
 */
package com.belrivio.core.shared.platform;

import com.belrivio.core.shared.layout.BelrivioLayout;
import com.soywiz.korio.serialization.xml.Xml;

import app.errors.BaseException;

public interface LayoutParser {
    BelrivioLayout parse(String layoutString);

    BelrivioLayout parseXml(Xml xml) throws BaseException;
}
