/*
 * Renames fields for Gson by first running the parent's policy and prefix removal, then swapping a
 * trailing suffix through a replacement map; with the default map, a field "_userId" becomes
 * "userId" and then "user_id".
 */
package com.valdatra.utils.gson;

import com.google.gson.FieldNamingPolicy;

import java.util.HashMap;
import java.util.Map;

public class FilterSuffixNamingStrategy extends RemovePrefixNamingStrategy {

    private static final String FOREIGN_KEY_SUFFIX = "Id";
    private static final String FOREIGN_KEY_SUFFIX_REPLACEMENT = "_id";

    private static final String TAG = FilterSuffixNamingStrategy.class.getSimpleName();

    private Map<String, String> _suffixReplacements;

    public FilterSuffixNamingStrategy() {
        // The default map holds a single entry that turns a trailing "Id" into "_id".
        this(new HashMap<String, String>() {{
            put(FOREIGN_KEY_SUFFIX, FOREIGN_KEY_SUFFIX_REPLACEMENT);
        }});
    }

    public FilterSuffixNamingStrategy(Map<String, String> suffixReplacements) {
        this(FieldNamingPolicy.IDENTITY, RemovePrefixNamingStrategy.DEFAULT_PREFIX , suffixReplacements);
    }

    public FilterSuffixNamingStrategy(FieldNamingPolicy policy, String prefixToRemove, Map<String, String> suffixReplacements) {
        super(policy, prefixToRemove);
        // The map is kept by reference, so changes the caller makes to it later affect later
        // translations.
        _suffixReplacements = suffixReplacements;
    }

    @Override
    protected String onSuperTranslatedName(String translatedName){

        // only the first matching suffix is replaced, and only at the end of the name
        for(String oldSuffix : _suffixReplacements.keySet()){
            // When several keys match, the one applied depends on the map's iteration order, which
            // a HashMap leaves unspecified.
            if(translatedName.endsWith(oldSuffix)) {
                // The key is used as a regular expression, and the added "$" anchors it to the end
                // of the name.
                translatedName = translatedName.replaceFirst(oldSuffix+"$", _suffixReplacements.get(oldSuffix));
                break;
            }
        }

        return translatedName;
    }
}
