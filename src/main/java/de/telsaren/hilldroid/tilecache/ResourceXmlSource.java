/*
 * Parses a compiled XML resource by id with the wrapped Transformer. A null context or null
 * resources yields null. The parser is closed once parsing ends, even when the wrapped transform
 * throws, and such an exception still reaches the caller.
 */
package de.telsaren.hilldroid.tilecache;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import de.telsaren.resource.Transformer;

public class ResourceXmlSource extends XmlSourceWrapper {

   private final int resourceId;

   public ResourceXmlSource(int resourceId, Transformer wrapped) {
      super(wrapped);
      this.resourceId = resourceId;
   }

   public Object loadXml(Context context) {
      if (context != null) {
         final Resources resources = context.getResources();

         if (resources != null) {
            final XmlResourceParser parser = resources.getXml(resourceId);

            if (parser != null) {
               try {
                  return parse(parser);
               } finally {
                  parser.close();
               }
            }
         }
      }

      return null;
   }

   @Override
   public Object transform(Object arg) {
      return loadXml((Context) arg);
   }

}
