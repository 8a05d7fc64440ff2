// Stand-in for the Adjust SDK (its attribution servers are not here): a listener the config holds.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
