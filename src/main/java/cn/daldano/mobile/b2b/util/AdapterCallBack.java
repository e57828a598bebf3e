package cn.daldano.mobile.b2b.util;

import android.view.View;

/**
 * Reports a tap inside an adapter row: the tapped view tells the action, obj is the row's item.
 */
public interface AdapterCallBack {
    void startCallBack(View v, Object obj);
}
