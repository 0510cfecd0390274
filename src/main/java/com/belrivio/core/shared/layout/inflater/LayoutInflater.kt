/*
 * Turns layout XML from a file, a string or a parsed tree into an InflatableView tree by handing
 * each element to the ElementFactory. The file and string overloads wrap any parse error in
 * SimpleException and then delegate to the Xml overload.
 */
package com.belrivio.core.shared.layout.inflater

import app.errors.BaseException
import app.errors.SimpleException
import com.soywiz.korio.file.VfsFile
import com.soywiz.korio.serialization.xml.Xml
import com.soywiz.korio.serialization.xml.isNode
import com.soywiz.korio.serialization.xml.isText
import com.soywiz.korio.serialization.xml.readXml
import com.soywiz.korio.serialization.xml.toXml

class LayoutInflater(private val elementFactory: ElementFactory) {

    suspend fun parse(xmlFile: VfsFile): InflatableView {
        return parse(
            try {
                xmlFile.readXml()
            } catch (e: Throwable) {
                throw SimpleException("Could not parse XML file due to [${e::class.simpleName!!}]: ${e.message}", e)
            }
        )
    }

    fun parse(xmlString: String): InflatableView {
        return parse(try { xmlString.toXml() } catch (e: Throwable) {
            throw SimpleException("Could not parse XML due to [${e::class.simpleName!!}]: ${e.message}", e)
        })
    }

    fun parse(xml: Xml): InflatableView {
        // Only the root can fail this check, because the recursion passes node children only.
        if (!xml.isNode) throw BaseException("XML-Layout has to start with a node.")

        // Children are built first, so each factory receives finished subviews. The value joins
        // only the direct text children, so text nested inside child elements is left out.
        return elementFactory.factory(
            xml.name,
            xml.allNodeChildren.map { parse(it) },
            xml.attributes,
            xml.allChildren.joinToString("") { if (it.isText) it.content else "" }
        )
    }
}
