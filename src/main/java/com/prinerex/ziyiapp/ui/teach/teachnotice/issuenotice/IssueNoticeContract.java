/*
 * Sets the contract between the notice-publishing screen and its presenter. The view receives
 * student groups, teacher groups, notice types, a selected count, messages and a publish-success
 * signal. The base presenter binds to that view and leaves onStart empty, so starting it runs no
 * work.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.issuenotice;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.Degreelist;
import com.prinerex.ziyiapp.bean.json.StuGroupListEntity;
import com.prinerex.ziyiapp.bean.json.TchGroupListEntity;

import java.util.List;

public interface IssueNoticeContract {
    interface IssueNoticeView extends BaseView{
        void showStudentGroups(List<StuGroupListEntity> stuGroupListEntities);

        void showTeacherGroups(List<TchGroupListEntity> tchGroupListEntities);

        void showMessage(String message);

        void showSelectedCount(int count);

        void onPublishSuccess();

        void showNoticeTypes(List<Degreelist> degreelists);
    }
     abstract class IssueNoticeBasePresenter extends BasePresenter<IssueNoticeView>{
        @Override
        public void onStart() {

        }
    }
}
