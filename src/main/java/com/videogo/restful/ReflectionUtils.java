/*
 * Walks a bean's class chain by reflection and collects each @JsonField field as its annotated
 * name and current value, so request beans only need to declare annotated fields. getFieldValues
 * starts the walk, and addFields recurses to the top class before reading, which puts inherited
 * fields such as sessionId before a subclass's own.
 */
package com.videogo.restful;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonField;

/**
 * Reads the @JsonField fields of a request bean, its superclasses' first, as name/value pairs.
 */
public final class ReflectionUtils {

    /**
     * An immutable pair; value is whatever the field held at that moment, possibly null or a boxed
     * primitive.
     */
    public static final class FieldValue {
        public final String name;
        public final Object value;

        FieldValue(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }

    private ReflectionUtils() {
    }

    public static List<FieldValue> getFieldValues(Object bean) {
        List<FieldValue> values = new ArrayList<>();
        addFields(bean.getClass(), bean, values);
        return values;
    }

    private static void addFields(Class<?> type, Object bean, List<FieldValue> values) {
        if (type == null || type == Object.class) {
            return;
        }
        // Recursing before the loop puts superclass fields first: for AddDev the result lists
        // sessionId, then deviceSerialNo, then AddDev's own fields.
        addFields(type.getSuperclass(), bean, values);
        for (Field field : type.getDeclaredFields()) {
            JsonField jsonField = field.getAnnotation(JsonField.class);
            if (jsonField != null) {
                // Needed because the annotated fields are private; without it, get throws
                // IllegalAccessException.
                field.setAccessible(true);
                try {
                    values.add(new FieldValue(jsonField.name(), field.get(bean)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
