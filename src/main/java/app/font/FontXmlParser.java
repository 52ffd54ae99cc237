/*
 * Reads a font list from XML into FontEntry objects. A font start tag begins a new entry, the text
 * of its FontFileName and FontFileTitle children fills that entry, and the font end tag appends it
 * to the list. The list is a raw ArrayList.
 */
package app.font;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FontXmlParser
{
  public static ArrayList parse(InputStream in)
    throws IOException, XmlPullParserException
  {
    XmlPullParser parser = Xml.newPullParser();
    // The stream is decoded as GBK.
    parser.setInput(in, "GBK");
    int type = parser.getEventType();
    ArrayList entries = null;
    FontEntry font = null;
    while (type != XmlPullParser.END_DOCUMENT)
    {
      switch (type)
      {
      case XmlPullParser.START_DOCUMENT:
        // The loop's first event is START_DOCUMENT, so the list exists before any entry is added.
        entries = new ArrayList();
        break;
      case XmlPullParser.START_TAG:
        if ("font".equals(parser.getName())) {
          font = new FontEntry();
        }
        // These children must sit inside a font element, because font is null anywhere else.
        if ("FontFileName".equals(parser.getName()))
          font.setFileName(parser.nextText());
        else if ("FontFileTitle".equals(parser.getName())) {
          font.setTitle(parser.nextText());
        }
        break;
      case XmlPullParser.END_TAG:
        if ("font".equals(parser.getName())) {
          entries.add(font);
          font = null;
        }
        break;
      }
      // nextText leaves the parser on the child's END_TAG, and this call moves past it.
      type = parser.next();
    }
    return entries;
  }
}
