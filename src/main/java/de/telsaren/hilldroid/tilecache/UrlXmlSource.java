/*
 * Fetches XML from a URL supplied by another Transformer and hands a pull parser over the stream
 * to the wrapped Transformer. A shared XmlPullParserFactory is created once, when the class loads.
 * If that fails, create returns null, so no instance can exist without a factory. Any failure
 * while fetching or parsing becomes a null result.
 */
package de.telsaren.hilldroid.tilecache;

import android.content.Context;

import app.io.IoUtils;
import de.telsaren.resource.Transformer;

import java.io.InputStream;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UrlXmlSource extends XmlSourceWrapper {

   public static final XmlPullParserFactory parserFactory = createParserFactory();

   private final Transformer urlSource;

   /**
    * Private so that instances come only through create, which checks the factory first.
    */
   private UrlXmlSource(Transformer urlSource, Transformer wrapped) {
      super(wrapped);
      this.urlSource = urlSource;
   }

   public static UrlXmlSource create(Transformer urlSource, Transformer wrapped) {
      return (parserFactory == null) ? null : new UrlXmlSource(urlSource, wrapped);
   }

   private static XmlPullParserFactory createParserFactory() {
      XmlPullParserFactory factory = null;

      try {
         factory = XmlPullParserFactory.newInstance();
      }
      catch (XmlPullParserException ex) {
         // factory stays null, create() then returns null
      }

      return factory;
   }

   public Object loadUrl(Context context) {
      InputStream is = null;

      try {
         final URL urlValue = (URL) urlSource.transform(context);

         if (urlValue == null) {
            return null;
         }

         is = urlValue.openStream();

         final XmlPullParser parser = parserFactory.newPullParser();
         // The input encoding is fixed to UTF-8.
         parser.setInput(is, "UTF-8");

         return parse(parser);
      }
      catch (Exception ex) {
         return null;
      }
      finally {
         // Runs on every path, including the early null return, where the stream is still null.
         IoUtils.closeQuietly(is);
      }
   }

   @Override
   public Object transform(Object arg) {
      return loadUrl((Context) arg);
   }

}
