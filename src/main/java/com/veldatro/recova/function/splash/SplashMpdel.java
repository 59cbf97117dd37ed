/*
 * Splash model whose only work is the first-launch flag. The call-tracking methods from BaseModel
 * do nothing.
 */
package com.veldatro.recova.function.splash;

import com.veldatro.recova.utils.SPUtils;

import retrofit2.Call;

class SplashMpdel implements SplashContract.Model {

    @Override
    public void addCall(Call call) {

    }

    @Override
    public void cancelCall(Call call) {
    }

    @Override
    public void removeCall(Call call) {

    }

    @Override
    public void clear() {

    }

    @Override
    public boolean isFirstOpen() {
        // Reads the flag with true as the default, then saves false at once, so a later read gets
        // false.
        boolean is_first_open = (boolean) SPUtils.getData("is_first_open", true);
        SPUtils.saveData("is_first_open",false);
        return is_first_open;
    }
}
