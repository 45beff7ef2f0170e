package com.gu.option;

/**
 * Stand-in for com.gu:option's function without a result (see Option).
 */
public interface UnitFunction<T> {
    void apply(T value);
}
