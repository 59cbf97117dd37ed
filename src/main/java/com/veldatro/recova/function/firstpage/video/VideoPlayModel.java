/*
 * Model for the video screen; it adds nothing to ModelImpl.
 */
package com.veldatro.recova.function.firstpage.video;

import com.example.mvplibrary.zmodel.impl.ModelImpl;

public class VideoPlayModel extends ModelImpl {
}
