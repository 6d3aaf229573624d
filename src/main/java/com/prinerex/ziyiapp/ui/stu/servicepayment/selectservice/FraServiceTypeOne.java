/*
 * Lets the user pick a one-, two- or three-year price of the first service type and returns that
 * choice to the host activity. initView reads userNum and index from the host's intent, takes the
 * matching group of three prices from the host's list and restores the host's selected year. Row
 * taps mark a year through selectYear and write it back into the host's fields. Confirm sends the
 * chosen price with result code 1 and finishes the host.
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

public class FraServiceTypeOne extends BaseFragment {

    @Bind(R.id.typeone_oneyear_img)
    ImageView mIvOneYear;
    @Bind(R.id.typeone_twoyear_img)
    ImageView mIvTwoYear;
    @Bind(R.id.typeone_threeyear_img)
    ImageView mIvThreeYear;
    @Bind(R.id.typeone_oneyear_cost_tv)
    TextView mTvOneYearCost;
    @Bind(R.id.typeone_twoyear_cost_tv)
    TextView mTvTwoYearCost;
    @Bind(R.id.typeone_threeyear_cost_tv)
    TextView mTvThreeeYearCost;
    /**
     * Holds either zero or three prices, filled by initView; positions 0 to 2 match the one-, two-
     * and three-year rows.
     */
    List<ProductpriceEntity> productPrices = new ArrayList<>();
    /**
     * Set only by selectYear with 0, 1 or 2; it stays null while the list is empty, which blocks
     * confirm.
     */
    private ProductpriceEntity selectedPrice = null;
    /**
     * userNum picks the price group, and index is only echoed back in the result intent.
     */
    private int userNum, index;
    // 3 means nothing selected yet
    public int selectedYearIndex = 3;

    /**
     * Shows the checked image on the chosen row and the normal image on the others; 0 to 2 also
     * pick the matching price, while 3 only clears all three images and leaves selectedPrice as it
     * was.
     */
    public void selectYear(int year) {
        // no prices for this number of users: nothing to select
        if (productPrices.isEmpty()) {
            return;
        }
        switch (year) {
            case 0:
                mIvOneYear.setImageResource(R.mipmap.select_payway);
                mIvTwoYear.setImageResource(R.mipmap.select_payway_normal);
                mIvThreeYear.setImageResource(R.mipmap.select_payway_normal);
                selectedPrice = productPrices.get(0);
                break;
            case 1:
                mIvTwoYear.setImageResource(R.mipmap.select_payway);
                mIvOneYear.setImageResource(R.mipmap.select_payway_normal);
                mIvThreeYear.setImageResource(R.mipmap.select_payway_normal);
                selectedPrice = productPrices.get(1);
                break;
            case 2:
                mIvThreeYear.setImageResource(R.mipmap.select_payway);
                mIvOneYear.setImageResource(R.mipmap.select_payway_normal);
                mIvTwoYear.setImageResource(R.mipmap.select_payway_normal);
                selectedPrice = productPrices.get(2);
                break;
            case 3:
                mIvOneYear.setImageResource(R.mipmap.select_payway_normal);
                mIvTwoYear.setImageResource(R.mipmap.select_payway_normal);
                mIvThreeYear.setImageResource(R.mipmap.select_payway_normal);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_servicetype_one;
    }

    @Override
    public void initView() {
        Bundle bundle = getActivity().getIntent().getExtras();
        // The host's index is read so that a recreated fragment shows the year chosen before.
        selectedYearIndex = ((ServiceTypeTwoActivity) getActivity()).selectedYearIndex;
        // A missing userNum reads as 0 and falls into the first group, the same as 1.
        userNum = bundle.getInt("userNum", 0);
        index = bundle.getInt("index", 0);
        List<ProductpriceEntity> mList = new ArrayList<>();
        mList.addAll(((ServiceTypeTwoActivity) getActivity()).getTypeOnePrices());
        // Prices come in groups of three (one, two, three years) per user count
        if (userNum <= 1 && mList.size() >= 3) {
            productPrices.add(mList.get(0));
            productPrices.add(mList.get(1));
            productPrices.add(mList.get(2));
            mTvOneYearCost.setText(productPrices.get(0).getDescription());
            mTvTwoYearCost.setText(productPrices.get(1).getDescription());
            mTvThreeeYearCost.setText(productPrices.get(2).getDescription());
        } else if (userNum == 2 && mList.size() >= 6) {
            productPrices.add(mList.get(3));
            productPrices.add(mList.get(4));
            productPrices.add(mList.get(5));
            mTvOneYearCost.setText(productPrices.get(0).getDescription());
            mTvTwoYearCost.setText(productPrices.get(1).getDescription());
            mTvThreeeYearCost.setText(productPrices.get(2).getDescription());
        } else if (userNum > 2 && mList.size() >= 9) {
            productPrices.add(mList.get(6));
            productPrices.add(mList.get(7));
            productPrices.add(mList.get(8));
            mTvOneYearCost.setText(productPrices.get(0).getDescription());
            mTvTwoYearCost.setText(productPrices.get(1).getDescription());
            mTvThreeeYearCost.setText(productPrices.get(2).getDescription());
        }
        // With an empty list this returns at once, so no image or price is set.
        selectYear(selectedYearIndex);
    }

    @Override
    @OnClick({R.id.typeone_oneyear_ll, R.id.typeone_twoyear_ll, R.id.typeone_threeyear_ll, R.id.sure_select_typeone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.typeone_oneyear_ll:
                // The host fields are written even when selectYear returned early, so the index
                // can name a year while selectedPrice is still null.
                selectYear(0);
                ((ServiceTypeTwoActivity) getActivity()).selectedType = 3;
                ((ServiceTypeTwoActivity) getActivity()).selectedYearIndex = 0;
                selectedYearIndex = 0;
                break;
            case R.id.typeone_twoyear_ll:
                selectYear(1);
                ((ServiceTypeTwoActivity) getActivity()).selectedType = 3;
                ((ServiceTypeTwoActivity) getActivity()).selectedYearIndex = 1;
                selectedYearIndex = 1;
                break;
            case R.id.typeone_threeyear_ll:
                selectYear(2);
                ((ServiceTypeTwoActivity) getActivity()).selectedType = 3;
                ((ServiceTypeTwoActivity) getActivity()).selectedYearIndex = 2;
                selectedYearIndex = 2;
                break;
            case R.id.sure_select_typeone:
                // Both checks are needed: the index may be 0 to 2 while no price exists for this
                // user count.
                if (selectedYearIndex == 3 || selectedPrice == null) {
                    ToastUtils.show(getActivity(), "请选择缴费类型");
                } else {
                    Intent intent = new Intent();
                    // ProductpriceEntity travels as a Serializable or Parcelable extra;
                    // serviceType 1, the label, isPosition 0, the year index and the incoming
                    // index go with it.
                    intent.putExtra("ProuctPrice", selectedPrice);
                    intent.putExtra("serviceType", 1);
                    intent.putExtra("type", "加强版");
                    intent.putExtra("isPosition", 0);
                    intent.putExtra("currentService", selectedYearIndex);
                    intent.putExtra("index", index);
                    // Result code 1 goes to the activity that started the host for a result;
                    // finishing returns control there.
                    getActivity().setResult(1, intent);
                    getActivity().finish();
                }
                break;
        }
    }
}
