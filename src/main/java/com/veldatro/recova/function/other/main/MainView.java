/*
 * A view interface adding nothing to BaseView; MainActivity implements it.
 */
package com.veldatro.recova.function.other.main;

import com.example.mvplibrary.zview.base.BaseView;

public interface MainView extends BaseView{
}
