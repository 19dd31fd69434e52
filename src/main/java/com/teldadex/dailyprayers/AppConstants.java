/*
 * Final class with no members, so it declares no constants and no behavior.
 */
package com.teldadex.dailyprayers;

public final class AppConstants {
}
