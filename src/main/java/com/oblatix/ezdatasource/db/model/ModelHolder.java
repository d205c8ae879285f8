/*
 * Holds a model's storage description, filled in by subclasses. The fields keep insertion order,
 * which RealmDao follows when filtering, copying and comparing. The key field may stay null.
 */
package com.oblatix.ezdatasource.db.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Describes how a model is stored: its columns by name, its primary-key column (null when the
 * model has none) and how to make a detached copy of one object.
 */
public abstract class ModelHolder<T, K> {
    protected final Map<String, ModelField<T, ?>> fields = new LinkedHashMap<>();
    protected ModelField<T, K> keyField;

    public abstract T copy(T src);

    public Map<String, ModelField<T, ?>> getFields() {
        return fields;
    }

    public ModelField<T, K> getKeyField() {
        return keyField;
    }
}
