/*
 * Declares no methods, so any class can implement it as a marker type.
 */
package com.example.mvplibrary.activity;

public interface CommenListener {
}
