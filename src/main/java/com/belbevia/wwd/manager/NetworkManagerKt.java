/*
 * Empty holder class with no members; nothing in it runs.
 */
package com.belbevia.wwd.manager;

public final class NetworkManagerKt {
}
