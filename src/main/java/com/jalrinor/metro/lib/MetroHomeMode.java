/*
 * The two screens the home activity can show.
 */
package com.jalrinor.metro.lib;

public enum MetroHomeMode {
    HOME, APPDRAWER
}
