/*
 * Registration model adding nothing to ModelImpl; built by the presenter's createModel.
 */
package com.veldatro.recova.function.loginreg.regester;

import com.example.mvplibrary.zmodel.impl.ModelImpl;

public class RegesterModel extends ModelImpl {
    public RegesterModel() {
        super();
    }
}
