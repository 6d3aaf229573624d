/*
 * Lets the user pick one of two service tiers, each shown by its own fragment in the content area.
 * The product list arrives in the intent under "service". getTypeOnePrices and getTypeTwoPrices
 * return the price list of the product whose IsPosition is 0 or 1. The serviceType and
 * currentService extras choose the opening tab and preset that tier's chosen year. Tab clicks swap
 * the fragment and highlight the chosen tab.
 */
package com.prinerex.ziyiapp.ui.stu.servicepayment.selectservice;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.bean.json.ProductpriceEntity;
import com.prinerex.ziyiapp.bean.json.SerivceTypeListsEntity;
import com.prinerex.ziyiapp.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：选择服务（加强版 / 普通版，一至三年），结果返回缴费页
 */
public class ServiceTypeTwoActivity extends BaseActivity implements View.OnClickListener {

    private BaseToolbar toolbar;
    private TextView mTvTypeOne;
    private TextView mTvTypeTwo;
    /**
     * Filled once in initView from the intent and read by both price getters.
     */
    private List<SerivceTypeListsEntity.Serviceproduct> serviceProducts = new ArrayList<>();

    /** 加强版选中的年限，3 表示未选 */
    public int selectedYearIndex = 3;
    public int selectedType = 3;
    /** 普通版选中的年限，3 表示未选 */
    public int typeTwoService = 3;
    public int typeOneService = 3;

    /** 加强版（IsPosition 0）的价格 */
    public List<ProductpriceEntity> getTypeOnePrices() {
        return pricesOf(0);
    }

    /** 普通版（IsPosition 1）的价格 */
    public List<ProductpriceEntity> getTypeTwoPrices() {
        return pricesOf(1);
    }

    /**
     * Returns the price list of the first product with a matching IsPosition, or a new empty list
     * when none matches.
     */
    private List<ProductpriceEntity> pricesOf(int isPosition) {
        for (int i = 0; i < serviceProducts.size(); i++) {
            if (serviceProducts.get(i).getIsPosition() == isPosition) {
                return serviceProducts.get(i).getProductPrice();
            }
        }
        return new ArrayList<>();
    }

    private void showType(int isPosition) {
        // replace drops the fragment already shown, so each tab switch builds a new fragment.
        Fragment fragment = isPosition == 0 ? new FraServiceTypeOne() : new FraServiceTypeTwo();
        getSupportFragmentManager().beginTransaction().replace(R.id.servicetype_content, fragment).commit();
        // The active tab uses the title color and the other tab is grey. Any value other than 0
        // counts as the second tier.
        mTvTypeOne.setTextColor(ResUtils.getColor(isPosition == 0 ? R.color.base_title_bg : R.color.text_color_gruy));
        mTvTypeTwo.setTextColor(ResUtils.getColor(isPosition == 0 ? R.color.text_color_gruy : R.color.base_title_bg));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_type_two;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        toolbar = (BaseToolbar) findViewById(R.id.toolbar);
        mTvTypeOne = (TextView) findViewById(R.id.servicetype_one_tab);
        mTvTypeTwo = (TextView) findViewById(R.id.servicetype_two_tab);
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(ServiceTypeTwoActivity.this);
            }
        });
        mTvTypeOne.setOnClickListener(this);
        mTvTypeTwo.setOnClickListener(this);

        Intent intent = getIntent();
        // If the "service" extra is missing, the product list stays empty and both price getters
        // return empty lists.
        List<SerivceTypeListsEntity.Serviceproduct> service =
                (List<SerivceTypeListsEntity.Serviceproduct>) intent.getSerializableExtra("service");
        if (service != null) {
            serviceProducts.addAll(service);
        }
        // serviceType defaults to 0, the first tier, and currentService defaults to 3. For
        // example, serviceType 1 with currentService 2 sets typeTwoService to 2 and opens the
        // second tab.
        int serviceType = intent.getIntExtra("serviceType", 0);
        int currentService = intent.getIntExtra("currentService", 3);
        if (serviceType == 0) {
            selectedYearIndex = currentService;
        } else {
            typeTwoService = currentService;
        }
        showType(serviceType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.servicetype_one_tab:
                showType(0);
                break;
            case R.id.servicetype_two_tab:
                showType(1);
                break;
        }
    }
}
