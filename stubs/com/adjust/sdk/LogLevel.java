// Stand-in for the Adjust SDK (its attribution servers are not here): how much it logs.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
