package com.android.volley.pojos.parser;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Parses a JSON array body into the list field ("data") of the result class. A body that is an
 * object is parsed as by {@link DefaultParser}.
 */
public class DefaultArrayParser extends DefaultParser {

    @Override
    protected IResult parse(String response) throws VolleyError {
        // A null body goes to DefaultParser; whitespace before the '[' is allowed.
        if (response == null || !response.trim().startsWith("[")) {
            return super.parse(response);
        }
        try {
            // The result class needs a no-argument constructor it can reach; otherwise this
            // becomes a ParseError.
            IResult result = resultClass.newInstance();
            Field field = listField(resultClass);
            if (field == null) {
                throw new ParseError(new IllegalStateException(resultClass.getName() + " has no list field"));
            }
            field.setAccessible(true);
            // The generic type keeps the element class, so a List<Item> field is filled with
            // Items.
            field.set(result, GSON.fromJson(response, field.getGenericType()));
            return result;
        } catch (InstantiationException | IllegalAccessException | JsonParseException e) {
            throw new ParseError(e);
        }
    }

    private static Field listField(Class<?> cls) {
        Field found = null;
        // Searches subclass first, then superclasses: a list field named "data" anywhere wins,
        // else the first list field found.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (List.class.isAssignableFrom(f.getType())) {
                    if ("data".equals(f.getName())) {
                        return f;
                    }
                    if (found == null) {
                        found = f;
                    }
                }
            }
        }
        return found;
    }
}
