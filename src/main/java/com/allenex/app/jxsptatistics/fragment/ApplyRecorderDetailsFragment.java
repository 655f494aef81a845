/*
 * Shows one side of an application record as a list of label and value rows: page 0 shows the data
 * before the change and any other page shows the data after it. getInstance packs the type, the
 * bean and the page into the arguments. onCreateView then requests the code tables, and either
 * outcome calls show(). show() sets codes, rebuilds the parallel keyList and valuesList through
 * the add helpers for the sections that type selects, and installs a fresh adapter. If the
 * code-table request fails, an empty ApplyMessageBean is used, so label() falls back to printing
 * raw codes.
 */
package com.allenex.app.jxsptatistics.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allenex.app.jxsptatistics.ApplyRecorderDetailsActivity;
import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.bean.ApplyMessageBean;
import com.allenex.app.jxsptatistics.bean.ApplyRecorderDetailsBean;
import com.allenex.app.jxsptatistics.bean.ApplyRecorderDetailsBean.DetailBean;
import com.allenex.app.jxsptatistics.http.ApplyMessageApiService;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.http.RxUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 申请详情的一页：page 0 变更前（formateDetail），page 1 变更后（detail）。
 */
public class ApplyRecorderDetailsFragment extends Fragment {

    /**
     * keyList and valuesList are parallel: entry i of each forms row i. Only add() appends, and it
     * always appends to both, so they stay the same length.
     */
    private List<String> keyList = new ArrayList<>();
    private List<String> valuesList = new ArrayList<>();
    /**
     * Assigned at the start of show(), before addWork, addCulture or addQualification read it
     * through label().
     */
    private ApplyMessageBean codes;
    /**
     * Holds the code-table request. It is assigned in onCreateView, so it is non-null by the time
     * onDestroyView disposes it.
     */
    private Disposable disposable;

    /**
     * type picks the sections: 8 shows all of them, 1 work, 2 education, 3 qualification and 4
     * transfer. page 0 means before the change and any other value means after. The bean travels
     * through the Bundle as a Serializable.
     */
    public static ApplyRecorderDetailsFragment getInstance(int type, ApplyRecorderDetailsBean bean, int page) {
        ApplyRecorderDetailsFragment fragment = new ApplyRecorderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("bean", bean);
        bundle.putInt("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_fragment_applyrecorderdetails, container, false);
        ListView listView = view.findViewById(R.id.app_lv_ApplyRecorderDetailsFragment);
        // 记录里的选项只有代码：名称取自登记表的代码表；取不到时显示代码
        disposable = OkHttpUtils.getRetrofit().create(ApplyMessageApiService.class).data()
                .compose(RxUtils.<ApplyMessageBean>simpleTransformer())
                .subscribe(data -> show(listView, data), throwable -> show(listView, new ApplyMessageBean()));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the request stops a late response from calling show() on a ListView whose view
        // has been destroyed.
        disposable.dispose();
    }

    /**
     * Runs once per code-table response, or once with an empty bean on failure. It reads
     * everything it needs from the arguments, so it depends only on what getInstance stored.
     */
    private void show(ListView listView, ApplyMessageBean codes) {
        this.codes = codes;
        int type = getArguments().getInt("type");
        int page = getArguments().getInt("page");
        ApplyRecorderDetailsBean bean = (ApplyRecorderDetailsBean) getArguments().getSerializable("bean");
        DetailBean detail;
        // Only page 0 takes formateDetail; every other page value takes detail.
        if (page == 0) {
            // formateDetail 与 detail 字段相同、类不同：经 Gson 转成 DetailBean 统一处理
            detail = new Gson().fromJson(new Gson().toJson(bean.getFormateDetail()), DetailBean.class);
        } else {
            detail = bean.getDetail();
        }
        // Clearing first means a second call replaces the rows instead of appending to them.
        keyList.clear();
        valuesList.clear();
        if (detail != null) {
            // A type outside 8, 1, 2, 3 and 4 adds no rows, so the list comes up empty.
            switch (type) {
                case 8://信息登记
                    add("手机号码", detail.getMobile());
                    add("电子邮箱", detail.getEmail());
                    addArea(detail);
                    addWork(detail.getMWorkunitdetailNet());
                    addCulture(detail.getMCulturedetailNet());
                    addQualification(detail.getMQualificationsdetailNet());
                    break;
                case 1://工作单位
                    addWork(detail.getMWorkunitdetailNet());
                    break;
                case 2://学历学位
                    addCulture(detail.getMCulturedetailNet());
                    break;
                case 3://专业资格
                    addQualification(detail.getMQualificationsdetailNet());
                    break;
                case 4://人员调转
                    addArea(detail);
                    add("工作单位", detail.getWorkName());
                    break;
            }
        }
        // The adapter is set even when no rows were added, which replaces any earlier adapter with
        // an empty list.
        listView.setAdapter(new ApplyRecorderDetailsActivity.ThisAdapter(getContext(), keyList, valuesList));
    }

    /**
     * Searches the list for the first entry whose code matches. When there is no match or the list
     * is null, it returns the code itself, so a code "7" missing from the table shows as "7".
     */
    private String label(List<ApplyMessageBean.Bean> list, String code) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getCode().equals(code)) return list.get(i).getName();
        }
        return code;
    }

    /**
     * A null value becomes "" so every row has text.
     */
    private void add(String key, String value) {
        keyList.add(key);
        valuesList.add(value == null ? "" : value);
    }

    /**
     * Any millis of zero or less is treated as "no date" and shows as blank, not as the epoch.
     */
    private void addDate(String key, long millis) {
        add(key, millis > 0 ? Utils.formatDate(new Date(millis)) : "");
    }

    /**
     * Maps "1" to 是 and "0" to 否 and returns any other value unchanged. A null result later shows
     * as blank through add().
     */
    private static String yesNo(String code) {
        if ("1".equals(code)) return "是";
        if ("0".equals(code)) return "否";
        return code;
    }

    private void addArea(DetailBean detail) {
        // Nulls become "", so when both parts are missing the row shows only the two separating
        // spaces.
        String city = detail.getCity() == null ? "" : detail.getCity();
        String county = detail.getCounty() == null ? "" : detail.getCounty();
        add("所在地区", city + "  " + county);
        add("所属区域", detail.getAreaName());
    }

    private void addWork(DetailBean.MWorkunitdetailNetBean work) {
        // A missing work section adds no rows at all; it does not add blank ones.
        if (work == null) return;
        add("是否在职", yesNo(work.getIsatwork()));
        add("单位编码", work.getWorkunitcode());
        add("单位名称", work.getWorkunitname());
        addDate("聘用日期", work.getBegindate());
        String enddate = work.getEnddate();
        // enddate 是字符串，可能是毫秒数
        if (!TextUtils.isEmpty(enddate) && TextUtils.isDigitsOnly(enddate)) {
            addDate("离职日期", Long.parseLong(enddate));
        } else {
            add("离职日期", enddate);
        }
        add("通讯地址", work.getAddress());
        add("单位电话", work.getPhone());
        add("行政职务", label(codes.getAdministrativedutyList(), work.getAdministrativedutyCode()));
        add("会计岗位", label(codes.getAccountpostList(), work.getAccountpostCode()));
    }

    private void addCulture(DetailBean.MCulturedetailNetBean culture) {
        if (culture == null) return;
        String culturetype = culture.getCulturetype();
        // Only the codes "1" and "2" are translated; any other culturetype is shown unchanged.
        if ("1".equals(culturetype)) {
            culturetype = "全日制学历";
        } else if ("2".equals(culturetype)) {
            culturetype = "非全日制学历";
        }
        add("学历类型", culturetype);
        add("学历", label(codes.getCultureList(), culture.getCultureCode()));
        add("学位", label(codes.getDegreeList(), culture.getDegreeCode()));
        add("毕业院校", culture.getSchool());
        addDate("毕业日期", culture.getGraduatedate());
        add("所学专业", label(codes.getProfessionList(), culture.getProfessionCode()));
        add("学历证书编号", culture.getCertificatenum());
    }

    private void addQualification(DetailBean.MQualificationsdetailNetBean qu) {
        // As with work, a missing qualification section adds nothing.
        if (qu == null) return;
        add("资格级别", label(codes.getQualificationslevelList(), qu.getQualificationslevelCode()));
        add("资格类别", label(codes.getQualificationstypeList(), qu.getQualificationstypeCode()));
        addDate("取得日期", qu.getQualificationsgetdate());
        add("取得方式", label(codes.getQualificationsgetmodeList(), qu.getQualificationsgetmodeCode()));
        add("资格证书编号", qu.getQualificationsno());
        add("专业技术职务", label(codes.getTechnicaldutyList(), qu.getDutyCode()));
        addDate("聘任日期", qu.getDutygetdate());
        add("珠算等级", label(codes.getPAbacuslevelList(), qu.getAbacuslevelCode()));
        add("珠算证书编号", qu.getAbacusno());
        add("是否注册会计师", yesNo(qu.getIscpa()));
        add("是否注册税务师", yesNo(qu.getIscta()));
        add("是否资产评估师", yesNo(qu.getIscpv()));
    }
}
