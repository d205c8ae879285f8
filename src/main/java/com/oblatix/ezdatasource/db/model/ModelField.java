/*
 * Pairs a stored name with an accessor. RealmDao builds reflective ones, and XDao classes can
 * supply their own.
 */
package com.oblatix.ezdatasource.db.model;

/**
 * One stored column of a model: its name and how to read and write it on a model object.
 */
public abstract class ModelField<T, V> {
    private final String fieldName;

    public ModelField(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public abstract V getFieldValue(T object);

    public abstract void setFieldValue(T object, V value);
}
