// Stand-in for ARouter's IProvider: a service found by route path or by its interface; init runs once, on first use.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
