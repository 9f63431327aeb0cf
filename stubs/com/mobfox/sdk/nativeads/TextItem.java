// Stand-in for the MobFox SDK (not served): only the members this app calls.
package com.mobfox.sdk.nativeads;

/** A text asset of a native ad; type is e.g. "title", "desc" or "ctatext". */
public class TextItem {
    public final String type;
    public final String text;

    public TextItem(String type, String text) {
        this.type = type;
        this.text = text;
    }
}
