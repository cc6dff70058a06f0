/*
 * Maps configuration keys to shared action factories, so a caller can look up the provider for a
 * key and hand it that key's value. The enum has no constants and serves only as a static holder;
 * each factory is created once and shared by every lookup.
 */
package de.telsaren.hilldroid.map.layer.overlay.action;

import java.util.HashMap;
import java.util.Map;

public enum ActionRegistry {;
    static private ActionProvider externalLinkFactory = new ExternalLinkFactory();
    static private ActionProvider linkFactory = new InternalLinkFactory();
    static private ActionProvider textFactory = new DescriptionFactory();

    /**
     * Declared after the three factory fields because static initializers run in textual order;
     * placed above them, the map would hold nulls.
     */
    static private Map factoriesByKey = buildFactoryMap();

    /**
     * Returns null for any key not in the map, including null; "Beschreibung" and "TEXT" give the
     * same instance.
     */
    static public ActionProvider forKey(String key) {
        return (ActionProvider)factoriesByKey.get(key);
    }

    private static Map buildFactoryMap() {
        final Map map = new HashMap();
        map.put("Beschreibung", textFactory);
        map.put("TEXT", textFactory);
        map.put("Link", linkFactory);
        map.put("LinkExtern", externalLinkFactory);
        return map;
    }
}
