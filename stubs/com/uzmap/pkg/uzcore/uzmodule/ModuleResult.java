// Stand-in for the hybrid-app engine's result of a synchronous script call: the value that the
// script gets back.
package com.uzmap.pkg.uzcore.uzmodule;

public class ModuleResult {

    private final Object value;

    public ModuleResult(int value) {
        this.value = value;
    }

    public ModuleResult(boolean value) {
        this.value = value;
    }

    public ModuleResult(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
