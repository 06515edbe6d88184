/*
 * Abstract base for a page that keeps a Context; subclasses build their view and load their data
 * separately.
 */
package com.TeldeZa.DriverApp.view;

import android.content.Context;
import android.view.View;

/**
 * 界面的基类
 *
 */

public abstract class BasePager {
    public Context context;
    
    public BasePager(Context context){
        this.context = context;
    }
    
    public abstract View initView();
    
    public abstract void initData();
}
