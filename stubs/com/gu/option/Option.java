// Stand-in for com.gu:option (com.gu.option), a dependency of the folder chooser dirchooser 3.2
// that is not served here: a value that may be absent, with the members the chooser calls.
package com.gu.option;

import java.util.NoSuchElementException;

public class Option<T> {
    private final T value;

    private Option(T value) {
        this.value = value;
    }

    public static <T> Option<T> some(T value) {
        if (value == null) throw new NullPointerException("some(null)");
        return new Option<T>(value);
    }

    public static <T> Option<T> option(T value) {
        return new Option<T>(value);
    }

    public static <T> Option<T> none() {
        return new Option<T>(null);
    }

    public T get() {
        if (value == null) throw new NoSuchElementException("none");
        return value;
    }

    public void foreach(UnitFunction<T> function) {
        if (value != null) function.apply(value);
    }
}
