/*
 * Lets a teacher compose a class-circle post with text, up to nine photos and a set of target
 * classes, then hands it to the presenter for publishing. The class list comes from the session's
 * related classes, and a previous selection returned by the presenter is merged into it through
 * showClasses. The text of mTvCricleClas doubles as selection state: the prompt text blocks
 * publishing, and the "all classes" label sends every related class id. Publishing with photos is
 * two-phase: uploadPhotos runs first, and onPhotosUploaded builds and submits the body. Without
 * photos the body is submitted at once. onPublishSuccess or showError then restore the button and
 * close the loading dialog.
 */
package com.prinerex.ziyiapp.ui.circle.issuecircle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.ImageGridAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.body.IssueCilrcleBody;
import com.prinerex.ziyiapp.bean.json.CirclePhotoListsEntity;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.FileUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.PrefUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.circle.issuecircle.IssueCircleContract.IssueCircleView;
import com.prinerex.ziyiapp.ui.lookimgs.ShowImageActivity;
import com.prinerex.ziyiapp.view.flowlayout.FlowLayout;
import com.prinerex.ziyiapp.view.flowlayout.TagAdapter;
import com.prinerex.ziyiapp.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 发布班级圈
 **/

public class IssueCircleActivity extends BaseActivity<IssueCirclePresenter> implements IssueCircleView {

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.circle_content_et)
    EditText mEditTextContent;
    @Bind(R.id.cricle_photo_rl)
    RecyclerView mRecyclerView;
    @Bind(R.id.cricle_class_ll)
    LinearLayout mLlCricleClas;
    @Bind(R.id.cricle_class_tv)
    TextView mTvCricleClas;
    @Bind(R.id.cricle_issue_btn)
    Button mIssueBtn;
    @Bind(R.id.isShow_nick_circle)
    CheckBox misShowNick;


    /**
     * Grid adapter for the photo thumbnails; its data is replaced with selectedPhotos whenever
     * photos change.
     */
    private ImageGridAdapter adapter;
    /**
     * 1 when the nickname checkbox is ticked, else 0; sent as isUseNick and persisted under
     * "CircleNick" on publish.
     */
    private int showNick = 0;

    private ArrayList<String> selectedPhotos = new ArrayList<>();//所有已选中的照片
    /**
     * Cleared before each upload and deleted from disk after the upload result or an error;
     * nothing in this class adds to it.
     */
    private ArrayList<String> tempPhotoPaths = new ArrayList<>();


    /**
     * 班级选择相关变量
     */
    private PopupWindow popupWindow;
    /**
     * Created once in showClassPopup; select-all and tag listeners read items from it by position.
     */
    private TagAdapter<TchClasEntity> classAdapter;
    /**
     * Ids of the filtered related classes, in allClasses order; used as the claIds when "all
     * classes" is shown.
     */
    private int[] relatedClassIds;
    private List<TchClasEntity> allClasses = new ArrayList<>();//所有关联班级
    private List<TchClasEntity> selectedClasses = new ArrayList<>();//已选中的班级
    /**
     * Positions within allClasses from a restored selection; applied to the tag adapter when the
     * popup is first built.
     */
    private Set<Integer> selectedPositions = new HashSet<>();//已选中的班级坐标
    /**
     * Names joined with a trailing comma, e.g. "A,B,", shown as the selection label.
     */
    private StringBuffer selectedClassNames = new StringBuffer();//已选中的班级名称
    private List<Integer> selectedClassIds = new ArrayList<>();//已选中的班级ID

    /**
     * Keeps the selected entries whose claId also occurs in totals, and stamps each with its index
     * in totals. Entries with unknown ids are dropped, and the selected objects themselves are
     * changed. Example: totals ids [5,7,9] and selected ids [9,3] give one entry, id 9 with
     * position 2.
     */
    private static List<TchClasEntity> mergeClasses(List<TchClasEntity> totals, List<TchClasEntity> selected) {
        // Capacity is sized to both lists so filling the map does not trigger a resize.
        Map<Integer, Integer> positionByClaId = new HashMap<>((totals.size() + selected.size()));
        List<TchClasEntity> list = new ArrayList<>();
        for (int i = 0; i < totals.size(); i++) {
            // For a claId repeated in totals, the later index wins.
            positionByClaId.put(totals.get(i).getClaId(), i);
        }
        for (int i = 0; i < selected.size(); i++) {
            Integer position = positionByClaId.get(selected.get(i).getClaId());
            if (position != null) {
                // The marker value is only written here; later lookups of the same id still return
                // a non-null value.
                positionByClaId.put(selected.get(i).getClaId(), -1);
                selected.get(i).setPositon(position);
                list.add(selected.get(i));
            }
        }
        return list;
    }

    /*
 *@describe 发动动态到后台
  */
    private void submitCircle(IssueCilrcleBody body) {
        // nonceStr is taken from the buffer before buildSignString is called on that same buffer;
        // the built string is then digested to form the sign argument.
        StringBuffer params = ParamBuilder.newSignBuffer();
        String nonceStr = params.toString();
        String sign = ParamBuilder.buildSignString(params).toString();
        mPresenter.publishCircle(nonceStr, DigestUtils.digest(sign), body);
    }

    private void loadNickSetting() {
        // The branch runs only on a stored value other than 0, so a stored 0 leaves showNick and
        // the checkbox as they are.
        if (PrefUtils.getInt(this, "CircleNick") != 0) {
            showNick = PrefUtils.getInt(this, "CircleNick");
            if (showNick == 0) {
                misShowNick.setChecked(false);
            } else if (showNick == 1) {
                misShowNick.setChecked(true);
            }
        }
    }

    /**
     * Fills allClasses and relatedClassIds from the session's teacher info; nothing happens when
     * there is no teacher info or it has no related classes.
     */
    private void loadRelatedClasses() {
        List<TchClasEntity> all = new ArrayList<>();
        if (AppSession.teachInfo != null) {
            all.addAll(AppSession.teachInfo.getRelatedClass());
            if (all.size() > 0) {
                relatedClassIds = new int[all.size()];
                for (int i = 0; i < all.size(); i++) {
                    // Accepts relate types 1 to 9. The else branch accepts values above 10 whose
                    // last two digits are not 10: 11 or 20 pass, while 10, 110 and 210 are
                    // rejected.
                    if (all.get(i).getRelateType() < 10 && all.get(i).getRelateType() % 10 > 0) {
                        allClasses.add(all.get(i));
                        // The array is allocated for every related class but filled compactly at
                        // the current count of kept classes, so the kept ids stay contiguous.
                        relatedClassIds[allClasses.size() - 1] = all.get(i).getClaId();
                    } else if (all.get(i).getRelateType() > 10 && all.get(i).getRelateType() % 100 != 10) {
                        allClasses.add(all.get(i));
                        relatedClassIds[allClasses.size() - 1] = all.get(i).getClaId();
                    }
                }
                // Trims the array to the kept classes, e.g. 5 related with 3 kept gives length 3.
                relatedClassIds = Arrays.copyOf(relatedClassIds, allClasses.size());
            }
        }
    }

    /**
     * Builds the class picker popup once; onClick calls this only while popupWindow is null and
     * then shows it under the class row.
     */
    private void showClassPopup() {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popu_class, null);
        final TextView selectAllTv = (TextView) popupView.findViewById(R.id.select_allCla_tv);
        selectAllTv.setText("全选");
        final TagFlowLayout flowLayout = (TagFlowLayout) popupView.findViewById(R.id.ft_select_class);
        TextView sureSelectTv = (TextView) popupView.findViewById(R.id.sureselect_clas_tv);
        sureSelectTv.setVisibility(View.VISIBLE);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable and focusable setting let a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        sureSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Toggles between selecting every tag and clearing them, using the button text as the
        // current mode.
        selectAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means the select-all branch rebuilds selectedClasses from
                // scratch, with one entry per adapter item.
                selectedClasses.clear();
                if (selectAllTv.getText().toString().equals("全选")) {
                    Set<Integer> sets = new HashSet<>();
                    for (int i = 0; i < classAdapter.getCount(); i++) {
                        sets.add(i);
                        selectedClasses.add(classAdapter.getItem(i));
                    }
                    classAdapter.setSelectedList(sets);
                    classAdapter.notifyDataChanged();
                    selectAllTv.setText("取消全选");
                    selectAllTv.setBackgroundResource(R.drawable.select_bg_green);
                    // The "all classes" label makes the publish paths send relatedClassIds rather
                    // than selectedClassIds.
                    mTvCricleClas.setText("全部班级");
                } else {
                    classAdapter.clearSelected();
                    classAdapter.notifyDataChanged();
                    selectAllTv.setText("全选");
                    // The clear branch empties the name buffer and resets the label to the prompt,
                    // which blocks publishing until a class is chosen.
                    selectedClassNames.setLength(0);
                    selectAllTv.setBackgroundResource(R.drawable.select_bg_enable_green);
                    mTvCricleClas.setText("请选择班级");
                }
            }
        });
        selectAllTv.setBackgroundResource(R.drawable.select_bg_enable_green);
        // Each tag is a TextView inflated from R.layout.tv and showing the class name; positions
        // match indexes in allClasses.
        classAdapter = new TagAdapter<TchClasEntity>(allClasses) {
            @Override
            public View getView(FlowLayout parent, int position, TchClasEntity s) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv, flowLayout, false);
                tv.setText(s.getClaName());
                return tv;
            }
        };
        flowLayout.setAdapter(classAdapter);
        // Restores the selection that showClasses recovered, so reopening the screen shows those
        // tags as chosen.
        if (selectedPositions.size() > 0) {
            classAdapter.setSelectedList(selectedPositions);
        }
        // 选择取消
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Any single tag click leaves the "select all" state, so the toggle text and
                // background revert to the select mode.
                if (selectAllTv.getText().toString().equals("取消全选")) {
                    selectAllTv.setBackgroundResource(R.drawable.select_bg_enable_green);
                    selectAllTv.setText("全选");
                }
                return true;
            }
        });
        // 选择监听
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Rebuilds the names, ids and entity lists from the full set of selected positions
                // on each change, rather than adding or removing one entry.
                if (selectPosSet.size() > 0) {
                    selectedClasses.clear();
                    selectedClassNames.setLength(0);
                    selectedClassIds.clear();
                    for (int pos : selectPosSet) {
                        selectedClassNames.append(classAdapter.getItem(pos).getClaName());
                        selectedClassNames.append(",");
                        selectedClassIds.add(classAdapter.getItem(pos).getClaId());
                        selectedClasses.add(classAdapter.getItem(pos));
                    }
                    mTvCricleClas.setText(selectedClassNames.toString());
                } else {
                    selectedClasses.clear();
                    selectedClassIds.clear();
                    selectedClassNames.setLength(0);
                    mTvCricleClas.setText("请选择班级");
                }
            }
        });
    }

    //选择照片
    private void pickPhotos() {
        // The picker opens only once read-storage permission is granted; a denial does nothing.
        performCodeWithPermission("浏览图片需要您提供浏览存储的权限", new PermissionCallback() {
            @Override
            public void hasPermission() {
                PhotoPickerIntent intent = new PhotoPickerIntent(IssueCircleActivity.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                // Caps the total at nine, and the paths already chosen are passed in so the picker
                // starts with them selected.
                intent.setMaxTotal(9);
                intent.setSelectedPaths(selectedPhotos);
                // Request code 10 is matched in onActivityResult.
                startActivityForResult(intent, 10);
            }

            @Override
            public void noPermission() {
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onPublishSuccess() {
        // Undoes the disabled, grey state set when publishing began.
        mIssueBtn.setEnabled(true);
        mIssueBtn.setBackgroundResource(R.color.base_title_bg);
        cancleLoadDialog();
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(true)
                .setContentText("班级圈发布成功!")
                .setSingleModel(true)
                .setSingleText("确认")
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog dialog, View v) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        // Result code 2 with an empty intent is what the calling screen receives
                        // after a successful post.
                        setResult(2, intent);
                        finish_Activity(IssueCircleActivity.this);
                    }
                })
                .setTouchOutside(false)
                .build().show();
    }

    @Override
    public void showError(String msg) {
        mIssueBtn.setEnabled(true);
        mIssueBtn.setBackgroundResource(R.color.base_title_bg);
        // Removes the temporary upload files here as well, since no onPhotosUploaded call follows
        // a failure.
        FileUtils.deleteFiles(tempPhotoPaths);
        cancleLoadDialog();
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(true)
                .setTitleText("发布失败!")
                .setContentText(msg)
                .setSingleModel(true)
                .setSingleText("确认")
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .setTouchOutside(false)
                .build().show();
    }

    @Override
    public void onPhotosUploaded(List<CirclePhotoListsEntity> photos) {
        // The temporary files are removed once the server has returned the photo records.
        FileUtils.deleteFiles(tempPhotoPaths);
        // Photo ids keep the order of the returned list.
        int[] picIds = new int[photos.size()];
        for (int i = 0; i < photos.size(); i++) {
            picIds[i] = photos.get(i).getId();
        }
        IssueCilrcleBody body = new IssueCilrcleBody();
        // Escapes only '<' and '>' into entities, e.g. "a<b" becomes "a&lt;b"; other characters
        // are sent unchanged.
        body.setRemark(mEditTextContent.getText().toString().replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
        // Checks the class label again because this runs later, after the asynchronous upload; on
        // the prompt text it returns without submitting.
        if (mTvCricleClas.getText().toString().equals("请选择班级")) {
            ToastUtils.show(this, "请选择班级");
            return;
        } else {
            if ("全部班级".equals(mTvCricleClas.getText().toString())) {
                body.setClaIds(relatedClassIds);
            } else {
                // With no ids selected and no "all classes" label, claIds is left unset on the
                // body.
                if (selectedClassIds.size() > 0) {
                    int[] claIds = new int[selectedClassIds.size()];
                    for (int i = 0; i < selectedClassIds.size(); i++) {
                        claIds[i] = selectedClassIds.get(i);
                    }
                    body.setClaIds(claIds);
                }
            }
        }
        body.setCreateId(AppSession.teachInfo.getUserId());
        body.setPicIds(picIds);
        body.setIsUseNick(showNick);
        submitCircle(body);
    }

    @Override
    public void showClasses(List<TchClasEntity> classes) {
        List<TchClasEntity> commons = new ArrayList<>();
        commons.addAll(mergeClasses(allClasses, classes));
        if (commons.size() > 0) {
            selectedClassIds.clear();
            selectedClassNames.setLength(0);
            selectedClasses.clear();
            for (int i = 0; i < commons.size(); i++) {
                selectedClassIds.add(commons.get(i).getClaId());
                selectedPositions.add(commons.get(i).getPositon());
                selectedClassNames.append(commons.get(i).getClaName());
                selectedClassNames.append(",");
                selectedClasses.add(commons.get(i));
            }
            // When every related class is matched, the label becomes "all classes" so publishing
            // uses relatedClassIds.
            if (commons.size() == allClasses.size()) {
                mTvCricleClas.setText("全部班级");
            } else {
                // The StringBuffer is passed as a CharSequence, so the label shows names with a
                // trailing comma.
                mTvCricleClas.setText(selectedClassNames);
            }
        } else {
            mTvCricleClas.setText("请选择班级");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_issue_circle;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(IssueCircleActivity.this);
            }
        });
        adapter = new ImageGridAdapter(this, tempPhotoPaths);
        // Thumbnails are laid out four per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter _adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Opens the image viewer on the full selectedPhotos list, starting at the tapped
                // index.
                bundle.putSerializable("list", selectedPhotos);
                bundle.putInt("number", position);
                start_Activity(ShowImageActivity.class,bundle);
            }
        });
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter _adapter, View view, int position) {
                switch (view.getId()) {
                    // Removes the tapped photo from selectedPhotos by its grid position and
                    // refreshes the grid with the shortened list.
                    case R.id.delete_img_iv:
                        selectedPhotos.remove(position);
                        adapter.setNewData(selectedPhotos);
                        break;
                }
            }
        });
        misShowNick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showNick = 1;
                } else {
                    showNick = 0;
                }
            }
        });
        loadRelatedClasses();
        mPresenter.loadClasses();
        loadNickSetting();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK) {
                    tempPhotoPaths.clear();
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                    selectedPhotos.clear();
                    selectedPhotos.addAll(paths);
                    adapter.setNewData(selectedPhotos);
                }
                break;
        }
    }

    /**
     * One handler for the four views bound by the generated binder; the text field's click falls
     * through with no case.
     */
    @Override
    @OnClick(value = {R.id.circle_content_et, R.id.cricle_photo_iv, R.id.cricle_class_ll, R.id.cricle_issue_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cricle_photo_iv://添加图片
                // Cleared before the picker opens and set back to true in onResume when this
                // screen returns.
                AppSession.isForeground = false;
                pickPhotos();
                break;
            case R.id.cricle_class_ll://选择班级
                if (popupWindow == null) {
                    showClassPopup();
                }
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(mLlCricleClas);
                }
                break;
            case R.id.cricle_issue_btn://发布圈子
                // The prompt text on the class label means no class is chosen, so publishing stops
                // here.
                if (mTvCricleClas.getText().toString().equals("请选择班级")) {
                    ToastUtils.show(this, "请选择班级");
                    return;
                }
                // With photos, the body is built later in onPhotosUploaded once the upload
                // returns; without photos, non-empty text is required and the body is submitted
                // directly.
                if (selectedPhotos.size() > 0) {
                    mIssueBtn.setEnabled(false);
                    mIssueBtn.setBackgroundResource(R.color.gray);
                    tempPhotoPaths.clear();
                    getLoadingDialog("正在发布....", false).show();
                    // The nickname choice is written to preferences only when it differs from the
                    // stored value.
                    if (PrefUtils.getInt(this, "CircleNick") != showNick) {
                        PrefUtils.putInt(this, "CircleNick", showNick);
                    }
                    // The chosen classes are handed to the presenter before the post goes out, on
                    // both publish paths.
                    mPresenter.saveClasses(selectedClasses);
                    mPresenter.uploadPhotos(selectedPhotos);
                } else {
                    // Empty text is refused only on this path; a post with photos may have no
                    // text.
                    String remark = mEditTextContent.getText().toString();
                    if (TextUtils.isEmpty(remark)) {
                        ToastUtils.show(this, "说点什么吧");
                        return;
                    }
                    mIssueBtn.setEnabled(false);
                    mIssueBtn.setBackgroundResource(R.color.gray);
                    getLoadingDialog("正在发布....", false).show();
                    if (PrefUtils.getInt(this, "CircleNick") != showNick) {
                        PrefUtils.putInt(this, "CircleNick", showNick);
                    }
                    mPresenter.saveClasses(selectedClasses);
                    IssueCilrcleBody body = new IssueCilrcleBody();
                    body.setRemark(remark.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
                    if ("全部班级".equals(mTvCricleClas.getText().toString())) {
                        body.setClaIds(relatedClassIds);
                    } else {
                        if (selectedClassIds.size() > 0) {
                            int[] claIds = new int[selectedClassIds.size()];
                            for (int i = 0; i < selectedClassIds.size(); i++) {
                                claIds[i] = selectedClassIds.get(i);
                            }
                            body.setClaIds(claIds);
                        }
                    }
                    body.setCreateId(AppSession.teachInfo.getUserId());
                    body.setIsUseNick(showNick);
                    submitCircle(body);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppSession.isForeground = true;
    }
}
