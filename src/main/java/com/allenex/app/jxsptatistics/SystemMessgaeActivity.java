package com.allenex.app.jxsptatistics;

import com.allenex.app.jxsptatistics.fragment.SystemMessageFragment;
import com.allenex.lib.base_module.core.BaseActivity;

public class SystemMessgaeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_systemmessage;
    }

    @Override
    public void initView() {
        setToolBarTitle("系统消息");
        // Hosts the system message list in app_fragment_SystemActivity; this activity loads no
        // data of its own. A recreated activity keeps the list the fragment manager restored.
        if (getSupportFragmentManager().findFragmentById(R.id.app_fragment_SystemActivity) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.app_fragment_SystemActivity,SystemMessageFragment.getInstance()).commit();
        }


    }

    @Override
    public void initData() {

    }
}
