/*
 * View contract for the video screen; it adds nothing to BaseView.
 */
package com.veldatro.recova.function.firstpage.video;

import com.example.mvplibrary.zview.base.BaseView;

public interface VideoPlayView extends BaseView{
}
