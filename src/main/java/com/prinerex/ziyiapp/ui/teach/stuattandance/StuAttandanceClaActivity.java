/*
 * Lists the classes the teacher is related to, keeps only entries whose relate type passes a
 * numeric filter, and opens the class attendance screen for a tapped row. initView builds
 * classList from AppSession.teachInfo and hands it to ClassListAdapter with an empty-view
 * placeholder. The item click reads that same classList by position, so the list and the adapter
 * must stay in step.
 */
package com.prinerex.ziyiapp.ui.teach.stuattandance;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.ClassListAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;
import com.prinerex.ziyiapp.ui.teach.stuattandance.claattandance.ClaAttandanceActivity;

import java.util.ArrayList;
import java.util.List;

public class StuAttandanceClaActivity extends BaseActivity {
    @Bind(R.id.rl_check_class)
    RecyclerView mRecyclerView;
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;

    ClassListAdapter adapter;
    List<TchClasEntity> classList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stu_attandance_cla;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(StuAttandanceClaActivity.this);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        classList = new ArrayList<>();
        //按RelateType筛选要显示的班级
        if (AppSession.teachInfo.getRelatedClass()!=null) {
            for (int i = 0; i < AppSession.teachInfo.getRelatedClass().size(); i++) {
                // Keeps types 1 to 9: below 10 with a positive last digit, so 0 and negatives drop
                // out. It also keeps types above 10 whose last two digits are not 10, while 10
                // itself matches neither branch. Examples: 5 is kept, 10 is dropped, 12 is kept,
                // 110 and 210 are dropped, and 111 is kept.
                if (AppSession.teachInfo.getRelatedClass().get(i).getRelateType() < 10 && AppSession.teachInfo.getRelatedClass().get(i).getRelateType() % 10 > 0) {
                    classList.add(AppSession.teachInfo.getRelatedClass().get(i));
                } else if (AppSession.teachInfo.getRelatedClass().get(i).getRelateType() > 10 && AppSession.teachInfo.getRelatedClass().get(i).getRelateType() % 100 != 10) {
                    classList.add(AppSession.teachInfo.getRelatedClass().get(i));
                }
            }
        }
        adapter = new ClassListAdapter(classList);
        mRecyclerView.setAdapter(adapter);
        // The empty view takes layout params from the RecyclerView's parent without being
        // attached. The adapter shows it when classList ends up empty, for example when
        // getRelatedClass() is null.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view_layout, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setEmptyView(emptyView);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes classList, the list the adapter was built from. The entity goes
                // under key "class", which ClaAttandanceActivity reads back in its initView.
                bundle.putSerializable("class", classList.get(position));
                start_Activity(ClaAttandanceActivity.class, bundle);
            }
        });
    }


}
