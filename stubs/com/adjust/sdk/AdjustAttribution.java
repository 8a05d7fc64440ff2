// Stand-in for the Adjust SDK (its attribution servers are not here): an install's attribution.
package com.adjust.sdk;

public class AdjustAttribution {

    public String trackerName;
}
