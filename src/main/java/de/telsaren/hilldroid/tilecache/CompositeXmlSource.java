/*
 * Chains Transformer sources and returns the first non-null result for a Context, trying them in
 * the order they were added. A source that returns null or throws is passed over. If all of them
 * fail, or none were added, the result is null.
 */
package de.telsaren.hilldroid.tilecache;

import android.content.Context;

import de.telsaren.resource.Transformer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompositeXmlSource implements Transformer {

   private final List sources = new ArrayList();

   public Object loadFirst(Context context) {
      for (Iterator iterator = sources.iterator(); iterator.hasNext();) {
         final Transformer source = (Transformer) iterator.next();

         try {
            final Object result = source.transform(context);

            if (result != null) {
               return result;
            }
         }
         catch (Exception ex) {
            // a failing source is skipped, the next one is tried
         }
      }

      return null;
   }

   @Override
   public Object transform(Object arg) {
      return loadFirst((Context) arg);
   }

   /**
    * Order of addition sets priority, so the preferred source must be added first.
    */
   public void addSource(Transformer source) {
      sources.add(source);
   }

}
