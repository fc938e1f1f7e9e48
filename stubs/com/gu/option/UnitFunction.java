// Stand-in for com.gu:option (com.gu.option), a dependency of dirchooser 3.2 that is not served
// here: a function with no result, run by Option.foreach.
package com.gu.option;

public interface UnitFunction<T> {
    void apply(T value);
}
