// Stand-in for the React Native runtime, which needs native libraries and a JS engine that do not
// load on a desktop JVM.
package com.facebook.react.bridge;

import java.util.List;

public final class Arguments {

    private Arguments() {}

    public static WritableMap createMap() {
        // Gives a plain map here; React Native's version builds a native map, which needs its
        // native libraries.
        return new WritableMap();
    }

    /** An array as JS passes it to a module, such as a list of tags. */
    public static ReadableArray fromList(List<?> values) {
        return new ReadableArray(values);
    }
}
