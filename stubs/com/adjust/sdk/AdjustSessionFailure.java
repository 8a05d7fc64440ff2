// Stand-in for the Adjust SDK (its attribution servers are not here): a tracking outcome the listeners take.
package com.adjust.sdk;

public class AdjustSessionFailure {
}
