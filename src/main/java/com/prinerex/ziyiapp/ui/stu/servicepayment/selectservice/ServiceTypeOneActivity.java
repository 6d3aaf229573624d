/*
 * Lets the user pick one of three service durations for the type-one product on a standalone
 * screen with a toolbar, and returns the choice through setResult. initView reads the service
 * list, user count, index and previous choice from the starting intent. It then gets a price list
 * from findProductPrices and keeps the three prices for the user count. Option clicks go through
 * selectYear, which swaps the tick images and sets selectedPrice. Confirm returns that price with
 * the duration index and finishes.
 */
package com.prinerex.ziyiapp.ui.stu.servicepayment.selectservice;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.bean.json.ProductpriceEntity;
import com.prinerex.ziyiapp.bean.json.SerivceTypeListsEntity;
import com.prinerex.ziyiapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypeOneActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.act_typeone_oneyear_img)
    ImageView mIvOneYear;
    @Bind(R.id.act_typeone_twoyear_img)
    ImageView mIvTwoYear;
    @Bind(R.id.act_typeone_threeyear_img)
    ImageView mIvThreeYear;
    @Bind(R.id.act_typeone_oneyear_cost_tv)
    TextView mTvOneYearCost;
    @Bind(R.id.act_typeone_twoyear_cost_tv)
    TextView mTvTwoYearCost;
    @Bind(R.id.act_typeone_threeyear_cost_tv)
    TextView mTvThreeeYearCost;
    /**
     * The three prices for the current user count in duration order; selectYear reads it at
     * indices 0 to 2.
     */
    List<ProductpriceEntity> prices = new ArrayList<>();

    /**
     * Static, so one list is shared by every instance and outlives the activity. initView replaces
     * it with the list from the intent before findProductPrices reads it.
     */
    public static ArrayList<SerivceTypeListsEntity> serviceList = new ArrayList<>();

    /**
     * Set only by selectYear with 0 to 2. It stays null when the screen opens with no previous
     * choice, until the user taps an option.
     */
    private ProductpriceEntity selectedPrice = null;

    private int userNum;
    /**
     * Taken from the intent and handed back unchanged in the result.
     */
    private int index;

    //选中服务类型，获取价格
    public ArrayList<ProductpriceEntity> findProductPrices() {
        int i;
        int j;
        // Scans in list order. An entry with productType 0 but no product with isPosition 0 is
        // passed over, and the search goes on with the next entry. The first matching product
        // wins, and null comes back if none match.
        for (i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).getProductType() == 0) {
                for (j = 0; j < serviceList.get(i).getServiceProduct().size(); j++) {
                    if (serviceList.get(i).getServiceProduct().get(j).getIsPosition() == 0) {
                        // The cast to ArrayList succeeds only when getProductPrice returns an
                        // ArrayList instance.
                        return (ArrayList<ProductpriceEntity>) serviceList.get(i).getServiceProduct().get(j).getProductPrice();
                    }
                }
            }
        }
        return null;
    }

    //选择服务类型
    public void selectYear(int year) {
        // 0, 1 and 2 tick one image and take the matching entry of prices. 3 clears all ticks and
        // leaves selectedPrice as it was. Any other value does nothing.
        switch (year) {
            case 0: //一年服务
                mIvOneYear.setImageResource(R.mipmap.select_payway);
                mIvTwoYear.setImageResource(R.mipmap.select_payway_normal);
                mIvThreeYear.setImageResource(R.mipmap.select_payway_normal);
                selectedPrice = prices.get(0);
                break;
            case 1://两年服务
                mIvTwoYear.setImageResource(R.mipmap.select_payway);
                mIvOneYear.setImageResource(R.mipmap.select_payway_normal);
                mIvThreeYear.setImageResource(R.mipmap.select_payway_normal);
                selectedPrice = prices.get(1);
                break;
            case 2://三年服务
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

        }
    }

    /**
     * 3 means no choice, and confirm refuses to return while it holds that value.
     */
    public int currentService = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_type_one;
    }

    @Override
    public void initView() {

        // The back arrow closes the screen through finish_Activity without setting a result.
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(ServiceTypeOneActivity.this);
            }
        });

        Intent intent = getIntent();
        // Missing extras fall back to 3 (no previous choice), 0 users and index 0.
        currentService = intent.getIntExtra("currentService", 3);
        userNum = intent.getIntExtra("userNum", 0);
        index = intent.getIntExtra("index", 0);
        serviceList = (ArrayList<SerivceTypeListsEntity>) intent.getSerializableExtra("service");

        List<ProductpriceEntity> rece = findProductPrices();

        // Each user-count group has three consecutive prices: 0 or 1 users use entries 0 to 2, 2
        // users use entries 3 to 5, and more than 2 use entries 6 to 8. For example, userNum 3
        // shows entries 6, 7 and 8. A negative count matches no branch and leaves prices empty.
        if (userNum == 0 | userNum == 1) {
            prices.add(rece.get(0));
            prices.add(rece.get(1));
            prices.add(rece.get(2));
            mTvOneYearCost.setText(prices.get(0).getDescription());
            mTvTwoYearCost.setText(prices.get(1).getDescription());
            mTvThreeeYearCost.setText(prices.get(2).getDescription());
        } else if (userNum == 2) {
            prices.add(rece.get(3));
            prices.add(rece.get(4));
            prices.add(rece.get(5));
            mTvOneYearCost.setText(prices.get(0).getDescription());
            mTvTwoYearCost.setText(prices.get(1).getDescription());
            mTvThreeeYearCost.setText(prices.get(2).getDescription());
        } else if (userNum > 2) {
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

    @OnClick({R.id.act_typeone_oneyear_ll, R.id.act_typeone_twoyear_ll,
            R.id.act_typeone_threeyear_ll, R.id.act_sure_select_typeone})
    @Override
    public void onClick(View v) {
        // Option clicks update the ticks before recording currentService, so the two agree after
        // every click.
        switch (v.getId()) {
            case R.id.act_typeone_oneyear_ll: //选择一年服务
                selectYear(0);
                currentService = 0;
                break;
            case R.id.act_typeone_twoyear_ll://选择两年服务
                selectYear(1);
                currentService = 1;
                break;
            case R.id.act_typeone_threeyear_ll://选择三年服务
                selectYear(2);
                currentService = 2;
                break;
            case R.id.act_sure_select_typeone://确认
                // Only currentService is checked. When initView restores a previous choice of 0 to
                // 2, selectYear has already set selectedPrice, so confirming without tapping
                // returns that price.
                if (currentService == 3) {
                    ToastUtils.show(ServiceTypeOneActivity.this, "请选择缴费类型");
                    return;
                }
                // The result carries serviceType 1 and isPosition 0, which differ from the 2 and 1
                // that FraServiceTypeTwo sends.
                Intent intent = new Intent();
                intent.putExtra("ProuctPrice", selectedPrice);
                intent.putExtra("serviceType", 1);
                intent.putExtra("isPosition", 0);//0是固定地址；1普通地址
                intent.putExtra("currentService", currentService);
                intent.putExtra("index", index);
                // Result code 1 is the same value FraServiceTypeTwo uses through its RESULT
                // constant.
                setResult(1, intent);
                finish_Activity(this);
                break;
        }
    }
}
