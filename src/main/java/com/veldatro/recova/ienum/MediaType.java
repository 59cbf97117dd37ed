/*
 * An enum with two constants, MUSIC and VIDEO, to tell media kinds apart.
 */
package com.veldatro.recova.ienum;

public enum MediaType {
    MUSIC,
    VIDEO
}
