/*
 * An empty model extending ModelImpl, created by MainPresenter.
 */
package com.veldatro.recova.function.other.main;

import com.example.mvplibrary.zmodel.impl.ModelImpl;

public class MainModel extends ModelImpl {
}
