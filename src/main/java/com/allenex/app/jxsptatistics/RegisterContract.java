/*
 * Pairs the registration view and presenter: register takes the ID number, phone number and name,
 * and the view receives the response through registerSuccess.
 */
package com.allenex.app.jxsptatistics;

import com.allenex.app.jxsptatistics.bean.RegisterBean;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface RegisterContract {
  interface RegisterView extends BaseContract.BaseView{
      void registerSuccess(BaseBean<RegisterBean> bean);
  }

  interface RegisterPresenter extends BaseContract.BasePresenter<RegisterView>{
      void register(String IDNumber,String phoneNumber,String name );
  }

}
