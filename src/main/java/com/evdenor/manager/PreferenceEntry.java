/*
 * A mutable holder for one preference, filled through its package-private setters.
 */
package com.evdenor.manager;

/**
 * One user preference: its name, value, label and type.
 */
class PreferenceEntry {
    /**
     * Names how value is meant to be read; the setters do not check that value's Java class
     * matches it.
     */
    enum PreferenceType {
        STRING, NUMBER, BOOLEAN
    }

    private String name;
    private Object value;
    private String label;
    private PreferenceType type;

    String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    Object getValue() {
        return value;
    }

    void setValue(Object value) {
        this.value = value;
    }

    String getLabel() {
        return label;
    }

    void setLabel(String label) {
        this.label = label;
    }

    PreferenceType getType() {
        return type;
    }

    void setType(PreferenceType type) {
        this.type = type;
    }
}
