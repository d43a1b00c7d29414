/*
 * Exposes a java.util.Map to FreeMarker templates as a hash-like model built on ObjectModel, with
 * FACTORY creating one model for each wrapped map. Key lookups go to the map itself. Key listing,
 * emptiness and size combine the map's keys with those the superclass reports.
 */
package app.template;

import freemarker.ext.util.ModelFactory;
import freemarker.template.ObjectWrapper;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModel;

import java.util.Map;
import java.util.Set;

public class MapModel extends ObjectModel implements TemplateMethodModelEx {

    static final ModelFactory FACTORY = new ModelFactory() {

        @Override
        public TemplateModel create(Object object, ObjectWrapper wrapper) {
            return new MapModel((Map) object, (ModelWrapper) wrapper);
        }

    };

    public MapModel(Map map, ModelWrapper wrapper) {
        super(map, wrapper);
    }

    @Override
    protected TemplateModel getValue(Map object, Class valueClass, String key) {
        // The lookup uses the wrapped map in this.object rather than the object parameter.
        Map map = (Map) this.object;
        Object value = map.get(key);
        if (value == null) {
            // a one-character key may also be stored as a Character
            if (key.length() == 1) {
                Character character = key.charAt(0);
                value = map.get(character);
                if (value == null) {
                    // A key present with a null value, in either its String or Character form, is
                    // wrapped as null; only a key absent in both forms is reported as MISSING.
                    if (!map.containsKey(key) && !map.containsKey(character)) {
                        return ModelConstants.MISSING;
                    }
                }
            } else if (!map.containsKey(key)) {
                return ModelConstants.MISSING;
            }
        }
        return wrap(value);
    }

    @Override
    protected Set getKeys() {
        Set keys = super.getKeys();
        keys.addAll(((Map) this.object).keySet());
        return keys;
    }

    @Override
    public boolean isEmpty() {
        // Empty only when both the map and the superclass have no entries.
        return ((Map) this.object).isEmpty() && super.isEmpty();
    }

    @Override
    public int size() {
        // Counts the merged key set, so a key known to both the map and the superclass is counted
        // once.
        return this.getKeys().size();
    }

}
