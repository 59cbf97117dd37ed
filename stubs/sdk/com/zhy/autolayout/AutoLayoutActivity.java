// Stand-in for zhy's com.zhy.autolayout.AutoLayoutActivity (not served by any registry). The library
// scales layouts from a design size; here the layouts keep their own dp sizes, so this is a plain
// activity (a FragmentActivity, as the library's activity also hosts fragments).
package com.zhy.autolayout;

import android.support.v4.app.FragmentActivity;

public class AutoLayoutActivity extends FragmentActivity {
}
