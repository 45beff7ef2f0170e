package com.gu.option;

/**
 * Stand-in for com.gu:option, which the folder chooser (net.rdrei.android.dirchooser) needs at run
 * time and no registry serves: a value that may be absent, with the members the chooser calls.
 */
public class Option<T> {

    private final T value;

    private Option(T value) {
        this.value = value;
    }

    public static <T> Option<T> none() {
        return new Option<>(null);
    }

    public static <T> Option<T> some(T value) {
        return new Option<>(value);
    }

    /**
     * Absent when value is null.
     */
    public static <T> Option<T> option(T value) {
        return new Option<>(value);
    }

    public T get() {
        if (value == null) {
            throw new java.util.NoSuchElementException("none");
        }
        return value;
    }

    /**
     * Hands the value to the function when there is one.
     */
    public void foreach(UnitFunction<T> function) {
        if (value != null) {
            function.apply(value);
        }
    }
}
