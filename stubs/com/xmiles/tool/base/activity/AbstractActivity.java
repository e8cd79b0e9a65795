// Stub of the xmiles tool SDK's view-binding base activity (the SDK is not served by any registry).
package com.xmiles.tool.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

/** Shows the binding that createBinding makes, then calls initView and initData. */
public abstract class AbstractActivity<VB extends ViewBinding> extends Activity {
    protected VB binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    protected abstract VB createBinding(LayoutInflater inflater);

    protected abstract void initView();

    protected abstract void initData();
}
