/*
 * Implements Gson's field naming hook. The chosen policy first translates the Java field name, and
 * then one leading prefix is removed if present. A subclass hook may then adjust the result, and
 * the mapping is logged.
 */
package com.valdatra.utils.gson;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

public class RemovePrefixNamingStrategy implements FieldNamingStrategy {

    public static final String DEFAULT_PREFIX = "_";
    private static final String TAG = RemovePrefixNamingStrategy.class.getSimpleName();

    private FieldNamingPolicy _policy;
    private String _prefixToRemove;

    public RemovePrefixNamingStrategy(){
        this(DEFAULT_PREFIX);
    }

    public RemovePrefixNamingStrategy(String prefixToRemove){
        this(FieldNamingPolicy.IDENTITY, prefixToRemove);
    }

    public RemovePrefixNamingStrategy(FieldNamingPolicy policy) {
        this(policy, DEFAULT_PREFIX);
    }

    public RemovePrefixNamingStrategy(FieldNamingPolicy policy, String prefixToRemove) {
        _policy = policy;
        _prefixToRemove = prefixToRemove;
    }

    @Override
    public String translateName(Field field) {

        String fieldName = _policy.translateName(field);

        // The check runs on the policy's output, so the prefix must match that form. Only one copy
        // is removed, so "__a" becomes "_a", and an empty prefix leaves the name unchanged.
        if(fieldName.startsWith(_prefixToRemove))
            fieldName =  fieldName.substring(_prefixToRemove.length());

        fieldName = onSuperTranslatedName(fieldName);

        // Logs each call at debug level, with the Java field name and the final serialized name.
        Log.d(TAG, String.format("translated field name : %s -> %s", field.getName(), fieldName));

        return fieldName;
    }

    // hook for subclasses to adjust the name after the prefix has been removed
    protected String onSuperTranslatedName(String translatedName){
        return translatedName;
    }
}
