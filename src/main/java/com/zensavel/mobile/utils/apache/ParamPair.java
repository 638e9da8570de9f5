/*
 * Holds a fixed name and value for a request parameter. toString joins them as name=value with no
 * escaping, so name "a b" and value "x" print as a b=x.
 */
package com.zensavel.mobile.utils.apache;

/**
 * A request parameter: a fixed name and value.
 */
public class ParamPair implements NameValue {
    private final String name;
    private final String value;

    public ParamPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
