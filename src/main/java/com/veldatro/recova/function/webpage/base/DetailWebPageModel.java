/*
 * An empty model subclass, which the presenter creates through createModel.
 */
package com.veldatro.recova.function.webpage.base;

import com.example.mvplibrary.zmodel.impl.ModelImpl;

class DetailWebPageModel extends ModelImpl {

}
