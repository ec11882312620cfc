/*
 * Tests XML loading. XMLProcessor checks a document's declared DTD against the one it was built
 * for, finds that DTD in a configurable directory, and offers lookups of child elements and their
 * text. FixedSchemaSAXBuilder validates against a schema that a subclass supplies as a stream.
 */
package de.lorvanix.xml;

import static org.junit.Assert.*;

import de.lorvanix.util.IOUtil;
import de.lorvanix.util.LorvanixException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.junit.Test;
import org.w3c.dom.Element;

public class XmlTest {

	/**
	 * The document declares note.dtd, and its root holds two item elements around from, in exactly
	 * the order the DTD written below requires.
	 */
	private static final String NOTE = "<?xml version='1.0'?>\n<!DOCTYPE note SYSTEM 'note.dtd'>\n"
		+ "<note><to>Tove</to><item>1</item><from>Jani</from><item>2</item></note>";

	@Test
	public void xmlProcessorParsesWithTheNamedDtd() throws IOException {
		File dtds = IOUtil.createTempDir("dtd");
		IOUtil.writeTextFile(new File(dtds, "note.dtd"), new String[] {
			"<!ELEMENT note (to,item,from,item)>", "<!ELEMENT to (#PCDATA)>",
			"<!ELEMENT from (#PCDATA)>", "<!ELEMENT item (#PCDATA)>"});
		// _dtdPath is static, so this directory stays in effect for every XMLProcessor created
		// later in the same JVM.
		XMLProcessor._dtdPath = dtds;
		Element note = new XMLProcessor("note.dtd").parse(new ByteArrayInputStream(NOTE.getBytes()));
		assertEquals("Tove", XMLProcessor.getCData(note, "to"));
		// Lookups of a child that does not exist return null instead of throwing.
		assertNull(XMLProcessor.getCData(note, "cc"));
		assertEquals("Jani", XMLProcessor.getElement(note, "from").getTextContent());
		assertNull(XMLProcessor.getElement(note, "cc"));
		assertEquals(2, XMLProcessor.getElements(note, "item").size());

		// The processor expects other.dtd but the document declares note.dtd, so parse throws with
		// a message that names both.
		LorvanixException wrong = assertThrows(LorvanixException.class,
			() -> new XMLProcessor("other.dtd").parse(new ByteArrayInputStream(NOTE.getBytes())));
		assertTrue(wrong.getMessage().contains("DTD should be other.dtd instead of note.dtd"));
	}

	@Test
	public void fixedSchemaBuilderValidatesAgainstItsSchema() throws Exception {
		FixedSchemaSAXBuilder builder = new FixedSchemaSAXBuilder() {
			// The schema declares a single count element of type xs:int, so 42 validates and many
			// makes build throw JDOMException.
			public InputStream getSchemaStream() {
				return new ByteArrayInputStream(("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
					+ "<xs:element name='count' type='xs:int'/></xs:schema>").getBytes());
			}
		};
		Document doc = builder.build(new StringReader("<count>42</count>"));
		assertEquals("42", doc.getRootElement().getText());
		assertThrows(JDOMException.class, () -> builder.build(new StringReader("<count>many</count>")));
	}
}
