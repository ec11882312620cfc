/*
 * Parses XML with JDOM while validating against one W3C XML Schema that a subclass supplies as a
 * stream. The constructor turns validation on and points the schema source at a marker URI. The
 * entity resolver answers that marker with getSchemaStream() and every other external entity with
 * empty text, so no other file or URL is read.
 */
package de.lorvanix.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class FixedSchemaSAXBuilder extends SAXBuilder
{
  private static final String _fixedSchema = "fixedSchema://";

  public FixedSchemaSAXBuilder()
  {
    setValidation(true);
    setProperty("http://java.sun.com/xml/jaxp/properties/schemaLanguage",
                "http://www.w3.org/2001/XMLSchema");
    setProperty("http://java.sun.com/xml/jaxp/properties/schemaSource",
                _fixedSchema);
    setEntityResolver(new EntityResolver() {
        @Override
        public InputSource resolveEntity(String publicId, String systemId)
        throws SAXException, IOException
        {
          if (_fixedSchema.equals(systemId))
            return new InputSource(getSchemaStream());
          else
            return new InputSource(new StringReader(""));
        }
      });
  }

  public abstract InputStream getSchemaStream()
         throws SAXException, IOException;
}
