/*
 * Base for XML sources: subclasses obtain an XmlPullParser and call parse, which passes it to the
 * wrapped Transformer and returns whatever that produces.
 */
package de.telsaren.hilldroid.tilecache;

import de.telsaren.resource.Transformer;

import org.xmlpull.v1.XmlPullParser;

public abstract class XmlSourceWrapper implements Transformer {

   private final Transformer wrapped;

   public XmlSourceWrapper(Transformer wrapped) {
      this.wrapped = wrapped;
   }

   protected Object parse(XmlPullParser parser) {
      return wrapped.transform(parser);
   }

}
