/*
 * A marker view interface that adds nothing to BaseView and is implemented by
 * DetailWebPageActivity.
 */
package com.veldatro.recova.function.webpage.base;

import com.example.mvplibrary.zview.base.BaseView;

interface DetailWebPageView extends BaseView {
}
