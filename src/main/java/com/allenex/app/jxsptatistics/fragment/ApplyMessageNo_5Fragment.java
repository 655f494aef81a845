/*
 * Shows the attachment upload grid of the application form. Each time the page is selected,
 * initLayout rebuilds the list of attachments from answers kept in BaseSp, three fixed entries
 * plus up to four more, and hands it to ThisAdapter, whose cells each bind one UploadImageView.
 * check() passes only when every cell reports a finished upload, and leaving through clickLeft
 * disposes every cell's upload view.
 */
package com.allenex.app.jxsptatistics.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.view.UploadImageView;
import com.allenex.app.jxsptatistics.widgets.MyGridView;
import com.allenex.lib.base_module.data.BaseSp;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用-附件
 */

public class ApplyMessageNo_5Fragment extends BaseApplyMessageFragment {

    private GridView app_gv_ApplyMessageNo_5Fragment;
    private ThisAdapter adapter;

    /**
     * Shared with the adapter through setList, so clearing or adding here changes the grid's data
     * directly.
     */
    private List<EnclosureBean> list = new ArrayList<>();

    public static ApplyMessageNo_5Fragment getInstance() {
        ApplyMessageNo_5Fragment fragment = new ApplyMessageNo_5Fragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_applymessageno_5;
    }

    @Override
    public void initView() {

        app_gv_ApplyMessageNo_5Fragment = mView.findViewById(R.id.app_gv_ApplyMessageNo_5Fragment);
    }

    @Override
    public void initData() {

    }

    @Override
    public void selected() {
        super.selected();
        initLayout();
    }

    @Override
    public String check() {
        // Cell i of the grid is taken to hold list entry i, which holds while every cell is laid
        // out as a child of the grid.
        for (int i = 0; i < list.size(); i++) {
            if (!((UploadImageView) app_gv_ApplyMessageNo_5Fragment.getChildAt(i).findViewById(R.id.app_uv_uploadImage_ApplyMessageNo_5Adapter)).isUploadSuccess()) {
                return getResources().getString(R.string.must_edit_text);
            }
        }

        return "";
    }

    private void initLayout() {

        list.clear();

        // Each entry's type, 1 to 7, also numbers its stored image key, "uploadImageUrl" plus the
        // type, so a path saved earlier is shown again.
        list.add(new EnclosureBean("近期1寸免冠照", "", 0, 1, BaseSp.getInstance().getValueForKey("uploadImageUrl1")));

        list.add(new EnclosureBean("有效身份证件照片(正面)", "（查看示例）", R.mipmap.idcard1, 2, BaseSp.getInstance().getValueForKey("uploadImageUrl2")));
        list.add(new EnclosureBean("有效身份证件照片(反面)", "（查看示例）", R.mipmap.idcard2, 3, BaseSp.getInstance().getValueForKey("uploadImageUrl3")));

        String cultureCode = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.cultureCode));
        String jobcultureCode = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.jobcultureCode));
        String isatworkCode = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.isatworkCode));
        String qualificationslevelCode = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.qualificationslevelCode));

        // Optional entries: for example culture "3", job culture "99", at-work "0" and
        // qualification level "2" add types 4 and 7, giving five cells. Empty codes add nothing,
        // and a non-numeric value in one of the three parsed codes throws NumberFormatException.
        if (!TextUtils.isEmpty(cultureCode) && Integer.parseInt(cultureCode) != 99) {
            list.add(new EnclosureBean("全日制最高学历\n（学位）证书", "", 0, 4, BaseSp.getInstance().getValueForKey("uploadImageUrl4")));
        }
        if (!TextUtils.isEmpty(jobcultureCode) && Integer.parseInt(jobcultureCode) != 99) {
            list.add(new EnclosureBean("非全日制最高学历\n（学位）证书", "", 0, 5, BaseSp.getInstance().getValueForKey("uploadImageUrl5")));
        }
        if (!TextUtils.isEmpty(isatworkCode)) {
            if (isatworkCode.equals("1")) {
                list.add(new EnclosureBean("单位工作证明", "（查看工作单位证明模板）", R.mipmap.gongzuozhengming, 6, BaseSp.getInstance().getValueForKey("uploadImageUrl6")));
            }
        }
        if (!TextUtils.isEmpty(qualificationslevelCode) && Integer.parseInt(qualificationslevelCode) != 99) {
            list.add(new EnclosureBean("会计专业技术资格证书", "（查看示例）", R.mipmap.qulity, 7, BaseSp.getInstance().getValueForKey("uploadImageUrl7")));
        }


        // A new adapter is created on each rebuild, and the grid receives it before setList fills
        // and notifies it.
        adapter = new ThisAdapter((AppCompatActivity) getActivity());
        app_gv_ApplyMessageNo_5Fragment.setAdapter(adapter);
        adapter.setList(list);
    }

    /**
     * Walks the grid cells in the same order as check() and calls dispose on each upload view.
     */
    public void dispose() {
        for (int i = 0; i < list.size(); i++) {
            ((UploadImageView) app_gv_ApplyMessageNo_5Fragment.getChildAt(i).findViewById(R.id.app_uv_uploadImage_ApplyMessageNo_5Adapter)).dispose();
        }
    }

    @Override
    public void clickLeft() {
        super.clickLeft();
        dispose();
    }

    /**
     * title2 is a secondary caption and title2Id a drawable id for it, 0 when the entry has none;
     * type both identifies the entry and picks its stored image key.
     */
    public static class EnclosureBean {
        String title;
        String title2;
        int title2Id;
        int type;
        String imagePath;

        public EnclosureBean(String title, String title2, int title2Id, int type, String imagePath) {
            this.title = title;
            this.title2 = title2;
            this.title2Id = title2Id;
            this.type = type;
            this.imagePath = imagePath;
        }
    }

    public static class ThisAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private AppCompatActivity activity;
        private List<EnclosureBean> list = new ArrayList<>();

        public ThisAdapter(AppCompatActivity activity) {
            this.inflater = LayoutInflater.from(activity);
            this.activity = activity;
        }

        /**
         * Keeps the caller's list object rather than a copy.
         */
        public void setList(List<EnclosureBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            ViewHolder viewHolder;

            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.app_adapter_gridview_applymessageno_5, parent, false);
                viewHolder.app_uv_uploadImage_ApplyMessageNo_5Adapter = view.findViewById(R.id.app_uv_uploadImage_ApplyMessageNo_5Adapter);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // skip binding while the grid is only measuring
            if (((MyGridView) parent).isOnMeasure) {
                return view;
            }

            viewHolder.app_uv_uploadImage_ApplyMessageNo_5Adapter.bindData(activity, list.get(position).type, list.get(position).title, list.get(position).title2, list.get(position).title2Id, list.get(position).imagePath);

            return view;
        }

        public static class ViewHolder {
            private UploadImageView app_uv_uploadImage_ApplyMessageNo_5Adapter;
        }
    }
}
