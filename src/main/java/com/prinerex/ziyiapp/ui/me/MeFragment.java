/*
 * Shows the signed-in user's name and head photo on the profile tab and routes its menu taps to
 * other screens. initView adds the toolbar's settings button and subscribes to head-photo events
 * on the bus, and onDestroy cancels that subscription. Each time the tab becomes visible,
 * setUserVisibleHint decides whether to redraw from the session user through updateUserInfo, which
 * remembers the name it drew. Logging out is confirmed in a dialog; it wipes cached tables, the
 * session and stored preferences, clears the push alias and restarts at the login screen.
 */
package com.prinerex.ziyiapp.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.TagAliasCallback;

import com.prinerex.ziyiapp.App;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseFragment;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.DatabaseManager;
import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.json.ClasListsEntity;
import com.prinerex.ziyiapp.bean.json.Degreelist;
import com.prinerex.ziyiapp.bean.json.StuGroupListEntity;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;
import com.prinerex.ziyiapp.bean.json.TchGroupListEntity;
import com.prinerex.ziyiapp.bean.json.TchGroupParentEntity;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.event.HeadPhotoEvent;
import com.prinerex.ziyiapp.utils.ImageLoader;
import com.prinerex.ziyiapp.utils.JPushHelper;
import com.prinerex.ziyiapp.utils.PrefUtils;
import com.prinerex.ziyiapp.ui.SettingActivity;
import com.prinerex.ziyiapp.ui.me.callcenter.CallCenterActivity;
import com.prinerex.ziyiapp.ui.me.helpcenter.HelpCenteActivity;
import com.prinerex.ziyiapp.ui.me.info.StuInfoActivity;
import com.prinerex.ziyiapp.ui.me.info.TeachInfoActivity;
import com.prinerex.ziyiapp.ui.me.modifypwd.ModifyPwdActivity;
import com.prinerex.ziyiapp.ui.me.sysmsg.sysmsglists.SysMsgActivity;
import com.prinerex.ziyiapp.ui.user.login.LoginActivity;

import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MeFragment extends BaseFragment {
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.iv_head)
    ImageView mIvHead;
    /**
     * Held from initView to onDestroy so the head-photo listener can be cancelled along with the
     * view.
     */
    private Subscription eventSubscription;
    /**
     * Username of the last user drawn by updateUserInfo. It starts empty, so the name check fails
     * for any session user with a non-empty username.
     */
    private String userName = "";

    @Override
    public int getLayoutId() {
        return R.layout.fra_me;
    }

    @Override
    public void initView() {
        toolbar.showRightButton();
        toolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_Activity(SettingActivity.class);
            }
        });

        subscribeToHeadChange();
    }

    /**
     * All six ids reach this method through the view binder. The switch picks the target screen
     * per id, and any other id does nothing.
     */
    @Override
    @OnClick({R.id.rl_view_user, R.id.tv_change_password
            , R.id.tv_call_centers, R.id.tv_help_center
            , R.id.tv_change_account, R.id.system_msg_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_view_user:
                // The bind type name of the session user picks the profile page: the student label
                // opens the student page, and any other value opens the teacher page. This reads
                // AppSession.currentUser, so a user must be in the session.
                if ("学生".equals(AppSession.currentUser.getAppBindTypeName())) {
                    start_Activity(StuInfoActivity.class);
                } else {
                    start_Activity(TeachInfoActivity.class);
                }
                break;
            case R.id.tv_change_password:
                start_Activity(ModifyPwdActivity.class);
                break;
            case R.id.system_msg_tv:
                //系统消息
                start_Activity(SysMsgActivity.class);
                break;
            case R.id.tv_help_center:
                start_Activity(HelpCenteActivity.class);
                break;
            case R.id.tv_call_centers:
                // The foreground flag is cleared before the call-center screen opens; onResume
                // sets it true again when this fragment returns.
                AppSession.isForeground = false;
                start_Activity(CallCenterActivity.class);
                break;
            case R.id.tv_change_account:
                new NormalAlertDialog.Builder(getActivity())
                        .setContentText("确认退出当前账号?")
                        .setLeftText("取消")
                        .setRightText("确认")
                        .setHeight(0.23f)
                        .setWidth(0.75f)
                        .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                            @Override
                            public void clickLeftButton(NormalAlertDialog dialog, View view) {
                                dialog.dismiss();
                            }

                            // Logout runs in this order: drop the cached class and group tables,
                            // clear the in-memory session, and remove the stored login, phone,
                            // password and nickname keys. It then clears the push alias, closes
                            // every activity and opens login. The host activity is finished last,
                            // after the dialog is dismissed.
                            @Override
                            public void clickRightButton(NormalAlertDialog d, View view) {
                                DatabaseManager.getInstance().delete(TchGroupParentEntity.class);
                                DatabaseManager.getInstance().delete(StuGroupListEntity.class);
                                DatabaseManager.getInstance().delete(TchGroupListEntity.class);
                                DatabaseManager.getInstance().delete(TchClasEntity.class);
                                DatabaseManager.getInstance().delete(ClasListsEntity.class);
                                DatabaseManager.getInstance().delete(Degreelist.class);
                                AppSession.clear();
                                PrefUtils.remove(getActivity(), AppSession.LOGIN_KEY);
                                PrefUtils.remove(getActivity(), "WorkNick");
                                PrefUtils.remove(getActivity(), "workSub");
                                PrefUtils.remove(getActivity(), "OneNoticeNick");
                                PrefUtils.remove(getActivity(), "NoticeNick");
                                PrefUtils.remove(getActivity(), "CircleNick");
                                PrefUtils.remove(getActivity(), AppSession.PHONE_KEY);
                                PrefUtils.remove(getActivity(), AppSession.lastUserKey);
                                PrefUtils.remove(getActivity(), AppSession.PASSWORD_KEY);
                                // An empty alias detaches this device from the previous user's
                                // pushes; the callback result is ignored.
                                JPushHelper.setAlias(getActivity(), "", new TagAliasCallback() {
                                    @Override
                                    public void gotResult(int i, String s, Set<String> set) {

                                    }

                                });
                                App.getInstance().finishAllActivities();
                                start_Activity(LoginActivity.class);
                                d.dismiss();
                                getActivity().finish();
                            }
                        })
                        .setTouchOutside(true)
                        .build()
                        .show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops head-photo events from reaching mIvHead after the fragment is gone.
        if (!eventSubscription.isUnsubscribed())
            eventSubscription.unsubscribe();
    }

    /**
     * Bind type 5 reads the name and photo from the student info, and any other type reads them
     * from the teacher info. If the matching info is still null, the method returns before storing
     * userName, so the next visible call retries.
     */
    public void updateUserInfo(UserEntity entity) {
        if (entity.getAppBindType() == 5) {
            if (AppSession.stuInfo == null) return;
            mTvName.setText(AppSession.stuInfo.getStudentName());
            ImageLoader.display(mIvHead, AppSession.stuInfo.getHeadPhoto());
        } else {
            if (AppSession.teachInfo == null) return;
            mTvName.setText(AppSession.teachInfo.getUserName());
            ImageLoader.display(mIvHead, AppSession.teachInfo.getHeadPhoto());
        }
        userName = entity.getUserName();
    }

    /**
     * Events are delivered on the main thread because the handler loads the new photo straight
     * into mIvHead.
     */
    private void subscribeToHeadChange() {
        eventSubscription = RxBus.$().toObservable(HeadPhotoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HeadPhotoEvent>() {
                    @Override
                    public void call(HeadPhotoEvent evt) {
                        ImageLoader.display(mIvHead, evt.headPhoto);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the app as in the foreground again whenever the tab resumes, undoing the flag set
        // before the call center opens.
        AppSession.isForeground = true;
    }

    /**
     * Refreshes only when the tab becomes visible with a session user and either that user's name
     * differs from userName or the name view is empty. Example: userName is "u1", the session user
     * is "u1" and text is showing, so nothing is redrawn. After a switch to "u2" the names differ
     * and updateUserInfo runs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // skip the refresh when the same user is already shown
        if (AppSession.currentUser == null
                || !AppSession.currentUser.getUserName().equals(userName)
                || mTvName.getText().toString().length() <= 0) {
            if (isVisibleToUser && AppSession.currentUser != null) {
                updateUserInfo(AppSession.currentUser);
            }
        }

    }
}
