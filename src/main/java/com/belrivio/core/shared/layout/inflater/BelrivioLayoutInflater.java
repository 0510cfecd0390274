/*
 * Parses layout XML, either from a string or from an already parsed Xml tree, through one shared
 * LayoutInflater. It accepts the result only when the root view is a BelrivioLayout. Both entry
 * points use the same inflater built with ElementFactory.INSTANCE, and any other root type raises
 * a BaseException.
 */
package com.belrivio.core.shared.layout.inflater;

import com.belrivio.core.shared.layout.BelrivioLayout;
import com.belrivio.core.shared.platform.LayoutParser;
import com.soywiz.korio.serialization.xml.Xml;

import app.errors.BaseException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helper class to convert BelrivioLayoutUIXML into a [BelrivioLayout].
 *
 * Provides functions to parse an XML string or [Xml] into a [BelrivioLayout].
 *
 * @property inflater helper class to convert XML into a [InflatableView].
 */
public final class BelrivioLayoutInflater implements LayoutParser {
    /**
     * One inflater per instance, shared by both parse methods.
     */
    private final LayoutInflater inflater = new LayoutInflater(ElementFactory.INSTANCE);
    @Override
    public BelrivioLayout parse(String xmlString) {
        try {
            Intrinsics.checkNotNullParameter(xmlString, "xmlString");
            InflatableView inflatableView = inflater.parse(xmlString);
            // A non-layout root becomes null here, so one branch handles it.
            BelrivioLayout belrivioLayout = inflatableView instanceof BelrivioLayout ? (BelrivioLayout)inflatableView : null;
            if (belrivioLayout != null) {
                return belrivioLayout;
            }
            throw new BaseException("Layout has to start with BelrivioLayout as root element.");
        } catch (Throwable undeclared) {
            // Rethrows anything, including the checked BaseException, unchanged, so parse need not
            // declare it.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public BelrivioLayout parseXml(Xml xml) throws BaseException {
        Intrinsics.checkNotNullParameter(xml, "xml");
        InflatableView inflatableView = inflater.parse(xml);
        BelrivioLayout belrivioLayout = inflatableView instanceof BelrivioLayout ? (BelrivioLayout)inflatableView : null;
        if (belrivioLayout != null) {
            return belrivioLayout;
        }
        // Unlike parse, this method declares BaseException and lets it propagate directly.
        throw new BaseException("Layout has to have BelrivioLayout as root element.");
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
