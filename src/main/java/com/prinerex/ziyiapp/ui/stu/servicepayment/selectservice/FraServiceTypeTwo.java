/*
 * Lets the user pick one of three service durations for the type-two product and returns the
 * choice to the caller. initView reads the user count and index from the host activity's intent
 * and copies the activity's type-two price list. It keeps the three prices for that user count,
 * then restores the previous choice stored in the activity's typeTwoService. Option clicks go
 * through selectYear, which swaps the tick images and records selectedPrice, and they also write
 * the choice back to ServiceTypeTwoActivity. Confirm packs the chosen price and context into a
 * result intent and finishes the activity.
 */
package com.prinerex.ziyiapp.ui.stu.servicepayment.selectservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseFragment;
import com.prinerex.ziyiapp.bean.json.ProductpriceEntity;
import com.prinerex.ziyiapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FraServiceTypeTwo extends BaseFragment {

    /**
     * Result code passed to setResult when the user confirms.
     */
    private static final int RESULT = 1;
    @Bind(R.id.typetwo_oneyear_img)
    ImageView mIvOneYear;
    @Bind(R.id.typetwo_twoyear_img)
    ImageView mIvTwoYear;
    @Bind(R.id.typetwo_threeyear_img)
    ImageView mIvThreeYear;
    @Bind(R.id.typetwo_oneyear_cost_tv)
    TextView mTvOneYearCost;
    @Bind(R.id.typetwo_twoyear_cost_tv)
    TextView mTvTwoYearCost;
    @Bind(R.id.typetwo_threeyear_cost_tv)
    TextView mTvThreeeYearCost;

    /**
     * Holds the three prices for the current user count in duration order, or stays empty when the
     * received list is too short. selectYear reads it at indices 0 to 2.
     */
    List<ProductpriceEntity> prices = new ArrayList<>();
    private int userNum;
    /**
     * Read from the extras and sent back unchanged in the result intent.
     */
    private int index;
    private ProductpriceEntity selectedPrice = null;


    //选择服务类型
    public void selectYear(int year) {
        if (prices.isEmpty()) {//没有这个人数的价格，不能选
            return;
        }
        // year 0, 1 and 2 map directly to prices indices 0, 1 and 2. Value 3 clears all three
        // ticks without touching selectedPrice, so a price chosen earlier stays set. Any other
        // value changes nothing.
        switch (year) {
            case 0: //一年服务
                mIvOneYear.setImageResource(R.mipmap.select_payway);
                mIvTwoYear.setImageResource(R.mipmap.select_payway_normal);
                mIvThreeYear.setImageResource(R.mipmap.select_payway_normal);
                selectedPrice = prices.get(0);
                break;
            case 1: //两年服务
                mIvTwoYear.setImageResource(R.mipmap.select_payway);
                mIvOneYear.setImageResource(R.mipmap.select_payway_normal);
                mIvThreeYear.setImageResource(R.mipmap.select_payway_normal);
                selectedPrice = prices.get(1);
                break;
            case 2: //三年服务
                mIvThreeYear.setImageResource(R.mipmap.select_payway);
                mIvOneYear.setImageResource(R.mipmap.select_payway_normal);
                mIvTwoYear.setImageResource(R.mipmap.select_payway_normal);
                selectedPrice = prices.get(2);
                break;
            case 3://用户第一次进入
                mIvOneYear.setImageResource(R.mipmap.select_payway_normal);
                mIvTwoYear.setImageResource(R.mipmap.select_payway_normal);
                mIvThreeYear.setImageResource(R.mipmap.select_payway_normal);
                break;
            default:
                break;
        }
    }


    /**
     * 3 is the no-choice value that both selectYear and the confirm check recognize; 0 to 2 are
     * the duration indices.
     */
    public int currentService = 3;

    @Override
    public int getLayoutId() {
        return R.layout.fra_servicetype_two;
    }

    @Override
    public void initView() {

        // Assumes the fragment sits in a ServiceTypeTwoActivity, whose typeTwoService holds the
        // last choice made on this screen.
        Bundle bundle = getActivity().getIntent().getExtras();
        currentService = ((ServiceTypeTwoActivity) getActivity()).typeTwoService;
        userNum = bundle.getInt("userNum", 0);
        index = bundle.getInt("index", 0);

        // Works on a separate list, so the slicing below does not change the activity's list.
        List<ProductpriceEntity> rece = new ArrayList<>();
        rece.addAll(((ServiceTypeTwoActivity) getActivity()).getTypeTwoPrices());

        // Prices come in groups of three per user count: counts up to 1 use entries 0 to 2, count
        // 2 uses entries 3 to 5, and counts above 2 use entries 6 to 8. For example, userNum 2
        // with nine entries takes entries 3, 4 and 5. With only five entries no branch matches,
        // prices stays empty and no option can be chosen.
        if (userNum <= 1 && rece.size() >= 3) {
            prices.add(rece.get(0));
            prices.add(rece.get(1));
            prices.add(rece.get(2));
            mTvOneYearCost.setText(prices.get(0).getDescription());
            mTvTwoYearCost.setText(prices.get(1).getDescription());
            mTvThreeeYearCost.setText(prices.get(2).getDescription());
        } else if (userNum == 2 && rece.size() >= 6) {
            prices.add(rece.get(3));
            prices.add(rece.get(4));
            prices.add(rece.get(5));
            mTvOneYearCost.setText(prices.get(0).getDescription());
            mTvTwoYearCost.setText(prices.get(1).getDescription());
            mTvThreeeYearCost.setText(prices.get(2).getDescription());
        } else if (userNum > 2 && rece.size() >= 9) {
            prices.add(rece.get(6));
            prices.add(rece.get(7));
            prices.add(rece.get(8));
            mTvOneYearCost.setText(prices.get(0).getDescription());
            mTvTwoYearCost.setText(prices.get(1).getDescription());
            mTvThreeeYearCost.setText(prices.get(2).getDescription());
        }

        //显示上一次选择
        selectYear(currentService);
    }

    @OnClick({R.id.typetwo_oneyear_ll, R.id.typetwo_twoyear_ll,
            R.id.typetwo_threeyear_ll, R.id.sure_select_typetwo})
    @Override
    public void onClick(View v) {
        // Each option click updates the ticks, then stores the choice both here and in the
        // activity. typeOneService is reset to 3, which clears any choice made for the other
        // service type.
        switch (v.getId()) {
            case R.id.typetwo_oneyear_ll://选择一年服务
                selectYear(0);
                ((ServiceTypeTwoActivity) getActivity()).typeTwoService = 0;
                ((ServiceTypeTwoActivity) getActivity()).typeOneService = 3;
                currentService = 0;
                break;
            case R.id.typetwo_twoyear_ll://选择两年服务
                selectYear(1);
                ((ServiceTypeTwoActivity) getActivity()).typeTwoService = 1;
                ((ServiceTypeTwoActivity) getActivity()).typeOneService = 3;
                currentService = 1;
                break;
            case R.id.typetwo_threeyear_ll://选择三年服务
                selectYear(2);
                ((ServiceTypeTwoActivity) getActivity()).typeTwoService = 2;
                ((ServiceTypeTwoActivity) getActivity()).typeOneService = 3;
                currentService = 2;
                break;
            case R.id.sure_select_typetwo://确认
                // Both checks are needed. currentService can already be 0 to 2 while selectedPrice
                // is still null, because selectYear returns before setting it when prices is
                // empty.
                if (currentService == 3 || selectedPrice == null) {
                    ToastUtils.show(getActivity(), "请选择缴费类型");
                    return;
                }
                // The caller receives the chosen price under the key ProuctPrice, serviceType 2, a
                // fixed type label, the address flag, the duration index and the unchanged index.
                Intent intent = new Intent();
                intent.putExtra("ProuctPrice", selectedPrice);
                intent.putExtra("serviceType", 2);
                intent.putExtra("type", "普通版");
                intent.putExtra("isPosition", 1);//0是固定地址；1普通地址
                intent.putExtra("currentService", currentService);
                intent.putExtra("index", index);
                // The result is set before finish so that it reaches the activity that started
                // this one.
                getActivity().setResult(RESULT, intent);
                getActivity().finish();
                break;
        }
    }
}
