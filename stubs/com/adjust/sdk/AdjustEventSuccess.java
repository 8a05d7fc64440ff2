// Stand-in for the Adjust SDK (its attribution servers are not here): an event that was tracked.
package com.adjust.sdk;

public class AdjustEventSuccess {

    public String eventToken;

    @Override
    public String toString() {
        return "eventToken:" + eventToken;
    }
}
