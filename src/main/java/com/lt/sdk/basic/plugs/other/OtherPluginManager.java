/*
 * Keeps a public, initially empty list of IOther plugins plus a static instance slot.
 */
package com.lt.sdk.basic.plugs.other;

import java.util.ArrayList;
import java.util.List;

public class OtherPluginManager {
    public static OtherPluginManager instance;
    public List<IOther> plugs;

    public OtherPluginManager(){
        plugs = new ArrayList<>();
    }
}
