/*
 * Parses an XML stream with a validating DOM parser and returns its root element. The first DTD
 * the document references must have an expected file name, and each DTD is loaded from the
 * _dtdPath directory. parse resets _firstDTD before each run so that resolveEntity checks the name
 * only on its first call. The static helpers then walk the resulting tree: getCData searches all
 * descendants, while getElement and getElements look only at direct children.
 */
package de.lorvanix.xml;

import de.lorvanix.util.LorvanixException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Processor of XML files.
 *
 * Loads XML data in a Document and constructs
 * DOM-tree out of it
 *
 * @see Element
 * @see Document
 */
public class XMLProcessor implements EntityResolver
{

  private String _dtd;
  /**
   * Set by parse and cleared by resolveEntity after its first check, so the name check applies
   * once per parse.
   */
  private boolean _firstDTD;

  /**
   * Shared by every instance: DTD file names are resolved relative to this directory, which
   * defaults to "xml" under the working directory.
   */
  public static File _dtdPath = new File( "xml" );


  public XMLProcessor(String dtd)
  {
    _dtd = dtd;
  }

  /**
   * This method returns the RootElement of the parsed document
   * @return RootElement of the parsed Document
   */
  public Element parse(File file)
  {
    try (InputStream stream = new FileInputStream(file)) {
      return parse(stream);
    } catch( IOException e ) {
      throw new LorvanixException(e);
    }
  }

  public Element parse(InputStream stream)
  {
    _firstDTD = true;

    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setValidating(true);
      DocumentBuilder builder = factory.newDocumentBuilder();
      builder.setEntityResolver(this);
      InputSource source = new InputSource(stream);
      source.setSystemId("");
      if (!builder.isValidating())
        throw new LorvanixException("Parser not validating");
      Document doc = builder.parse(source);
      return doc.getDocumentElement();
    }
    catch(Exception e)
    {
      throw new LorvanixException(e);
    }
  }

  public InputSource resolveEntity(String publicId, String systemId)
  throws SAXException, IOException
  {
    // Keeps only the file name, so "dtds/order.dtd" becomes "order.dtd". A slash at index 0 is
    // left in place.
    int lastSlash = systemId.lastIndexOf('/');
    if (lastSlash > 0)
      systemId = systemId.substring(lastSlash + 1);
    if (_firstDTD)
    {
      _firstDTD = false;
      // A mismatch is thrown inside the parser and reaches the caller wrapped again by the catch
      // in parse.
      if (!systemId.equals(_dtd))
        throw new LorvanixException("DTD should be " + _dtd +
                                           " instead of " + systemId);
    }
    File file = new File(_dtdPath, systemId);
    return new InputSource(new FileInputStream(file));
  }

  /**
   * Searches all descendants, not just children, and returns the text of the first match in
   * document order, or null if there is none.
   */
  public static String getCData(Element element, String data)
  {
    NodeList list = element.getElementsByTagName(data);
    if (list.getLength() == 0)
      return null;
    return list.item(0).getTextContent();
  }

  public static Element getElement(Node node, String name)
  {
    Node data;

    data = node.getFirstChild();
    while (data != null)
    {
      if(data.getNodeType() == Node.ELEMENT_NODE)
      {
        Element el = (Element)data;
        if (el.getTagName().equals(name))
          return el;
      }
      data = data.getNextSibling();
    }
    return null;
  }

  /**
   * Returns matching direct children in document order, or an empty list if none match.
   */
  public static ArrayList<Element> getElements(Node node, String name)
  {
    ArrayList<Element> elements = new ArrayList<Element>();
    Node data;

    data = node.getFirstChild();
    while (data != null) {
      if (data.getNodeType() == Node.ELEMENT_NODE) {
        Element el = (Element) data;
        if (el.getTagName().equals(name))
          elements.add(el);
      }
      data = data.getNextSibling();
    }
    return elements;
  }

}
