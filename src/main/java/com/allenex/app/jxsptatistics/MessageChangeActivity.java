/*
 * Shows the information-change menu: five rows for basic info, work unit, education, qualification
 * and personnel transfer. Each onResume clears saved application data in BaseSp and asks the
 * presenter for the current status. getDataSuccess rebuilds the rows, hands them to ThisAdapter
 * and stores four pending flags. ThisAdapter disables rows whose change is pending. The click
 * listener ignores disabled rows, blocks the first four while a transfer is pending, and blocks
 * the transfer while a work, education or qualification change is pending. Otherwise each row
 * opens its own edit screen.
 */
package com.allenex.app.jxsptatistics;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.allenex.app.jxsptatistics.bean.MessageChangeBean;
import com.allenex.app.jxsptatistics.http.MessageChangeApiService;
import com.allenex.app.jxsptatistics.messagechangeactivity.BaseMessageChangeActivity;
import com.allenex.app.jxsptatistics.messagechangeactivity.PersonTurnActivity;
import com.allenex.app.jxsptatistics.messagechangeactivity.ProfessionalQualificationActivity;
import com.allenex.app.jxsptatistics.messagechangeactivity.SchoolMessageActivity;
import com.allenex.app.jxsptatistics.messagechangeactivity.WorkChangeActivity;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.view.BaseImageView;
import com.allenex.lib.base_module.view.BaseTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：信息变更界面
 */

public class MessageChangeActivity extends BaseMvpActivity<MessageChangePresenter, MessageChangeContract.MessageChangeView> implements MessageChangeContract.MessageChangeView{

    /**
     * Created in initData with no rows; getDataSuccess fills it through setList, so initData must
     * run before the first response arrives.
     */
    private ThisAdapter adapter;
    private ListView app_lv_MessageChangeActivity;
    /**
     * The same list object is cleared and refilled on each response and shared by reference with
     * the adapter.
     */
    private List<Bean> list = new ArrayList<>();
    /**
     * These flags come from the last getDataSuccess. They are false until the first response, so
     * taps before that are never blocked.
     */
    private boolean isChangeRD;//是否人员调转审核中
    private boolean isChangeWork;//是否工作单位审核中
    private boolean isChangeCulture;//是否学历学位审核中
    private boolean isChangeQU;//是否专业资格审核中

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the data is cleared and the status refetched
        // after each edit screen closes.
        BaseSp.getInstance().clearOfApplyMessage();
        // Because the request repeats on each resume, the rows and flags reflect any application
        // submitted in a child screen.
        mPresenter.getData();
    }

    @Override
    public void initView() {
        setToolBarTitle("信息变更");
        initEmptyViewLayout(R.id.empty);
        app_lv_MessageChangeActivity = findViewById(R.id.app_lv_MessageChangeActivity);
    }

    @Override
    public void initData() {
        adapter = new ThisAdapter(this);
        app_lv_MessageChangeActivity.setAdapter(adapter);

        // Positions follow the order the rows are added in getDataSuccess: 0 basic info, 1 work
        // unit, 2 education, 3 qualification, 4 transfer. If the rows are reordered, this switch
        // must change with them.
        app_lv_MessageChangeActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // ThisAdapter disables the row view of a pending change, so a tap on such a row
                // falls through with no toast and no navigation.
                if (view.isEnabled()) {
                    switch (position) {
                        // Basic info is always added with change false, so this row is never
                        // disabled and isChangeRD is its only guard.
                        case 0:
                            if (isChangeRD){
                                Utils.commonToast("人员调转申请处理中，暂时不能信息变更！");
                                return;
                            }
                            Intent intent = new Intent(MessageChangeActivity.this,BaseMessageChangeActivity.class);
                            startActivity(intent);
                            break;
                        // This row is already disabled while isChangeWork is true, so only the
                        // transfer flag needs checking here.
                        case 1:
                            if (isChangeRD){
                                Utils.commonToast("人员调转申请处理中，暂时不能信息变更！");
                                return;
                            }
                            Intent intent1 = new Intent(MessageChangeActivity.this,WorkChangeActivity.class);
                            startActivity(intent1);
                            break;
                        case 2:
                            if (isChangeRD){
                                Utils.commonToast("人员调转申请处理中，暂时不能信息变更！");
                                return;
                            }
                            Intent intent2 = new Intent(MessageChangeActivity.this,SchoolMessageActivity.class);
                            startActivity(intent2);
                            break;
                        case 3:
                            if (isChangeRD){
                                Utils.commonToast("人员调转申请处理中，暂时不能信息变更！");
                                return;
                            }
                            Intent intent3 = new Intent(MessageChangeActivity.this,ProfessionalQualificationActivity.class);
                            startActivity(intent3);
                            break;
                        // This row is disabled while isChangeRD is true, so only the other three
                        // flags are checked. For example, work false, culture true and QU false
                        // gives the toast and no navigation.
                        case 4:
                            if (isChangeWork||isChangeCulture||isChangeQU){
                                Utils.commonToast("存在未审核的信息变更，暂时不能调转！");
                                return;
                            }
                            Intent intent4 = new Intent(MessageChangeActivity.this,PersonTurnActivity.class);
                            startActivity(intent4);
                            break;
                    }
                }
            }
        });
    }

    @Override
    @Nullable
    protected MessageChangePresenter initPresenter() {

        // Builds the presenter with a MessageChangeApiService created from the Retrofit instance
        // returned by OkHttpUtils.getRetrofit.
        return new MessageChangePresenter(OkHttpUtils.getRetrofit().create(MessageChangeApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_messagechange;
    }

    @Override
    public void getDataSuccess(MessageChangeBean bean) {
        // Clearing first means repeated responses replace the five rows instead of appending five
        // more.
        list.clear();
        // Basic info is never marked as changing, whatever the response says.
        list.add(new Bean(R.mipmap.icon_person,"基本信息修改",false));
        list.add(new Bean(R.mipmap.icon_job,"工作单位修改",bean.getMApplyStatus().isChangeWork()));
        list.add(new Bean(R.mipmap.icon_edu,"学历学位修改",bean.getMApplyStatus().isChangeCulture()));
        list.add(new Bean(R.mipmap.icon_major,"专业资格修改",bean.getMApplyStatus().isChangeQU()));
        list.add(new Bean(R.mipmap.turn,"人员调转",bean.getMApplyStatus().isChangeRD()));
        // setList stores this same reference and calls notifyDataSetChanged, so the adapter and
        // this activity share one list.
        adapter.setList(list);
        //1.工作单位修改，2.学历学位修改，3.专业资格修改，4人员调转
        isChangeWork = bean.getMApplyStatus().isChangeWork();
        isChangeCulture = bean.getMApplyStatus().isChangeCulture();
        isChangeQU = bean.getMApplyStatus().isChangeQU();
        isChangeRD = bean.getMApplyStatus().isChangeRD();
    }

    /**
     * Row model holding an icon resource, a label, and whether that change is pending. ThisAdapter
     * uses the pending flag to grey out and disable the row.
     */
    public static class Bean{
        private int imageId;
        private String text;
        private boolean change = false;//是否正在变更中

        public Bean(int imageId, String text,boolean change) {
            this.imageId = imageId;
            this.text = text;
            this.change = change;
        }

        public String getText() {
            return text;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public int getImageId() {
            return imageId;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isChange() {
            return change;
        }

        public void setChange(boolean change) {
            this.change = change;
        }
    }

    /**
     * ListView adapter over Bean rows. getItem returns null and getItemId returns 0, so callers
     * must work from the position, as the activity's click listener does.
     */
    public static class ThisAdapter extends BaseAdapter{

        private LayoutInflater inflater ;
        private Context context;
        /**
         * Starts empty, so getCount is 0 until setList is called.
         */
        private List<Bean> list = new ArrayList<>();

        public ThisAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the caller's list without copying it; later changes to that list appear after the
         * next notifyDataSetChanged.
         */
        public void setList(List<Bean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ThisAdapter.ViewHolder holder ;
            // Child views are inflated and looked up only for a new row; a recycled row reuses the
            // holder stored in its tag.
            if (view == null){
                holder = new ThisAdapter.ViewHolder();
                view = inflater.inflate(R.layout.app_adapter_messagechangeactivity,viewGroup,false);
                holder.image = view.findViewById(R.id.app_iv_type_MessageChangeAdapter);
                holder.text = view.findViewById(R.id.app_tv_type_MessageChangeAdapter);
                holder.change = view.findViewById(R.id.app_tv_isPass_MessageChangeAdapter);
                holder.enter = view.findViewById(R.id.app_iv_enter_MessageChangeAdapter);
                view.setTag(holder);
            }else {
                holder = (ThisAdapter.ViewHolder) view.getTag();
            }
            holder.text.setText(list.get(i).getText());
            holder.image.setImageResource(list.get(i).getImageId());
            // Both branches set the badge, the arrow, the text colour and the enabled state, so a
            // recycled row never keeps the look of the row it showed before.
            if (list.get(i).isChange()) {
                holder.change.setVisibility(View.VISIBLE);
                holder.enter.setVisibility(View.GONE);
                holder.text.setTextColor(context.getResources().getColor(R.color.c666));
                // The activity's click listener checks isEnabled, so disabling the row here is
                // what stops a pending change from being opened.
                view.setEnabled(false);
            }else {
                holder.change.setVisibility(View.GONE);
                holder.enter.setVisibility(View.VISIBLE);
                holder.text.setTextColor(context.getResources().getColor(R.color.c333));
                view.setEnabled(true);
            }
            return view;
        }

        public static class ViewHolder{
            BaseImageView image;
            BaseTextView text;
            BaseTextView change;
            BaseImageView enter;
        }

    }
}
